package com.telnera.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnera.R

/**
 * Finishes a "name  (type" label with the badge of the worker's level and the closing bracket.
 */
object TextDrawableSelectUtil {

    /**
     * Appends to textView's text the level badge (level 1 and level 2 or more each have their own;
     * other levels none), sized to the text, and then ")".
     */
    fun addReturnTextDrawable(context: Context, textView: TextView, level: Int?) {
        val text = SpannableStringBuilder(textView.text ?: "")
        val icon = when {
            level == null || level < 1 -> 0
            level == 1 -> R.mipmap.img_vip1
            else -> R.mipmap.img_vip2
        }
        if (icon != 0) {
            ContextCompat.getDrawable(context, icon)?.let { drawable ->
                val height = textView.lineHeight
                val width = if (drawable.intrinsicHeight > 0)
                    drawable.intrinsicWidth * height / drawable.intrinsicHeight else height
                drawable.setBounds(0, 0, width, height)
                val start = text.length
                text.append(" ")
                text.setSpan(ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text.append(")")
        textView.text = text
    }
}
