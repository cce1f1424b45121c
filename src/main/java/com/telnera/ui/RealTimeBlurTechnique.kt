package com.telnera.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import io.reactivex.Observable

/**
 * Frosted-glass backgrounds: blurs the bitmap a view shows as its background.
 */
object RealTimeBlurTechnique {

    /**
     * Makes an Observable that, once subscribed, shrinks view's bitmap background by scaleFactor,
     * blurs it with the given radius (in pixels of the shrunk bitmap) and posts the blurred bitmap
     * to the view as its new background; the blurred bitmap is also emitted. A view whose
     * background is not a bitmap (or no view) completes without emitting. The work runs on the subscribing
     * thread; the view is only touched on its own thread.
     */
    fun fastblur(context: Context?, view: View?, scaleFactor: Float, radius: Float): Observable<Bitmap> {
        return Observable.defer<Bitmap> {
            if (view == null) return@defer Observable.empty<Bitmap>()
            val source = (view.background as? BitmapDrawable)?.bitmap
                ?: return@defer Observable.empty<Bitmap>()
            val scale = if (scaleFactor >= 1f) scaleFactor else 1f
            val width = maxOf(1, (source.width / scale).toInt())
            val height = maxOf(1, (source.height / scale).toInt())
            val small = Bitmap.createScaledBitmap(source, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true)
            boxBlur(small, maxOf(1, radius.toInt()))
            view.post { view.background = BitmapDrawable(view.resources, small) }
            Observable.just(small)
        }
    }

    /** Three passes of a horizontal and a vertical box blur, close to a gaussian blur. */
    private fun boxBlur(bitmap: Bitmap, radius: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = IntArray(w * h)
        repeat(3) {
            blurPass(pixels, buffer, w, h, radius, true)
            blurPass(buffer, pixels, w, h, radius, false)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /** Averages each pixel with its radius neighbours on either side along one axis, clamping at the edges. */
    private fun blurPass(src: IntArray, dst: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        val window = radius * 2 + 1
        for (line in 0 until lines) {
            fun index(i: Int): Int {
                val c = i.coerceIn(0, length - 1)
                return if (horizontal) line * w + c else c * w + line
            }
            var a = 0; var r = 0; var g = 0; var b = 0
            for (i in -radius..radius) {
                val p = src[index(i)]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            for (i in 0 until length) {
                dst[index(i)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = src[index(i - radius)]
                val inn = src[index(i + radius + 1)]
                a += (inn ushr 24) - (out ushr 24)
                r += ((inn shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inn shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inn and 0xFF) - (out and 0xFF)
            }
        }
    }
}
