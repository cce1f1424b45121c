// Stand-in for RichText (com.zzhoujay.richtext), which no registry serves:
// RichText.from(text).type(0).into(textView) shows HTML (type 0) through android.text.Html, with
// links clickable and <img> pictures loaded by Glide; any other type shows the text as it is.
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class RichText {

    private final String source;
    private int type;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** 0 = HTML, anything else = plain text. */
    public RichText type(int type) {
        this.type = type;
        return this;
    }

    public void into(final TextView textView) {
        // Any type other than 0 shows the source unrendered in this stub, while the real RichText
        // can also render Markdown.
        if (type != 0) {
            textView.setText(source);
            return;
        }
        Html.ImageGetter imageGetter = src -> {
            final LevelListDrawable holder = new LevelListDrawable();
            if (src == null || src.isEmpty()) {
                return holder;
            }
            Glide.with(textView).load(src).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    if (maxWidth > 0 && width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    holder.addLevel(1, 1, resource);
                    holder.setBounds(0, 0, width, height);
                    holder.setLevel(1);
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return holder;
        };
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
