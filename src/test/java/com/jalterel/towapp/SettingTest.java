/*
 * Robolectric tests of SettingActivity's language choice. openLanguages builds the screen and
 * opens its language dialog. The tests check that the dialog lists two languages and cancels. They
 * check that picking the other language stores it and restarts MainActivity in that language, and
 * that picking the current one closes the dialog and restarts nothing.
 */
package com.jalterel.towapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingTest extends Host {

    static SettingActivity openLanguages() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.langCard.performClick();
        assertTrue(setting.languageDialog.isShowing());
        return setting;
    }

    @Test
    public void settingsShowTheLanguageAndTheDialogListsBothAndCancels() {
        SettingActivity setting = openLanguages();
        assertEquals("English", setting.currentLangView.getText().toString());
        RecyclerView list = setting.languageDialog.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        setting.languageDialog.cancelButton.performClick();
        assertFalse(setting.languageDialog.isShowing());
    }

    @Test
    public void pickingAnotherLanguageSavesItAndRestartsMainInIt() {
        MainActivityTest.grantStorage();
        SettingActivity setting = openLanguages();
        RecyclerView list = setting.languageDialog.recyclerView;
        // With English current, row 0 is Persian, so this tap switches the language.
        tapRow(list, 0);
        assertEquals("فارسی", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertFalse(setting.languageDialog.isShowing());
        assertEquals("fa", setting.localeManager.getCurrentLang());
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back a MainActivity already in the task with the
        // activities above it closed, instead of stacking a second one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // A freshly built MainActivity shows the Persian heading, so the choice outlives the
        // settings screen.
        assertEquals("بسته‌های برتر", main.topStickerText.getText().toString());

        setting = openLanguages();
        assertEquals("فارسی", setting.currentLangView.getText().toString());
        // Row 0 is now the current language, so the tap just closes the dialog and starts no
        // activity.
        tapRow(setting.languageDialog.recyclerView, 0);
        assertFalse(setting.languageDialog.isShowing());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
