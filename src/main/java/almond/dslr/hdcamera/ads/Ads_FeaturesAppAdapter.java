/*
 * Renders Ads_CategoryApp items as grid cards showing the app name, a banner loaded by Picasso
 * from its URI and a blinking download label. Tapping a card opens the Play Store page for that
 * item's package. The adapter keeps the list it is given and has no update method, so callers show
 * new data by building a new adapter. Each holder loads two asset fonts and the blink animation
 * when it is created, and binding uses the animation loaded most recently.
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

public class Ads_FeaturesAppAdapter extends RecyclerView.Adapter<Ads_FeaturesAppAdapter.MyViewHolder> {
    private ArrayList<Ads_CategoryApp> dataSet;
    Animation animation;


    public Ads_FeaturesAppAdapter(ArrayList<Ads_CategoryApp> dataSet) {
        this.dataSet = dataSet;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvappname,app_dwn;
        ImageView ivbanner;
        LinearLayout llfeaturesapp;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvappname = (TextView) itemView.findViewById(R.id.tvappname);
            this.app_dwn = (TextView) itemView.findViewById(R.id.app_dwn);

            this.ivbanner = (ImageView) itemView.findViewById(R.id.ivbanner);
            llfeaturesapp = (LinearLayout) itemView.findViewById(R.id.llfeaturesapp);
            Typeface type1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "BreeSerif-Regular.ttf");
            tvappname.setTypeface(type1);
            Typeface type = Typeface.createFromAsset(itemView.getContext().getAssets(), "teen.ttf");
            app_dwn.setTypeface(type);
            TextView textView = (TextView) itemView.findViewById(R.id.free);
            textView.setTypeface(type);
            // Every new holder overwrites the adapter-wide animation field, so all cards share
            // whichever Animation instance was loaded last and blink in step.
            animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.blink);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_featuresapp_list_row, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position is below getItemCount, which is the size of this same list, so get cannot go
        // out of range.
        Ads_CategoryApp featuresApp = dataSet.get(position);
        holder.tvappname.setText(featuresApp.getApp_name());

        holder.ivbanner.setImageURI(featuresApp.getBanneruri());
        final String package_name = featuresApp.getPackage_name();

        // Picasso fetches the banner asynchronously and sets it on ivbanner when it arrives.
        Picasso.with(holder.itemView.getContext())
                .load(featuresApp.getBanneruri())
                .into(holder.ivbanner);
        holder.app_dwn.startAnimation(animation);
        // A new listener is attached on every bind and captures this item's package name, so a
        // recycled card opens the store page of the item it now shows.
        holder.llfeaturesapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cards and no bind calls.
        return dataSet.size();
    }
}
