/*
 * Serves pack metadata, sticker lists and sticker files to WhatsApp through content URIs. onCreate
 * loads the saved packs into an in-memory list, and insert adds a pack to it or replaces one.
 * query answers from that list with MatrixCursors, and openAssetFile opens files under the pack
 * folders, but only for identifiers in the list. Nothing here writes the JSON list, so a pack that
 * was only inserted is gone when the provider is created again.
 */
package com.jalterel.towapp.wapp2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalterel.towapp.wapp2.constants.Constants;
import com.jalterel.towapp.wapp2.utils.StickerPacksManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the saved packs to WhatsApp: metadata (all packs), metadata/IDENTIFIER (one pack),
 * stickers/IDENTIFIER (its stickers) and stickers_asset/IDENTIFIER/FILE (a sticker or tray file).
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.jalterel.towapp.WhatsAppLicensedCode.StickerContentProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final int METADATA = 1;
    public static final int METADATA_PACK = 2;
    public static final int STICKERS = 3;
    public static final int STICKERS_ASSET = 4;
    /**
     * A * in a pattern matches exactly one path segment, so a stickers_asset URI needs both an
     * identifier and a file name; any other URI gives NO_MATCH.
     */
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    /**
     * Shared by every call. Duplicate identifiers are removed only by insert, not in the list read
     * at creation.
     */
    public final List<StickerPack> stickerPacks = new ArrayList<>();

    @Override
    public boolean onCreate() {
        stickerPacks.addAll(StickerPacksManager.getStickerPacks(getContext()));
        return true;
    }

    /**
     * Registers a pack whose files are saved, given as JSON under "stickerPack". A pack already read from the
     * saved list is replaced, not listed twice.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        StickerPack pack = new Gson().fromJson(values.getAsString("stickerPack"), StickerPack.class);
        // Removing every match first leaves exactly one entry with this identifier after the add,
        // even if the saved list held several.
        stickerPacks.removeAll(findPacks(pack.identifier));
        stickerPacks.add(pack);
        return Uri.withAppendedPath(AUTHORITY_URI, "metadata/" + pack.identifier);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packsCursor(stickerPacks);
            case METADATA_PACK:
                // An unknown identifier gives a cursor with all the columns and no rows, not an
                // error.
                return packsCursor(findPacks(uri.getLastPathSegment()));
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                for (StickerPack pack : findPacks(uri.getLastPathSegment())) {
                    for (Sticker sticker : pack.stickers) {
                        cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKERS_ASSET) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        // The path segments are stickers_asset, identifier and file. For
        // stickers_asset/abc/tray.png, the folder is STICKERS_DIRECTORY_PATH + abc and the file is
        // tray.png.
        File file = new File(Constants.STICKERS_DIRECTORY_PATH + segments.get(1), segments.get(2));
        // Both checks must pass: the identifier must belong to a listed pack and the file must
        // exist as a regular file; otherwise the caller gets FileNotFoundException.
        if (findPacks(segments.get(1)).isEmpty() || !file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        // Opened read-only from offset 0 with UNKNOWN_LENGTH, so the reader takes the file to its
        // end.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /**
     * Returns a new list and never null, so callers handle zero or several matches without extra
     * checks, and insert can remove from the field using it.
     */
    public List<StickerPack> findPacks(String identifier) {
        List<StickerPack> found = new ArrayList<>();
        for (StickerPack pack : stickerPacks) {
            if (pack.identifier.equals(identifier)) {
                found.add(pack);
            }
        }
        return found;
    }

    /**
     * Row values follow the column order. The icon column carries the tray file name, and the iOS
     * link column is always an empty string.
     */
    public static Cursor packsCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website"});
        for (StickerPack pack : packs) {
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                    pack.androidPlayStoreLink, "", pack.publisherEmail, pack.publisherWebsite,
                    pack.privacyPolicyWebsite, pack.licenseAgreementWebsite});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports that no rows changed; packs leave the list only when insert replaces them.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
