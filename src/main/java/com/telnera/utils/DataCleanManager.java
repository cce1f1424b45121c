/*
 * Measures and clears the app's cache: the internal cache directory and, when present, the
 * external one.
 */
package com.telnera.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataCleanManager {

    /**
     * Both cache directories are measured with the same walk; getExternalCacheDir can return null
     * when there is no external storage, and getFolderSize counts that as 0.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Walks the tree recursively: a plain file counts its length, a directory the sum of its
     * children. A null or missing path, or a directory whose listFiles returns null (unreadable),
     * counts 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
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

    /** Deletes everything inside dir, keeping dir itself. */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are deleted before the directory itself, because File.delete
            // fails on a directory that is not empty. Nested folders therefore go bottom-up, and
            // any delete that fails is silently left in place.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Each step divides by 1024 and stops at the first unit below 1. For example, 1536 bytes gives
     * kb = 1.5, so the result is "1.50KB". Anything under 1024 bytes is "0K".
     */
    private static String getFormatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return round(gb) + "GB";
        }
        return round(tb) + "TB";
    }

    private static String round(double value) {
        // new BigDecimal(double) takes the exact binary value before rounding HALF_UP to two
        // places, and toPlainString keeps the result out of exponent form.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
