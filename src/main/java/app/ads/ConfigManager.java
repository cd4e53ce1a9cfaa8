package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad config. It is loaded from shared preferences at construction and replaced when a
 * config response arrives. Every lookup reads the config field directly.
 */
public class ConfigManager {

    /**
     * The nested classes are inner (non-static), so their instances need an outer ConfigData, as
     * in config.new BannerAd() below. The version lists start empty, so a config without them
     * matches no store group.
     */
    public class ConfigData {

        @c.c.d.b0.b_2("bazarVersions")
        public List<Integer> bazaarVersions = new ArrayList<Integer>();
        @c.c.d.b0.b_2("playVersions")
        public List<Integer> playVersions = new ArrayList<Integer>();
        @c.c.d.b0.b_2("blackVersions")
        public List<Integer> blackVersions = new ArrayList<>();
        @c.c.d.b0.b_2("commonVersions")
        public List<Integer> commonVersions = new ArrayList<>();

        /**
         * Boxed so that a missing value stays null. isAdEnabled treats null as off.
         */
        @c.c.d.b0.b_2("adSwitch")
        public Boolean adEnabled;

        @c.c.d.b0.b_2("afterOpen")
        public int afterOpenCount;

        @c.c.d.b0.b_2("bazar")
        public BazaarAdGroup bazaarAds;

        @c.c.d.b0.b_2("play")
        public PlayAdGroup playAds;

        @c.c.d.b0.b_2("common")
        public CommonAdGroup commonAds;

        public class BazaarAdGroup {
            @c.c.d.b0.b_2("appId")
            public String appId;
            @c.c.d.b0.b_2("banners")
            public List<BannerAd> banners;
            @c.c.d.b0.b_2("inters")
            public List<InterstitialAd> inters;
            @c.c.d.b0.b_2("natives")
            public List<NativeAd> natives;
            @c.c.d.b0.b_2("forceUpdate")
            public ForceUpdateInfo forceUpdate;
        }

        public class PlayAdGroup {
            @c.c.d.b0.b_2("appId")
            public String appId;
            @c.c.d.b0.b_2("banners")
            public List<BannerAd> banners;
            @c.c.d.b0.b_2("inters")
            public List<InterstitialAd> inters;
            @c.c.d.b0.b_2("natives")
            public List<NativeAd> natives;
            @c.c.d.b0.b_2("forceUpdate")
            public ForceUpdateInfo forceUpdate;
        }

        public class CommonAdGroup {
            @c.c.d.b0.b_2("appId")
            public String appId;
            @c.c.d.b0.b_2("banners")
            public List<BannerAd> banners;
            @c.c.d.b0.b_2("inters")
            public List<InterstitialAd> inters;
            @c.c.d.b0.b_2("natives")
            public List<NativeAd> natives;
            @c.c.d.b0.b_2("forceUpdate")
            public ForceUpdateInfo forceUpdate;
        }


        public class BannerAd {
            @c.c.d.b0.b_2("adId")
            public String adId;
            @c.c.d.b0.b_2("type")
            public String type;
            @c.c.d.b0.b_2("adSwitch")
            public Boolean adEnabled;
        }

        public class InterstitialAd {
            @c.c.d.b0.b_2("adId")
            public String adId;
            @c.c.d.b0.b_2("type")
            public String type;
            @c.c.d.b0.b_2("adSwitch")
            public Boolean adEnabled;
        }

        public class NativeAd {
            @c.c.d.b0.b_2("adId")
            public String adId;
            @c.c.d.b0.b_2("type")
            public String type;
            @c.c.d.b0.b_2("adSwitch")
            public Boolean adEnabled;
        }

        /**
         * The three button fields are what the link click listeners open as URIs.
         */
        public class ForceUpdateInfo {
            @c.c.d.b0.b_2("forceSwitch")
            public Boolean forceEnabled;
            @c.c.d.b0.b_2("lastVersion")
            public int lastVersion;
            @c.c.d.b0.b_2("btnBazar")
            public String bazaarButtonText;
            @c.c.d.b0.b_2("btnPlay")
            public String playButtonText;
            @c.c.d.b0.b_2("btnDirect")
            public String directButtonText;
        }
    }

    public interface ConfigCallback {
    }

