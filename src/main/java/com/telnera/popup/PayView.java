package com.telnera.popup;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The payment-method sheet of com.telnera.views.PayView under the name the newer screens use. Its
 * listener is told the chosen row through setClick (0 Alipay, 1 WeChat, 2 balance).
 */
public class PayView extends com.telnera.views.PayView {

    public PayView(@NonNull Context context, String money, boolean showStep, String step, String yue,
                   onClickListener onClickListener) {
        super(context, money, showStep, step, yue, onClickListener::setClick);
    }

    /**
     * Receives the index of the chosen payment row.
     */
    public interface onClickListener {
        void setClick(int payType);
    }
}
