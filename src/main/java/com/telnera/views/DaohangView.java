/*
 * A bottom-sheet XPopup from view_bottom_map with three choice buttons and a cancel button. Each
 * choice sends a fixed integer tag to the single listener and then dismisses: 1 for btn_gaode, 2
 * for btn_baidu and 3 for btn_tx. Cancel only dismisses, so the caller gets no call when the user
 * backs out.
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

/**
 * ClassName:com.telnera.views.DaohangView
 * 点击导航跳转出来的view
 */
public class DaohangView extends BottomPopupView {
    private onClickListener onClickListener;

    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_3;
    private TextView txt_juli; //距离

    /**
     * The listener is only stored here; it must be non-null before any choice button is tapped.
     */
    public DaohangView(@NonNull Context context, onClickListener onClickListener1) {
        super(context);
        this.onClickListener = onClickListener1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.btn_gaode).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // The integer is all the caller receives, so 1, 2 and 3 must stay tied to these
                // buttons.
                onClickListener.onClick(1);
                dismiss();
            }
        });

        findViewById(R.id.btn_baidu).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                onClickListener.onClick(2);
                dismiss();
            }
        });
        findViewById(R.id.btn_tx).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                onClickListener.onClick(3);
                dismiss();
            }
        });
        // Unlike the three choices, cancel never calls the listener.
        findViewById(R.id.btn_cancel).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_bottom_map;
    }

    /**
     * tag is always 1, 2 or 3, matching the button that was tapped.
     */
    public interface onClickListener {
        void onClick(int tag);
    }

}
