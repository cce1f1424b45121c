package com.telnera.views;

import android.content.Context;
import android.view.View;

/**
 * The old screens' name for the pay-password popup; it is
 * com.telnera.widget.PassValitationPopwindow, whose OnInputNumberCodeCallback it inherits.
 */
public class PassValitationPopwindow extends com.telnera.widget.PassValitationPopwindow {

    public PassValitationPopwindow(Context context, View anchor, OnInputNumberCodeCallback callback) {
        super(context, anchor, callback);
    }
}
