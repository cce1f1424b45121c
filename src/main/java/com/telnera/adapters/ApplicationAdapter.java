/*
 * Binds ApplicationBean items into rows that show only the item's title in txt_tetil.
 */
package com.telnera.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.ApplicationBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ApplicationAdapter extends BaseQuickAdapter<ApplicationBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;

    /**
     * Keeps the context and prepares 5 dp rounded-corner Glide options; the data list goes to the
     * base adapter.
     */
    public ApplicationAdapter(Context context, int layoutResId, @Nullable List<ApplicationBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplicationBean item) {
        // Each bind overwrites the title, so recycled rows never show a previous item's text.
        helper.setText(R.id.txt_tetil, item.getTitle());
    }
}
