package com.alreza.app;

import android.content.Context;

import java.io.File;

/**
 * Folders the app writes to. init fills every path and creates the folders; DollApplication calls
 * it at start-up, and screens call it again once storage access is granted. Paths carry no
 * trailing slash, except gameRoot.
 */
public class AppPaths {
    /**
     * The app's external files folder, or its internal files folder when no external storage is
     * mounted.
     */
    public static String rootDir;
    /**
     * Update packages are kept here as update_<version>.apk.
     */
    public static String dir;
    /**
     * Where update packages are downloaded; the same folder as dir, so a finished download is
     * found again.
     */
    public static String DOWNLOAD_DIR;
    /**
     * Unzipped H5 games, one folder per game key.
     */
    public static String gameDir;
    /**
     * gameDir with a trailing slash, to put a game key or zip name after.
     */
    public static String gameRoot;
    public static String videoDir;
    public static String imageDir;
    /**
     * The app's cache folder (Glide's disk cache is inside it); the settings screen measures and
     * clears it.
     */
    public static String CACHE_PATH;
    /**
     * Compressed copies of pictures before they are uploaded.
     */
    public static String IMAGE_CACHE_DIR;
    public static String COMPRESS_DIR;

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (null == root) {
            root = context.getFilesDir();
        }
        rootDir = root.getAbsolutePath();
        dir = rootDir;
        DOWNLOAD_DIR = dir;
        gameDir = rootDir + "/game";
        gameRoot = gameDir + "/";
        videoDir = rootDir + "/video";
        imageDir = rootDir + "/image";
        CACHE_PATH = context.getCacheDir().getAbsolutePath();
        IMAGE_CACHE_DIR = CACHE_PATH + "/compress";
        COMPRESS_DIR = IMAGE_CACHE_DIR;
        for (String path : new String[]{gameDir, videoDir, imageDir, IMAGE_CACHE_DIR}) {
            new File(path).mkdirs();
        }
    }
}
