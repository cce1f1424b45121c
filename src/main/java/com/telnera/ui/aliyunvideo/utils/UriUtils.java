/*
 * Publishes an app-private JPEG into the shared Pictures collection through MediaStore.
 * saveImgToMediaStore inserts a pending entry, copies the file's bytes into it, then clears the
 * pending flag. Any failure on the way removes the entry and returns null.
 */
package com.telnera.ui.aliyunvideo.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * Copies the JPEG at path into the shared Pictures collection (Android 10 and later), so it
     * shows in the gallery. Returns the new entry, or null when it could not be made.
     */
    public static Uri saveImgToMediaStore(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // While IS_PENDING is 1, other apps do not see the entry, so the gallery never shows a
        // half-copied image.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // A missing file throws FileNotFoundException here, which the catch below handles like any
        // other copy failure.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Deletes the inserted entry so a failed copy leaves no empty picture behind.
            resolver.delete(uri, null, null);
            return null;
        }
        values.clear();
        // Clearing IS_PENDING makes the finished image visible to other apps.
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        return uri;
    }
}
