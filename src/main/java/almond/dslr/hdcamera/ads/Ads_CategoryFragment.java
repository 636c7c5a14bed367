/*
 * Lists ad categories in a one-column list. onCreateView inflates the layout, sets up the list and
 * starts GetData with the category list endpoint. GetData sends a POST with no body on a
 * background thread and returns the parsed reply, or null on any exception. Its onPostExecute
 * reads data.cat_list on the main thread, builds an Ads_Category with the id, name and banner for
 * each entry, and shows them through Ads_CategoryAdapter. A new task starts every time the view is
 * created, and its result goes to whichever RecyclerView the rv_category field holds at that
 * point.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.R;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class Ads_CategoryFragment extends Fragment{

    RecyclerView rv_category;
    Ads_CategoryAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.ads_fragment_category,container,false);
        rv_category=(RecyclerView)view.findViewById(R.id.rv_category);
        // A span count of 1 makes the grid act as a plain vertical list.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 1);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_category.setLayoutManager(llm);
        String category_adurl=Ads_Static_Data.HOST_URL+"category_list_service.php";
        new GetData().execute(category_adurl);
        return view;
    }

    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // This stays null if any step throws, and onPostExecute then skips all parsing.
            JSONObject object = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();  // create an HTTP client
                HttpPost httppost = new HttpPost(strings[0]);  // define the URL you want to send data to
                // No entity is set, so the POST carries no form fields.
                HttpResponse responce = httpclient.execute(httppost); // send the request and wait for the response
                HttpEntity httpEntity = responce.getEntity();  // take the results stored in response
                String response = EntityUtils.toString(httpEntity); // converts the response into a string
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
            // A null result leaves the list without an adapter.
            if (result != null) {
                try {

                    // The array sits one level deeper than in the app list reply: an object "data"
                    // holding the array "cat_list". If either key is missing, a JSONException is
                    // thrown and nothing is shown.
                    JSONArray category_jsonArray = result.getJSONObject("data").getJSONArray("cat_list");
                    ArrayList<Ads_Category> categorydataset = new ArrayList<>();
                    for (int i = 0; i < category_jsonArray.length(); i++) {
                        JSONObject jsonObject3 = category_jsonArray.getJSONObject(i);
                        String category_name = jsonObject3.getString("category_name");
                        // getInt throws if the key is missing or the value cannot be read as a
                        // number, which ends the loop at that entry.
                        int category_id = jsonObject3.getInt("category_id");
                        Uri banner_image = Uri.parse(jsonObject3.getString("banner_image"));

                        Ads_Category category = new Ads_Category();
                        category.setCategory_id(category_id);
                        category.setBanner_image(banner_image);
                        category.setCategory_name(category_name);
                        categorydataset.add(category);
                        // The adapter is rebuilt and set on every pass over the same growing list.
                        // Entries parsed before a failing one stay visible, and an empty array
                        // sets no adapter.
                        categoryAdapter = new Ads_CategoryAdapter(categorydataset);
                        rv_category.setAdapter(categoryAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
