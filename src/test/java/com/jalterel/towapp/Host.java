/*
 * Base class for the Robolectric tests. Loading it starts a StickerServer on a free loopback port,
 * once per JVM, serving stubs/data, and points three towapp system properties at it. Subclasses
 * drive activities with until and tapRow. until alternates advancing the main looper with real
 * sleeps, so results from background threads get posted and run. tapRow forces a layout first, so
 * list rows exist before one is clicked. prefs opens the preferences file the tests read and
 * write, and storeConfig puts a config string into it.
 */
package com.jalterel.towapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StickerServer;

/** What the tests share: the server replacement on 127.0.0.1 with stubs/data, and the host's main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    /**
     * Root URL of the server, ending in a slash so paths append directly; MainActivityTest puts
     * towapp.packUrl back to BASE + "pack/" after swapping it.
     */
    public static final String BASE;

    static {
        try {
            int port = StickerServer.start(0, new File("stubs/data")).getAddress().getPort();
            BASE = "http://127.0.0.1:" + port + "/";
        } catch (Exception e) {
            // BASE is final and must be assigned, so a failed start can only fail class
            // initialisation, which makes every test class extending Host error instead of running
            // without a server.
            throw new ExceptionInInitializerError(e);
        }
        // These run only after the server is up, so the URLs always carry its real port; the pack
        // URL ends in a slash so a pack path can be appended.
        System.setProperty("towapp.configUrl", BASE + "config.json");
        System.setProperty("towapp.topStickersUrl", BASE + "top_stickers.json");
        System.setProperty("towapp.packUrl", BASE + "pack/");
    }

    /** Runs the main looper, while other threads work, until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds, each of 50 ms looper time and 50 ms real sleep, give about 15 s of both
        // simulated and real time before the test fails.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // Moves the paused looper's clock forward and runs what became due, including delayed
            // posts, not just immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives worker threads, such as downloads, time to finish and post back
            // to the main looper.
            Thread.sleep(50);
        }
        fail("the condition never held");
    }

    public static void storeConfig(String json) {
        // commit writes synchronously, so the value is stored before the next activity under test
        // is built; apply could still be pending.
        prefs().edit().putString("STORED_CONFIG", json).commit();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.jalterel.towapp", 0);
    }

    /** Lays a list out, as a screen would, and taps one of its rows. */
    public static void tapRow(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView creates no rows and
        // findViewHolderForAdapterPosition returns null; an exact 1000 by 1000 pixel box gives it
        // room to bind them.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
