/*
 * Shows a bottom popup with a fixed heading and two payment options, neither checked at first.
 * Tapping a row checks it alone. Submitting dismisses the popup and, only if some row was checked,
 * passes that row's index to the callback.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.PayItemAdapter;
import com.telnera.bean.PayItem;
import com.telnera.utils.OnNoDoubleClickListener;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class RechargeView extends BottomPopupView {
    private RecyclerView rvList;
    private TextView tvMoney,tvStepCount;
    private ImageView ivFanhui;
    private List<PayItem> payItemList;
    private PayItemAdapter payItemAdapter;
    private Button btSubmit;
    private onClickListener onClickListener;
    private String money,step,yue;
    private boolean showStep;

    /**
     * Only the callback is taken; onCreate builds all shown content without constructor input.
     */
    public RechargeView(@NonNull Context context,onClickListener onClickListener) {
        super(context);
        this.onClickListener=onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // Inflates view_withdrawal, which must contain the tv_money, rv_list, iv_fanhui and
        // bt_submit ids looked up in onCreate.
        return R.layout.view_withdrawal;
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
        tvMoney = (TextView) findViewById(R.id.tv_money);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        ivFanhui = (ImageView) findViewById(R.id.iv_fanhui);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        // The amount view is reused here to show a fixed heading.
        tvMoney.setText("充值方式");


        // The order is the reverse of PayView's first two rows, so index 0 here is the method at
        // index 1 there; callers must map indices per popup.
        payItemList = new ArrayList<>();
        payItemList.add(new PayItem(R.mipmap.weixinzhifu, "微信", false));
        payItemList.add(new PayItem(R.mipmap.zhifubao, "支付宝", false));

        payItemAdapter = new PayItemAdapter(R.layout.item_pay, payItemList);
        rvList.setAdapter(payItemAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        ivFanhui.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
            }
        });

        payItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks all rows, then checks the tapped one and redraws the list so only one
                // row shows as checked.
                for (PayItem item : payItemList) {
                    item.setCheck(false);
                }
                payItemList.get(position).setCheck(true);
                payItemAdapter.notifyDataSetChanged();
            }
        });

        btSubmit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Dismisses first; if the user never tapped a row, the loop finds nothing checked
                // and the callback is not called.
                dismiss();
                for (int i = 0; i < payItemList.size(); i++) {
                    if (payItemList.get(i).isCheck()) {
                        onClickListener.onClick(i);
                        break;
                    }
                }
            }
        });
    }


    /**
     * position is the index in the list built in onCreate: 0 or 1.
     */
    public interface onClickListener{
        void onClick(int position);
    }
}
