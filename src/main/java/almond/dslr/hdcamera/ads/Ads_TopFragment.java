/*
 * Fragment that shows top apps in a two-column grid loaded from the ad web service. onCreateView
 * sets up the grid and starts GetData, an AsyncTask that posts to HOST_URL plus the service name
 * off the main thread and parses the body as JSON. onPostExecute runs on the main thread, reads
 * data.top_app, turns each entry into an Ads_TopApp and hands the list to Ads_TopAppAdapter. A
 * failed request or a body that is not JSON leaves the grid empty.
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

public class Ads_TopFragment extends Fragment {


    RecyclerView rv_topapps;
    Ads_TopAppAdapter topAppAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_fragment__top, container, false);

        rv_topapps = (RecyclerView) view.findViewById(R.id.rv_topapps);

        // Span count 2 with vertical orientation gives two columns that scroll downward.
        GridLayoutManager llm = new GridLayoutManager(getActivity(),2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topapps.setLayoutManager(llm);

        String top_adurl = Ads_Static_Data.HOST_URL + "top_app_list_service.php";
        // The request runs on every onCreateView, so each recreation of the view fetches the list
        // again.
        new GetData().execute(top_adurl);

        return view;
    }

    /**
     * A non-static inner class, so onPostExecute can reach the fragment's rv_topapps and
     * topAppAdapter fields.
     */
    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            JSONObject finalresult = null;
            try {
                // A new client is made per request, and its connection manager is shut down once
                // the body has been read into a string.
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(strings[0]);
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();

                String response = EntityUtils.toString(httpEntity);

                httpclient.getConnectionManager().shutdown();
                Log.e( "Top App response is" , response);

                // The JSONObject constructor throws if the body is not a JSON object. The catch
                // below handles it and returns null.
                finalresult = new JSONObject(response);
                }catch (Exception e){
                e.printStackTrace();
            }
            return finalresult;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // null means the request, the read or the parse failed, so nothing is shown.
            if (jsonObject != null) {
                try {

                    final ArrayList<Ads_TopApp> topdataset;
                    // Expects {"data":{"top_app":[...]}}. Each entry must have app_name,
                    // downloads, app_icon, banner_image and package_name, or getString throws
                    // JSONException.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    JSONArray top_jsonArray = jsonObject2.getJSONArray("top_app");
                    topdataset = new ArrayList<Ads_TopApp>();
                    for (int i = 0; i < top_jsonArray.length(); i++) {
                        JSONObject jsonObject3 = top_jsonArray.getJSONObject(i);

                        final String app_name = jsonObject3.getString("app_name");
                        final String app_download = jsonObject3.getString("downloads");
                        // the icon is required in the response even though it is not shown
                        jsonObject3.getString("app_icon");
                        final String banner_image = jsonObject3.getString("banner_image");
                        final String package_name = jsonObject3.getString("package_name");

                        Ads_TopApp topApp = new Ads_TopApp();
                        topApp.setApp_name(app_name);
                        topApp.setDownloads(app_download);
                        // Uri.parse does not validate the string; an unusable address only shows
                        // up when Picasso fails to load it.
                        topApp.setBanner_image(Uri.parse(banner_image));
                        topApp.setPackage_name(package_name);
                        topdataset.add(topApp);
                        // The adapter is rebuilt and set on each pass over the same growing list.
                        // If a later entry throws, the rows already added stay on screen.
                        topAppAdapter = new Ads_TopAppAdapter(topdataset);
                        rv_topapps.setAdapter(topAppAdapter);


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
