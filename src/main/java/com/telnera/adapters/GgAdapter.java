/*
 * Adapter for recommended merchant items shown in a layout supplied by the caller; convert writes
 * nothing into the row, so each row keeps the content it was inflated with.
 */
package com.telnera.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.bean.RecommendMerchantsBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GgAdapter extends BaseQuickAdapter<RecommendMerchantsBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;

    public GgAdapter(Context context, int layoutResId, @Nullable List<RecommendMerchantsBean> data) {
        super(layoutResId, data);
        this.context = context;
        // The corner radius is 5 dp converted to pixels for the current screen density, with a
        // margin of 0.
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));

    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendMerchantsBean item) {
    }

    @Override
    public int getItemCount() {
        // Reports the count of the real list, so no position falls past the data.
        return super.getItemCount();
    }
}
