/*
 * Robolectric tests of MainActivity against the server that Host starts. They cover loading and
 * tapping top packs, downloads with and without storage permission, the paste and find buttons,
 * the exit dialog, the how-to-use buttons and the navigation drawer. Each test builds a fresh
 * activity through main() and grants storage where a download should go ahead. Results made on
 * other threads are awaited with until. Started activities are read from the shadow's queue of
 * started intents, which started() pops one at a time.
 */
package com.jalterel.towapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import app.ads.stickers.TopSticker;

public class MainActivityTest extends Host {

    /**
     * setup() runs create, start, resume and visible, so views and click listeners are ready when
     * this returns.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void grantStorage() {
        // Granted on the shadow application, so any later permission check passes for all
        // activities in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static String started(MainActivity main) {
        // Pops the next queued intent, so calling it after each click checks that click; it throws
        // NullPointerException if nothing was started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void topPacksLoadAndATappedPackDownloadsAndOpensItsDetail() throws Exception {
        grantStorage();
        MainActivity main = main();
        // Waits for the background load to fill the list; the data served from stubs/data is
        // expected to give two packs, the first named cats.
        until(() -> main.stickerList.size() == 2);
        assertEquals("cats", main.stickerList.get(0).name);
        assertEquals(View.GONE, main.progressBar.getVisibility());
        assertEquals(View.VISIBLE, main.topStickerText.getVisibility());
        tapRow(main.topStickerList, 0);
        // A progress dialog shows while the pack downloads and is found dismissed once the detail
        // activity has started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent[] detail = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda may only
        // capture effectively final locals.
        until(() -> (detail[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(PackDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        File pack = new File(detail[0].getStringExtra("PACK_URI"));
        // The opened folder lies under the cache directory and holds exactly the three images of
        // stubs/data/packs/cats, which StickerServer zipped.
        assertTrue(pack.getPath().startsWith(main.getCacheDir().getPath()));
        assertEquals(Arrays.asList("1.webp", "2.webp", "3.webp"), Arrays.asList(pack.list()).stream().sorted().toList());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadAsksForStorageAndTellsAnimatedAndFailedPacksApart() throws Exception {
        MainActivity main = main();
        main.downloadPack("cats");
        // Without storage permission no download starts: downloadTask stays null and
        // WRITE_EXTERNAL_STORAGE is requested instead.
        assertNull(main.downloadTask);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        grantStorage();
        main.downloadPack("animated");
        // StickerServer answers 400 for a pack folder holding .tgs files, and that must show the
        // animated-sticker toast.
        until(() -> main.getString(R.string.animated_sticker).equals(ShadowToast.getTextOfLatestToast()));

        // A second server on a free loopback port answers every request with status 500 and no
        // body (length -1), to drive the download-error toast.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The swapped property is shared by the whole JVM, so the finally block restores it and
        // stops the server even if the wait fails, keeping later tests on StickerServer.
        System.setProperty("towapp.packUrl", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            main.downloadPack("cats");
            until(() -> main.getString(R.string.error_download).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("towapp.packUrl", BASE + "pack/");
            failing.stop(0);
        }
    }

    @Test
    public void pasteTakesThePackNameAndFindDownloadsTheLinksLastSegment() throws Exception {
        grantStorage();
        MainActivity main = main();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // A t.me addstickers link pastes as its last path segment, while text that is not such a
        // link pastes unchanged.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://t.me/addstickers/cats"));
        main.pasteButton.performClick();
        assertEquals("cats", main.linkInput.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "some/text"));
        main.pasteButton.performClick();
        assertEquals("some/text", main.linkInput.getText().toString());

        // Empty input gives the notIdEnter toast at once. A link to a pack with no folder gets a
        // 404 from StickerServer, and package_not_found shows only after the download thread ends.
        main.linkInput.setText("");
        main.findButton.performClick();
        assertEquals(main.getString(R.string.notIdEnter), ShadowToast.getTextOfLatestToast());
        main.linkInput.setText("https://t.me/addstickers/missing");
        main.findButton.performClick();
        until(() -> main.getString(R.string.package_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsComeAfterThreeSeconds() throws Exception {
        MainActivity main = main();
        // Back does not finish the activity but opens the exit dialog, with its buttons hidden at
        // first.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        View buttons = exit.findViewById(R.id.buttons);
        assertEquals(View.GONE, buttons.getVisibility());
        // until advances the looper clock 50 ms per round, so the delayed reveal of the buttons
        // fires within its 15 s of simulated time.
        until(() -> buttons.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, exit.findViewById(R.id.progressBar4).getVisibility());
        exit.findViewById(R.id.cancelExitBtn).performClick();
        assertFalse(exit.isShowing());
        // Back is pressed again and the latest dialog is looked up anew, then its confirm button
        // must finish the activity.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmExitBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void howToUseOpensFromEachOfItsButtons() {
        MainActivity main = main();
        // Each of the four views must start HowToUseActivity; a click that started nothing would
        // make started() throw.
        for (int id : new int[]{R.id.howToUseButton, R.id.imgBtn, R.id.txtBtn, R.id.linearBtn}) {
            main.findViewById(id).performClick();
            assertEquals(HowToUseActivity.class.getName(), started(main));
        }
        assertFalse(Robolectric.buildActivity(HowToUseActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theDrawerOpensInEitherLanguageAndItsMenuOpensSettingsAndAbout() throws Exception {
        for (String lang : new String[]{"en", "fa"}) {
            // Written before main(), so the activity is created in that language; fa must give a
            // right-to-left drawer.
            prefs().edit().putString("LANG", lang).commit();
            MainActivity main = main();
            main.drawerButton.performClick();
            until(() -> {
                main.drawer.computeScroll(); // the frames that a screen would draw
                return main.drawer.isDrawerOpen(Gravity.LEFT);
            });
            assertEquals(lang.equals("fa") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR, main.drawer.getLayoutDirection());
            // performIdentifierAction runs the menu's item handler as a tap on that item would.
            main.navView.getMenu().performIdentifierAction(R.id.nav_setting, 0);
            assertEquals(SettingActivity.class.getName(), started(main));
            main.navView.getMenu().performIdentifierAction(R.id.nav_about, 0);
            assertEquals(AboutActivity.class.getName(), started(main));
        }
    }
}
