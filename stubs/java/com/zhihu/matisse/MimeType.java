// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the MIME type tests the
// editor entry uses.
package com.zhihu.matisse;

public final class MimeType {

    private MimeType() {
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equals(mimeType);
    }
}
