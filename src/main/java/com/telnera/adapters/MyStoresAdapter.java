/*
 * Binds product records into rows with image, name, price and specs. A per-item isShowDelete flag
 * and the adapter-wide showDelete flag, set by callers through setShowDelete, together decide
 * which of the main view, add button and delete button appear. A changed adapter flag only shows
 * once rows are bound again, and delete taps go to the child-click listener.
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
import com.telnera.bean.ProductListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyStoresAdapter extends BaseQuickAdapter<ProductListBean.RecordsBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    private boolean showDelete = false;

    public MyStoresAdapter(Context context, int layoutResId, @Nullable List<ProductListBean.RecordsBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ProductListBean.RecordsBean m) {
        // Item flag true hides view_mian and shows btn_add, false does the reverse. btn_delete
        // shows only when the adapter flag is true and the item flag false; adapter flag false
        // always hides it.
        holder.setGone(R.id.view_mian,!m.isShowDelete());
        holder.setGone(R.id.btn_add,m.isShowDelete());
        if (showDelete){
            holder.setGone(R.id.btn_delete,!m.isShowDelete());
        }else {
            holder.setGone(R.id.btn_delete,false);
        }
        // The image gets the 5dp rounded corners built into options.
        Glide.with(mContext).load(m.getImg()).apply(options).into((ImageView) holder.getView(R.id.img_headurl));
        holder.setText(R.id.txt_tetil, m.getName());
        // Negotiable items show the negotiable label in place of a price.
        if (m.isNegotiable()){
            holder.setText(R.id.txt_money, "参考价:面议");
        }else {
            holder.setText(R.id.txt_money, "参考价¥" + m.getPrice());
        }
        holder.addOnClickListener(R.id.btn_delete);
        holder.setText(R.id.txt_xh, m.getSpecs());
    }

    /**
     * Maps review codes 0, 1 and 2 to pending, passed and failed labels; any other code gives an
     * empty string.
     */
    private String getStatu(int vierifes){
        switch (vierifes){
            case 0:
                return "审核状态：待审核";
            case 1:
                return "审核状态：审核通过";
            case 2:
                return "审核状态：审核失败";
            default:
                return "";
        }
    }
}
