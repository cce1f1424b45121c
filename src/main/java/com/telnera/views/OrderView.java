/*
 * Shows a centred popup describing one order held in a WebScoketBean.DataBean. It shows the
 * publisher's name, the skill name, the skill content name and the distance between the accepting
 * and the publishing user. onCreate fills the texts from the bean stored by the constructor and
 * wires two buttons. btn_qq dismisses the popup and then passes the same bean to the callback.
 * btn_bq only dismisses.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnera.R;
import com.telnera.bean.WebScoketBean;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.TextUtil;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

public class OrderView extends CenterPopupView {
    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_3;
    private TextView txt_juli;
    private WebScoketBean.DataBean dataBean;

    //自定义的回调接口
    private onClickListener onClickListener;

    /**
     * 此为自定义弹窗的构造函数
     *
     * @param clickListener
     */
    public OrderView(@NonNull Context context, WebScoketBean.DataBean dataBean, onClickListener clickListener) {
        super(context);
        this.onClickListener = clickListener;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);
        txt_3 = findViewById(R.id.txt_3);
        txt_juli = findViewById(R.id.txt_juli);

        // Every nested getter used here must return non-null, or onCreate throws before the
        // buttons are wired.
        txt_1.setText(dataBean.getPublishUserInfo().getName());
        txt_2.setText(dataBean.getTaskOrderDTO().getSkillName());
        txt_3.setText(dataBean.getTaskOrderDTO().getSkillContentName());

        // Coordinates go in as the accepting user's lat and lng, then the publishing user's lat
        // and lng. The returned string is placed between the fixed prefix and suffix on the next
        // line.
        String juli = TextUtil.DistanceOfTwoPoints1(dataBean.getAcceptUserInfo().getLat(),
                dataBean.getAcceptUserInfo().getLng(),
                dataBean.getPublishUserInfo().getLat(),
                dataBean.getPublishUserInfo().getLng());
        txt_juli.setText("距离" + juli + "公里");

        findViewById(R.id.btn_qq).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Dismiss is requested before onClick receives the bean. A null onClickListener
                // would throw at this point.
                dismiss();
                onClickListener.onClick(dataBean);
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
     * This override and the next two return the base values unchanged, so size and animation
     * follow CenterPopupView.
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
        return R.layout.view_order;
    }

    public interface onClickListener {
        void onClick(WebScoketBean.DataBean dataBean);
    }
}
