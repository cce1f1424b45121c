/*
 * Binds recommended merchant entries to rows of a layout supplied by the caller, showing the view
 * count, title, details, a distance with a km suffix, and a cover image loaded by Glide.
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
import com.telnera.bean.RecommendMerchantsBean;
import com.telnera.utils.TextUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MissionListAdapter extends BaseQuickAdapter<RecommendMerchantsBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;

    public MissionListAdapter(Context context, int layoutResId, @Nullable List<RecommendMerchantsBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));

    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendMerchantsBean item) {
        // Adding an empty string turns the numeric count into text, so setText treats it as a
        // string and not as a resource id.
        helper.setText(R.id.txt_seenum, "" + item.getViewNum());
        helper.setText(R.id.txt_titel, item.getBusinessTittle());
        helper.setText(R.id.txt_content, item.getBusinessDetails());
        // TextUtil.transformation formats the raw distance before the unit is appended.
        helper.setText(R.id.txt_distance, TextUtil.transformation(item.getDistance()) + "km");
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.imageView));
    }
}
