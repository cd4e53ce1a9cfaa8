/*
 * Robolectric tests of PackDetailActivity, ResultActivity and StickerContentProvider. detail()
 * sets up what a finished download leaves: the cats images plus a thumb copied into the cache,
 * then the detail screen opened on them. The tests check what that screen shows and what the
 * provider serves for the saved pack. They also check the WhatsApp add intent and the result
 * screen, and the provider's answers for unknown packs and URIs. Provider queries go through the
 * application's content resolver with URIs built on PROVIDER.
 */
package com.jalterel.towapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import com.jalterel.towapp.wapp2.StickerContentProvider;
import com.jalterel.towapp.wapp2.constants.Constants;

public class PackTest extends Host {

    static final String PROVIDER = "content://" + StickerContentProvider.AUTHORITY + "/";

    /** PackDetailActivity as a download opens it: the cats pack unzipped into the cache, with a thumb beside it. */
    static PackDetailActivity detail() throws Exception {
        // Files.copy without REPLACE throws FileAlreadyExistsException for an existing file, so
        // this relies on the fixed 1UNPACK folder being empty when each test starts.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1UNPACK");
        folder.mkdirs();
        for (String name : new String[]{"1.webp", "2.webp", "3.webp"}) {
            Files.copy(new File("stubs/data/packs/cats", name).toPath(), new File(folder, name).toPath());
        }
        // thumb.webp copies 1.webp and sits among the stickers; the detail screen has to leave it
        // out of the sticker list.
        Files.copy(new File("stubs/data/packs/cats/1.webp").toPath(), new File(folder, "thumb.webp").toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackDetailActivity.class)
                .putExtra("PACK_URI", folder.getPath()).putExtra("PACK_ID", "cats");
        PackDetailActivity detail = Robolectric.buildActivity(PackDetailActivity.class, intent).setup().get();
        // The tests treat the add button showing as the pack being ready, so they wait for it
        // before asserting.
        until(() -> detail.addToWhatsAppButton.getVisibility() == View.VISIBLE);
        return detail;
    }

    static Cursor query(String path) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(PROVIDER + path), null, null, null, null);
    }

    @Test
    public void theDetailShowsThePackAndSavesItForWhatsApp() throws Exception {
        PackDetailActivity detail = detail();
        assertEquals("cats", detail.packIdView.getText().toString());
        assertEquals("3", detail.stickerCountView.getText().toString());
        assertEquals(3, detail.stickerAdapter.getItemCount());
        // The count, adapter and paths cover the three stickers only, never the thumb file.
        assertFalse(detail.stickerPaths.toString().contains("thumb"));
        assertEquals(View.INVISIBLE, detail.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the screen, under the banner slot
        RecyclerView grid = detail.findViewById(R.id.stickerPackRV);
        // Non-zero heights show the button and the grid both still get space once the banner
        // AdView takes its measured size.
        assertTrue(detail.addToWhatsAppButton.getHeight() > 0);
        assertTrue(grid.getHeight() > 0);
        assertEquals(3, grid.getChildCount());

        // The provider is queried by the activity's packIdentifier, yet the pack's name column
        // still reads cats.
        Cursor pack = query("metadata/" + detail.packIdentifier);
        assertTrue(pack.moveToFirst());
        assertEquals("cats", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        String tray = pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon"));
        // The tray icon is served as a .png even though the pack's images are .webp.
        assertTrue(tray.endsWith(".png"));
        Cursor stickers = query("stickers/" + detail.packIdentifier);
        assertEquals(3, stickers.getCount());
        ContentResolver resolver = detail.getContentResolver();
        // Reads one byte each of the tray icon and of the first sticker through stickers_asset
        // URIs; -1 would mean an empty file.
        for (String file : new String[]{tray, stickers.moveToFirst() ? stickers.getString(0) : null}) {
            try (InputStream in = resolver.openInputStream(Uri.parse(PROVIDER + "stickers_asset/" + detail.packIdentifier + "/" + file))) {
                assertTrue(in.read() != -1);
            }
        }
        // The saved folder holds four files for the three-sticker pack, and contents.json beside
        // it mentions the pack's identifier.
        String[] saved = new File(Constants.STICKERS_DIRECTORY_PATH + detail.packIdentifier).list();
        assertEquals(4, saved.length);
        assertTrue(new String(Files.readAllBytes(new File(Constants.STICKERS_DIRECTORY_PATH, "contents.json").toPath()))
                .contains(detail.packIdentifier));
    }

    @Test
    public void addToWhatsAppSendsThePackAndWhatsAppsAnswerOpensTheResult() throws Exception {
        PackDetailActivity detail = detail();
        detail.addToWhatsAppButton.performClick();
        // The click starts WhatsApp's enable intent for a result; its extras carry the id and
        // provider authority WhatsApp uses to query StickerContentProvider.
        Intent add = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals(detail.packIdentifier, add.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, add.getStringExtra("sticker_pack_authority"));
        assertEquals("cats", add.getStringExtra("sticker_pack_name"));

        // Returning RESULT_OK makes the detail screen start ResultActivity with the pack's details
        // and finish itself.
        shadowOf(detail).receiveResult(add, Activity.RESULT_OK, new Intent());
        Intent shown = shadowOf(detail).getNextStartedActivity();
        assertTrue(detail.isFinishing());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shown).setup().get();
        assertEquals("cats", result.packIdView.getText().toString());
        assertEquals("3", result.stickerCountView.getText().toString());
        // The result's tray extra names a .webp file, unlike the provider's .png icon.
        assertTrue(shown.getStringExtra("PACK_STICKER_TRAY").endsWith(".webp"));
        result.findViewById(R.id.back).performClick();
        assertTrue(result.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // WhatsApp is not installed
        detail.addToWhatsAppButton.performClick();
        // With no activity to take the intent, the click must end in this toast rather than a
        // crash.
        assertEquals("Asdasddasdad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProviderAnswersUnknownPacksAndUris() throws Exception {
        // Unknown pack ids give empty cursors, not null or an exception, while an unmatched path
        // throws IllegalArgumentException and an unknown asset throws FileNotFoundException.
        assertEquals(0, query("metadata/unknown").getCount());
        assertEquals(0, query("stickers/unknown").getCount());
        try {
            query("other");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(PROVIDER + "stickers_asset/unknown/1.webp"));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
