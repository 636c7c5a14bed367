package almond.dslr.hdcamera.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import almond.dslr.hdcamera.MainActivity_Almond;
import almond.dslr.hdcamera.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchScreenTest extends AdsScreens {

    private static Fragment shown(Ads_Launch_Activity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.child_fragment);
    }

    private static int colour(Ads_Launch_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void opensOnTopAppsAndTabsSwapTheFragment() {
        Ads_Launch_Activity activity = launch();
        int red = activity.getResources().getColor(R.color.red);
        int grey = activity.getResources().getColor(R.color.grey);
        assertTrue(shown(activity) instanceof Ads_AppsFragment);
        assertEquals(red, colour(activity, R.id.tvtopapp));

        activity.findViewById(R.id.tvcreative).performClick();
        assertTrue(shown(activity) instanceof Ads_CreativeFragment);
        assertEquals(red, colour(activity, R.id.tvcreative));
        assertEquals(grey, colour(activity, R.id.tvtopapp));

        activity.findViewById(R.id.tvtopapp).performClick();
        assertTrue(shown(activity) instanceof Ads_AppsFragment);
        assertEquals(grey, colour(activity, R.id.tvcreative));
    }

    @Test
    public void startOpensTheCameraScreenAndFinishes() {
        Ads_Launch_Activity activity = launch();
        activity.findViewById(R.id.tvstart).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_Almond.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyRowOpensThePolicy() {
        Ads_Launch_Activity activity = launch();
        activity.findViewById(R.id.llprivacy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Ads_Static_Data.PRIVACY_POLICY, started.getDataString());
    }

    @Test
    public void recommendedGridShowsTheHostsAppsAndATapOpensTheStore() throws Exception {
        Ads_Launch_Activity activity = launch();
        settle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.fragment_app_inter_recycle_view);
        assertEquals(Arrays.asList("Pixel Puzzle \"Deluxe\"", "Tiny Notes", "Unit Swap", "QR Scan Mini"),
                rows(grid, R.id.appname));

        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.tinynotes",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // with no store app the web page opens instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW);
        web.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.unitswap"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        grid.getChildAt(2).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadIsCountedOnTheFirstRunOnly() throws Exception {
        launch();
        settle();
        launch();
        settle();
        assertEquals(1, host.downloads(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void leavingTheTabBeforeItsFetchesRunStillFetchesAndCounts() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await(); // the fetches queue behind this
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Ads_Launch_Activity activity = launch();
        activity.findViewById(R.id.tvcreative).performClick();
        assertTrue(shown(activity) instanceof Ads_CreativeFragment);
        held.countDown();
        settle();
        assertEquals(4, Ads_MoreApps.getArrAdDataExit().size());
        assertEquals(1, host.downloads(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void nativeAdIsBoundWhenAdsAreActive() {
        Ads_Launch_Activity activity = launch();
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(((TextView) activity.findViewById(R.id.native_ad_title)).getText().length() > 0);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_choices_container)).getChildCount());

        Ads_Static_Data.is_Ads_Active = false;
        activity = launch();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void backOpensTheExitScreenWhoseAnswersDoWhatTheySay() {
        Ads_Launch_Activity activity = launch();
        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Ads_Close_Activity.class.getName(), exit.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        Ads_Close_Activity no = Robolectric.buildActivity(Ads_Close_Activity.class, exit).setup().get();
        no.findViewById(R.id.btnno).performClick();
        assertTrue(no.isFinishing());
        assertNull(shadowOf(no).getNextStartedActivity());

        Ads_Close_Activity yes = Robolectric.buildActivity(Ads_Close_Activity.class, exit).setup().get();
        yes.findViewById(R.id.btnyes).performClick();
        assertTrue(yes.isFinishing());
    }

    @Test
    public void creativeTabReachesTheThreeLists() {
        Ads_Launch_Activity activity = launch();
        activity.findViewById(R.id.tvcreative).performClick();
        Fragment creative = shown(activity);
        int[] tabs = {R.id.tvtop, R.id.tvcategory, R.id.tvfeatures};
        Class<?>[] lists = {Ads_TopFragment.class, Ads_CategoryFragment.class, Ads_FeaturesFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            creative.getChildFragmentManager().executePendingTransactions();
            assertTrue(lists[i].isInstance(creative.getChildFragmentManager().findFragmentById(R.id.creative_fragment)));
        }
    }

    @Test
    public void aRefusedOrBrokenAnswerLeavesTheGridEmpty() throws Exception {
        String[] answers = {
                "{\"Result\":false,\"ResponseCode\":1,\"data\":{\"bottom_app\":[{\"app_name\":\"A\",\"package_name\":\"a\",\"app_icon\":\"i\"}]}}",
                "{\"Result\":true,\"ResponseCode\":1,\"data\":{}}"};
        for (final String answer : answers) {
            HttpServer server = serve(answer.getBytes("UTF-8"));
            Ads_Static_Data.HOST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Ads_Launch_Activity activity = launch();
            settle();
            server.stop(0);
            assertNull(((RecyclerView) activity.findViewById(R.id.fragment_app_inter_recycle_view)).getAdapter());
        }
    }
}
