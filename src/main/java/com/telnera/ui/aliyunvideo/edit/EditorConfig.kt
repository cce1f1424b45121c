package com.telnera.ui.aliyunvideo.edit

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode
import com.aliyun.svideosdk.common.struct.common.VideoQuality
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs

/**
 * Output settings the video editor is opened with: 720 px wide at the source's own shape (ratio 0),
 * 30 fps, a key frame every 250 frames, hardware H.264 at HD quality, the bitrate left to the SDK
 * (-1) and the picture scaled to fit.
 */
class EditorConfig private constructor() {
    var gop: Int = 250
    var fps: Int = 30
    var codec: VideoCodecs = VideoCodecs.H264_HARDWARE
    var videoQuality: VideoQuality = VideoQuality.HD
    var videoDisplayMode: VideoDisplayMode = VideoDisplayMode.SCALE
    var bitRate: Int = -1
    /** Width over height of the output; 0 keeps the first clip's own shape. */
    var ratio: Float = 0f
    /** Output width in pixels. */
    var resolution: Int = 720

    companion object {
        private val sInstance = EditorConfig()

        fun getInstance(): EditorConfig = sInstance
    }
}
