/*
 * Delivers a chosen image to whatever screen has PictureSelector's gallery open. It writes a temp
 * file and wraps it in one LocalMedia, then calls the static result listener held by
 * PictureSelectionConfig. A test must first tap the control that opens the gallery, or the missing
 * listener fails the test with an AssertionError.
 */
package com.telnera.ui.mine;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The user's choice in PictureSelector's gallery: the picker hands the chosen files to the screen's listener. */
public final class Picker {
    private Picker() {
    }

    public static File pickImage() {
        try {
            File file = File.createTempFile("picked", ".png");
            // Eight fixed bytes are written so the file is not empty when the screen reads or
            // uploads it.
            Files.write(file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            LocalMedia media = new LocalMedia();
            // Path, real path and compress path all name the same file and the media is marked
            // compressed, so whichever of them the listener reads leads to this file.
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setCompressPath(file.getAbsolutePath());
            media.setCompressed(true);
            media.setMimeType("image/png");
            List<LocalMedia> result = new ArrayList<>();
            result.add(media);
            if (PictureSelectionConfig.listener == null) {
                throw new AssertionError("no gallery open");
            }
            // The listener runs at once on the test thread; the file is returned so a caller can
            // refer to it.
            PictureSelectionConfig.listener.onResult(result);
            return file;
        } catch (IOException e) {
            // The IOException from creating or writing the file is rethrown unchecked so callers
            // need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
