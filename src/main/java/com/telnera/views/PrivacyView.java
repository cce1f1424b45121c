/*
 * Shows a centered consent dialog whose notice text has two tappable, blue character ranges, and
 * routes taps to the callback as a type code. The ranges report 0 and 1 and leave the dialog open,
 * the btn_qq button dismisses and then reports 2, and btn_bq only dismisses.
 */
package com.telnera.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnera.R;
import com.telnera.utils.OnNoDoubleClickListener;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Title:协议
 */
public class PrivacyView extends CenterPopupView {

    private onClickListener onClickListener;
    /**
     * Public but only assigned in onCreate, so it is null until the dialog has been created.
     */
    public TextView txt_content;

    public PrivacyView(@NonNull Context context, onClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_privacy;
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
    protected void onCreate() {
        super.onCreate();
        txt_content = findViewById(R.id.txt_content);

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        // The span offsets below are hard-coded character positions in this string, so any edit to
        // the text must recompute them; an end past the text length makes setSpan throw.
        String text = "感谢您使用晨光优选!我们依据相关法律法规、监管要求和业务需要更新了相关内容特向您推送本提示。在注册使用晨光优选过程中我们可能收集、使用或共享您个人信息的情形。我们会根据您使用服务的具体功能需要收集您的个人信息。为您提供本地生活信息服务功能，需要获得您的地理位置信息:为您提供信息发布服务功能，需要获取您的存储权限(图片库等)、定位信息、手机设备信息等:\n我们将在您首次下载APP或者具体使用到上述所列功能时逐一以弹窗的形式提前向您提示，您可以根据您的需要进行选择。为让您更好地了解我们对您的信息的使用和保护，请您在使用前认真阅读完整版的《隐私协议》和《服务协议》，点击“同意”，即表示您已阅读并同意晨光优选隐私协议和晨光优选服务协议相关内容，我们将尽全力保护您的用户信息安全。";
        textBuilder.append(text);
        // Reports 0 without dismissing, so the dialog stays open after the tap.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.onClick(0);

            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.onClick(1);
            }
        };
        // fixed ranges for the privacy agreement and the service agreement links
        textBuilder.setSpan(clickableSpan, 268, 274, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.setSpan(clickableSpan1, 275, 281, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two color span objects are needed because setting one span object again on the same text
        // moves it to the new range instead of adding a second one.
        ForegroundColorSpan yskf = new ForegroundColorSpan(Color.parseColor("#155DEC"));//深蓝色
        ForegroundColorSpan yskf1 = new ForegroundColorSpan(Color.parseColor("#155DEC"));//深蓝色
        textBuilder.setSpan(yskf, 268, 274, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.setSpan(yskf1, 275, 281, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this movement method the text view does not pass taps to the ClickableSpans.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        txt_content.setText(textBuilder);


        findViewById(R.id.btn_qq).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
                onClickListener.onClick(2);
            }
        });

        findViewById(R.id.btn_bq).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * type is 0 or 1 for the two text links and 2 for the btn_qq button.
     */
    public interface onClickListener {
        void onClick(int type);
    }


}
