/*
 * Base dialog of the app. AppActivity keeps one as its loading dialog and only asks whether it is
 * showing and dismisses it, which android.app.Dialog provides.
 */
package com.lib.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
