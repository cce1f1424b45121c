/*
 * A centred XPopup confirm dialog from view_currency that shows a title and two buttons:
 * btn_determine calls the first listener and btn_cancel the second, each just before dismissing.
 * The listeners are called only from these buttons, so a dismissal by any other route calls
 * neither.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnera.R;
import com.telnera.utils.OnNoDoubleClickListener;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

public class CurrencyView extends CenterPopupView {

    private TextView txt_titel;
    private onClickListener onClickListener;
    private onClickListener onClickListener1;
    private String titel;
    private String yue;

    private Button btn_cancel;


    private Button btn_determine;

    /**
     * Both listeners are used in onCreate's click handlers, so both must be non-null even if the
     * caller ignores cancel.
     */
    public CurrencyView(@NonNull Context context,String titel, onClickListener onClickListener,onClickListener onClickListener1) {
        super(context);
        this.onClickListener = onClickListener;
        this.onClickListener1 = onClickListener1;
        this.titel=titel;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        txt_titel=(TextView)findViewById(R.id.txt_titel);
        txt_titel.setText(titel);

        findViewById(R.id.btn_determine).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // The listener runs before dismiss, so the caller's work starts while the dialog
                // is still on screen.
                onClickListener.onClick();
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Cancel works the same way, with the second listener.
                onClickListener1.onClick();
                dismiss();
            }
        });
    }
    @Override
    protected int getMaxWidth() {
        // Returns the library default unchanged.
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
