/*
 * Fragment that shows a four-column grid of promoted apps and, when Ads_Static_Data.is_Ads_Active
 * is set, a Facebook native ad. onCreateView starts the native ad load and sets up the grid. It
 * then shows the list it already holds or fetches the list on an AsyncTask whose onPostExecute
 * calls showAd on the main thread. The fetched list is published through Ads_MoreApps's static
 * setter, and showAd reads it back from there. On the first launch, when the install preference is
 * still unset, a download-counter request is also posted.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.BuildConfig;
import almond.dslr.hdcamera.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_AppsFragment extends Fragment {

    /**
     * Preference key stored in the SharedPreferences file named after the package; true once the
     * first launch has been seen.
     */
    private static String INSTALL_PREF="install_pref_infius";
    private LinearLayout adView;
    ImageView imgnew;
    RecyclerView ad_exit_recycle_view;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    ArrayList<Ads_MoreApps> arrAdData=new ArrayList<>();
    /**
     * ResponseCode from the last ad-list response; written on the background thread by
     * getAdDataExit.
     */
    int success = 0;
    /**
     * Body of the last download-counter response.
     */
    String result="";
    TextView recommended;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView= inflater.inflate(R.layout.ads_fragment_apps,container,false);
        // The native ad is only requested while ads are enabled; its views are built in onAdLoaded
        // once the load succeeds.
        if(Ads_Static_Data.is_Ads_Active){
            nativeAd = new NativeAd(getContext(), Ads_Static_Data.FACEBOOK_NATIVE);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Drops any earlier view registration before the ad is bound to the newly
                    // inflated ad_unit layout below.
                    if (nativeAd.isAdLoaded()) {
                        nativeAd.unregisterView();
                    }
                    nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);
                    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    LinearLayout adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    // Only the title and the call-to-action button are registered as clickable;
                    // the media view and icon are passed separately for rendering.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // The load is asynchronous; the outcome arrives through the listener set above, and
            // errors are ignored there.
            nativeAd.loadAd();
        }

        recommended=(TextView)rootView.findViewById(R.id.recommended);
        Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(),"BreeSerif-Regular.ttf");
        recommended.setTypeface(type1);

        ad_exit_recycle_view=(RecyclerView)rootView.findViewById(R.id.fragment_app_inter_recycle_view);
        ad_exit_recycle_view.setHasFixedSize(true);
        // A frozen RecyclerView suppresses layout and scroll requests until it is unfrozen.
        ad_exit_recycle_view.setLayoutFrozen(true);
        // Four columns filled row by row, so eight apps give two full rows.
        GridLayoutManager llm = new GridLayoutManager(getActivity(),4);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        ad_exit_recycle_view.setLayoutManager(llm);

        // A non-empty list left by an earlier showAd on this instance is shown at once. Otherwise
        // it is fetched in the background, and showAd runs when the fetch ends, even if the fetch
        // failed.
        if(arrAdData.size()>0){
            showAd();
        }else {
            new AdDataExitFetch().execute();
        }
        // checkNewInstall returns false only while the preference is unset, so the counter is
        // posted on the first launch and never again until the app's preferences are cleared.
        if(!checkNewInstall()){
            new UpdateDownloadCounter().execute();
        }

        imgnew=(ImageView)rootView.findViewById(R.id.imgnew);
        Animation rotation = AnimationUtils.loadAnimation(getActivity(),R.anim.linear_interpolator);
        // Keeps the view in the animation's final transform after it ends.
        rotation.setFillAfter(true);
        imgnew.startAnimation(rotation);

        return rootView;
    }

    /**
     * Returns the stored flag and sets it to true if it was false, so the first call returns false
     * and every later call returns true. commit writes synchronously on the calling thread.
     */
    private boolean checkNewInstall(){
        SharedPreferences mPreferences = getActivity().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        boolean mFirstLaunch=mPreferences.getBoolean(INSTALL_PREF,false);
        if(!mFirstLaunch) {
            mPreferences.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return mFirstLaunch;
    }
    /**
     * Runs the network fetch off the main thread, then calls showAd in onPostExecute, which runs
     * on the main thread where touching the RecyclerView is allowed.
     */
    private class AdDataExitFetch extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataExit();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }
    }
    /**
     * Posts the download counter in the background; nothing happens with the outcome when it
     * finishes.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... input) {
            updateDownloadCounter();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts the application id as the form field packagename to HOST_URL plus
     * get_all_ads_service.php. It expects JSON of the form ResponseCode, Result and
     * data.bottom_app[], where each entry has app_name, package_name and app_icon. Each entry is
     * appended to arrAdData, so a second fetch on the same instance adds to the list rather than
     * replacing it.
     */
    private void getAdDataExit() {

        String adurl = Ads_Static_Data.HOST_URL+"get_all_ads_service.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", "" + BuildConfig.APPLICATION_ID));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            String result=EntityUtils.toString(response.getEntity());
            httpclient.getConnectionManager().shutdown();
            Log.e("Response AdPopup: ", ""+result);
            if(result!=null)
            {
                JSONObject jsonObject = new JSONObject(result);
                success = jsonObject.getInt("ResponseCode");
                boolean responseValue=jsonObject.getBoolean("Result");
                // Both conditions are required: ResponseCode 1 with Result false, or Result true
                // with ResponseCode 0, leaves the list unchanged.
                if (responseValue && success==1)
                {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonObject1.getJSONArray("bottom_app");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // A missing field throws a JSONException partway through. For example, if
                        // entry 2 lacks app_icon, entries 0 and 1 stay in the list and the rest
                        // are skipped.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String app_name = jsonObject2.getString("app_name");
                        String package_name = jsonObject2.getString("package_name");
                        String app_icon = jsonObject2.getString("app_icon");
                        Ads_MoreApps adData = new Ads_MoreApps();
                        adData.setApp_name(app_name);
                        adData.setPackage_name(package_name);
                        adData.setApp_icon(app_icon);
                        arrAdData.add(adData);
                        // The same list object is republished after each entry, so Ads_MoreApps
                        // ends up holding the fragment's list itself.
                        Ads_MoreApps.setArrAdDataExit(arrAdData);
                    }

                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {
            Log.e("Error",e.toString());
        }
    }

    /**
     * Posts the application id as the form field packagename to update_app_download_service.php
     * and keeps the response body. Network and protocol errors are ignored.
     */
    private void updateDownloadCounter()
    {

        String adurl = Ads_Static_Data.HOST_URL+"update_app_download_service.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", ""+BuildConfig.APPLICATION_ID));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            String result=EntityUtils.toString(response.getEntity());
            httpclient.getConnectionManager().shutdown();
            // The local variable result shadows the field, so this. is needed to store the body on
            // the fragment.
            this.result=result;
            Log.i("updateDownloadCounter: ",""+BuildConfig.APPLICATION_ID);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Replaces the fragment's list with the one held by Ads_MoreApps, so the adapter and the click
     * handler both index that same list.
     */
    private void showAd() {

        arrAdData = Ads_MoreApps.getArrAdDataExit();

        boolean isAdVisible = false;
        if (arrAdData.size() > 0)
            isAdVisible = true;
        else
            isAdVisible = false;

        if (isAdVisible) {
            AdViewAdapter adViewAdapter = new AdViewAdapter(getActivity(),arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);
            // The click handler reads arrAdData at click time, so a position in the adapter maps
            // to the same entry in that list.
            Ads_ClickManager.addTo(ad_exit_recycle_view).setOnItemClickListener(new Ads_ClickManager.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // open the clicked app's store page
                    gotoAppStore(arrAdData.get(position).getApp_name(),arrAdData.get(position).getPackage_name());

                }
            });
        } else {
            callWhenAdNotVisible();
        }
    }

    private void callWhenAdNotVisible() {
    }
    private void gotoAppStore(String appname, String appId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appId)));
        }
    }
    /**
     * Binds each Ads_MoreApps to a holder, showing its icon and its name. It keeps the list
     * reference it is given, so changes to that list show up in getItemCount.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<Ads_MoreApps_Holder> {
        int layoutResourceId;
        Context context;
        ArrayList<Ads_MoreApps> data = new ArrayList<>();

        /**
         * Leaves context null and the list empty, so only the two-argument constructor gives
         * Picasso a context.
         */
        public AdViewAdapter()
        {
        }
        public AdViewAdapter(Context context, ArrayList<Ads_MoreApps> data)
        {

            this.data = data;
            this.context = context;

        }


        @Override
        public Ads_MoreApps_Holder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ads_adview_listitem, parent, false);
            Ads_MoreApps_Holder viewHolder = new Ads_MoreApps_Holder(v);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(Ads_MoreApps_Holder holder, final int position) {

            final Ads_MoreApps adData = data.get(position);
            // Picasso loads the icon URL asynchronously, and a recycled holder gets the new
            // request for its ImageView.
            Picasso.with(context).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // The size is in scaled pixels, the TextView default unit.
            holder.appname.setTextSize(14);

        }
        @Override
        public int getItemCount()
        {
            return data.size();
        }

    }

}
