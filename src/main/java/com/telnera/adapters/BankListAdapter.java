/*
 * Binds bank account rows with a delete button whose visibility follows showDelete; pressing it
 * only posts an EventBus request carrying the account id.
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
import com.telnera.bean.BankListBean;
import com.telnera.bean.MessageEvent;
import com.google.gson.Gson;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class BankListAdapter extends BaseQuickAdapter<BankListBean, BaseViewHolder> {
    /**
     * Changed through setShowDelete; a change appears only after the rows are rebound, and a null
     * value would fail unboxing in convert.
     */
    private Boolean showDelete = false;
    private Context context;
    private RequestOptions options;

    public BankListAdapter(Context context, int layoutResId, @Nullable List<BankListBean> data) {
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
    protected void convert(BaseViewHolder helper, final BankListBean item) {
        Log.e(":", String.valueOf(item.getId()));
        // The account number is written into txt_bankname and the bank into txt_banknum.
        helper.setText(R.id.txt_bankname, item.getAccountNum());
        helper.setText(R.id.txt_banknum, item.getBank());
        // setVisible hides the button as INVISIBLE, so it still takes up its space in the row.
        helper.setVisible(R.id.btn_delete, showDelete);
        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A MessageEvent with id bank_delete and the item id as body is posted; the
                // adapter's own list is not changed here.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setId("bank_delete");
                messageEvent.setBody(item.getId());
                EventBus.getDefault().post(messageEvent);
            }
        });
    }
}
