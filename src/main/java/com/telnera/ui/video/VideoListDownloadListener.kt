/*
 * A download listener whose start, progress, completion, end and error callbacks all take no
 * action.
 */
package com.telnera.ui.video

import com.hjq.http.listener.OnDownloadListener
import java.io.File

class VideoListDownloadListener() : OnDownloadListener {
    override fun onStart(file: File) {
    }

    override fun onProgress(file: File, progress: Int) {
    }

    override fun onComplete(file: File) {

    }

    override fun onEnd(file: File) {
    }

    override fun onError(file: File, e: Exception) {
    }


}
