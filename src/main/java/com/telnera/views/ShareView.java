/*
 * Shows a bottom sheet with two share choices and a cancel button, and reports the choice to the
 * constructor's listener as an int code. The button handlers are attached in onCreate. The first
 * button reports 1 and the second reports 2, while cancel reports nothing and only closes the
 * sheet.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnera.R;
import com.telnera.utils.OnNoDoubleClickListener;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;

public class ShareView extends BottomPopupView {

    private TextView txt_1,txt_2,txt_3,txt_juli;
    private ShareView.onClickListener onClickListener;

    public ShareView(@NonNull Context context,onClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.btn1).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // The listener runs before dismiss(), so it is called while the sheet is still
                // showing. A null listener would throw here.
                onClickListener.onClick(1);
                dismiss();
            }
        });

        findViewById(R.id.btn2).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                onClickListener.onClick(2);
                dismiss();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Cancel closes the sheet without calling the listener, so callers get no signal
                // for it.
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    public interface onClickListener{
        void onClick(int type);
    }
}
