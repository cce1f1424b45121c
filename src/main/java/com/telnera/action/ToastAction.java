/*
 * Toast side of a page (AppActivity, AppFragment): shows text, a string resource (resolved
 * through the Application in CommonConfig.mApp) or any object's text as a toast.
 */
package com.telnera.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;
import com.telnera.other.CommonConfig;

public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        toast(CommonConfig.INSTANCE.getMApp().getString(id));
    }

    default void toast(Object object) {
        toast(String.valueOf(object));
    }
}
