// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// reads a media file's values by key: 3 duration (microseconds), 4 frame count, 6 width,
// 7 height, 14 rotation. Videos are read with MediaMetadataRetriever and pictures with
// BitmapFactory; an unknown value is "0".
package com.aliyun.svideosdk.transcode;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.SparseArray;

public class NativeParser {

    public static final int VIDEO_DURATION = 3;
    public static final int VIDEO_FRAME_COUNT = 4;
    public static final int VIDEO_WIDTH = 6;
    public static final int VIDEO_HEIGHT = 7;
    public static final int VIDEO_ROTATION = 14;

    private final SparseArray<String> values = new SparseArray<>();

    public int init(String path) {
        values.clear();
        if (path == null) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                values.put(VIDEO_DURATION, String.valueOf(Long.parseLong(duration) * 1000));
            }
            put(VIDEO_FRAME_COUNT, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            put(VIDEO_WIDTH, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            put(VIDEO_HEIGHT, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            put(VIDEO_ROTATION, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception ignored) {
            // not a video the retriever can read; try it as a picture below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (values.get(VIDEO_WIDTH) == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0) {
                values.put(VIDEO_WIDTH, String.valueOf(options.outWidth));
                values.put(VIDEO_HEIGHT, String.valueOf(options.outHeight));
                // A readable picture reports one frame, with no duration or rotation, so those
                // keys read as "0".
                values.put(VIDEO_FRAME_COUNT, "1");
            }
        }
        // Returns 0 even when nothing could be read, and getValue then gives "0" for every key;
        // only a null path gives -1.
        return 0;
    }

    private void put(int key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public String getValue(int key) {
        String value = values.get(key);
        return value == null ? "0" : value;
    }

    public void release() {
        values.clear();
    }

    public void dispose() {
        values.clear();
    }
}
