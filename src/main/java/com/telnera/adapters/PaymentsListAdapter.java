/*
 * Binds account transaction records into rows with a title picked from the payments type, a
 * formatted creation time and the amount. titel is public, so other code can reuse the same
 * type-to-title mapping.
 */
package com.telnera.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.PaymentsListBean;
import com.telnera.utils.DateTimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PaymentsListAdapter extends BaseQuickAdapter<PaymentsListBean.RecordsBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    private Boolean showDelete = false;

    public PaymentsListAdapter(Context context, int layoutResId, @Nullable List<PaymentsListBean.RecordsBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    public Boolean getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(Boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected void convert(final BaseViewHolder holder, PaymentsListBean.RecordsBean m) {


        // The record itself is passed along because type 2 takes its title from the record's
        // remark.
        holder.setText(R.id.txt_titel,titel(m.getPaymentsType(),m));
        // The creation time is formatted by DateTimeUtils with a minute-precision pattern.
        holder.setText(R.id.txt_time, DateTimeUtils.getDate(m.getCreateTime(),"yyyy-MM-dd HH:mm"));
        // Concatenating with an empty string passes text, not an int resource id, to setText.
        holder.setText(R.id.txt_num,m.getMoney() + "");



    }

    /**
     * Types 1, 3, 4, 5, 9, 10 and 11 map to fixed labels; type 2 returns the record's remark, so
     * bean must be non-null for that case; any other code, such as 6, gives the other label.
     */
    public  String titel(int i,PaymentsListBean.RecordsBean bean){
        String txt = "";
        switch (i){
            case 1:
                txt = "充值";
                break;
            case 2:
                txt = bean.getRemark();
                break;
            case 3:
                txt = "订单支付";
                break;
            case 4:
                txt = "技能支付";
                break;
            case 5:
                txt = "佣金返还";
                break;
            case 9:
                txt = "退款";
                break;
            case 10:
                txt = "推荐有礼";
                break;
            case 11:
                txt = "后台充值";
                break;
            default:
                txt = "其他";
                break;
        }
        return txt;
    }
}
