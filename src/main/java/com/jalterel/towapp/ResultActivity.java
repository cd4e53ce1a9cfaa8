/*
 * Shows the outcome screen after a pack is added: the tray image, pack id and sticker count come
 * as string extras from PackDetailActivity, and a medium rectangle banner and an interstitial are
 * set up from config. Leaving the screen, by the header button or the system back key, goes
 * through onBackPressed, which shows the interstitial first if it has loaded.
 */
package com.jalterel.towapp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import app.ads.ConfigManager;

public class ResultActivity extends AppCompatActivity {

    public ImageView trayView;

    public TextView packIdView;

    public InterstitialAd interstitialAd;
    public TextView stickerCountView;

    public ConfigManager configManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);


        configManager = new ConfigManager(this);

        // The tray extra is a file path string, which Glide loads directly.
        String trayPath = getIntent().getStringExtra("PACK_STICKER_TRAY");

        trayView = (ImageView) findViewById(R.id.trayResult);
        Glide.with(this).load(trayPath).into(trayView);

        packIdView = (TextView) findViewById(R.id.stickerPackId);
        stickerCountView = (TextView) findViewById(R.id.stickerCount);

        packIdView.setText(getIntent().getStringExtra("PACK_ID"));
        // The count arrives as text, built from the list size in PackDetailActivity, so it is set
        // without conversion.
        stickerCountView.setText(getIntent().getStringExtra("PACK_STICKER_COUNT"));

        // The header button calls onBackPressed so it gets the same interstitial check as the
        // system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Banner slot 1 fills this screen's medium rectangle; only "admob" builds an ad, and any
        // other network leaves mrecContainer empty.
        switch (configManager.getBanner(1).network){
            case "admob":
                ViewGroup mrecContainer = (ViewGroup) findViewById(R.id.mrecContainer);

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(configManager.getBanner(1).unitId);
                mrecContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
                break;
        }

        // Interstitial slot 3 is loaded on entry so it can be ready when the user leaves; every
        // listener callback has an empty body, so closing the ad triggers no navigation.
        switch (configManager.getInterstitial(3).network){
            case "admob":
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(configManager.getInterstitial(3).unitId);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {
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


    @Override
    public void onBackPressed() {

        // interstitialAd is null unless slot 3 is "admob"; the activity finishes right after show
        // is called, without waiting for the ad to close.
        if(interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();

        }
        super.onBackPressed();
    }
}
