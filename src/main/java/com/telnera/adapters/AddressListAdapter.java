/*
 * Binds saved addresses with a single checked row, an edit button and a delete button. Edit opens
 * EditAddressActivity with the address as JSON, and delete only posts an EventBus request. Which
 * row is checked is held in positionS, which is set from outside.
 */
package com.telnera.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.activity.EditAddressActivity;
import com.telnera.bean.AddressItemBean;
import com.telnera.bean.MessageEvent;
import com.google.gson.Gson;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class AddressListAdapter extends BaseQuickAdapter<AddressItemBean, BaseViewHolder> {
    private Boolean showDelete = false;
    private Context context;
    private RequestOptions options;
    /**
     * Position of the checked row. It starts at 0, so the first row shows checked until
     * setPositionS is called, and a new value appears only after the rows are rebound.
     */
    private int positionS;

    public int getPositionS() {
        return positionS;
    }

    public void setPositionS(int positionS) {
        this.positionS = positionS;
    }

    public AddressListAdapter(Context context, int layoutResId, @Nullable List<AddressItemBean> data) {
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
    protected void convert(BaseViewHolder helper, final AddressItemBean item) {
        helper.getView(R.id.txt_mr).setVisibility(View.GONE);
        helper.setText(R.id.txt_name, item.getName());
        helper.setText(R.id.txt_phone, item.getMobile());
        helper.setText(R.id.txt_address, item.getAddress());
        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is not done here: a MessageEvent with id address_DELETE and the address
                // id as body is posted, and the list changes only if a subscriber removes the
                // item.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setId("address_DELETE");
                messageEvent.setBody(item.getId());
                EventBus.getDefault().post(messageEvent);
            }
        });
        helper.getView(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The editor receives the whole item serialized with Gson under key data, inside a
                // Bundle stored under the intent extra named extra.
                bundle.putString("data", new Gson().toJson(item));
                Intent intent = new Intent(context, EditAddressActivity.class);
                intent.putExtra("extra", bundle);
                context.startActivity(intent);
            }
        });
        CheckBox checkBox = helper.getView(R.id.cb_check);
        // Only the row whose holder position equals positionS is checked; every other row is
        // cleared, so reused holders never keep an old check.
        if (positionS == helper.getPosition()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
