/*
 * Holds the ad and force-update config that Gson parses, keeps it in the app's private shared
 * preferences, and picks the ad unit to use for each slot index. The constructor restores the last
 * stored JSON, so a config object exists before any network result arrives. After that,
 * ConfigResponseListener replaces config on a successful parse and stores the raw text under
 * CONFIG_KEY. A lookup first checks isAdEnabled and then picks one store group by which version
 * list contains 301. If that fails, it returns a placeholder admob entry with an empty unit id.
 * The rating listeners share this object's editor to write RATE_KEY.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {

    public static class ConfigData {

        @SerializedName("bazarVersions")
        public List<Integer> bazaarVersions = new ArrayList<Integer>();
        @SerializedName("playVersions")
        public List<Integer> playVersions = new ArrayList<Integer>();
        @SerializedName("blackVersions")
        public List<Integer> blackVersions = new ArrayList<>();
        @SerializedName("commonVersions")
        public List<Integer> commonVersions = new ArrayList<>();

        @SerializedName("adSwitch")
        public Boolean adEnabled;

        @SerializedName("afterOpen")
        public int afterOpenCount;

        @SerializedName("bazar")
        public BazaarAdGroup bazaarAds;

        @SerializedName("play")
        public PlayAdGroup playAds;

        @SerializedName("common")
        public CommonAdGroup commonAds;

        /**
         * These are inner classes, so every instance is tied to a ConfigData. That is why the
         * fallback code below creates them with config.new.
         */
        public class BazaarAdGroup {
            @SerializedName("appId")
            public String appId;
            @SerializedName("banners")
            public List<BannerAd> banners;
            @SerializedName("inters")
            public List<InterstitialAd> inters;
            @SerializedName("natives")
            public List<NativeAd> natives;
            @SerializedName("forceUpdate")
            public ForceUpdateInfo forceUpdate;
        }

        public class PlayAdGroup {
            @SerializedName("appId")
            public String appId;
            @SerializedName("banners")
            public List<BannerAd> banners;
            @SerializedName("inters")
            public List<InterstitialAd> inters;
            @SerializedName("natives")
            public List<NativeAd> natives;
            @SerializedName("forceUpdate")
            public ForceUpdateInfo forceUpdate;
        }

        public class CommonAdGroup {
            @SerializedName("appId")
            public String appId;
            @SerializedName("banners")
            public List<BannerAd> banners;
            @SerializedName("inters")
            public List<InterstitialAd> inters;
            @SerializedName("natives")
            public List<NativeAd> natives;
            @SerializedName("forceUpdate")
            public ForceUpdateInfo forceUpdate;
        }


        public class BannerAd {
            @SerializedName("adId")
            public String unitId;
            @SerializedName("type")
            public String network;
            @SerializedName("adSwitch")
            public Boolean adEnabled;
        }

        public class InterstitialAd {
            @SerializedName("adId")
            public String unitId;
            @SerializedName("type")
            public String network;
            @SerializedName("adSwitch")
            public Boolean adEnabled;
        }

        public class NativeAd {
            @SerializedName("adId")
            public String unitId;
            @SerializedName("type")
            public String network;
            @SerializedName("adSwitch")
            public Boolean adEnabled;
        }

        /**
         * The three btn fields are passed to Uri.parse by the link click listeners in this
         * package. Each one holds the link its button opens.
         */
        public class ForceUpdateInfo {
            @SerializedName("forceSwitch")
            public Boolean forceEnabled;
            @SerializedName("lastVersion")
            public int lastVersion;
            @SerializedName("btnBazar")
            public String bazaarButtonText;
            @SerializedName("btnPlay")
            public String playButtonText;
            @SerializedName("btnDirect")
            public String directButtonText;
        }
    }

    /**
     * The success listener and the error listener each call this once per response, so the caller
     * continues whether or not the fetch worked.
     */
    public interface ConfigCallback {
        void onConfigReady();
    }

    /**
     * These keys are used in the preferences file named after the package. CONFIG_KEY holds the
     * raw JSON response text, and RATE_KEY holds LATER or NEVER, written by the rating listeners.
     */
    public String TAG = "CONFDEBUG";
    public String CONFIG_KEY = "STORED_CONFIG";
    public String OPEN_COUNT_KEY = "OPEND_TIMES";
    public String RATE_KEY = "RATE_TYPE";

    public Context context;
    public SharedPreferences prefs;
    /**
     * A single Editor is created in the constructor and reused by every writer. Each writer calls
     * apply, which persists asynchronously.
     */
    public SharedPreferences.Editor editor;
    /**
     * Not null after construction, and replaced whole only when a response parses to a non-null
     * object.
     */
    public ConfigData config;

    /**
     * Checks the fixed value 301 against commonVersions. With commonVersions [300, 301] the result
     * is true, and with an empty list it is false.
     */
    public boolean isCommonVersion() {
        return config.commonVersions.contains(301);
    }

    public boolean isBazaarVersion() {

        Log.i("paya",config.bazaarVersions.contains(301)+"");
        return config.bazaarVersions.contains(301);
    }

    public boolean isPlayVersion() {
        return config.playVersions.contains(301);
    }

    /**
     * The result is false when config or its adSwitch is null, as when the key is absent, so a
     * missing value is never unboxed. Otherwise the adSwitch value is returned.
     */
    public boolean isAdEnabled() {
        if (config != null && config.adEnabled != null) {

            boolean res = config.blackVersions.contains(301);
            if (!res || res) {
                return config.adEnabled;
            }
        }
        return false;
    }

    /**
     * Store groups are tried in the order Bazaar, Play, common, and only the first matching group
     * is consulted. A missing group or list, an out-of-range index or an entry that is disabled or
     * has no adSwitch value there falls through to the default, not to another group. For example,
     * with two banners, index 2 gets the default.
     */
    public ConfigData.BannerAd getBanner(int index) {
        if (isAdEnabled()) {
            if (isBazaarVersion()) {
                if (config.bazaarAds != null && isValidIndex(config.bazaarAds.banners,index) && Boolean.TRUE.equals(config.bazaarAds.banners.get(index).adEnabled)) {
                    return config.bazaarAds.banners.get(index);
                }
            } else if (isPlayVersion()) {
                if (config.playAds != null && isValidIndex(config.playAds.banners,index) && Boolean.TRUE.equals(config.playAds.banners.get(index).adEnabled)) {
                    return config.playAds.banners.get(index);
                }
            } else if (isCommonVersion()) {
                if (config.commonAds != null && isValidIndex(config.commonAds.banners,index) && Boolean.TRUE.equals(config.commonAds.banners.get(index).adEnabled)) {
                    return config.commonAds.banners.get(index);
                }
            }
        }

        // A new placeholder is built on each call, with network admob, an empty unitId and
        // adEnabled left null.
        ConfigData.BannerAd banner = config.new BannerAd();
        banner.network = "admob";
        banner.unitId = "";
        return banner;
    }

    /**
     * Uses the same selection as getBanner, over the inters lists. Only the first matching store
     * group is consulted, and an entry is returned only if its index is in range and its adSwitch
     * is exactly true.
     */
    public ConfigData.InterstitialAd getInterstitial(int index) {
        if (isAdEnabled()) {
            if (isBazaarVersion()) {
                if (config.bazaarAds != null && isValidIndex(config.bazaarAds.inters,index) && Boolean.TRUE.equals(config.bazaarAds.inters.get(index).adEnabled)) {
                    return config.bazaarAds.inters.get(index);
                }
            } else if (isPlayVersion()) {
                if (config.playAds != null && isValidIndex(config.playAds.inters,index) && Boolean.TRUE.equals(config.playAds.inters.get(index).adEnabled)) {
                    return config.playAds.inters.get(index);
                }
            } else if (isCommonVersion()) {
                if (config.commonAds != null && isValidIndex(config.commonAds.inters,index) && Boolean.TRUE.equals(config.commonAds.inters.get(index).adEnabled)) {
                    return config.commonAds.inters.get(index);
                }
            }
        }

        ConfigData.InterstitialAd inter = config.new InterstitialAd();
        inter.network = "admob";
        inter.unitId = "";
        return inter;
    }

    /**
     * Uses the same selection as getBanner, over the natives lists. For example, a disabled native
     * at index 0 returns the admob placeholder.
     */
    public ConfigData.NativeAd getNative(int index) {
        if (isAdEnabled()) {
            if (isBazaarVersion()) {
                if (config.bazaarAds != null && isValidIndex(config.bazaarAds.natives,index) && Boolean.TRUE.equals(config.bazaarAds.natives.get(index).adEnabled)) {
                    return config.bazaarAds.natives.get(index);
                }
            } else if (isPlayVersion()) {
                if (config.playAds != null && isValidIndex(config.playAds.natives,index) && Boolean.TRUE.equals(config.playAds.natives.get(index).adEnabled)) {
                    return config.playAds.natives.get(index);
                }
            } else if (isCommonVersion()) {
                if (config.commonAds != null && isValidIndex(config.commonAds.natives,index) && Boolean.TRUE.equals(config.commonAds.natives.get(index).adEnabled)) {
                    return config.commonAds.natives.get(index);
                }
            }
        }

        ConfigData.NativeAd nat = config.new NativeAd();
        nat.network = "admob";
        nat.unitId = "";
        return nat;
    }

    /**
     * Bounds check. With 3 items, indices 0 to 2 pass, and -1 or 3 fail. A missing list fails.
     */
    public final boolean isValidIndex(List<?> list,int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * Loads the cached JSON synchronously. When nothing is stored yet, or the stored text does not
     * give an object, config falls back to an empty ConfigData. In that case isAdEnabled reports
     * false and every lookup returns a placeholder.
     */
    public ConfigManager(Context c) {

        context = c;
        // The preferences file is named after the package and opened in MODE_PRIVATE through the
        // application context.
        prefs = context.getApplicationContext().
                getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        Gson gson = new Gson();

        String confString = prefs.getString(CONFIG_KEY, "");
            try {
                config = gson.fromJson(
                        confString,
                        ConfigData.class
                );
            } catch (Exception e) {
                // A parse failure is only logged, and the null check below then supplies the empty
                // config.
                Log.e(TAG, e.toString());
            }
        if (config == null) {
            config = new ConfigData();
        }

        Log.i(TAG, "LOADED CONF : " + config);
    }
}
