/*
 * RecyclerView adapter that turns a list of Ads_TopApp into grid cards. Each bind loads the banner
 * with Picasso, shows the name, a shortened download count, a random star rating and a blinking
 * label. It also sets a click that opens the app's store page by package name. The view holder
 * looks up the card's views, applies the two asset fonts and loads the blink animation into the
 * adapter's shared field, which binds then use.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class Ads_TopAppAdapter extends RecyclerView.Adapter<Ads_TopAppAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference, not copied.
     */
    private ArrayList<Ads_TopApp> topdataset;
    /**
     * Every MyViewHolder constructor overwrites this field, so it holds the animation from the
     * most recently created holder. RecyclerView always creates a holder before binding it, so the
     * field is set by the time onBindViewHolder uses it.
     */
    Animation animation;

    public Ads_TopAppAdapter(ArrayList<Ads_TopApp> topdataset) {
        this.topdataset = topdataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_topapp_list_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Ads_TopApp topApp = topdataset.get(position);

        holder.top_ivbanner.setImageURI(topApp.getBanner_image());
        // Picasso loads the same Uri into the view asynchronously and replaces the image set on
        // the line above once it arrives.
        Picasso.with(holder.itemView.getContext()).load(topApp.getBanner_image()).into(holder.top_ivbanner);

        holder.top_app_name.setText(topApp.getApp_name());
        final RatingBar top_app_rating = holder.top_app_rating;


        String downloads = topApp.getDownloads();
        int counter = 0;

        // After the loop, counter equals downloads.length(). A null downloads value throws here.
        for(int i = 0; i < downloads.length(); i++) {
            counter ++;
        }

        Log.e("Downloads :  "+downloads, " Charachters :   " + counter);

        // shorten the download count to its first digit followed by zeros
        String final_download = null;
        // Example: "12345" has length 5 and becomes "1" + "0000+" = "10000+". A single character
        // such as "7" stays "7" with no plus. Length 0 or more than 9 matches no branch, so
        // final_download stays null and the text view shows nothing.
        if(counter == 1){
            final_download = downloads;
        }
        if(counter == 2){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"0+";
        }
        if(counter == 3){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"00+";
        }
        if(counter == 4){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"000+";
        }
        if(counter == 5){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"0000+";
        }
        if(counter == 6){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"00000+";
        }
        if(counter == 7){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"000000+";
        }
        if(counter == 8){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"0000000+";
        }
        if(counter == 9){
            String first = String.valueOf(downloads.charAt(0));
            final_download = first +"00000000+";
        }

        Log.e("Downloads :  "+downloads, " final_ download :   " + final_download);

        holder.tv_downloads.setText(final_download);

        final String package_name = topApp.getPackage_name();


        // The same shared Animation instance is started on every bound card.
        holder.top_app_dwn.startAnimation(animation);


        Random r = new Random();
        // nextDouble is in [0, 1), so the rating falls in [3.2, 5.0). A new value is drawn on
        // every bind, so a card's stars change when it scrolls back into view.
        double randomValue = 3.2+ (5.0 - 3.2) * r.nextDouble();
        top_app_rating.setRating((float) randomValue);

        holder.lltopapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The store address is built by appending the captured package name. The intent
                // goes to whatever app handles ACTION_VIEW.
                holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));

            }

        });
        }


    @Override
    public int getItemCount() {
        return topdataset.size();
    }


    /**
     * A non-static inner class, so its constructor can write the adapter's animation field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_downloads;
        TextView top_app_dwn;
        ImageView top_ivbanner;
        LinearLayout lltopapp;
        TextView top_app_name;
        RatingBar top_app_rating;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_downloads = (TextView) itemView.findViewById(R.id.tv_downloads);
            top_app_dwn = (TextView) itemView.findViewById(R.id.top_app_dwn);
            top_ivbanner = (ImageView) itemView.findViewById(R.id.top_ivbanner);
            lltopapp = (LinearLayout) itemView.findViewById(R.id.lltopapp);
            top_app_name = (TextView) itemView.findViewById(R.id.top_app_name);
            top_app_rating = (RatingBar) itemView.findViewById(R.id.top_app_rating);

            // Both fonts are read from assets again for every holder that is created.
            Typeface type1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "BreeSerif-Regular.ttf");
            top_app_name.setTypeface(type1);


            Typeface type = Typeface.createFromAsset(itemView.getContext().getAssets(), "teen.ttf");
            top_app_dwn.setTypeface(type);
            animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.blink);

        }
    }
}
