/*
 * Shows a two-column grid of promoted apps, either the hot list or the editor's choice list,
 * depending on the more_apps string extra. onCreate sets up the views and starts one AsyncTask
 * that POSTs to the matching service script. doInBackground returns the parsed JSON, or null on
 * any exception. onPostExecute runs on the UI thread, turns the data array into Ads_CategoryApp
 * items and hands them to an adapter on rv_features_app. At most one of the two tasks runs per
 * launch, and the back arrow behaves like the system back key.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Ads_FeaturesAppActivity extends AppCompatActivity {
    RecyclerView rv_features_app;
    TextView txt;
    ImageView ivback;
    public String more;
    Ads_HotAppAdapter hotAppAdapter;
    Ads_FeaturesAppAdapter editorAppAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_features_app);
        getSupportActionBar().hide();

        // Ads_FeaturesFragment sends Hot or Editor here. Any other value starts no request and
        // leaves the grid empty, and the equals calls below need the extra to be present, since
        // calling equals on null throws.
        more = getIntent().getStringExtra("more_apps");
        txt = (TextView) findViewById(R.id.txt);
        rv_features_app = (RecyclerView) findViewById(R.id.rv_features_app);
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        rv_features_app.setLayoutManager(llm);
        Typeface type = Typeface.createFromAsset(getAssets(), "teen.ttf");
        txt.setTypeface(type);

        // Both endpoints are built by appending a script name to the shared host prefix in
        // Ads_Static_Data, so changing that prefix moves both lists.
        String hot_adurl = Ads_Static_Data.HOST_URL + "hot_app_list_service.php";
        String editor_adurl = Ads_Static_Data.HOST_URL + "editor_app_list_service.php";

        if (more.equals("Hot")) {
            txt.setText("Hot Apps");
            new GetHotData().execute(hot_adurl);
        }

        if (more.equals("Editor")) {
            txt.setText("Editor's Choice Apps");
            new GetEditorData().execute(editor_adurl);
        }

        ivback = (ImageView) findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Fetches the hot list off the UI thread and fills the grid through Ads_HotAppAdapter.
     */
    private class GetHotData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                // A new client is made for each request, and its connection manager is shut down
                // once the body has been read into a string.
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(strings[0]);
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();
                String response = EntityUtils.toString(httpEntity);
                httpclient.getConnectionManager().shutdown();
                Log.e("response is", response);
                // The body must be a JSON object at top level. A bare array or non-JSON text
                // throws here, and the catch turns that into a null result.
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

            // Null means the request or the parse failed. The grid is then left empty with no
            // message, whereas the fragment shows a toast in the same case.
            if (jsonObject != null) {
                try {
                    // Expects data to be an array of objects with app_name, app_icon, banner_image
                    // and package_name. Each is read with getString, so a missing key throws
                    // JSONException and ends the loop early.
                    JSONArray hot_jsonArray = jsonObject.getJSONArray("data");

                    ArrayList<Ads_CategoryApp> dataSet = new ArrayList<Ads_CategoryApp>();
                    for (int i = 0; i < hot_jsonArray.length(); i++) {
                        JSONObject jsonObject2 = hot_jsonArray.getJSONObject(i);
                        String app_name = jsonObject2.getString("app_name");
                        // The value is discarded, but getString still requires the key to exist
                        // for the item to be accepted.
                        jsonObject2.getString("app_icon");
                        String banner_image = jsonObject2.getString("banner_image");
                        Uri banneruri = Uri.parse(banner_image);
                        String package_name = jsonObject2.getString("package_name");

                        Ads_CategoryApp featuresApp = new Ads_CategoryApp();
                        featuresApp.setApp_name(app_name);
                        featuresApp.setBanneruri(banneruri);
                        featuresApp.setPackage_name(package_name);

                        dataSet.add(featuresApp);
                        // The adapter is recreated and attached after each item over the same
                        // growing list, so after the loop it shows every item. If item 3 of 5
                        // lacks a key, the grid still shows items 1 and 2.
                        hotAppAdapter = new Ads_HotAppAdapter(dataSet);
                        rv_features_app.setAdapter(hotAppAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same request and parsing as GetHotData, but for the editor's choice list, shown with
     * Ads_FeaturesAppAdapter.
     */
    private class GetEditorData extends AsyncTask<String, Void, JSONObject> {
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
                Log.e("response is", response);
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

            if (jsonObject != null) {
                try {
                    // Same data array layout as the hot list; only the adapter class differs.
                    JSONArray editor_jsonArray = jsonObject.getJSONArray("data");

                    ArrayList<Ads_CategoryApp> dataSet = new ArrayList<Ads_CategoryApp>();
                    for (int i = 0; i < editor_jsonArray.length(); i++) {
                        JSONObject jsonObject2 = editor_jsonArray.getJSONObject(i);
                        String app_name = jsonObject2.getString("app_name");
                        jsonObject2.getString("app_icon");
                        String banner_image = jsonObject2.getString("banner_image");
                        Uri banneruri = Uri.parse(banner_image);
                        String package_name = jsonObject2.getString("package_name");

                        Ads_CategoryApp featuresApp = new Ads_CategoryApp();
                        featuresApp.setApp_name(app_name);
                        featuresApp.setBanneruri(banneruri);
                        featuresApp.setPackage_name(package_name);

                        dataSet.add(featuresApp);
                        // Same per-item rebuild as the hot task, so items parsed before a
                        // malformed entry stay visible.
                        editorAppAdapter = new Ads_FeaturesAppAdapter(dataSet);
                        rv_features_app.setAdapter(editorAppAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
