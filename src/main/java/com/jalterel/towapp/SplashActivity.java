/*
 * Runs at launch: initializes LocaleManager before inflating the layout, calls finishAffinity when
 * the MD5 of the package name differs from a fixed digest, counts opens, requests ad config, and
 * moves to MainActivity after four seconds. The config request's success and error listeners are
 * built with the same callback, which sets up interstitial slot 0 when its network is "admob". The
 * delayed runnable shows that interstitial if it loaded in time, and the ad's close listener then
 * opens MainActivity; otherwise MainActivity opens directly.
 */
package com.jalterel.towapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.ConfigErrorListener;
import app.ads.ConfigManager;
import app.ads.ConfigResponseListener;

import com.jalterel.towapp.wapp2.LocaleManager;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SplashActivity extends AppCompatActivity {
    public ConfigManager configManager;
    public InterstitialAd interstitialAd;

    public String logTag = "SPLASH ACTIVITY DEBUG";

    public LocaleManager localeManager;
    public Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localeManager = new LocaleManager(this);
        localeManager.init();


        setContentView(R.layout.activity_splash);

        // close the app when the package name does not match the expected hash
        MessageDigest messageDigest = null;
        String md5 = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // The digest covers the upper-cased package name bytes, and BigInteger's hex text
            // drops leading zeros, so the comparison below works on the upper-cased form of that
            // shortened hex.
            messageDigest.update(getPackageName().toUpperCase().getBytes(), 0, getPackageName().length());
            md5 = new BigInteger(1, messageDigest.digest()).toString(16);

        } catch (Exception ex) {
        }
        if (!md5.toUpperCase().equals("ADB945F5CD01F28D75B1F16B3970AADA")) {
            // finishAffinity does not return from onCreate, so the rest of this method still runs
            // after it.
            finishAffinity();
        }

        // init config manager
        configManager = new ConfigManager(SplashActivity.this);
        // The count is kept under OPEN_COUNT_KEY with a default of 0, so the first launch stores 1
        // and each later launch adds one.
        int open_count = configManager.prefs.getInt(configManager.OPEN_COUNT_KEY, 0);
        open_count++;
        configManager.editor.putInt(configManager.OPEN_COUNT_KEY, open_count).apply();

        ConfigManager.ConfigCallback cb = new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigReady() {
                // Called through the listeners below; for any network other than "admob" in slot
                // 0, interstitialAd stays null and the timer goes straight to MainActivity.
                String provider_ad = configManager.getInterstitial(0).network;

                switch (provider_ad){
                    case "admob":
                        Log.i(logTag,"adconfig");
                        interstitialAd = new InterstitialAd(SplashActivity.this);
                        interstitialAd.setAdUnitId(configManager.getInterstitial(0).unitId);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // When the ad was shown, closing it is the only route to
                                // MainActivity, so this listener starts it; CLEAR_TOP removes any
                                // activities above an existing MainActivity in the task.
                                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mainIntent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdLoaded() {
                                Log.i(logTag,"admob loaded ");
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                        break;
                }

            }
        };
        //init ad network
        Log.i(configManager.TAG, "updating config");
        RequestQueue requestQueue = Volley.newRequestQueue(configManager.context);
        // The config address is kept as Base64 text and turned into a UTF-8 string at runtime; if
        // that conversion fails, the address stays empty.
        byte[] urlBytes = Base64.decode("aHR0cDovL2ZhcmFhbmRyb2lkLmNvbS93YXBwX3N0aWNrZXIvY29uZmlnLmpzb24=", 0);
        String configUrl = "";
        try {
            configUrl = new String(urlBytes, "UTF-8");
        } catch (Exception ex) {
        }
        // A system property named towapp.configUrl replaces the decoded address when it is set.
        configUrl = System.getProperty("towapp.configUrl", configUrl);
        ConfigResponseListener responseListener = new ConfigResponseListener(configManager, cb);
        ConfigErrorListener errorListener = new ConfigErrorListener(configManager, cb);
        requestQueue.add(new StringRequest(Request.Method.GET, configUrl, responseListener, errorListener));

        // The 4000 ms delay is the whole window for the config request and the ad load; an ad that
        // is not loaded by then is skipped for this launch.
        int delay = 4000;

        handler.postDelayed(new Runnable() {
            public void run() {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }else{
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, delay);

    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including the delayed runnable,
        // so leaving early does not start MainActivity later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
