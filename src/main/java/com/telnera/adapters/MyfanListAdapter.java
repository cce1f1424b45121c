/*
 * Binds each fan record into a row with an avatar loaded by Glide from the head URL using the
 * constructor's context, given the circle-crop options, then the name and a count of registered
 * skills.
 */
package com.telnera.adapters;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.MyfanBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyfanListAdapter extends BaseQuickAdapter<MyfanBean.RecordsBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    public MyfanListAdapter(Context context, int layoutResId, @Nullable List<MyfanBean.RecordsBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    @Override
    protected void convert(final BaseViewHolder holder, MyfanBean.RecordsBean m) {


        ((RequestBuilder)Glide.with(context).load(m.getHeadUrl()).centerCrop()).apply(RequestOptions.circleCropTransform()).into((ImageView) holder.getView(R.id.img_icon));
        // The skill count is concatenated between a fixed prefix and the unit, so a count of 3
        // reads as three registered skills.
        holder.setText(R.id.txt1,m.getName());
        holder.setText(R.id.txt2,"注册技能" + m.getSkillNum() + "个");
    }
}
