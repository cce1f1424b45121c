/*
 * Binds message records to rows that show a check box, a title prefixed by message class, content
 * text and a read marker. The showDeleta flag, set by the caller, decides whether the check area
 * appears on every row, so the caller must refresh the list after changing it. Clicks on the check
 * area, the icon and the row body are registered as child clicks, so the base adapter's child
 * click listener handles them.
 */
package com.telnera.adapters;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.MsgDetailBean;
import com.telnera.bean.WebScoketBean;
import com.google.gson.Gson;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyMessageAdapter extends BaseQuickAdapter<MsgDetailBean.RecordsBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    private Boolean showDeleta = false;

    public Boolean getShowDeleta() {
        return showDeleta;
    }

    public void setShowDeleta(Boolean showDeleta) {
        this.showDeleta = showDeleta;
    }

    public MyMessageAdapter(Context context, int layoutResId, @Nullable List<MsgDetailBean.RecordsBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));

    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDetailBean.RecordsBean item) {
        WebScoketBean.DataBean dataBean = new Gson().fromJson(item.getExtras(), WebScoketBean.DataBean.class);
        // Only a default branch exists, so every message type is bound the same way.
        switch (item.getMsgType()) {
            default:


                CheckBox CheckBox = helper.getView(R.id.cb_check);
                // The check state comes from the record, so a recycled row never keeps the
                // previous row's tick.
                CheckBox.setChecked(item.isIfSelect());


                // Class 0 gets one fixed title prefix and every other class gets the other.
                helper.setText(R.id.txt_tetil, (item.getMsgClass() == 0 ? "【系统消息】" + item.getTitle() : "【订单消息】" + item.getTitle() + ""));
                helper.setText(R.id.txt_detail, item.getContent());
                // The check area is shown when showDeleta is true and gone otherwise.
                helper.setGone(R.id.r_check, showDeleta);

                helper.addOnClickListener(R.id.r_check);
                helper.addOnClickListener(R.id.img_icon);

                helper.addOnClickListener(R.id.ln_item);
                // The check box is stored as the check area's tag, so a child click handler can
                // reach it from the clicked view.
                helper.getView(R.id.r_check).setTag(helper.getView(R.id.cb_check));
                helper.addOnClickListener(R.id.r_check);

                // The read marker appears only for records that are not yet read.
                helper.setGone(R.id.view_readState, !item.isReadState());
                break;
        }


    }
}
