/*
 * Binds each skill record into a row with its name and expiry date plus the bracketed names of its
 * added child skills. The public Position field, set by the caller through setPosition, marks
 * which row is treated as last; that row swaps its divider line for a bottom view.
 */
package com.telnera.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.MykillBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MykillListAdapter extends BaseQuickAdapter<MykillBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    private Boolean showDelete = false;
    /**
     * Read as a 1-based row number: convert compares it with the holder position plus one.
     */
    public int Position;

    public MykillListAdapter(Context context, int layoutResId, @Nullable List<MykillBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    public void setPosition(int position) {
        Position = position;
    }

    public Boolean getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(Boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MykillBean m) {
        // Example: with Position 5 the row at position 4 hides line and shows view_bottom; every
        // other row shows line and hides view_bottom, so recycled rows are reset.
        if (holder.getPosition()+1 == Position){
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_bottom).setVisibility(View.GONE);
        }
        // Logs each bound position at error level.
        Log.e("11",holder.getPosition()+"[]");
        holder.setText(R.id.txt_name, m.getSkillName() + "(有效期至" + m.getEffectiveTime() + ")");
        String s = "";
        // Only children with isAdded true contribute: A added, B not added and C added give
        // 【A】【C】, and a null child list leaves the text empty.
        if (m.getChild() != null){
            for (MykillBean.ChildBean b : m.getChild()){
                if(b.isAdded()){
                    s = s + "【" + b.getSkillName() + "】";
                }
            }
        }

        holder.setText(R.id.txt_childname, s);

    }
}
