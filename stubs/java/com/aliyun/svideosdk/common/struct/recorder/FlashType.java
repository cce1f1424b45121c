// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// the camera light setting.
package com.aliyun.svideosdk.common.struct.recorder;

public enum FlashType {
    OFF, TORCH
}
