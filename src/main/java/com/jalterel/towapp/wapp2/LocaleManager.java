/*
 * Keeps one language code in private preferences named after the package, and pushes it into the
 * context's resources. setLang only saves the code; the change appears when init runs again for a
 * screen being created.
 */
package com.jalterel.towapp.wapp2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Saves the language the user picked and applies it to a screen's resources.
 */
public class LocaleManager {
    public static final String LANG_KEY = "LANG";

    public final Context context;
    public final SharedPreferences prefs;

    public LocaleManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The saved language code, or the device's until one is saved.
     */
    public String getCurrentLang() {
        return prefs.getString(LANG_KEY, Locale.getDefault().getLanguage());
    }

    public void setLang(String lang) {
        // apply updates the in-memory preferences at once and writes to disk later, so
        // getCurrentLang returns the new code straight away.
        prefs.edit().putString(LANG_KEY, lang).apply();
    }

    /**
     * Call before setContentView, so that the layout takes the language's texts.
     */
    public void init() {
        Locale locale = new Locale(getCurrentLang());
        // Also sets the JVM default locale, so after init the fallback in getCurrentLang yields
        // this language rather than the device's.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
