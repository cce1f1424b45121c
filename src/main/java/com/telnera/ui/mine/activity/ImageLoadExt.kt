/*
 * Image helpers that SkillPayActivity's skill and tag rows call. loadUrl loads a network image
 * into the view through Glide, centre-cropped when centerCrop is true, with placeholder shown while
 * loading and when the load fails. base64ToBitmap decodes an inline base64 image (the "/9j..."
 * values) and gives null when the bytes are not an image.
 */
package com.telnera.ui.mine.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide

internal fun ImageView.loadUrl(url: String?, centerCrop: Boolean, placeholder: Int, context: Context) {
    val request = Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
    (if (centerCrop) request.centerCrop() else request).into(this)
}

internal fun base64ToBitmap(base64: String): Bitmap? {
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
