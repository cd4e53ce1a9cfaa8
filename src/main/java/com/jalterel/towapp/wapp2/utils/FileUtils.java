/*
 * File helpers for pack storage: random names, the storage root and zip extraction.
 */
package com.jalterel.towapp.wapp2.utils;

import android.content.Context;

import com.jalterel.towapp.wapp2.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static String generateRandomIdentifier() {
        // A random UUID without its four hyphens, which leaves 32 hex characters; it is used for
        // sticker file names.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void initializeDirectories(Context context) {
        // mkdirs creates any missing parents and does nothing when the folder already exists; its
        // result is not checked.
        new File(Constants.STICKERS_DIRECTORY_PATH).mkdirs();
    }

    /**
     * Writes each file of the zip into the folder, under its path in the zip.
     */
    public static void unzip(File zipFile, File folder) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Directory entries can be skipped because each file's parent folders are created
                // from the file's own path.
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(folder, entry.getName());
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // getNextEntry places the stream at the entry's data, and read returns -1 at
                    // the end of that entry, not of the zip, so each loop copies one file and
                    // overwrites any existing one.
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
