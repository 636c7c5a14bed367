package almond.dslr.hdcamera.ads;

import static org.junit.Assert.assertTrue;

import almond.dslr.hdcamera.Start;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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

    /** Waits for the fetches and what follows them, the way the program's start does. */
    protected static void settle() throws InterruptedException {
        assertTrue(Start.settle());
    }

    /** A server on this machine that answers every request with body; the caller stops it. */
    protected static HttpServer serve(byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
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
