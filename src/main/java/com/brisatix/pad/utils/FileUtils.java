package com.brisatix.pad.utils;

import android.content.Context;

import java.io.File;

/**
 * Download folders for garment icons and voice clips, kept under the app's external files dir
 * (or the internal one when no external storage is mounted). Each folder is created on first use.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static File getIconDir() {
        return getDir("icon");
    }

    public static File getAudioDir() {
        return getDir("audio");
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    private static File getDir(String name) {
        Context context = UIUtils.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
