/*
 * Opens the editor screen, either with a saved project path or by deriving output video parameters
 * from a list of media files. The list variant fills an AliyunVideoParam.Builder from the
 * EditorConfig singleton. It takes the output height from the configured ratio or, when the ratio
 * is 0, from the first file's dimensions. It also opens a NativeParser on each file and releases
 * it after reading the values it needs.
 */
package com.telnera.ui.aliyunvideo;

import android.content.Context;
import android.content.Intent;

import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.transcode.NativeParser;
import com.aliyun.vod.common.utils.FileUtils;
import com.telnera.ui.aliyunvideo.edit.AUIVideoEditorActivity;
import com.telnera.ui.aliyunvideo.edit.EditorConfig;
import com.zhihu.matisse.MimeType;

import java.util.List;

public class AUIVideoEditor {

    //视频，图片剪辑入口
    public static void startEditor(Context context, String key) {
        Intent intent = new Intent(context, AUIVideoEditorActivity.class);
        // The key travels under the "projectJsonPath" extra that AUIVideoEditorActivity is started
        // with.
        intent.putExtra("projectJsonPath", key);
        context.startActivity(intent);
    }

    public static void startEditor(Context context, List<String> dataList) {
        AliyunVideoParam.Builder builder = new AliyunVideoParam.Builder();

        builder.gop(EditorConfig.Companion.getInstance().getGop());
        builder.frameRate(EditorConfig.Companion.getInstance().getFps());
        builder.videoCodec(EditorConfig.Companion.getInstance().getCodec());
        builder.videoQuality(EditorConfig.Companion.getInstance().getVideoQuality());
        builder.scaleMode(EditorConfig.Companion.getInstance().getVideoDisplayMode());
        // A bitrate of -1 leaves the builder's bitrate unset.
        if (EditorConfig.Companion.getInstance().getBitRate() != -1) {
            builder.bitrate(EditorConfig.Companion.getInstance().getBitRate());
        }
        // With a fixed ratio, width is the configured resolution and height is resolution / ratio
        // truncated; for resolution 720 and ratio 0.5625 that gives 1280.
        if (EditorConfig.Companion.getInstance().getRatio() != 0) {
            int resolution = EditorConfig.Companion.getInstance().getResolution();
            int height = (int) (EditorConfig.Companion.getInstance().getResolution() / EditorConfig.Companion.getInstance().getRatio());
            builder.outputWidth(resolution);
            builder.outputHeight(height);
        }

        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            String path = dataList.get(i);
            NativeParser parser = new NativeParser();
            parser.init(path);
            // Ratio 0 takes the shape from the first file only: the values read as width and
            // height are swapped when its rotation is 90 or 270, so 1920x1080 rotated 90 becomes
            // 1080x1920, and resolution 720 gives 720 / (1080 / 1920) = 1280.
            if (EditorConfig.Companion.getInstance().getRatio() == 0 && i == 0) {
                int width;
                int height;
                int rotation;
                try {
                    width = Integer.parseInt(parser.getValue(6));
                    height = Integer.parseInt(parser.getValue(7));

                    rotation = Integer.parseInt(parser.getValue(14));
                } catch (NumberFormatException e) {
                    parser.release();
                    parser.dispose();
                    throw e;
                }
                if (rotation == 90 || rotation == 270) {
                    int value = width;
                    width = height;
                    height = value;
                }

                int resolution = EditorConfig.Companion.getInstance().getResolution();
                int outputHeight = (int) (EditorConfig.Companion.getInstance().getResolution() / ((width * 1.0f) / (height)));

                builder.outputWidth(resolution);
                builder.outputHeight(outputHeight);
            }


            String mimeType = FileUtils.getMimeType(path);
            if (MimeType.isVideo(mimeType)) {

                long videoDuration;
                try {
                    videoDuration = Long.parseLong(parser.getValue(3)) / 1000;
                } catch (NumberFormatException e) {
                    parser.release();
                    parser.dispose();
                    throw e;
                }


                parser.release();
                parser.dispose();
            } else if (MimeType.isImage(mimeType)) {
                // Every GIF branch, including a failed frame-count parse, releases and disposes
                // the parser and then continues, so the release after this block is reached only
                // for non-GIF images; release() always comes before dispose().
                if (MimeType.isGif(mimeType)) {
                    try {
                        int pictureCount = Integer.parseInt(parser.getValue(4));
                        if (pictureCount > 1) {
                            long videoDuration = Long.parseLong(parser.getValue(3)) / 1000;


                            parser.release();
                            parser.dispose();
                            continue;
                        } else {//单帧的GIF图
                            parser.release();
                            parser.dispose();
                            continue;
                        }
                    } catch (Exception e) {//GIF解析出错
                        parser.release();
                        parser.dispose();
                        continue;
                    }

                }
                parser.release();
                parser.dispose();
            } else {
                parser.release();
                parser.dispose();
            }
        }


    }

}
