/*
 * Robolectric tests of the ad config, the splash screen, MainActivity's update and rate dialogs,
 * and AboutActivity's version label. The Host base class supplies storeConfig, prefs, until and
 * BASE. Each case stores a JSON config, then builds a ConfigManager or an activity that reads it.
 * Every config meant to select a store group lists 301 in that group's version list.
 */
package com.jalterel.towapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.ads.ConfigManager;
import app.ads.ConfigResponseListener;

public class ConfigTest extends Host {

    /**
     * Builds one ad entry; for example, entry with x and false gives an admob entry whose adId is
     * x and whose adSwitch is false.
     */
    static String entry(String id, boolean on) {
        return "{\"adId\":\"" + id + "\",\"type\":\"admob\",\"adSwitch\":" + on + "}";
    }

    /**
     * The order matters: the config is stored first, and the ConfigManager built afterwards reads
     * it.
     */
    static ConfigManager manager(String json) {
        storeConfig(json);
        return new ConfigManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storeGroupsAreTriedInOrderAndOnlyTheFirstMatchingOneCounts() {
        // Both bazar and play list 301, so bazar, which is tried first, supplies every banner, and
        // play's entries are never used.
        ConfigManager config = manager("{\"adSwitch\":true,\"bazarVersions\":[301],\"playVersions\":[301],"
                + "\"bazar\":{\"banners\":[" + entry("bazaar0", true) + "," + entry("bazaar1", false) + "]},"
                + "\"play\":{\"banners\":[" + entry("play0", true) + "," + entry("play1", true) + "," + entry("play2", true) + "]}}");
        assertEquals("bazaar0", config.getBanner(0).unitId);
        // a disabled entry or an index out of range gets the fallback, not another group's entry
        assertEquals("", config.getBanner(1).unitId);
        // Index 2 exists only in play, yet the fallback is returned, and its network is still
        // admob.
        assertEquals("admob", config.getBanner(2).network);
        assertEquals("", config.getBanner(-1).unitId);
        config = manager("{\"adSwitch\":true,\"commonVersions\":[301],"
                + "\"common\":{\"inters\":[" + entry("inter0", true) + "],\"natives\":[" + entry("native0", true) + "]}}");
        assertEquals("inter0", config.getInterstitial(0).unitId);
        assertEquals("native0", config.getNative(0).unitId);
    }

    @Test
    public void adsOffOrAConfigWithoutVersionListsGiveTheFallback() {
        // With adSwitch false, even an enabled entry yields the fallback.
        assertEquals("", manager("{\"adSwitch\":false,\"bazarVersions\":[301],\"bazar\":{\"banners\":["
                + entry("banner", true) + "]}}").getBanner(0).unitId);
        ConfigManager config = manager("{\"adSwitch\":true}");
        // A config without any version list selects no group.
        assertFalse(config.isBazaarVersion() || config.isPlayVersion() || config.isCommonVersion());
        assertEquals("admob", config.getInterstitial(0).network);
        assertFalse(manager("not a config").isAdEnabled());
    }

    @Test
    public void aMissingGroupListOrSwitchOrAnEmptyResponseGivesTheFallback() {
        // A version list without its group object, a group without the requested list, and an
        // entry without adSwitch all give an empty unit id.
        assertEquals("", manager("{\"adSwitch\":true,\"bazarVersions\":[301]}").getBanner(0).unitId);
        assertEquals("", manager("{\"adSwitch\":true,\"playVersions\":[301],\"play\":{}}").getInterstitial(0).unitId);
        ConfigManager config = manager("{\"adSwitch\":true,\"commonVersions\":[301],\"common\":{\"natives\":["
                + entry("native0", true) + ",{\"adId\":\"noSwitch\"}]}}");
        assertEquals("", config.getNative(1).unitId);
        // an empty body keeps the config already loaded
        new ConfigResponseListener(config, () -> { }).onResponse("");
        assertEquals("native0", config.getNative(0).unitId);
    }

    @Test
    public void splashCountsTheOpenStoresTheServersConfigAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One open of the splash raises OPEND_TIMES from 0 to 1.
        assertEquals(1, prefs().getInt("OPEND_TIMES", 0));
        // until waits for the splash to build its interstitial. By then the stored config holds
        // the stub server's unit id.
        until(() -> splash.interstitialAd != null);
        assertTrue(prefs().getString("STORED_CONFIG", "").contains("stub-inter-splash"));
        assertEquals("stub-inter-splash", splash.interstitialAd.adUnitId);
        // Four seconds of main-looper time is enough for the splash's delayed start of
        // MainActivity to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedConfigRequestKeepsTheStoredConfigAndStillRunsTheSplashCallback() throws Exception {
        String stored = "{\"adSwitch\":true,\"playVersions\":[301],\"play\":{\"inters\":[" + entry("stored", true) + "]}}";
        storeConfig(stored);
        // Points the request at missing.json so that the config request fails.
        System.setProperty("towapp.configUrl", BASE + "missing.json");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            until(() -> splash.interstitialAd != null);
            // The interstitial comes from the config stored before, and the stored JSON is left
            // unchanged.
            assertEquals("stored", splash.interstitialAd.adUnitId);
            assertEquals(stored, prefs().getString("STORED_CONFIG", ""));
        } finally {
            // Restored in finally, so later tests in the same JVM fetch config.json again.
            System.setProperty("towapp.configUrl", BASE + "config.json");
        }
    }

    /**
     * A bazar-only config whose forced update has a switch and a last version. The direct link is
     * empty, so only the Bazaar and Play buttons appear.
     */
    static String update(boolean on, int version) {
        return "{\"bazarVersions\":[301],\"bazar\":{\"forceUpdate\":{\"forceSwitch\":" + on + ",\"lastVersion\":" + version
                + ",\"btnBazar\":\"bazaar://details\",\"btnPlay\":\"https://play.example/app\",\"btnDirect\":\"\"}}}";
    }

    @Test
    public void mainShowsTheForcedUpdateOfThisBuildsStoreGroup() throws Exception {
        // lastVersion 302 with the switch on shows the dialog; the loop below checks that 301, or
        // a switched-off update, shows none.
        storeConfig(update(true, 302));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout buttons = dialog.findViewById(R.id.linear_update);
        assertEquals(3, buttons.getChildCount()); // the message, Bazaar and Play: the direct link is empty
        buttons.getChildAt(1).performClick();
        assertEquals("bazaar://details", shadowOf(main).getNextStartedActivity().getDataString());
        buttons.getChildAt(2).performClick();
        assertEquals("https://play.example/app", shadowOf(main).getNextStartedActivity().getDataString());
        // The negative button finishes MainActivity itself, which until observes through
        // isFinishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(main::isFinishing);
        for (String config : new String[]{update(false, 302), update(true, 301)}) {
            storeConfig(config);
            // Comparing the count of shown dialogs before and after proves that no new dialog
            // appeared, whatever earlier builds left.
            int shown = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void ratePromptFollowsTheOpenCountAndTheSavedChoice() {
        // Each case holds the saved choice, the open count and whether a prompt is expected: NOW
        // prompts at 4 but not at 3, LATER at 20 but not at 11, and NEVER at 30 but not at 20.
        Object[][] cases = {{"NOW", 3, false}, {"NOW", 4, true}, {"LATER", 11, false}, {"LATER", 20, true},
                {"NEVER", 20, false}, {"NEVER", 30, true}};
        for (Object[] c : cases) {
            prefs().edit().putString("RATE_TYPE", (String) c[0]).putInt("OPEND_TIMES", (Integer) c[1]).commit();
            int shown = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(Arrays.toString(c), c[2], ShadowDialog.getShownDialogs().size() > shown);
        }
    }

    @Test
    public void rateButtonsSaveTheChoiceAndOpenThisBuildsStore() {
        prefs().edit().putInt("OPEND_TIMES", 4).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.notNow).performClick();
        assertEquals("LATER", prefs().getString("RATE_TYPE", ""));
        assertFalse(rate.isShowing());

        // Each row holds the stored config, the expected link and the expected package. With no
        // version list, the Play link goes out with no package; with a bazar list, the bazaar link
        // is pinned to a package.
        String[][] stores = {{"{}", "https://play.google.com/store/apps/details?id=com.jalterel.towapp", null},
                {"{\"bazarVersions\":[301]}", "bazaar://details?id=com.jalterel.towapp", "com.farsitel.bazaar"}};
        for (String[] store : stores) {
            storeConfig(store[0]);
            prefs().edit().putString("RATE_TYPE", "NOW").commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            assertEquals("NEVER", prefs().getString("RATE_TYPE", ""));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(store[1], intent.getDataString());
            assertEquals(store[2], intent.getPackage());
        }
    }

    @Test
    public void aboutShowsTheVersionAndTheStoreCodeOfThisBuild() {
        // Each version list gives 2.0 plus a store suffix: C for common, BA for bazar, P for play,
        // and none for blackVersions.
        String[][] cases = {{"commonVersions", "2.0C"}, {"bazarVersions", "2.0BA"}, {"playVersions", "2.0P"}, {"blackVersions", "2.0"}};
        for (String[] c : cases) {
            storeConfig("{\"" + c[0] + "\":[301]}");
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals(c[1], about.versionView.getText().toString());
        }
    }
}
