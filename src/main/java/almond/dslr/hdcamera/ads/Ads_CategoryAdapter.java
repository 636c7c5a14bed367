/*
 * RecyclerView adapter that shows each Ads_Category as a card with an upper-cased name and a
 * banner loaded by Picasso. Tapping a card opens Ads_CategoryAppActivity, passing the category id
 * and name as extras. The adapter keeps the list it is given and reads it at bind time.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Ads_CategoryAdapter extends RecyclerView.Adapter<Ads_CategoryAdapter.MyViewHolder>{

    private ArrayList<Ads_Category> categorydataset;

    /**
     * Caches the card's views and the id of the category currently bound to it; the typeface is
     * loaded from assets each time a holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cv_category;
        TextView tv_category;
        ImageView iv_banner;
        int category_id;
        public MyViewHolder(View itemView) {
            super(itemView);
            cv_category=(CardView)itemView.findViewById(R.id.cv_category);
            iv_banner=(ImageView)itemView.findViewById(R.id.iv_banner);
            tv_category=(TextView) itemView.findViewById(R.id.tv_category);
            tv_category.setAllCaps(true);
            Typeface type = Typeface.createFromAsset(itemView.getContext().getAssets(),"BreeSerif-Regular.ttf");
            tv_category.setTypeface(type);

        }
    }

    public Ads_CategoryAdapter(ArrayList<Ads_Category> dataset){
        categorydataset=dataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_category_list_row,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Ads_Category category=categorydataset.get(position);
        // The banner is first set directly from its URI, then loaded again through Picasso into
        // the same ImageView.
        holder.iv_banner.setImageURI(category.getBanner_image());
        // The id is stored on the holder, and the click listener reads it when the card is tapped.
        holder.category_id=category.getCategory_id();
        holder.tv_category.setText(category.getCategory_name());
        Picasso.with(holder.itemView.getContext()).load(category.getBanner_image()).into(holder.iv_banner);


        // Each bind sets a new listener on the card, so a recycled card opens the category it is
        // bound to now.
        holder.cv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(holder.itemView.getContext(),Ads_CategoryAppActivity.class);
                intent.putExtra("category_id",holder.category_id);
                intent.putExtra("category_name",category.getCategory_name());
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categorydataset.size();
    }
}