    /**
     * These are preference keys and file tags. Renaming a key leaves values already saved on
     * devices unread.
     */
    public String TAG = "CONFDEBUG";
    public String CONFIG_KEY = "STORED_CONFIG";
    public String OPEN_COUNT_KEY = "OPEND_TIMES";
    public String RATE_KEY = "RATE_TYPE";

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public ConfigData config;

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
     * Returns false when no config or no adSwitch value was loaded. Otherwise it returns the
     * loaded adSwitch value.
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
     * is consulted. An out-of-range index or a disabled entry there falls through to the default,
     * not to another group. For example, with two banners, index 2 gets the default.
     */
    public ConfigData.BannerAd getBanner(int index) {
        if (isAdEnabled()) {
            if (isBazaarVersion()) {
                if (isValidIndex(config.bazaarAds.banners,index) && config.bazaarAds.banners.get(index).adEnabled) {
                    return config.bazaarAds.banners.get(index);
                }
            } else if (isPlayVersion()) {
                if (isValidIndex(config.playAds.banners,index) && config.playAds.banners.get(index).adEnabled) {
                    return config.playAds.banners.get(index);
                }
            } else if (isCommonVersion()) {
                if (isValidIndex(config.commonAds.banners,index) && config.commonAds.banners.get(index).adEnabled) {
                    return config.commonAds.banners.get(index);
                }
            }
        }

        // Fallback when ads are off or no entry qualifies: type admob with an empty id. Callers
        // always receive a non-null object.
        ConfigData.BannerAd banner = config.new BannerAd();
        banner.type = "admob";
        banner.adId = "";
        return banner;
    }

    /**
     * Same selection order and fallback as getBanner, over the inters lists.
     */
    public ConfigData.InterstitialAd getInterstitial(int index) {
        if (isAdEnabled()) {
            if (isBazaarVersion()) {
                if (isValidIndex(config.bazaarAds.inters,index) && config.bazaarAds.inters.get(index).adEnabled) {
                    return config.bazaarAds.inters.get(index);
                }
            } else if (isPlayVersion()) {
                if (isValidIndex(config.playAds.inters,index) && config.playAds.inters.get(index).adEnabled) {
                    return config.playAds.inters.get(index);
                }
            } else if (isCommonVersion()) {
                if (isValidIndex(config.commonAds.inters,index) && config.commonAds.inters.get(index).adEnabled) {
                    return config.commonAds.inters.get(index);
                }
            }
        }

        ConfigData.InterstitialAd inter = config.new InterstitialAd();
        inter.type = "admob";
        inter.adId = "";
        return inter;
    }

    /**
     * Same selection order and fallback as getBanner, over the natives lists.
     */
    public ConfigData.NativeAd getNative(int index) {
        if (isAdEnabled()) {
            if (isBazaarVersion()) {
                if (isValidIndex(config.bazaarAds.natives,index) && config.bazaarAds.natives.get(index).adEnabled) {
                    return config.bazaarAds.natives.get(index);
                }
            } else if (isPlayVersion()) {
                if (isValidIndex(config.playAds.natives,index) && config.playAds.natives.get(index).adEnabled) {
                    return config.playAds.natives.get(index);
                }
            } else if (isCommonVersion()) {
                if (isValidIndex(config.commonAds.natives,index) && config.commonAds.natives.get(index).adEnabled) {
                    return config.commonAds.natives.get(index);
                }
            }
        }

        ConfigData.NativeAd nat = config.new NativeAd();
        nat.type = "admob";
        nat.adId = "";
        return nat;
    }

    /**
     * Bounds check only. With 3 items, indices 0 to 2 pass, and -1 or 3 fail.
     */
    public final boolean isValidIndex(List<?> list,int index) {
        return index >= 0 && index < list.size();
    }

    /**
     * The prefs file is named after the package and opened private. If the stored config is
     * missing or fails to load, an empty ConfigData is used, so ads stay off until a response
     * arrives.
     */
    public ConfigManager(Context c) {

        context = c;
        prefs = context.getApplicationContext().
                getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        c.c.d.j gson = new c.c.d.j();

        String confString = prefs.getString(CONFIG_KEY, "");
            try {
                config = gson.b(
                        confString,
                        ConfigData.class
                );
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        // Covers both a thrown failure and a null result from the call above.
        if (config == null) {
            config = new ConfigData();
        }

        Log.i(TAG, "LOADED CONF : " + config);
    }
}
