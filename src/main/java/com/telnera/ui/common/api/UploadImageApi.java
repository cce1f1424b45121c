/*
 * Describes the upload of one image to /upload/img as a multipart form; the answer is the
 * public URL of the stored image. The image goes in the part named file, as the old upload call
 * named it; callers set it as image (setImage or the image property).
 */
package com.telnera.ui.common.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UploadImageApi implements IRequestApi {

    private File file;

    @Override
    public String getApi() {
        return "/upload/img";
    }

    public File getImage() {
        return file;
    }

    public void setImage(File image) {
        this.file = image;
    }
}
