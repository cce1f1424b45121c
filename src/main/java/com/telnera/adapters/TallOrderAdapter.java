/*
 * Binds each order record to a list row: skill name and content, a distance line, one of two
 * action buttons, and a countdown to the record's waiting time. The host list receives taps on
 * either button through the adapter's item-child click listener. convert runs on every bind, so
 * the countdown text changes only when the row is bound again.
 */
package com.telnera.adapters;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.TallOrderBean;
import com.telnera.utils.TextUtil;

import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TallOrderAdapter extends BaseQuickAdapter<TallOrderBean.RecordsBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;

    public TallOrderAdapter(Context context, int layoutResId, @Nullable List<TallOrderBean.RecordsBean> data) {
        super(layoutResId, data);
        this.context = context;
        // Glide options for rounded corners with a 5dp radius, converted to pixels for the current
        // screen density.
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    @Override
    protected void convert(BaseViewHolder helper, final TallOrderBean.RecordsBean item) {
        helper.setText(R.id.txt_leixing, item.getSkillName());
        helper.setText(R.id.txt_deatil, item.getSkillContentName());
        helper.setText(R.id.txt_dis, "距离" + TextUtil.transformation(item.getDistanceMeter()) + "公里");

        // setGone shows the view when the flag is true and hides it otherwise, so each row shows
        // exactly one of the cancel and meet buttons.
        helper.setGone(R.id.btn_canel, item.isAllowCancel());
        helper.setGone(R.id.btn_meet, !item.isAllowCancel());

        // Taps on these children go to the adapter's item-child click listener, which tells the
        // buttons apart by view id.
        helper.addOnClickListener(R.id.btn_canel);
        helper.addOnClickListener(R.id.btn_meet);
        Date date = new Date();
        long nowtime = date.getTime();
        Log.e("getTransferTime", item.getTransferTime() + "=");
        Log.e("getTransferTime", nowtime + "=");
        // 剩余等待时间（秒）
        int useTime = (int) ((item.getWaitingTime() - nowtime) / 1000);
        // useTime is the number of whole seconds from now until getWaitingTime(), read as epoch
        // milliseconds. For example, 3725 s gives hours 1, min 2 and sec 5, shown as "01:02:05".
        // Hours are not wrapped, so 100 or more print three digits.
        int sec = useTime % 60;
        int min = (useTime / 60) % 60;
        int hours = useTime / 3600;
        // Zero or negative remaining time shows the timeout text, so buzero only ever gets
        // non-negative values here.
        if (useTime <= 0) {
            helper.setText(R.id.txt_time, "订单已超时");
        } else {
            Log.e("订单", buzero(hours) + ":" + buzero(min) + ":" + buzero(sec));
            helper.setText(R.id.txt_time, buzero(hours) + ":" + buzero(min) + ":" + buzero(sec));
        }

    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12". A negative input would become "0-7".
     */
    public String buzero(int a) {
        if (a >= 10) {
            return a + "";
        } else {
            return "0" + a;
        }
    }
}
