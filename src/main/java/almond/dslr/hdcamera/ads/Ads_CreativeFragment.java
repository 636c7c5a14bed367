/*
 * Tabs are swapped by building a new fragment on each tap and replacing the shown one through the
 * child fragment manager. The tab fragments are therefore nested in this fragment and go away with
 * it.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The creative tab: three tabs swap the top apps, categories and features lists into
 * creative_fragment, starting with the top apps.
 */
public class Ads_CreativeFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_fragment_creative, container, false);
        view.findViewById(R.id.tvtop).setOnClickListener(this);
        view.findViewById(R.id.tvcategory).setOnClickListener(this);
        view.findViewById(R.id.tvfeatures).setOnClickListener(this);
        // When this fragment is recreated, the child manager restores the tab that was shown, so
        // the default tab is added only the first time; adding it again would replace the restored
        // tab.
        if (savedInstanceState == null) {
            show(new Ads_TopFragment());
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvtop) {
            show(new Ads_TopFragment());
        } else if (view.getId() == R.id.tvcategory) {
            show(new Ads_CategoryFragment());
        } else {
            show(new Ads_FeaturesFragment());
        }
    }

    private void show(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.creative_fragment, fragment).commit();
    }
}
