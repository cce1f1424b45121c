// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// the output settings of an edited video, made with its Builder.
package com.aliyun.svideosdk.common.struct.common;

import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

/**
 * Output settings of an edited video, written only through the nested Builder, whose calls chain;
 * unset fields stay zero or null. build() returns the builder's one instance, so later builder
 * calls still change it.
 */
public class AliyunVideoParam {

    private int gop;
    private int frameRate;
    private VideoCodecs videoCodec;
    private VideoQuality videoQuality;
    private VideoDisplayMode scaleMode;
    private int bitrate;
    private int outputWidth;
    private int outputHeight;

    public int getGop() {
        return gop;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public VideoDisplayMode getScaleMode() {
        return scaleMode;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public static class Builder {
        private final AliyunVideoParam p = new AliyunVideoParam();

        public Builder gop(int gop) {
            p.gop = gop;
            return this;
        }

        public Builder frameRate(int frameRate) {
            p.frameRate = frameRate;
            return this;
        }

        public Builder videoCodec(VideoCodecs codec) {
            p.videoCodec = codec;
            return this;
        }

        public Builder videoQuality(VideoQuality quality) {
            p.videoQuality = quality;
            return this;
        }

        public Builder scaleMode(VideoDisplayMode mode) {
            p.scaleMode = mode;
            return this;
        }

        public Builder bitrate(int bitrate) {
            p.bitrate = bitrate;
            return this;
        }

        public Builder outputWidth(int width) {
            p.outputWidth = width;
            return this;
        }

        public Builder outputHeight(int height) {
            p.outputHeight = height;
            return this;
        }

        public AliyunVideoParam build() {
            return p;
        }
    }
}
