/*
 * Shows a bottom sheet offering two choices and a cancel button. Picking btn_gaode or btn_baidu
 * reports the numbers 1 or 2 through the caller's listener and then closes the sheet; cancel
 * closes it without calling the listener.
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

public class LaborSwitchView extends BottomPopupView {

    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_3;
    private TextView txt_juli;
    private onClickListener onClickListener;

    public LaborSwitchView(@NonNull Context context, onClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_gaode).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // The listener is called before dismiss, so it runs while the sheet is still
                // showing.
                onClickListener.onClick(1);
                dismiss();
            }
        });
        findViewById(R.id.btn_baidu).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Same order as the first choice, reporting 2 instead of 1.
                onClickListener.onClick(2);
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * These three overrides only return the popup library's defaults.
     */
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_bottom_labor;
    }

    /**
     * type is 1 for btn_gaode and 2 for btn_baidu; cancel produces no call.
     */
    public interface onClickListener {
        void onClick(int type);
    }
}
