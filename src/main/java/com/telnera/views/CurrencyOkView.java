/*
 * A centred XPopup dialog from view_currency_ok that shows a title and has a single confirm
 * button. Pressing the button calls the listener's onClick and then dismisses, so the callback
 * runs while the popup is still showing.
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

public class CurrencyOkView extends CenterPopupView {

    private TextView txt_titel;
    private onClickListener onClickListener;
    private String titel;
    private String yue;

    private Button btn_cancel;


    private Button btn_determine;

    /**
     * The title and listener are only stored here; onCreate reads them, so the listener must be
     * non-null by the time the button is pressed.
     */
    public CurrencyOkView(@NonNull Context context, String titel, onClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        this.titel = titel;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        txt_titel = (TextView) findViewById(R.id.txt_titel);
        txt_titel.setText(titel);


        // This button is the only place the listener is called, so the caller is told nothing when
        // the popup is dismissed any other way.
        findViewById(R.id.btn_determine).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                onClickListener.onClick();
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
        return R.layout.view_currency_ok;
    }

    public interface onClickListener {
        void onClick();

    }

}
