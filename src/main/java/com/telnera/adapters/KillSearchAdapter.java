/*
 * Binds skill entries to rows of a layout supplied by the caller, loading each icon with Glide and
 * writing the skill name into two text views.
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
import com.telnera.bean.SkillBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class KillSearchAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;

    public KillSearchAdapter(Context context, int layoutResId, @Nullable List<SkillBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));

    }


    @Override
    protected void convert(BaseViewHolder helper, SkillBean item) {
        Glide.with(mContext).load(item.getSkillIcon()).into((ImageView) helper.getView(R.id.home_grid_img));
        helper.setText(R.id.home_grid_txt, item.getSkillName());
        // The same name also goes into a second text view, so the layout must contain
        // home_grid_txt1 as well.
        helper.setText(R.id.home_grid_txt1, item.getSkillName());
    }
}
