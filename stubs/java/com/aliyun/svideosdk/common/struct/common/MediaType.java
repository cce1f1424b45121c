// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// the kind of media a crop works on.
package com.aliyun.svideosdk.common.struct.common;

public enum MediaType {
    ANY_VIDEO_TYPE
}
