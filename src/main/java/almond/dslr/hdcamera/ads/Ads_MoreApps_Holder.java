package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of the recommended apps grid: the app's icon and name.
 */
public class Ads_MoreApps_Holder extends RecyclerView.ViewHolder {

    ImageView appicon;
    TextView appname;

    public Ads_MoreApps_Holder(View itemView) {
        super(itemView);
        appicon = (ImageView) itemView.findViewById(R.id.appicon);
        appname = (TextView) itemView.findViewById(R.id.appname);
    }
}
