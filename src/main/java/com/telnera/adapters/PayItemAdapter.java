/*
 * Binds payment-method entries into rows with a logo drawable, a name, a checked or unchecked
 * marker and, for the balance entry, the balance. Selection lives in each item's isCheck flag, so
 * the owner changes it and rebinds to move the check.
 */
package com.telnera.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.PayItem;

import java.util.List;

public class PayItemAdapter extends BaseQuickAdapter<PayItem, BaseViewHolder> {


    public PayItemAdapter(int layoutResId, @Nullable List<PayItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayItem item) {
        helper.setImageResource(R.id.iv_icon, item.getLogo());
        helper.setText(R.id.tv_name, item.getName());

        // Exactly one marker shows: iv_check when checked, iv_check1 otherwise.
        if (item.isCheck()){
            helper.setGone(R.id.iv_check, true);
            helper.setGone(R.id.iv_check1, false);
        }else {
            helper.setGone(R.id.iv_check, false);
            helper.setGone(R.id.iv_check1, true);
        }
        // The balance is only shown for the balance-pay entry and hidden for every other
        // entry. getName must be non-null here.
        if (item.getName().equals("余额支付")){
            helper.setVisible(R.id.tv_yuer, true);
            helper.setText(R.id.tv_yuer,"余额" + item.getYue());
        }else {
            helper.setVisible(R.id.tv_yuer, false);
        }

    }
}
