/*
 * Toast side of a page (AppActivity, AppFragment): shows text, a string resource (resolved
 * through the page itself, an activity or a fragment) or any object's text as a toast.
 */
package com.telnera.action;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;

public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        Context context = this instanceof Fragment ? ((Fragment) this).requireContext() : (Context) this;
        toast(context.getString(id));
    }

    default void toast(Object object) {
        toast(String.valueOf(object));
    }
}
