/*
 * Builds a sticker pack from the detail screen's picked sticker URIs and saves its files and
 * metadata. It then registers the pack with the content provider and posts the final UI change
 * through runOnUiThread. The random identifier is stored on the activity first, because the
 * sticker directory and the tray icon path are both derived from it. Any exception is only
 * printed, so after a failure the progress bar stays shown.
 */
package app.ads;

import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.Gson;
import com.jalterel.towapp.PackDetailActivity;
import com.jalterel.towapp.wapp2.StickerContentProvider;
import com.jalterel.towapp.wapp2.StickerPack;
import com.jalterel.towapp.wapp2.constants.Constants;
import com.jalterel.towapp.wapp2.utils.FileUtils;
import com.jalterel.towapp.wapp2.utils.StickerPacksManager;

import java.util.Objects;

public class SavePackRunnable implements Runnable {

    public final PackDetailActivity activity;

    public SavePackRunnable(PackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            activity.packIdentifier = "." + FileUtils.generateRandomIdentifier();

            // The tray field uses the first sticker URI. An empty list throws here, so no pack is
            // saved.
            final StickerPack stickerPack = new StickerPack(
                    activity.packIdentifier,
                    activity.packId,
                    "Telegram Channel : @ExampleChannel",
                    Objects.requireNonNull(activity.stickerUris.toArray())[0].toString(),
                    "",
                    "",
                    "",
                    "");
            stickerPack.setAndroidPlayStoreLink("https://play.google.com/store/apps/details?id=org.khankids.android");

            stickerPack.setStickers(StickerPacksManager.saveStickerPackFilesLocally(stickerPack.identifier, activity.stickerUris, activity));
            String packIdentDirPath = Constants.STICKERS_DIRECTORY_PATH + activity.packIdentifier;
            // The tray file gets its own random name inside the pack directory. Only that file
            // name, not the full path, is stored on the pack.
            String trayImagePath = FileUtils.generateRandomIdentifier() + ".png";
            StickerPacksManager.createStickerPackTrayIconFile(activity.stickerUris.get(0), Uri.parse(packIdentDirPath + '/' + trayImagePath), activity);
            stickerPack.trayImageFile = trayImagePath;

            // The pack joins the in-memory container before the whole container is written to
            // JSON, so the saved file includes it.
            StickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack);
            StickerPacksManager.saveStickerPacksToJson(StickerPacksManager.stickerPacksContainer);

            // Register the new pack with the sticker content provider
            ContentValues values = new ContentValues();
            values.put("stickerPack", new Gson().toJson(stickerPack));
            activity.getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, values);

            activity.runOnUiThread(new HideProgressRunnable(activity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
