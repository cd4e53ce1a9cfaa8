/*
 * Shows the settings screen, where the current language label is displayed and a card opens
 * LanguageDialog listing two fixed languages with codes fa and en. The label comes from matching
 * LocaleManager's current code against that list, and the dialog gets a LanguageAdapter with this
 * activity as its selection listener.
 */
package com.jalterel.towapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.LanguageAdapter;
import app.ads.LanguageDialog;
import app.ads.LanguageItem;

import com.jalterel.towapp.wapp2.LocaleManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements LanguageAdapter.OnLanguageSelectedListener {

    public ImageButton backButton;
    public TextView currentLangView;
    public LanguageDialog languageDialog;
    public CardView langCard;

    public LocaleManager localeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        // Each item pairs a display label with the code compared against getCurrentLang, so an
        // entry added here becomes both matchable and selectable.
        List<LanguageItem> languages = new ArrayList<>();
        languages.add(new LanguageItem("فارسی", "fa"));
        languages.add(new LanguageItem("English", "en"));

        localeManager = new LocaleManager(SettingActivity.this);

        // add back button
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        currentLangView = (TextView) findViewById(R.id.currentLang);
        String lang_code = localeManager.getCurrentLang();

        // If the stored code matches no item, the text view keeps its layout text; if several
        // match, the last one wins.
        for (LanguageItem item : languages) {
            if (item.langCode.equals(lang_code)) {
                currentLangView.setText(item.label);
            }
        }


        langCard = (CardView) findViewById(R.id.cardLangSetting);
        langCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new adapter and dialog are built on every tap, and the field holds the latest
                // one, so the cancel listener dismisses the dialog currently showing.
                LanguageAdapter adapter = new LanguageAdapter(languages, SettingActivity.this);
                languageDialog = new LanguageDialog(SettingActivity.this, adapter, getResources().getString(R.string.cancel_download_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        languageDialog.dismiss();
                    }
                });
                languageDialog.show();
                // Tapping outside the dialog closes it as well, just like its cancel button.
                languageDialog.setCanceledOnTouchOutside(true);

            }
        });

    }

}
