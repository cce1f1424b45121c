/*
 * Advances upload progress on a timer: for five seconds, roughly every 500 ms, it adds 3 to the
 * shared counter and pushes it to mProgressView, so about ten ticks add around 30.
 */
package com.telnera.ui.video.activity

import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

class ProgressCountDownTimer(private val progress: Ref.IntRef, private val activity: SendVideoActivity) :
        CountDownTimer(5000, 500) {

    override fun onTick(millisUntilFinished: Long) {
        progress.element = progress.element + 3
        activity.mProgressView!!.SetCurrent(progress.element)
    }

    override fun onFinish() {
        println("任务完成")
    }
}
