package almond.dslr.hdcamera;

import static org.robolectric.Shadows.shadowOf;

import almond.dslr.hdcamera.ads.Ads_Static_Data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import adshost.AdsHost;

/**
 * The program's start under Robolectric, which is Android's host here: starts the ads host
 * stand-in on this machine, points HOST_URL at it, launches the manifest's launcher activity,
 * lets its fetches finish, prints what the screen shows and writes it to target/launch-screen.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        AdsHost host = AdsHost.start(0, Paths.get("stubs/host/ads-data.txt"));
        Ads_Static_Data.HOST_URL = host.url();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        settle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/launch-screen.png");
        host.stop();
    }

    /**
     * Waits for the queued AsyncTask fetches, then runs their onPostExecute and the layout after;
     * false when they took more than 10 s.
     */
    public static boolean settle() throws InterruptedException {
        boolean done = true;
        for (int round = 0; round < 2; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch fetched = new CountDownLatch(1);
            // AsyncTask.execute runs tasks one by one: this one runs after every fetch queued before it
            AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
            done &= fetched.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            System.out.println("  [grid of " + (adapter == null ? 0 : adapter.getItemCount()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
