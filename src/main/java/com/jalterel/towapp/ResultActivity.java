package com.jalterel.towapp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.k.h;
import b.b.k.k;

import c.c.b.a.a.d;
import c.c.b.a.a.e;
import app.ads.ConfigManager;

public class ResultActivity extends h {

    public ImageView trayView;

    public TextView packIdView;

    public c.c.b.a.a.h interstitialAd;
    public TextView stickerCountView;

    public ConfigManager configManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);


        configManager = new ConfigManager(this);

        String trayPath = getIntent().getStringExtra("PACK_STICKER_TRAY");

        trayView = (ImageView) findViewById(R.id.trayResult);
        k.i.k(this,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        c.b.a.b_2.b(this).g.c(this).j(trayPath).t(trayView);

        packIdView = (TextView) findViewById(R.id.stickerPackId);
        stickerCountView = (TextView) findViewById(R.id.stickerCount);

        packIdView.setText(getIntent().getStringExtra("PACK_ID"));
        stickerCountView.setText(getIntent().getStringExtra("PACK_STICKER_COUNT"));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        switch (configManager.getBanner(1).network){
            case "admob":
                ViewGroup mrecContainer = (ViewGroup) findViewById(R.id.mrecContainer);

                e adView = new e(this);
                adView.setAdSize(d.h);
                adView.setAdUnitId(configManager.getBanner(1).unitId);
                mrecContainer.addView(adView);
                c.c.b.a.a.c_2.a_2 adRequest = new c.c.b.a.a.c_2.a_2();
                c.c.b.a.a.c_2 cRequest = adRequest.a();

                adView.a(cRequest);
                break;
        }

        switch (configManager.getInterstitial(3).network){
            case "admob":
                interstitialAd = new c.c.b.a.a.h(this);
                interstitialAd.d(configManager.getInterstitial(3).unitId);
                c.c.b.a.a.c_2.a_2 adRequestIn = new c.c.b.a.a.c_2.a_2();
                c.c.b.a.a.c_2 cRequesttIn = adRequestIn.a();
                interstitialAd.b(cRequesttIn);
                interstitialAd.c(new c.c.b.a.a.a_2() {
                    @Override
                    public void b() {
                    }

                    @Override
                    public void c(int i) {
                    }

                    @Override
                    public void e() {
                    }

                    @Override
                    public void f() {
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


    @Override
    public void onBackPressed() {

        if(interstitialAd != null && interstitialAd.a()){
            interstitialAd.f();

        }
        f.a();
    }
}
