/*
 * Binds Ads_CategoryApp items to grid rows. Each row shows the app name, a banner fetched by
 * Picasso and a blinking label, and opens the store details page for the app's package when
 * tapped. The shared animation field is filled in each holder's constructor. Holders are created
 * before they are bound, so it is set by the time onBindViewHolder runs.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Ads_CategoryAppAdapter extends RecyclerView.Adapter<Ads_CategoryAppAdapter.MyViewHolder> {

    /**
     * The list is kept by reference, so its size at any moment is the item count.
     */
    private ArrayList<Ads_CategoryApp> categorydataSet;
    /**
     * One Animation is shared by every row, and it is replaced each time a new holder is built.
     */
    Animation animation;

    public Ads_CategoryAppAdapter(ArrayList<Ads_CategoryApp> categorydataSet) {
        this.categorydataSet = categorydataSet;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_category_app_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Ads_CategoryApp categoryApp = categorydataSet.get(position);
        holder.tvappname.setText(categoryApp.getApp_name());
        holder.ivbanner.setImageURI(categoryApp.getBanneruri());
        // This is final so the click listener can capture it. Each bind sets a new listener, so a
        // recycled row opens the package of the item it now shows.
        final String package_name = categoryApp.getPackage_name();
        // Picasso loads the banner off the main thread and puts it into the same ImageView when
        // the image arrives.
        Picasso.with(holder.itemView.getContext()).load(categoryApp.getBanneruri()).into(holder.ivbanner);
        holder.app_dwn.startAnimation(animation);
        holder.llcategoryapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name goes at the end of the store details URL as the id query value.
                holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+package_name)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size here must match the list read in onBindViewHolder, or positions go out of
        // range.
        return categorydataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvappname;
        TextView app_dwn;
        ImageView ivbanner;
        LinearLayout llcategoryapp;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvappname = (TextView) itemView.findViewById(R.id.tvappname);
            app_dwn=(TextView)itemView.findViewById(R.id.app_dwn);
            ivbanner = (ImageView)itemView.findViewById(R.id.ivbanner);
            llcategoryapp=(LinearLayout)itemView.findViewById(R.id.llcategoryapp);
            // Both fonts are loaded again for every holder created.
            final Typeface type1=Typeface.createFromAsset(itemView.getContext().getAssets(), "BreeSerif-Regular.ttf");
            tvappname.setTypeface(type1);
            final Typeface type=Typeface.createFromAsset(itemView.getContext().getAssets(), "teen.ttf");
            app_dwn.setTypeface(type);
            TextView free = (TextView)itemView.findViewById(R.id.free);
            free.setTypeface(type);
            // This loads the blink animation from resources and stores it on the adapter, not on
            // the holder.
            animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.blink);
        }
    }
}
