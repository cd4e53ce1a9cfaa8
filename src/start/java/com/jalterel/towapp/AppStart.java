/*
 * One Robolectric test drives the real launch sequence against local stubs. The outer loop builds
 * whichever activity the previous one started. The inner loop advances the main looper and waits
 * until MainActivity has top packs or another activity is started. Both loops share one 60-second
 * deadline.
 */
package com.jalterel.towapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.ads.stickers.TopSticker;
import stub.StickerServer;

/**
 * The app's start on this machine, where Robolectric is the Android host: it serves stubs/data from the
 * server replacement on 127.0.0.1, points the app's server settings at it, launches the manifest's launcher
 * activity and runs the main looper until MainActivity shows its top packs, printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = StickerServer.start(8765, new File("stubs/data"));
        String base = "http://127.0.0.1:8765/";
        // Set before any activity is built, so the app's first requests already use these URLs.
        System.setProperty("towapp.configUrl", base + "config.json");
        System.setProperty("towapp.topStickersUrl", base + "top_stickers.json");
        System.setProperty("towapp.packUrl", base + "pack/");
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            long deadline = System.currentTimeMillis() + 60_000;
            // A null intent ends the loop: either there is no launcher activity, or the inner loop
            // hit the deadline without a new start.
            while (intent != null && System.currentTimeMillis() < deadline) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("Screen: " + activity.getClass().getSimpleName());
                intent = null;
                while (intent == null && System.currentTimeMillis() < deadline) {
                    if (activity instanceof MainActivity && !((MainActivity) activity).stickerList.isEmpty()) {
                        for (TopSticker sticker : ((MainActivity) activity).stickerList) {
                            System.out.println("  top pack: " + sticker.name + "  " + sticker.image);
                        }
                        return;
                    }
                    // idleFor runs tasks posted with delays on the paused main looper, and the
                    // sleep gives network threads real time to answer.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            throw new AssertionError("MainActivity did not show its top packs");
        } finally {
            // Stopped in finally, so the port is freed on success, on timeout and on exception.
            server.stop(0);
        }
    }
}
