// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// how the picture is fitted into the output frame.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    SCALE
}
