/*
 * Binds recommended-business records into rows with an image, business name, distance in km and
 * view count.
 */
package com.telnera.adapters;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.RecommendDataBean;
import com.telnera.utils.TextUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendAdapter extends BaseQuickAdapter<RecommendDataBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;

    public RecommendAdapter(Context context, int layoutResId, @Nullable List<RecommendDataBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    @Override
    protected void convert(final BaseViewHolder holder, RecommendDataBean m) {
        // Loaded without the rounded-corner options, so the image appears as Glide delivers it.
        Glide.with(mContext).load(m.getImg()).into((ImageView) holder.getView(R.id.img_headurl));
        holder.setText(R.id.txt_tetil, m.getBusinessName());
        // The distance is formatted by TextUtil.transformation and framed by the distance prefix
        // and km suffix.
        holder.setText(R.id.txt_dis, "距离您" + TextUtil.transformation(m.getDistance()) + "km");
        // The view count is concatenated with an empty string so setText receives text, not a
        // resource id.
        holder.setText(R.id.txtSee, m.getViewAmount() + "");

    }
}
