/*
 * Shows a centred popup. Its image is loaded by Glide from the img string given to the
 * constructor. onCreate binds the image and wires btn_share. A click runs the callback's onClick
 * and then dismisses the popup.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.lxj.xpopup.core.CenterPopupView;

public class OpenNotificationView extends CenterPopupView {

    private ImageView imageView;
    /**
     * Passed to Glide's load as a String once, in onCreate.
     */
    private String img;

    //自定义的回调接口
    private onClickListener clickListener;

    /**
     * 此为自定义弹窗的构造函数
     *
     * @param img
     * @param clickListener
     */
    public OpenNotificationView(@NonNull Context context, String img, onClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.img = img;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        imageView = findViewById(R.id.img_1);
        Glide.with(getContext()).load(img).into(imageView);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener must be non-null. It runs before dismiss is requested.
                clickListener.onClick();
                dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.view_open_notification;
    }

    public interface onClickListener {
        void onClick();

        void onCanelClick();
    }
}
