/*
 * Binds each business-manager record into a row with a name label, total and today's order counts,
 * today's online hours and a circular avatar loaded by Glide.
 */
package com.telnera.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.BusinessManagerBean;
import com.google.gson.Gson;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MySalesmanAdapter extends BaseQuickAdapter<BusinessManagerBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    private Boolean showDelete = false;

    public MySalesmanAdapter(Context context, int layoutResId, @Nullable List<BusinessManagerBean> data) {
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
    protected void convert(final BaseViewHolder holder, BusinessManagerBean m) {
        // Serializes the whole record with Gson and writes it to the error log on every bind.
        Log.e(":",new Gson().toJson(m));
        // Taps on btn_item reach the owning screen through the adapter's child-click listener.
        holder.addOnClickListener(R.id.btn_item);
        holder.setText(R.id.txt_name, "用户" +  m.getCardName());

        holder.setText(R.id.txt_dannum, "总接单量" +  m.getTotalOrder() + "单");
        holder.setText(R.id.txt_worktime, "今日工时" +  m.getTotalTodayOnline() + "/时");
        holder.setText(R.id.txt_todaynum, "今日接单量" +  m.getTotalTodayOrder() + "单");

        // The avatar is loaded with the constructor's context and a circle crop, not with the
        // rounded-corner options.
        Glide.with(context).load(m.getHeadUrl()).apply(RequestOptions.circleCropTransform()).into((ImageView) holder.getView(R.id.img_icon));
    }
}
