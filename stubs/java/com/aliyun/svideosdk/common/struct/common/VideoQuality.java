// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// the encoding quality of an output video.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    HD
}
