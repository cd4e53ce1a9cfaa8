/*
 * Runs the app's home screen, where the user enters or pastes a sticker pack link, downloads the
 * pack and opens it in PackDetailActivity. onCreate builds the screen in a fixed order: locale,
 * layout, remote config, permission request, optional update and rate dialogs, view wiring, the
 * top-sticker request and a native ad. Pressing the find button calls downloadPack, which starts
 * the inner PackDownloadTask. That task shows a download dialog, fetches and unzips the pack on a
 * background thread, then either opens the pack or shows a toast keyed on the string it returned.
 * The config fields choose which ad network fills each ad slot, and the interstitial prepared in
 * onResume is shown only after a successful download.
 */
package com.jalterel.towapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ConfigManager;
import app.ads.BazaarLinkClickListener;
import app.ads.PlayLinkClickListener;
import app.ads.DirectLinkClickListener;
import app.ads.ExitClickListener;
import app.ads.RateNeverClickListener;
import app.ads.RateLaterClickListener;
import app.ads.NativeAdLoadedCallback;
import app.ads.ShowButtonsRunnable;
import app.ads.MainAdListener;
import app.ads.stickers.StickerCallback;
import app.ads.stickers.TopSticker;
import app.ads.stickers.TopStickerRequest;
import app.ads.stickers.TopStickerAdapter;
import app.ads.stickers.TopStickerSuccessListener;
import app.ads.stickers.TopStickerErrorListener;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.jalterel.towapp.wapp2.LocaleManager;
import com.jalterel.towapp.wapp2.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements StickerCallback and passes itself to TopStickerAdapter as that callback.
 */
public class MainActivity extends AppCompatActivity implements StickerCallback {
    /*================= VARIABLES ==============*/

    //Navigation Drawer
    public NavigationView navView;
    public DrawerLayout drawer;
    //Drawer Menu Button
    public ImageButton drawerButton;
    //how to use button
    public CardView howToUseButton;
    //bar progress view that show top stickers loading loading
    public ProgressBar progressBar;
    public TextView topStickerText;
    //top stickers recycler view
    public RecyclerView topStickerList;
    public TopStickerAdapter topStickerAdapter;
    /**
     * The same list object goes to TopStickerAdapter, so the top-sticker callback changes it in
     * place with clear and addAll rather than replacing it, which keeps the adapter bound to the
     * live data.
     */
    public List<TopSticker> stickerList = new ArrayList<>();
    public ImageButton pasteButton;
    public EditText linkInput;
    public Button findButton;
    public LinearLayout buttonLayout;

    //download dialog
    public AlertDialog downloadDialog;
    /**
     * Both download dialog fields are rebuilt in PackDownloadTask.onPreExecute on each download,
     * and onPostExecute cancels the dialog through this field.
     */
    public AlertDialog.Builder downloadDialogBuilder;
    public AlertDialog exitDialog;
    public AlertDialog.Builder exitDialogBuilder;
    /**
     * Holds the task that is running so the download dialog's cancel button can call cancel(true)
     * on it; each downloadPack call replaces it.
     */
    public PackDownloadTask downloadTask;
    public ConfigManager config;
    public LocaleManager localeManager;

    /**
     * Set only in onPostExecute after a successful unzip; it carries the unpacked folder path and
     * a time-based id to PackDetailActivity.
     */
    public Intent packIntent;

    //interstitial ad by admob
    public InterstitialAd interstitialAd;


    public String logTag = "MAIN ACTIVITY DEBUG";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale manager is set up before setContentView, so it runs before any view in this
        // layout is inflated.
        localeManager = new LocaleManager(this);
        localeManager.init();
        setContentView(R.layout.activity_main);

        config = new ConfigManager(this);


        Log.i(logTag,config.isBazaarVersion()+"");


