/*
 * Bottom sheet for choosing where to withdraw money to: row 0 a bank card, row 1 Alipay. The
 * chosen row's index goes to the listener after the sheet closes; submitting with no row chosen
 * only closes it.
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
import com.lxj.xpopup.core.BottomPopupView;
import com.telnera.R;
import com.telnera.adapters.PayItemAdapter;
import com.telnera.bean.PayItem;
import com.telnera.utils.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its two payment rows in onCreate and keeps them as the adapter's data list, which also
 * serves as the selection state. Tapping a row checks only that row and redraws the list.
 * Submitting closes the sheet and then passes the index of the first checked row to the listener
 * given to the constructor. The back icon only closes it.
 */
public class WithdrawalView extends BottomPopupView {

    private final onClickListener onClickListener;
    /**
     * The order of this list fixes the index the listener receives: 0 bank card, 1 Alipay.
     */
    private List<PayItem> payItemList;
    private PayItemAdapter payItemAdapter;

    public WithdrawalView(@NonNull Context context, onClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_withdrawal;
    }

    @Override
    protected void onCreate() {
        // Views are looked up only after super.onCreate, once BottomPopupView has inflated the
        // layout.
        super.onCreate();
        TextView tvMoney = findViewById(R.id.tv_money);
        RecyclerView rvList = findViewById(R.id.rv_list);
        ImageView ivFanhui = findViewById(R.id.iv_fanhui);
        Button btSubmit = findViewById(R.id.bt_submit);
        tvMoney.setText("提现方式");

        // Both rows start unchecked, so submitting before any tap calls no listener.
        payItemList = new ArrayList<>();
        payItemList.add(new PayItem(R.mipmap.icon_bank_unionpay, "银行卡", false));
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
                // Single choice: every row is cleared before the tapped one is checked, and the
                // whole list is redrawn to show it.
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
                // The sheet closes before the search; break stops at the first checked row, and
                // the item click leaves at most one checked.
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

    public interface onClickListener {
        void onClick(int type);
    }
}
