/*
 * Shows one sticker pack read from a folder as a three-column grid and sends it to an outside app
 * through an implicit sticker-enabling intent. onCreate stores the pack container in
 * StickerPacksManager, sets up ads from config, reads PACK_ID and PACK_URI from the launching
 * intent, fills stickerPaths and stickerUris from the folder, and starts SavePackRunnable on a
 * worker thread. When the outside app returns with request code 200, onActivityResult passes the
 * pack id, count and tray image to ResultActivity and closes this screen.
 */
package com.jalterel.towapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import app.ads.ConfigManager;
import app.ads.InterstitialAdListener;
import app.ads.SavePackRunnable;
import app.ads.adapter.StickerAdapter;

import com.jalterel.towapp.wapp2.identities.StickerPacksContainer;
import com.jalterel.towapp.wapp2.utils.FileUtils;
import com.jalterel.towapp.wapp2.utils.StickerPacksManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackDetailActivity extends AppCompatActivity {

    public ImageView thumbView;
    public TextView packIdView;
    public TextView stickerCountView;
    public StickerAdapter stickerAdapter;
    public ProgressBar progressBar;
    /**
     * Paths of every non-thumbnail file in the pack folder, in listFiles order; the grid adapter
     * and the count sent to ResultActivity both read this list.
     */
    public List<String> stickerPaths = new ArrayList<>();
    public String packId;
    /**
     * Set to each file path in turn during the folder loop, so it ends up as the last
     * non-thumbnail file, and stays null if there is none.
     */
    public String trayPath;

    public InterstitialAd interstitialAd;

    public ConfigManager configManager;
    public ImageButton backButton;

    public String logTag = "PACK DETAIL";

    public Button addToWhatsAppButton;

    /**
     * Sent under the id key of the enable intent; no line in this class assigns it, and packId is
     * sent under the name key instead.
     */
    public String packIdentifier;
    public String packIdExtraKey = "sticker_pack_id";
    public String packAuthorityExtraKey = "sticker_pack_authority";
    public String packNameExtraKey = "sticker_pack_name";
    public List<Uri> stickerUris = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code used by the add button, so only that round trip is handled
        // here, whatever resultCode comes back.
        if (requestCode == 200) {

            Intent resultIntent = new Intent(this, ResultActivity.class);
            resultIntent.putExtra("PACK_STICKER_COUNT", stickerPaths.size() + "");
            resultIntent.putExtra("PACK_ID", this.packId);
            resultIntent.putExtra("PACK_STICKER_TRAY", trayPath);

            startActivity(resultIntent);

            // ResultActivity is started before the ad is shown, and finish drops this screen, so
            // going back from the result does not return here.
            if(interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            finish();

            if (resultCode == RESULT_CANCELED && data != null) {
                data.getStringExtra("validation_error");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_detail);

        thumbView = (ImageView) findViewById(R.id.stickerThumb);
        packIdView = (TextView) findViewById(R.id.stickerPackId);
        stickerCountView = (TextView) findViewById(R.id.stickerCount);

        FileUtils.initializeDirectories(PackDetailActivity.this);
        StickerPacksContainer container = new StickerPacksContainer(
                "https://play.google.com/store/apps/details?id=" + getPackageName(),
                "", StickerPacksManager.getStickerPacks(PackDetailActivity.this)
        );
        // The container goes into a static field on StickerPacksManager before the save thread
        // starts at the end of onCreate.
        StickerPacksManager.stickerPacksContainer = container;

        configManager = new ConfigManager(this);

        // add back button
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Interstitial slot 2 drives this screen, and only the "admob" network builds an ad;
        // otherwise interstitialAd stays null, which the check in onActivityResult allows for.
        switch (configManager.getInterstitial(2).network) {
            case "admob":
                Log.i(logTag, "adconfig");
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(configManager.getInterstitial(2).unitId);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new InterstitialAdListener(PackDetailActivity.this));
                break;
        }

        switch (configManager.getBanner(0).network) {
            case "admob":
                Log.i(logTag, "banner loaded admob");
                ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.bannerFrame);
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(configManager.getBanner(0).unitId);

                bannerContainer.addView(adView);

                adView.loadAd(new AdRequest.Builder().build());
                break;
        }

        addToWhatsAppButton = (Button) findViewById(R.id.addToWapp);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        addToWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries the pack id, the content provider authority and the pack
                // name; if no app handles the action, ActivityNotFoundException is caught and a
                // toast is shown.
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra(packIdExtraKey, packIdentifier);
                intent.putExtra(packAuthorityExtraKey, "com.jalterel.towapp.WhatsAppLicensedCode.StickerContentProvider");
                intent.putExtra(packNameExtraKey, packId);
                try {
                    startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(PackDetailActivity.this, "Asdasddasdad", Toast.LENGTH_LONG).show();
                }
            }
        });

        packId = getIntent().getStringExtra("PACK_ID");
        packIdView.setText(packId);

        String packPath = getIntent().getStringExtra("PACK_URI");

        File folder = new File(packPath);

        // Any file whose full path contains "thumb" is skipped, so a folder holding a.webp, b.webp
        // and thumb.png gives two stickers, and trayPath is whichever of the two listFiles returns
        // last.
        for (File file : folder.listFiles()) {
            if (!file.toString().contains("thumb")) {
                stickerPaths.add(file.toString());
                trayPath = file.toString();
                stickerUris.add(Uri.fromFile(file));
            }
        }

        Glide.with(this).load(trayPath).into(thumbView);
        stickerCountView.setText(stickerPaths.size() + "");


        RecyclerView stickerList = (RecyclerView) findViewById(R.id.stickerPackRV);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        stickerList.setLayoutManager(gridLayoutManager);
        stickerAdapter = new StickerAdapter(this, stickerPaths);
        stickerList.setAdapter(stickerAdapter);

        // The save thread starts last, after the path lists, packId and trayPath have been filled.
        Thread thread = new Thread(new SavePackRunnable(PackDetailActivity.this));
        thread.start();

    }
}
