/*
 * The root ends with a separator, so appending an identifier, as the other classes do, names that
 * pack's folder.
 */
package com.jalterel.towapp.wapp2.constants;

import android.os.Environment;

import java.io.File;

public class Constants {
    /**
     * The folder that holds a folder for each saved pack and the packs' JSON list.
     */
    public static final String STICKERS_DIRECTORY_PATH =
            Environment.getExternalStorageDirectory() + File.separator + "TowApp" + File.separator + "stickers" + File.separator;
}
