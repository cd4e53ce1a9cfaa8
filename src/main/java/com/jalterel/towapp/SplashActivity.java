package com.jalterel.towapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import b.b.k.h;
import b.b.k.k;

import c.a.b.o;

import app.ads.ConfigErrorListener;
import app.ads.ConfigManager;
import app.ads.ConfigResponseListener;

import com.jalterel.towapp.wapp2.LocaleManager;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SplashActivity extends h {
    public ConfigManager configManager;
    public c.c.b.a.a.h interstitialAd;

    public String logTag = "SPLASH ACTIVITY DEBUG";

    public LocaleManager localeManager;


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
            messageDigest.update(getPackageName().toUpperCase().getBytes(), 0, getPackageName().length());
            md5 = new BigInteger(1, messageDigest.digest()).toString(16);

        } catch (Exception ex) {
        }
        if (!md5.toUpperCase().equals("ADB945F5CD01F28D75B1F16B3970AADA")) {
            finishAffinity();
        }

        // init config manager
        configManager = new ConfigManager(SplashActivity.this);
        int open_count = configManager.prefs.getInt(configManager.OPEN_COUNT_KEY, 0);
        open_count++;
        configManager.editor.putInt(configManager.OPEN_COUNT_KEY, open_count).apply();

        ConfigManager.ConfigCallback cb = new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigReady() {
                String provider_ad = configManager.getInterstitial(0).network;

                switch (provider_ad){
                    case "admob":
                        Log.i(logTag,"adconfig");
                        interstitialAd = new c.c.b.a.a.h(SplashActivity.this);
                        interstitialAd.d(configManager.getInterstitial(0).unitId);
                        c.c.b.a.a.c_2.a_2 adRequestIn = new c.c.b.a.a.c_2.a_2();
                        c.c.b.a.a.c_2 cRequesttIn = adRequestIn.a();
                        interstitialAd.b(cRequesttIn);
                        interstitialAd.c(new c.c.b.a.a.a_2() {
                            @Override
                            public void b() {
                                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mainIntent);
                            }

                            @Override
                            public void c(int i) {
                            }

                            @Override
                            public void e() {
                            }

                            @Override
                            public void f() {
                                Log.i(logTag,"admob loaded ");
                            }

                            @Override
                            public void g() {
                            }

                            @Override
                            public void m() {
                            }
                        });
                        break;
                }

            }
        };
        //init ad network
        Log.i(configManager.tag, "updating config");
        o requestQueue = k.i.v0(configManager.context);
        byte[] urlBytes = Base64.decode("aHR0cDovL2ZhcmFhbmRyb2lkLmNvbS93YXBwX3N0aWNrZXIvY29uZmlnLmpzb24=", 0);
        String configUrl = "";
        try {
            configUrl = new String(urlBytes, "UTF-8");
        } catch (Exception ex) {
        }
        ConfigResponseListener responseListener = new ConfigResponseListener(configManager, cb);
        ConfigErrorListener errorListener = new ConfigErrorListener(configManager, cb);
        requestQueue.a(new c.a.b.v.h(0, configUrl, responseListener, errorListener));

        int delay = 4000;

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.f();
                }else{
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
            }
        }, delay);

    }
}
