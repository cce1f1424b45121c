/*
 * Binds a list of PoiItem results into two-line text rows.
 */
package com.telnera.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    private Boolean showDelete = false;
    private Context context;
    private RequestOptions options;

    /**
     * Keeps the context and builds 5 dp rounded-corner image options; the list passed in becomes
     * the base adapter's data.
     */
    public AddressAdapter(Context context, int layoutResId, @Nullable List<PoiItem> data) {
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
    protected void convert(BaseViewHolder helper, final PoiItem item) {
        // The first line is whatever PoiItem.toString() returns and the second is the item's
        // snippet, both set fresh on every bind.
        helper.setText(R.id.text_1, item.toString());
        helper.setText(R.id.text_2, item.getSnippet());
    }
}
