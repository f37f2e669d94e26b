package com.core.lib.util;

import android.content.pm.PackageInfo;

import com.core.lib.base.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * File and folder helpers. Deleting a folder deletes everything in it.
 */
public class FileUtils {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file, or the folder with everything in it. True when nothing is left.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return path == null || delete(new File(path));
    }

    public static boolean deleteAllFiles(File file) {
        return delete(file);
    }

    public static boolean deleteDirectory(String path) {
        return delete(path);
    }

    /**
     * Deletes everything inside the folder and keeps the folder.
     */
    public static void clearDirectory(String path) {
        if (path != null) {
            clearDirectory(new File(path));
        }
    }

    private static void clearDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    /**
     * Full paths of the entries directly inside the folder; empty when it does not exist.
     */
    public static List<String> listFiles(String dirPath) {
        List<String> paths = new ArrayList<>();
        File[] children = dirPath == null ? null : new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                paths.add(child.getPath());
            }
        }
        return paths;
    }

    /**
     * Total size in bytes of the file, or of everything in the folder.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count for display, for example 0B, 512B, 1.5KB or 12.34MB.
     */
    public static String formatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(size) + SIZE_UNITS[unit];
    }

    /**
     * True when the file is an APK the package manager can read.
     */
    public static boolean isValidApk(String path) {
        if (!exists(path)) {
            return false;
        }
        PackageInfo info = BaseApplication.getContext().getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }
}
