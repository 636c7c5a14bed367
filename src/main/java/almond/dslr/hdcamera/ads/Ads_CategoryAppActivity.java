/*
 * Shows a two-column grid of the apps in one category. onCreate reads the category id and name
 * from the launching intent, sets up the title, grid and back button, then starts GetData with the
 * endpoint URL. GetData posts the id as a form field on a background thread and returns the parsed
 * reply, or null on any exception. Its onPostExecute runs on the main thread, turns the "data"
 * array into Ads_CategoryApp items and hands them to Ads_CategoryAppAdapter. The task reads the
 * category_id field, so onCreate must set it before execute is called.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_CategoryAppActivity extends AppCompatActivity {

    RecyclerView rv_category_app;
    ImageView ivback;
    Ads_CategoryAppAdapter categoryAppAdapter;
    TextView txt;
    public String category_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_category_app);
        getSupportActionBar().hide();
        // A missing extra falls back to 0, so the request then sends "0". The int is turned into a
        // string because form fields are strings; for example 7 becomes "7".
        category_id=String.valueOf(getIntent().getIntExtra("category_id",0));
        String category_name = getIntent().getStringExtra("category_name");
        txt=(TextView)findViewById(R.id.txt);
        txt.setText(category_name);
        txt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        rv_category_app=(RecyclerView)findViewById(R.id.rv_category_app);
        // The span count of 2 gives two columns that scroll vertically.
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_category_app.setLayoutManager(llm);
        // createFromAsset throws at runtime if the font file is not in the assets folder.
        Typeface type=Typeface.createFromAsset(getAssets(), "teen.ttf");
        txt.setTypeface(type);
        ivback=(ImageView)findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String category_app_url=Ads_Static_Data.HOST_URL+"app_list_by_category_service.php";
        // The URL is the task's only parameter and is read back as strings[0].
        new GetData().execute(category_app_url);
    }

    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // This stays null if any step below throws, and onPostExecute treats null as nothing
            // to show.
            JSONObject object = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();  // create an HTTP client
                HttpPost httppost = new HttpPost(strings[0]);   // define the URL you want to send data to
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);  // form fields sent with the request
                nameValuePairs.add(new BasicNameValuePair("category_id",category_id));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));   // form-encode the fields as the request body
                HttpResponse responce = httpclient.execute(httppost); // send the request and wait for the response
                HttpEntity httpEntity = responce.getEntity();  // take the results stored in response
                String response = EntityUtils.toString(httpEntity); // converts the response into a string
                // The body has already been read into a string here, so it is still available
                // after the connection manager is shut down.
                httpclient.getConnectionManager().shutdown();
                Log.e("response is", response);
                // A reply that is not a JSON object throws here and is caught below, so the method
                // returns null.
                object = new JSONObject(response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // A null result leaves the grid without an adapter, so it stays empty.
            if (result != null) {

                try {

                    // Each element must have app_name, app_icon, banner_image and package_name.
                    // getString throws on a missing key, which stops the loop at that element.
                    JSONArray app_jsonArray = result.getJSONArray("data");
                    ArrayList<Ads_CategoryApp> categorydataset = new ArrayList<>();
                    for (int i = 0; i < app_jsonArray.length(); i++) {
                        JSONObject jsonObject3 = app_jsonArray.getJSONObject(i);
                        String app_name = jsonObject3.getString("app_name");
                        // The value is read and dropped, but the key must still be present or
                        // getString throws.
                        jsonObject3.getString("app_icon");
                        // Uri.parse does not check the string, so a malformed URL only fails later
                        // when the banner loads.
                        Uri banner_image = Uri.parse(jsonObject3.getString("banner_image"));
                        String package_name = jsonObject3.getString("package_name");

                        Ads_CategoryApp categoryApp = new Ads_CategoryApp();
                        categoryApp.setApp_name(app_name);
                        categoryApp.setBanneruri(banner_image);
                        categoryApp.setPackage_name(package_name);
                        categorydataset.add(categoryApp);

                        // A new adapter is built and set on every pass, each over the same growing
                        // list. If element 3 of 5 throws, the first two items stay on screen. An
                        // empty array sets no adapter at all.
                        categoryAppAdapter = new Ads_CategoryAppAdapter(categorydataset);
                        rv_category_app.setAdapter(categoryAppAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
