/*
 * Saves a Bitmap as an image file at a given path, picking the encoder from a format name. A
 * folder that cannot be made, or a bitmap that fails to encode, comes back as an IOException
 * instead of a silent bad file.
 */
package com.telnera.ui.aliyunvideo.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Writes bitmap to path as a "png", "webp" or (anything else) JPEG file at quality 100, making
     * the parent folder if needed.
     */
    public static void generateFileFromBitmap(Bitmap bitmap, String path, String format) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // A parent that already exists, or is made here, passes. Only a failed mkdirs throws.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        Bitmap.CompressFormat compressFormat;
        if ("png".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if ("webp".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        // try-with-resources closes the stream even when compress fails. PNG ignores the quality
        // value.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(compressFormat, 100, out)) {
                throw new IOException("cannot write " + path);
            }
            out.flush();
        }
    }
}
