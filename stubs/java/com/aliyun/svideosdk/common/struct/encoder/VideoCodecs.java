// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// the encoder of an output video.
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
