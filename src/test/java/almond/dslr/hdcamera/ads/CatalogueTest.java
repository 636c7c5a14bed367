/*
 * Checks the ads catalogue screens against the ads host that AdsScreens starts, whose data file
 * supplies the apps and categories. It covers the creative tab's top apps and their shortened
 * download counts, the category cards and the screen for one category, and the features tab with
 * its hot and editor lists and the full lists behind them. It also covers what shows when the host
 * cannot be reached. Each test opens the launcher, moves through tabs with clicks and calls
 * settle, so fetched lists are bound before rows reads them. Taps that start another screen are
 * checked through the next started intent; open builds that screen only where its contents matter.
 */
package almond.dslr.hdcamera.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import almond.dslr.hdcamera.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CatalogueTest extends AdsScreens {

    /**
     * The host's full hot list in order; the features tab shows only its first four entries.
     */
    private static final List<String> HOT = Arrays.asList("Snap Frame", "Glow Lens", "Pixel Puzzle \"Deluxe\"",
            "Marble Run", "Tiny Notes", "Torch Lite");
    /**
     * The host's full editor's choice list in order, shown in the same way as HOT.
     */
    private static final List<String> EDITOR = Arrays.asList("Glow Lens", "Marble Run", "Tiny Notes", "Collage Box",
            "Word Sprint & Friends", "QR Scan Mini");

    /** The launcher's creative tab, switched to the given tab (0: top apps, shown first). */
    private static Ads_Launch_Activity creative(int tab) throws Exception {
        // Clicking tvcreative shows the creative tab, whose top apps fetch starts at once, so
        // settle runs before anything is read.
        Ads_Launch_Activity activity = launch();
        activity.findViewById(R.id.tvcreative).performClick();
        settle();
        // A non-zero tab is the view id of a tab label, such as R.id.tvcategory; 0 keeps the top
        // apps tab that shows first.
        if (tab != 0) {
            activity.findViewById(tab).performClick();
            settle();
        }
        return activity;
    }

    private static List<String> rows(Activity activity, int grid, int text) {
        return rows((RecyclerView) activity.findViewById(grid), text);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so only rows
     * that are laid out can be tapped.
     */
    private static void tap(Activity activity, int grid, int position) {
        ((RecyclerView) activity.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next intent started from the activity, so calls must come in the same
     * order as the clicks.
     */
    private static Intent sent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStorePage(Activity activity, String pkg) {
        Intent store = sent(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the app's package name as its id parameter.
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, store.getDataString());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // Checks the target before the activity is built, so an intent aimed at the wrong screen
        // fails here with a clear message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Opens the category tab, taps card number card counting from 0, and returns the intent that
     * tap started without opening its screen.
     */
    private static Intent tapCategory(int card) throws Exception {
        Activity activity = creative(R.id.tvcategory);
        tap(activity, R.id.rv_category, card);
        return sent(activity);
    }

    @Test
    public void topAppsShowTheHostsListWithShortenedDownloads() throws Exception {
        Activity activity = creative(0);
        assertEquals(Arrays.asList("Snap Frame", "Glow Lens", "Pixel Puzzle \"Deluxe\"", "Collage Box",
                "Unit Swap", "Sky Racer"), rows(activity, R.id.rv_topapps, R.id.top_app_name));
        // Each count is expected as its first digit followed by zeros and a plus sign, so every
        // seven-digit count starting with 1 shows as 1000000+.
        assertEquals(Arrays.asList("30000+", "1000000+", "900000000+", "80000+", "6000000+", "10+"),
                rows(activity, R.id.rv_topapps, R.id.tv_downloads));

        // Position 1 is the second row, and its package must appear in the store link.
        tap(activity, R.id.rv_topapps, 1);
        assertStorePage(activity, "com.example.glowlens");
    }

    @Test
    public void downloadsKeepTheFirstDigitForOneToNineDigits() throws Exception {
        // Each count, from one digit up to ten and then an empty one, goes into its own app in
        // this order.
        ArrayList<Ads_TopApp> apps = new ArrayList<>();
        for (String count : new String[] {"7", "12", "345", "6789", "12345", "234567", "3456789", "45678901",
                "567890123", "1234567890", ""}) {
            apps.add(new Ads_TopApp(count, "p"));
        }
        // launch only supplies a context; the grid is not attached to any window.
        RecyclerView grid = new RecyclerView(launch());
        grid.setLayoutManager(new LinearLayoutManager(grid.getContext()));
        grid.setAdapter(new Ads_TopAppAdapter(apps));
        // Worked examples: 12 has two digits, so 1 followed by one zero gives 10+; 45678901 has
        // eight digits, giving 40000000+. A single digit stays bare, as 7 does. Both the ten-digit
        // count and the empty one are expected to show nothing.
        assertEquals(Arrays.asList("7", "10+", "300+", "6000+", "10000+", "200000+", "3000000+", "40000000+",
                "500000000+", "", ""), rows(grid, R.id.tv_downloads));
    }

    @Test
    public void aBannerAlreadyLoadedStaysWhenItsRowIsBoundAgain() throws Exception {
        // A real PNG from the app's drawables, so the image library can decode what the server
        // sends.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ads_ic_new.png"));
        HttpServer server = serve(png);
        Ads_TopApp app = new Ads_TopApp("12", "p");
        // The server was started on port 0, so the port it actually got is read back here.
        app.setBanner_image(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png"));
        RecyclerView grid = new RecyclerView(launch());
        grid.setLayoutManager(new LinearLayoutManager(grid.getContext()));
        Ads_TopAppAdapter adapter = new Ads_TopAppAdapter(new ArrayList<>(Collections.singletonList(app)));
        // The first bind starts the download. The loop idles the main looper until the drawable
        // appears, for at most 200 rounds of 50 ms of looper time plus 10 ms of real sleep.
        ImageView loaded = banner(grid, adapter);
        for (int i = 0; i < 200 && loaded.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The server stops before the second bind, so that bind can only get the image without the
        // network.
        server.stop(0);
        assertNotNull(loaded.getDrawable());
        assertNotNull(banner(grid, adapter).getDrawable()); // from the image library's memory cache
    }

    private static ImageView banner(RecyclerView grid, Ads_TopAppAdapter adapter) {
        // A fresh holder is made on each call, so any drawable on it comes from this bind and not
        // from an earlier one.
        Ads_TopAppAdapter.MyViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, 0);
        return holder.top_ivbanner;
    }

    @Test
    public void leavingFeaturesBeforeItsFetchFailsKeepsTheScreenUp() throws Exception {
        Ads_Launch_Activity activity = creative(0);
        Fragment creative = activity.getSupportFragmentManager().findFragmentById(R.id.child_fragment);
        // Nothing is expected to listen on port 1, so every fetch from here on fails.
        Ads_Static_Data.HOST_URL = "http://127.0.0.1:1/services/";
        activity.findViewById(R.id.tvfeatures).performClick();
        // Running the pending transaction attaches the features fragment, and attaching it starts
        // its fetch.
        creative.getChildFragmentManager().executePendingTransactions(); // its fetch starts
        activity.findViewById(R.id.tvtop).performClick();
        // The features tab is replaced before its fetch fails. settle then lets the failure
        // arrive, and the screen must still hold the top apps tab.
        creative.getChildFragmentManager().executePendingTransactions(); // and the tab is gone before it ends
        settle();
        assertTrue(creative.getChildFragmentManager().findFragmentById(R.id.creative_fragment) instanceof Ads_TopFragment);
    }

    @Test
    public void categoriesShowACardEachAndTapOpensThatCategory() throws Exception {
        Activity activity = creative(R.id.tvcategory);
        // Each category from the host gets one card, in the host's order.
        assertEquals(Arrays.asList("Photo & Camera", "Games", "Tools"),
                rows(activity, R.id.rv_category, R.id.tv_category));

        tap(activity, R.id.rv_category, 1);
        Intent intent = sent(activity);
        assertEquals(Ads_CategoryAppActivity.class.getName(), intent.getComponent().getClassName());
        // Card 1, the second card, passes category id 2 and its name as extras to the category
        // screen.
        assertEquals(2, intent.getIntExtra("category_id", 0));
        assertEquals("Games", intent.getStringExtra("category_name"));
    }

    @Test
    public void categoryScreenShowsOnlyItsAppsAndTapOpensStore() throws Exception {
        // Card 2 is the third category; its screen lists only the apps of that category.
        Activity screen = open(Ads_CategoryAppActivity.class, tapCategory(2));
        assertEquals("Tools", text(screen, R.id.txt));
        assertEquals(Arrays.asList("Tiny Notes", "Torch Lite", "Unit Swap", "QR Scan Mini"),
                rows(screen, R.id.rv_category_app, R.id.tvappname));

        // Position 2 is the third app in this category's list.
        tap(screen, R.id.rv_category_app, 2);
        assertStorePage(screen, "com.example.unitswap");
    }

    @Test
    public void featuresShowSingleAppAndFourHotAndFourEditorApps() throws Exception {
        Activity activity = creative(R.id.tvfeatures);
        assertEquals("Snap Frame", text(activity, R.id.single_app_name));
        // The features tab shows only the first four entries of each full list.
        assertEquals(HOT.subList(0, 4), rows(activity, R.id.rv_hot_app, R.id.tvappname));
        assertEquals(EDITOR.subList(0, 4), rows(activity, R.id.rv_editor_app, R.id.tvappname));

        activity.findViewById(R.id.llsingleapp).performClick();
        assertStorePage(activity, "com.example.snapframe");
        // Each more link starts the features screen with the list to show, Hot or Editor, in the
        // more_apps extra.
        activity.findViewById(R.id.tvhot_more).performClick();
        assertEquals("Hot", sent(activity).getStringExtra("more_apps"));
        activity.findViewById(R.id.tveditor_more).performClick();
        assertEquals("Editor", sent(activity).getStringExtra("more_apps"));
    }

    @Test
    public void moreOpensTheFullHotOrEditorsChoiceList() throws Exception {
        Activity activity = creative(R.id.tvfeatures);
        activity.findViewById(R.id.tvhot_more).performClick();
        // The screen opened by the more link shows the whole list, with a title that names the
        // list.
        Activity hot = open(Ads_FeaturesAppActivity.class, sent(activity));
        assertEquals("Hot Apps", text(hot, R.id.txt));
        assertEquals(HOT, rows(hot, R.id.rv_features_app, R.id.tvappname));

        activity.findViewById(R.id.tveditor_more).performClick();
        Activity editor = open(Ads_FeaturesAppActivity.class, sent(activity));
        assertEquals("Editor's Choice Apps", text(editor, R.id.txt));
        assertEquals(EDITOR, rows(editor, R.id.rv_features_app, R.id.tvappname));
    }

    @Test
    public void unreachableHostGivesEmptyListsAndNetworkToast() throws Exception {
        // The category intent is taken while the host is still reachable, so the category screen
        // can be opened later with a real id.
        Intent category = tapCategory(0);
        Ads_Static_Data.HOST_URL = "http://127.0.0.1:1/services/";

        Activity activity = creative(0);
        // A failed fetch leaves the list empty and raises no error.
        assertTrue(rows(activity, R.id.rv_topapps, R.id.top_app_name).isEmpty());
        activity.findViewById(R.id.tvcategory).performClick();
        settle();
        assertTrue(rows(activity, R.id.rv_category, R.id.tv_category).isEmpty());
        // The category screen, opened after the host became unreachable, also shows no apps.
        Activity screen = open(Ads_CategoryAppActivity.class, category);
        assertTrue(rows(screen, R.id.rv_category_app, R.id.tvappname).isEmpty());

        activity.findViewById(R.id.tvfeatures).performClick();
        settle();
        // The failed features fetch shows this toast.
        assertEquals("Network Problem", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tvhot_more).performClick();
        // The more link still works without data, and the screen it opens shows an empty list.
        Activity hot = open(Ads_FeaturesAppActivity.class, sent(activity));
        assertTrue(rows(hot, R.id.rv_features_app, R.id.tvappname).isEmpty());
    }
}
