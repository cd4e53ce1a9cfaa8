/*
 * Turns picked images into pack files and saves the pack list. saveStickerPackFilesLocally and
 * createStickerPackTrayIconFile both go through saveImage. saveStickerPacksToJson writes the whole
 * container to contents.json, and getStickerPacks reads it back for StickerContentProvider.
 */
package com.jalterel.towapp.wapp2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;
import com.jalterel.towapp.wapp2.Sticker;
import com.jalterel.towapp.wapp2.StickerPack;
import com.jalterel.towapp.wapp2.constants.Constants;
import com.jalterel.towapp.wapp2.identities.StickerPacksContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves packs in WhatsApp's form: 512 px WebP stickers and a 96 px PNG tray icon in the pack's folder,
 * and the list of saved packs as JSON beside the packs' folders.
 */
public class StickerPacksManager {
    public static StickerPacksContainer stickerPacksContainer;

    public static File contentsFile() {
        return new File(Constants.STICKERS_DIRECTORY_PATH, "contents.json");
    }

    /**
     * The packs saved so far; none when the list is missing or unreadable.
     */
    public static List<StickerPack> getStickerPacks(Context context) {
        // Every exception ends in an empty list. That includes an empty file: Gson yields null for
        // it, and the field access throws.
        try (Reader reader = new FileReader(contentsFile())) {
            return new Gson().fromJson(reader, StickerPacksContainer.class).stickerPacks;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static List<Sticker> saveStickerPackFilesLocally(String identifier, List<Uri> uris, Context context) throws IOException {
        File folder = new File(Constants.STICKERS_DIRECTORY_PATH + identifier);
        folder.mkdirs();
        List<Sticker> stickers = new ArrayList<>();
        for (Uri uri : uris) {
            // A fresh random name for each image keeps two picks of the same image from
            // overwriting each other. The returned stickers follow the order of uris, each with no
            // emojis.
            String fileName = FileUtils.generateRandomIdentifier() + ".webp";
            // A failure throws out of the loop, and the files written before it stay in the
            // folder.
            saveImage(uri, new File(folder, fileName), 512, Bitmap.CompressFormat.WEBP);
            stickers.add(new Sticker(fileName, new ArrayList<String>()));
        }
        return stickers;
    }

    public static void createStickerPackTrayIconFile(Uri source, Uri target, Context context) throws IOException {
        saveImage(source, new File(target.getPath()), 96, Bitmap.CompressFormat.PNG);
    }

    public static void saveStickerPacksToJson(StickerPacksContainer container) throws IOException {
        // FileWriter truncates the file, so it ends up holding only this container.
        try (Writer writer = new FileWriter(contentsFile())) {
            new Gson().toJson(container, writer);
        }
    }

    public static void saveImage(Uri source, File target, int size, Bitmap.CompressFormat format) throws IOException {
        // Decodes from the URI's path, so the source must be a readable file path. A file that
        // cannot be decoded gives null and the IOException below.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            // Both sides are forced to size, so a 1024 by 512 image becomes a stretched 512 by
            // 512. Quality 90 applies to WebP; PNG ignores it.
            Bitmap.createScaledBitmap(bitmap, size, size, true).compress(format, 90, out);
        }
    }
}
