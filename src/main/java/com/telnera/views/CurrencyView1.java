/*
 * The same two-button confirm dialog as CurrencyView, on the same view_currency layout, but the
 * caller supplies the button labels: okTxt goes on btn_determine and canelTxt on btn_cancel.
 * Confirm calls the first listener and cancel the second, each followed by dismiss.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnera.R;
import com.telnera.utils.OnNoDoubleClickListener;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

public class CurrencyView1 extends CenterPopupView {

    private TextView txt_titel;
    private onClickListener onClickListener;
    private onClickListener onClickListener1;
    private String titel;
    private String yue;
    String okTxt, canelTxt;
    private TextView btn_cancel;


    private TextView btn_determine;

    /**
     * The listeners come before the labels, and the confirm label comes before the cancel label.
     */
    public CurrencyView1(@NonNull Context context, String titel, onClickListener onClickListener, onClickListener onClickListener1, String okTxt,String canelTxt) {
        super(context);
        this.onClickListener = onClickListener;
        this.onClickListener1 = onClickListener1;
        this.titel=titel;
        this.canelTxt=canelTxt;
        this.okTxt=okTxt;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        txt_titel=(TextView)findViewById(R.id.txt_titel);
        // The buttons are looked up as TextView, which also matches a Button since Button extends
        // TextView. The labels set here replace whatever text the layout gives them.
        btn_determine=(TextView)findViewById(R.id.btn_determine);
        btn_determine.setText(okTxt);
        btn_cancel=(TextView)findViewById(R.id.btn_cancel);
        btn_cancel.setText(canelTxt);
        txt_titel.setText(titel);

        findViewById(R.id.btn_determine).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // The first listener runs before dismiss, so the caller's action starts while the
                // dialog is still showing.
                onClickListener.onClick();
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Cancel calls the second listener; both listeners must be non-null.
                onClickListener1.onClick();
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
        return R.layout.view_currency;
    }

    public interface onClickListener {
        void onClick();
    }

}