        // Asks for read and write storage with request code 1 when write access is missing;
        // downloadPack makes the same check again before each download.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // forced update of the store this build belongs to, for versions above 301
        ConfigManager.ConfigData.ForceUpdateInfo updateInfo;
        // Uses the force-update block of whichever store flag matches first, and only when its
        // lastVersion is above 301 and forceEnabled is true. Example: a play build with
        // lastVersion 305 and forceEnabled true picks playAds.forceUpdate, while lastVersion 301
        // skips the dialog. Any exception while reading these fields, for example a null block,
        // sets updateInfo to null, so no update dialog is shown.
        try {
            if (config.isPlayVersion() && config.config.playAds.forceUpdate.lastVersion > 301
                    && config.config.playAds.forceUpdate.forceEnabled) {
                updateInfo = config.config.playAds.forceUpdate;
            } else if (config.isBazaarVersion() && config.config.bazaarAds.forceUpdate.lastVersion > 301
                    && config.config.bazaarAds.forceUpdate.forceEnabled) {
                updateInfo = config.config.bazaarAds.forceUpdate;
            } else if (config.isCommonVersion() && config.config.commonAds.forceUpdate.lastVersion > 301
                    && config.config.commonAds.forceUpdate.forceEnabled) {
                updateInfo = config.config.commonAds.forceUpdate;
            } else {
                updateInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateInfo = null;
        }
        // The update dialog cannot be cancelled, and its only built-in button runs
        // ExitClickListener, so the user either updates through one of the store buttons or
        // leaves.
        if(updateInfo!=null){
            LayoutInflater inflater = getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.dialog_update, null);
            AlertDialog.Builder updateDialog = new AlertDialog.Builder(this);
            updateDialog.setCancelable(false);
            LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.linear_update);
            linearLayout.setPadding(10, 10, 10, 10);
            String titleDialog = getResources().getString(R.string.exitTitle);
            updateDialog.setNegativeButton(titleDialog, new ExitClickListener(this));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10,10);
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(lp);
            ll.setOrientation(LinearLayout.VERTICAL);
            Typeface tf = ResourcesCompat.getFont(this, R.font.myfont);
            // A store button is added only when its text in the config is not empty; if all three
            // are empty the dialog shows only the exit button.
            if(!updateInfo.bazaarButtonText.equals("")){
                Button btnBazar = new Button(this);
                btnBazar.setBackground(getResources().getDrawable(R.drawable.button_green_full));
                btnBazar.setTextColor(Color.WHITE);
                btnBazar.setText(getResources().getString(R.string.update_bazar));
                btnBazar.setTypeface(tf);
                btnBazar.setOnClickListener(new BazaarLinkClickListener(this,updateInfo));
                linearLayout.addView(btnBazar,lp);
            }
            if(!updateInfo.playButtonText.equals("")){
                Button btnPlay = new Button(this);
                btnPlay.setBackground(getResources().getDrawable(R.drawable.button_green_full));
                btnPlay.setTextColor(Color.WHITE);
                btnPlay.setText(getResources().getString(R.string.update_play));
                btnPlay.setTypeface(tf);
                linearLayout.addView(btnPlay,lp);
                btnPlay.setOnClickListener(new PlayLinkClickListener(this,updateInfo));
            }
            if(!updateInfo.directButtonText.equals("")){
                Button btnDirect = new Button(this);
                btnDirect.setBackground(getResources().getDrawable(R.drawable.button_green_full));
                btnDirect.setTextColor(Color.WHITE);
                btnDirect.setText(getResources().getString(R.string.update_direct));
                btnDirect.setTypeface(tf);
                btnDirect.setOnClickListener(new DirectLinkClickListener(this,updateInfo));
                linearLayout.addView(btnDirect,lp);
            }

            updateDialog.setView(linearLayout);
            updateDialog.show();
        }

        // Chooses whether to show the rate dialog from the stored open count and the stored rate
        // state, which defaults to NOW.
        int openCount = config.prefs.getInt(config.OPEN_COUNT_KEY, 0);
        int showGoRate = 0;
        String rate = config.prefs.getString(config.RATE_KEY, "NOW");
        // The cases fall through on purpose, so each state also tests the rules written below it.
        // Example with NOW: count 5 shows the dialog because 5 > 3; count 2 fails that test, falls
        // to LATER (2 % 10 is not 0) and then NEVER (2 % 30 is not 0), so nothing is shown. With
        // LATER, count 20 shows it and count 15 does not. With NEVER, only counts 30, 60 and so on
        // show it. Any other stored value matches no case and shows nothing.
        switch (rate){
            case "NOW" :
                if(openCount>3){
                    showGoRate = 1;
                    break;
                }
                // falls through
            case "LATER" :
                // The count > 0 test keeps a count of 0 from passing, since 0 % 10 is also 0.
                if(openCount>0&&openCount%10==0){
                    showGoRate = 1;
                    break;
                }
                // falls through
            case "NEVER" :
                if(openCount>0&&openCount%30==0)showGoRate = 1;
                break;
        }


        if(showGoRate==1){
            LayoutInflater inflater = getLayoutInflater();

            AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = inflater.inflate(R.layout.dialog_rate, null);
            // The rate dialog cannot be dismissed from outside, so it closes only through the two
            // listeners below, which get the dialog so they can close it after recording the
            // user's choice.
            rateDialogBuilder.setCancelable(false);
            rateDialogBuilder.setView(dialogView);
            AlertDialog rateDialog = rateDialogBuilder.create();

            dialogView.findViewById(R.id.okBtn).setOnClickListener(new RateNeverClickListener(this,rateDialog));
            dialogView.findViewById(R.id.notNow).setOnClickListener(new RateLaterClickListener(this,rateDialog));

            rateDialog.show();
        }




        //drawer Menu
        drawer = (DrawerLayout) findViewById(R.id.drawer);

        //drawer Button
        drawerButton = (ImageButton) findViewById(R.id.drawerBtn);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.LEFT, true);
            }
        });

        //how to use button
        View howToUseBtnImage = findViewById(R.id.imgBtn);
        howToUseBtnImage.setOnClickListener(howToUseListener);

        View howToUseBtnTxt = findViewById(R.id.txtBtn);
        howToUseBtnTxt.setOnClickListener(howToUseListener);

        //progress bar Top Stickers
        progressBar = (ProgressBar) findViewById(R.id.progressTop);
        topStickerText = (TextView) findViewById(R.id.topStickerText);
        //Drawer Menu
        navView = (NavigationView) findViewById(R.id.nav_view);
        // The settings item opens SettingActivity and every other drawer item opens AboutActivity;
        // returning true marks the item as handled.
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                startActivity(new Intent(MainActivity.this, item.getItemId() == R.id.nav_setting ? SettingActivity.class : AboutActivity.class));
                return true;
            }
        });

        //Top Stickers RecyclerView and Adapter
        topStickerList = (RecyclerView) findViewById(R.id.topStickerRV);
        // Shows top stickers in one horizontal row.
        topStickerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        topStickerAdapter = new TopStickerAdapter(MainActivity.this, stickerList, this);
        topStickerList.setAdapter(topStickerAdapter);

        //Linear Button
        buttonLayout = (LinearLayout) findViewById(R.id.linearBtn);
        linkInput = (EditText) findViewById(R.id.editText);
        //how to use button
        howToUseButton = (CardView) findViewById(R.id.howToUseButton);
        howToUseButton.setOnClickListener(howToUseListener);

        buttonLayout.setOnClickListener(howToUseListener);
        findButton = (Button) findViewById(R.id.findStickerBtn);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows the notIdEnter toast and starts no download.
                if (!linkInput.getText().toString().equals("")) {
                    String packName = linkInput.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(linkInput.getWindowToken(), 0);
                    // Keeps only the text after the last slash, so a full link and a bare id both
                    // give the id; "a/b/abc" gives "abc", and "abc/" also gives "abc" because
                    // split drops trailing empty parts. Input made only of slashes such as "/"
                    // gives an empty array, which the length check turns into "".
                    String[] arr = packName.split("/");
                    String out = arr.length > 0 ? arr[arr.length - 1] : "";
                    downloadPack(out);
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.notIdEnter), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //get top stickers
        TopStickerRequest topStickerRequest = new TopStickerRequest();
        // When the list arrives it swaps the list's contents, hides the progress bar and shows the
        // title and row. The same callback goes to both the success and the error listener of the
        // request below.
        TopStickerRequest.Callback stickerTmp = new TopStickerRequest.Callback() {
            @Override
            public void onLoaded(List<TopSticker> items) {
                stickerList.clear();
                stickerList.addAll(items);
                progressBar.setVisibility(View.GONE);
                topStickerText.setVisibility(View.VISIBLE);
                topStickerList.setVisibility(View.VISIBLE);
                topStickerAdapter.notifyDataSetChanged();
            }
        };
        // The URL can be overridden with the towapp.topStickersUrl system property. A new Volley
        // queue is created for this single request.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, System.getProperty("towapp.topStickersUrl", "http://stickers.example/wapp_sticker/top_stickers.json"),
                new TopStickerSuccessListener(topStickerRequest, stickerTmp),
                new TopStickerErrorListener(topStickerRequest, stickerTmp)));

        //paste Button
        pasteButton = (ImageButton) findViewById(R.id.pasteButton);
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Only plain-text clips are read; any other clip type leaves the input as it was.
                if (clipboard.hasPrimaryClip()) {
                  if(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
                      String pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                      // A link that contains "addstickers" is cut down to its last path segment;
                      // any other text is pasted whole, and the find button trims it to the last
                      // segment later.
                      if (pasteData.contains("addstickers")) {
                          String[] arr = pasteData.split("/");
                          String out = arr[arr.length - 1];
                          linkInput.setText(out);
                      } else {
                          linkInput.setText(pasteData);
                      }
                  }
                }
            }
        });

        // Native ad slot 2 fills the home screen only when its network is "admob"; any other value
        // leaves the container empty.
        switch (config.getNative(2).network){
            case "admob":
                ViewGroup frameLayout = (ViewGroup) findViewById(R.id.nativeContainer);
                Log.i("test", "admob native main activity");
                LayoutInflater installInflater = getLayoutInflater();
                @SuppressLint("WrongViewCast") View installView = installInflater.inflate(R.layout.big_native_home, null);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) installView.findViewById(R.id.ad_view);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_icon));
                // The ad view stays hidden until an ad has loaded and been placed;
                // NativeAdLoadedCallback gets both the view and the container that should receive
                // it.
                adView.setVisibility(View.GONE);

                AdLoader adLoader = new AdLoader.Builder(this, config.getNative(2).unitId)
                        .forUnifiedNativeAd(new NativeAdLoadedCallback(this, adView, frameLayout))
                        .withAdListener(new MainAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
                break;
        }

    }

    /**
     * Starts a download only when write permission is granted. Otherwise it requests permission
     * and returns without downloading, so the user has to press find again after granting. A new
     * task is made on each call because an AsyncTask can run only once.
     */
    public final void downloadPack(String id) {
        boolean hasWritePerm = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        if (hasWritePerm) {
            downloadTask = new PackDownloadTask();
            downloadTask.execute(id);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }


    /**
     * The back button always opens the exit dialog rather than closing the screen right away.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Builds a new exit dialog on every call: it loads native ad slot 0 into a vertical holder in
     * the dialog, wires cancel and confirm, and after a three-second delay hands the dialog view
     * to ShowButtonsRunnable on the UI thread.
     */
    public final void showExitDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_exit, null);

        exitDialogBuilder = new AlertDialog.Builder(this);
        String titleDialog = getResources().getString(R.string.exitTitle);
        exitDialogBuilder.setTitle(titleDialog);
        exitDialogBuilder.setCancelable(false);


        ViewGroup exitNatviceContainer  = (ViewGroup) dialogView.findViewById(R.id.download_native_dialog_container);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Only the "admob" network is handled; for any other value the holder stays empty.
        switch (config.getNative(0).network){
            case "admob":
                Log.i("test","ntaive in dialog");
                LayoutInflater installInflater = getLayoutInflater();

                UnifiedNativeAdView adView = (UnifiedNativeAdView) installInflater.inflate(R.layout.small_native, null).findViewById(R.id.ad_view);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                // The ad view is hidden until populateAdView fills it and makes it visible in the
                // load callback.
                adView.setVisibility(View.GONE);

                AdLoader adLoader = new AdLoader.Builder(this, config.getNative(0).unitId).forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                Log.i("test","dialog loaded");
                                populateAdView(MainActivity.this,unifiedNativeAd, adView);
                                // A view can have only one parent, so the ad view is detached from
                                // the inflated layout before being added to the holder; otherwise
                                // addView would throw.
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                ll.addView(adView);
                            }
                        }).withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
                break;
        }


        // Sleeps about three seconds on a background thread, then uses postViewToUi so that
        // ShowButtonsRunnable runs on the UI thread, since views can only be changed there. An
        // interrupt only prints the stack trace, and the post still happens.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                postViewToUi(MainActivity.this,dialogView);

            }
        });

        thread.start();
        // The holder goes into the dialog at once and stays empty until the ad callback adds the
        // ad view.
        exitNatviceContainer.addView(ll);

        Button cancel = (Button) dialogView.findViewById(R.id.cancelExitBtn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exitDialog is assigned just below and is still null only if create failed.
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            }
        });

        Button confirm = (Button) dialogView.findViewById(R.id.confirmExitBtn);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the ones below it in the same task, so
                // the app leaves the screen stack rather than returning to an earlier screen.
                finishAffinity();
            }
        });
        // Any exception from creating or showing the dialog is swallowed, so no dialog appears and
        // the back press does nothing further.
        try {
        exitDialog = exitDialogBuilder.create();

        exitDialog.setView(dialogView);
        exitDialog.show();} catch (Exception ex){

        }

    }

    /**
     * Each resume makes a new interstitial from interstitial slot 1 when its network is "admob",
     * so a fresh ad is loading whenever the user returns. onPostExecute shows it only if it has
     * finished loading by then.
     */
    @Override
    public void onResume() {
        super.onResume();


        //interstitial ads : ADMOB
        switch (config.getInterstitial(1).network){
            case "admob":
                Log.i(logTag,"adconfig");
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(config.getInterstitial(1).unitId);
                interstitialAd.loadAd(new AdRequest.Builder().build());

                // Each override only calls the parent method, so ad events cause no extra behavior
                // here.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
                break;
        }





    }

    /**
     * Fills a native ad view whose headline, body and call-to-action views were already
     * registered, because it casts them to TextView and Button without checks. setNativeAd is
     * called only after the fields are set, and the view is shown at the end because callers keep
     * it GONE until then.
     */
    public static void populateAdView(MainActivity activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView tView = (TextView) adView.getHeadlineView();
        tView.setText(nativeAd.getHeadline());
        tView = (TextView) adView.getBodyView();
        tView.setText(nativeAd.getBody());
        Button bView = (Button) adView.getCallToActionView();
        bView.setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // A missing icon sets the view to INVISIBLE rather than GONE, so the icon's space stays in
        // the layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable()
            );
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Callers inflate the ad view as GONE, so this line is what makes a loaded ad appear.
        adView.setVisibility(View.VISIBLE);

    }


    /**
     * The runnable runs on the UI thread, so the background thread in showExitDialog can call
     * this.
     */
    public static void postViewToUi(MainActivity activity, View view){
        activity.runOnUiThread(new ShowButtonsRunnable(activity,view));

    }

    /**
     * Downloads a pack by id and unzips it into the app cache. doInBackground returns the unpack
     * folder path on success, the HTTP status as text for a non-200 reply, or "" on any exception.
     * onPostExecute branches on that string. onPreExecute and onPostExecute run on the UI thread
     * around the background work.
     */
    public class PackDownloadTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {

            // A fixed pause of about 2.5 seconds before the request begins, while the download
            // dialog is already on screen.
            try {
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            File zipFile = null;
            try {
                String id = strings[0];                  //PackId
                int fileLenght; int subProgress;
                File stickersDir, myDir;
                String myStringZip, zipPath, picPath;
                // File names come from the current epoch seconds, so downloads started in
                // different seconds never share files. Example: 1234567890 gives
                // cacheDir/1234567890.zip and the folder cacheDir/1234567890UNPACK.
                long zipName = System.currentTimeMillis() / 1000;

                myDir = MainActivity.this.getCacheDir();
                myStringZip = zipName + ".zip";
                zipPath = myDir + File.separator + myStringZip;
                // The folder name replaces ".zip" with "UNPACK" in the zip path; zipFile points to
                // this folder, and its path is what the task returns on success.
                picPath = zipPath.replace(".zip", "UNPACK");

                stickersDir = new File(picPath);
                zipFile = stickersDir;
                String urlPrefix = "";
                byte[] toX;
                // The URL prefix is decoded from a Base64 constant as UTF-8; if decoding fails the
                // prefix stays "".
                toX = android.util.Base64.decode("aHR0cDovLzExNi4yMDMuMTQ0LjM5OjgwMDEvc3RpY2tlci9wYWNrLw==", android.util.Base64.DEFAULT);
                try {
                    urlPrefix = new String(toX, "UTF-8");
                }catch (Exception error){
                }
                // The towapp.packUrl system property, when set, replaces the decoded prefix.
                urlPrefix = System.getProperty("towapp.packUrl", urlPrefix);

                // The pack URL is the prefix followed directly by the id and ".zip", so the prefix
                // must end with a slash for the id to form its own path segment.
                String clearImageUrl = urlPrefix + id + ".zip";
                URL urlChecker = new URL(clearImageUrl);
                HttpURLConnection conn = (HttpURLConnection) urlChecker.openConnection();

                conn.connect();
                Log.i(logTag, conn.getResponseCode() + "");
                final int status = conn.getResponseCode();
                // Only status 200 is downloaded; any other status is returned as text, for example
                // "404", for onPostExecute to map to a message.
                if (status == HttpURLConnection.HTTP_OK) {
                    fileLenght = conn.getContentLength();

                    InputStream raw = null;
                    // The body is read from a new stream opened on the same URL, not from conn,
                    // buffered in 8 KB blocks and copied in 1 KB chunks.
                    raw = urlChecker.openStream();
                    InputStream in = new BufferedInputStream(raw, 8192);
                    OutputStream fOS1 = null;
                    fOS1 = new FileOutputStream(zipPath);

                    byte[] data01 = new byte[1024];
                    long total = 0;
                    int count;

                    while ((count = in.read(data01)) != -1) {
                        total += count;
                        // Progress is the percent of bytes read against Content-Length. Example:
                        // 512 of 2048 bytes gives 25.
                        subProgress = (int) (((total * 100) / fileLenght));
                        final String progressStr = subProgress + "";
                        publishProgress(progressStr);
                        fOS1.write(data01, 0, count);

                    }
                    fOS1.flush();
                    fOS1.close();
                    in.close();
                    // Unzips the downloaded archive into the UNPACK folder; the zip itself stays
                    // in the cache dir.
                    FileUtils.unzip(new File(zipPath), stickersDir);
                }else {
                    // Returns the status code, such as "404" or "400", which onPostExecute turns
                    // into a specific toast.
                    return status+"";
                }
            } catch (Exception e) {
                Log.e("Error: ", e.toString());
                // Any failure, network or file, returns "", which onPostExecute treats as a
                // general download error.
                return "";
            }
            // On success this returns the unpack folder path, which sits under the cache dir, so
            // it contains "cache" and passes the test in onPostExecute.
            return zipFile.toString();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog from onPreExecute is closed before any result is handled, whatever the
            // outcome.
            downloadDialog.cancel();
            if (s != null) {
                // A path under the cache dir marks success; status codes and "" never contain
                // "cache".
                if (s.contains("cache")) {
                    packIntent = new Intent(MainActivity.this, PackDetailActivity.class);
                    packIntent.putExtra("PACK_URI", s);
                    // PACK_ID is the current second when the result arrives, not the number used
                    // in the file names.
                    packIntent.putExtra("PACK_ID", (System.currentTimeMillis() / 1000) + "");
                    startActivity(packIntent);
                    // The interstitial is shown only if onResume's ad has finished loading;
                    // otherwise the download continues with no ad.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } else {
                    // "404" gives the not-found toast and "400" the animated-sticker toast. Any
                    // other code, and the "" returned on an exception, give the general
                    // download-error toast.
                    switch (s) {
                        case "404":
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.package_not_found), Toast.LENGTH_SHORT).show();
                            break;
                        case "400":
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.animated_sticker), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        }

        /**
         * Builds and shows a non-cancelable download dialog with native ad slot 1 before the
         * background work begins, and stores it in downloadDialog for onPostExecute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_download, null);

            downloadDialogBuilder = new AlertDialog.Builder(MainActivity.this);

            // Back and outside taps do not close the dialog; only its cancel button does.
            downloadDialogBuilder.setCancelable(false);
            String cancelBtnTxt = getResources().getString(R.string.cancel_download_btn);
            downloadDialogBuilder.setNegativeButton(cancelBtnTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   // cancel(true) can interrupt the background thread; after a cancel AsyncTask
                   // calls onCancelled instead of onPostExecute.
                   if(downloadTask!=null){
                       downloadTask.cancel(true);
                   }
                }
            });

            ViewGroup downloadNativeContainer  = (ViewGroup) dialogView.findViewById(R.id.download_native_dialog_container);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ll = new LinearLayout(MainActivity.this);
            ll.setLayoutParams(lp);
            ll.setOrientation(LinearLayout.VERTICAL);
            // As with the exit dialog, only "admob" fills this slot; the holder is attached either
            // way and stays empty until an ad loads.
            switch (config.getNative(1).network){
                case "admob":
                    Log.i("test","ntaive in dialog");
                    LayoutInflater installInflater = getLayoutInflater();

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) installInflater.inflate(R.layout.big_native_download, null).findViewById(R.id.ad_view);
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    adView.setVisibility(View.GONE);


                    AdLoader adLoader = new AdLoader.Builder(MainActivity.this, config.getNative(1).unitId).forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    Log.i("test","dialog loaded");
                                    populateAdView(MainActivity.this,unifiedNativeAd, adView);
                                    if (adView.getParent() != null) {
                                        ((ViewGroup) adView.getParent()).removeView(adView);
                                    }
                                    ll.addView(adView);
                                }
                            }).withAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                            .build();

                    adLoader.loadAd(new AdRequest.Builder().build());
                    break;
            }
            // The holder is attached at once, and the ad view joins it later from the load
            // callback.
            downloadNativeContainer.addView(ll);


            // The dialog is created before setView, so the custom view is set on the dialog rather
            // than on the builder.
            downloadDialog = downloadDialogBuilder.create();

            downloadDialog.setView(dialogView);

            downloadDialog.show();

        }

        /**
         * Only calls the parent; on cancel onPostExecute does not run, so nothing here opens a
         * pack or shows a toast.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * One listener is shared by the image, the text, the card and the button layout, and each
     * opens HowToUseActivity.
     */
    public View.OnClickListener howToUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent howToUseIntent = new Intent(MainActivity.this, HowToUseActivity.class);
            startActivity(howToUseIntent);
        }
    };


}
