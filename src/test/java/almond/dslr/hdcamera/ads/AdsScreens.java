package almond.dslr.hdcamera.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adshost.AdsHost;

/**
 * Runs the ads screens against the ads host stand-in on this machine, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsScreens {

    protected AdsHost host;

    @Before
    public void startHost() throws IOException {
        host = AdsHost.start(0, Paths.get("stubs/host/ads-data.txt"));
        Ads_Static_Data.HOST_URL = host.url();
        Ads_Static_Data.is_Ads_Active = true;
        Ads_MoreApps.setArrAdDataExit(new ArrayList<Ads_MoreApps>());
    }

    @After
    public void stopHost() throws InterruptedException {
        settle(); // no fetch of this test may finish in the next one
        host.stop();
    }

    protected static Ads_Launch_Activity launch() {
        return Robolectric.buildActivity(Ads_Launch_Activity.class).setup().get();
    }

    /** Waits for the queued AsyncTask fetches, then runs their onPostExecute and the layout after. */
    protected static void settle() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            // AsyncTask.execute runs tasks one by one: this one runs after every fetch queued before it
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The text that view textId shows in each row of the grid, bound the way the grid binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static List<String> rows(RecyclerView grid, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
