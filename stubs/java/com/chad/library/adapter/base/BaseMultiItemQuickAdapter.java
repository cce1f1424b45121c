// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves in
// this API: an adapter whose rows pick their layout from the item's type (MultiItemEntity).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        // An item that is not a MultiItemEntity throws here, whereas the library's adapter gives
        // such an item its default view type.
        throw new IllegalStateException(item + " is not a MultiItemEntity");
    }

    @Override
    int layoutFor(int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) throw new IllegalStateException("No layout added for item type " + viewType);
        return layout;
    }
}
