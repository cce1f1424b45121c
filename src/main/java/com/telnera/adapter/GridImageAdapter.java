/*
 * Grid of images picked for an upload (appeal and review screens): each cell shows its image, or
 * the "add picture" icon for the trailing empty slot; tapping a cell tells the listener which
 * one, and cells can be dragged to reorder them. The screens keep at most MaxNumber cells.
 */
package com.telnera.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;

import java.util.List;

public class GridImageAdapter extends BaseItemDraggableAdapter<GridImageAdapter.GridImageBean, BaseViewHolder> {

    /** The most cells the grid holds. */
    public int MaxNumber = 6;

    private GridImageAdapterListener mGridImageAdapterListener;

    public GridImageAdapter(int layoutResId, @Nullable List<GridImageBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mGridImageAdapterListener != null) {
                    mGridImageAdapterListener.onclickItem(position);
                }
            }
        });
    }

    public int getMaxNumber() {
        return MaxNumber;
    }

    public void setmGridImageAdapterListener(GridImageAdapterListener listener) {
        this.mGridImageAdapterListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImageBean item) {
        ImageView image = helper.getView(R.id.iv_img);
        if (TextUtils.isEmpty(item.getPath())) {
            Glide.with(mContext).clear(image);
            image.setImageResource(R.mipmap.icon_add_pic);
        } else {
            Glide.with(mContext).load(item.getPath()).centerCrop().into(image);
        }
    }

    public interface GridImageAdapterListener {
        /** A cell was tapped. */
        void onclickItem(int position);
    }

    /** One cell: the image's path (a local file or a URL; empty for the add slot). */
    public static class GridImageBean {

        private String path;
        private boolean localFile;
        private int reIndex;

        public GridImageBean(String path, boolean localFile) {
            this.path = path;
            this.localFile = localFile;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /** True for a picture picked on this device, still to be uploaded. */
        public boolean isLocalFile() {
            return localFile;
        }

        public void setLocalFile(boolean localFile) {
            this.localFile = localFile;
        }

        /** The cell's position, stamped before an upload. */
        public int getReIndex() {
            return reIndex;
        }

        public void setReIndex(int reIndex) {
            this.reIndex = reIndex;
        }
    }
}
