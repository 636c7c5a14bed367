/*
 * Builds the featured-apps tab from a single request to the feature list service: one highlighted
 * app, up to four hot apps and up to four editor's choice apps. onCreateView inflates and styles
 * the views, starts the blink, wires the two more links to Ads_FeaturesAppActivity, and starts
 * GetData. GetData's onPostExecute later fills the highlighted card and both grids.
 * single_package_name is shared state: onPostExecute writes it, and the highlighted card's click
 * listener reads it.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_FeaturesFragment extends Fragment {
    Ads_FeaturesAppAdapter featuresAppAdapter;
    Ads_HotAppAdapter hotAppAdapter;
    Ads_FeaturesAppAdapter editorAppAdapter;
    RecyclerView rv_editor_app, rv_hot_app;
    ImageView single_app_icon, ivnewapp;
    TextView single_app_name, tvnewapp_dwn, tvhot_more, tveditor_more, tvhot_title, tveditor_title;
    String single_package_name;
    Animation animation;
    LinearLayout llsingleapp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_fragment_features, container, false);

        single_app_name = (TextView) view.findViewById(R.id.single_app_name);

        single_app_icon = (ImageView) view.findViewById(R.id.single_app_icon);
        rv_hot_app = (RecyclerView) view.findViewById(R.id.rv_hot_app);
        rv_editor_app = (RecyclerView) view.findViewById(R.id.rv_editor_app);

        // Each RecyclerView gets its own two-column manager, because a layout manager can be
        // attached to only one RecyclerView.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 2);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        rv_hot_app.setLayoutManager(llm);

        GridLayoutManager llm2 = new GridLayoutManager(getActivity(), 2);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        rv_editor_app.setLayoutManager(llm2);

        tvnewapp_dwn = (TextView) view.findViewById(R.id.tvnewapp_dwn);
        ivnewapp = (ImageView) view.findViewById(R.id.ivnewapp);
        tvhot_more = (TextView) view.findViewById(R.id.tvhot_more);
        tveditor_more = (TextView) view.findViewById(R.id.tveditor_more);

        tvhot_title = (TextView) view.findViewById(R.id.tvhot_title);
        tveditor_title = (TextView) view.findViewById(R.id.tveditor_title);

        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "teen.ttf");
        tvhot_title.setTypeface(type);
        tveditor_title.setTypeface(type);
        tvnewapp_dwn.setTypeface(type);

        Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(), "BreeSerif-Regular.ttf");
        tvhot_more.setTypeface(type1);
        tveditor_more.setTypeface(type1);
        single_app_name.setTypeface(type1);

        llsingleapp = (LinearLayout) view.findViewById(R.id.llsingleapp);

        // One Animation instance drives both the icon and its label, so they blink together.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
        ivnewapp.startAnimation(animation);
        tvnewapp_dwn.startAnimation(animation);

        tvhot_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Ads_FeaturesAppActivity.class);
                // This string must match what Ads_FeaturesAppActivity compares against exactly;
                // any other value gives an empty list there.
                intent.putExtra("more_apps", "Hot");
                startActivity(intent);
            }
        });

        tveditor_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), Ads_FeaturesAppActivity.class);
                intent1.putExtra("more_apps", "Editor");
                startActivity(intent1);
            }
        });

        String features_adurl = Ads_Static_Data.HOST_URL + "feature_app_list_service.php";
        // The request is started on every view creation, so recreating the tab's view, for example
        // on rotation, issues a fresh request.
        new GetData().execute(features_adurl);


        llsingleapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the response arrives single_package_name is null, and string concatenation
                // then puts the text null at the end of the store URL.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + single_package_name)));
            }
        });
        return view;
    }

    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(strings[0]);
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();
                String response = EntityUtils.toString(httpEntity);
                httpclient.getConnectionManager().shutdown();
                // Same fetch as the activity's tasks: any exception, whether from the network or
                // the JSON parse, becomes a null result.
                Log.d("response is", response);
                JSONObject jsonObject = new JSONObject(response);
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The tab may be gone by now (left or rotated), and with it the activity.
            if (getActivity() == null) return;
            String app_name, app_icon;
            // This if covers both branches below. A null result shows the toast, while a
            // JSONException from a malformed payload is only printed, and whatever was filled
            // before it stays on screen.
            if (jsonObject != null) try {
                // Expects data to be an object holding single_app, hot_app and editor_app. The two
                // arrays use the same per-item keys as the full lists in Ads_FeaturesAppActivity.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                JSONObject jsonObject2 = jsonObject1.getJSONObject("single_app");

                app_name = jsonObject2.getString("app_name");
                app_icon = jsonObject2.getString("app_icon");
                single_package_name = jsonObject2.getString("package_name");

                Log.e("icon path  ", app_icon);
                // The icon is loaded straight from its URL string, unlike the grid banners, which
                // go through a parsed Uri.
                Picasso.with(getActivity())
                        .load(app_icon)
                        .into(single_app_icon);
                single_app_name.setText(app_name);

                // If hot_app is missing, the exception skips both grids, but the highlighted app
                // is already shown by this point.
                JSONArray hot_jsonArray = jsonObject1.getJSONArray("hot_app");
                ArrayList<Ads_CategoryApp> hot_dataSet = new ArrayList<Ads_CategoryApp>();

                // at most four apps per section
                for (int i = 0; i < 4 && i < hot_jsonArray.length(); i++) {
                    JSONObject jsonObject3 = hot_jsonArray.getJSONObject(i);
                    String hot_app_name = jsonObject3.getString("app_name");
                    // The value is discarded, but the key must still exist or the item throws.
                    jsonObject3.getString("app_icon");
                    String hot_banner_image = jsonObject3.getString("banner_image");
                    Uri banneruri = Uri.parse(hot_banner_image);
                    String hot_package_name = jsonObject3.getString("package_name");

                    Ads_CategoryApp featuresApp = new Ads_CategoryApp();
                    featuresApp.setApp_name(hot_app_name);
                    featuresApp.setBanneruri(banneruri);
                    featuresApp.setPackage_name(hot_package_name);

                    hot_dataSet.add(featuresApp);
                    // Rebuilt on each pass over the growing list. With 6 hot entries the loop
                    // stops at i = 4 and the grid shows entries 0 to 3; with 2 entries it shows
                    // both.
                    hotAppAdapter = new Ads_HotAppAdapter(hot_dataSet);
                    rv_hot_app.setAdapter(hotAppAdapter);
                }
                ArrayList<Ads_CategoryApp> editor_dataSet = new ArrayList<Ads_CategoryApp>();
                JSONArray editor_jsonArray = jsonObject1.getJSONArray("editor_app");
                // Same cap of four as the hot section. An empty array leaves rv_editor_app with no
                // adapter set.
                for (int i = 0; i < 4 && i < editor_jsonArray.length(); i++) {
                    JSONObject jsonObject4 = editor_jsonArray.getJSONObject(i);
                    String editor_app_name = jsonObject4.getString("app_name");
                    jsonObject4.getString("app_icon");
                    String editor_banner_image = jsonObject4.getString("banner_image");
                    Uri banneruri1 = Uri.parse(editor_banner_image);
                    String editor_package_name = jsonObject4.getString("package_name");

                    Ads_CategoryApp featuresApp = new Ads_CategoryApp();
                    featuresApp.setApp_name(editor_app_name);
                    featuresApp.setBanneruri(banneruri1);
                    featuresApp.setPackage_name(editor_package_name);


                    editor_dataSet.add(featuresApp);
                    // Editor's choice rows use Ads_FeaturesAppAdapter, here and in the full list in
                    // Ads_FeaturesAppActivity.
                    featuresAppAdapter = new Ads_FeaturesAppAdapter(editor_dataSet);
                    rv_editor_app.setAdapter(featuresAppAdapter);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } else {
                // getActivity() was checked at the top of this method, so the toast has a context.
                Toast.makeText(getActivity(), "Network Problem", Toast.LENGTH_LONG).show();
            }
        }
    }
}
