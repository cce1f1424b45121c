/*
 * Binds each PayItem to a quick-adapter row: the logo and name, a pair of check icons swapped by
 * the item's checked flag, and a balance label on the balance-payment row.
 */
package com.telnera.ui.old.adapter;

import androidx.annotation.NonNull;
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
    protected void convert(@NonNull BaseViewHolder helper, PayItem item) {
        helper.setImageResource(R.id.iv_logo, item.getLogo());
        helper.setText(R.id.tv_name, item.getName());
        // Exactly one of iv_check and iv_check1 is set visible per row, the pair being swapped by
        // isCheck.
        if (item.isCheck()) {
            helper.setGone(R.id.iv_check,true);
            helper.setGone(R.id.iv_check1,false);
        } else {
            helper.setGone(R.id.iv_check,false);
            helper.setGone(R.id.iv_check1,true);
        }
        // The balance row is picked by its display name 余额支付, so getName must not return null
        // here.
        if (item.getName().equals("余额支付")) {
            helper.setVisible(R.id.tv_yuer,true);
            helper.setText(R.id.tv_yuer,"余额"+item.getYue());
        } else {
            helper.setVisible(R.id.tv_yuer,false);
        }
    }
}
