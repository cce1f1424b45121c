/*
 * Shows a bottom popup with an amount and three payment options, the last carrying the balance
 * text and starting checked. Tapping a row checks it and unchecks the others, so exactly one
 * option is checked at any time. Submitting dismisses the popup and passes the checked option's
 * list index to the callback given at construction.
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

public class PayView extends BottomPopupView {
    private RecyclerView rvList;
    private TextView tvMoney, tvStepCount;
    private ImageView ivFanhui;
    private List<PayItem> payItemList;
    private PayItemAdapter payItemAdapter;
    private Button btSubmit;
    private onClickListener onClickListener;
    private String money, step, yue;
    private boolean showStep;


    /**
     * Only stores the values; they are read in onCreate, which the popup library runs when the
     * popup is first shown. money is shown as given, and yue becomes the balance row's extra text.
     */
    public PayView(@NonNull Context context, String money, boolean showStep, String step, String yue, onClickListener onClickListener) {
        super(context);
        this.money = money;
        this.onClickListener = onClickListener;
        this.step = step;
        this.showStep = showStep;
        this.yue = yue;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_pay;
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
        tvMoney.setText(money);

        // The order here fixes the indices sent to the callback: 0 and 1 for the two external
        // methods and 2 for the balance row. The balance row is checked by default, so a submit
        // without any tap reports 2.
        payItemList = new ArrayList<>();
        payItemList.add(new PayItem(R.mipmap.zhifubao, "支付宝", false));
        payItemList.add(new PayItem(R.mipmap.weixinzhifu, "微信", false));
        payItemList.add(new PayItem(R.mipmap.yue, "余额支付", yue, true));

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
                // Clears every row before checking the tapped one, which keeps the selection
                // single; the full refresh redraws both the old and the new checked rows.
                for (PayItem item:payItemList) {
                    item.setCheck(false);
                }
                payItemList.get(position).setCheck(true);
                payItemAdapter.notifyDataSetChanged();
            }
        });

        btSubmit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Dismisses before reporting; the loop stops at the first checked row, and if no
                // row were checked no callback would run.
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


    public interface onClickListener
    {
        void onClick(int position);
    }
}
