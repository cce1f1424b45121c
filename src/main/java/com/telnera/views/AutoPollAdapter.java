/*
 * Feeds a RecyclerView with an endlessly repeating list of business cards: the item count is
 * Integer.MAX_VALUE and each position maps back into the list by modulo, so scrolling never
 * reaches an end. Each card shows a title, an image loaded with Glide, a distance in kilometres
 * and a view count. When no token is set, tapping a card posts a "checklogin" MessageEvent on the
 * default EventBus. Otherwise the tap opens one of two store activities, picked by whether the
 * logged-in user owns the business.
 */
package com.telnera.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.activity.MyStoresActivity;
import com.telnera.activity.MyStoresNewActivity;
import com.telnera.bean.BusinessBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.RecommendMerchantsBean;
import com.telnera.config.BaseConfig;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.TextUtil;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassName:com.telnera.views.AutoPollAdapter
 * 轮播图的适配器
 */
public class AutoPollAdapter extends RecyclerView.Adapter<com.chad.library.adapter.base.BaseViewHolder> {
    private final Context mContext;
    /**
     * The list is kept as the same reference the caller passed in.
     */
    private final List<BusinessBean> mData;

    public AutoPollAdapter(Context mContext, List<BusinessBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public com.chad.library.adapter.base.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_guanggao, parent, false);
        return new com.chad.library.adapter.base.BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull com.chad.library.adapter.base.BaseViewHolder holder, int position) {
        // The position wraps into the list by modulo; with 5 items, position 12 binds index 2.
        // This never divides by zero, because getItemCount returns 0 for an empty list, so binding
        // never happens.
        BusinessBean dataBean = mData.get(position%mData.size());
        holder.setText(R.id.textView, dataBean.getBusinessTittle());

        Glide.with(mContext)
                .load(dataBean.getImgUrl())
                .into(((ImageView) holder.getView(R.id.imageView)));
        holder.setText(R.id.txt_dis, TextUtil.transformation(dataBean.getDistance()) + "公里");
        // The bean is stored as the view's tag so the click handler reads the current card's data
        // from the view it receives. Rebinding a reused holder overwrites the tag.
        holder.getView(R.id.home_l1).setTag(dataBean);
        holder.getView(R.id.home_l1).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // An empty TOKEN stops the tap here: only the login-check event is posted and no
                // activity opens.
                if (BaseConfig.TOKEN.equals("")) {
                    MessageEvent messageEvent = new MessageEvent<>();
                    messageEvent.setId("checklogin");
                    EventBus.getDefault().post(messageEvent);
                    return;
                }
                BusinessBean businessBean = (BusinessBean) v.getTag();
                // Only the image URL, id, user id and title are copied; the entity travels as JSON
                // under the key "data".
                RecommendMerchantsBean entity = new RecommendMerchantsBean();
                entity.setImgUrl(businessBean.getImgUrl());
                entity.setId(businessBean.getId());
                entity.setUserId(businessBean.getUserId());
                entity.setBusinessTittle(businessBean.getBusinessTittle());
                Bundle bundleExtra = new Bundle();
                bundleExtra.putString("data", new Gson().toJson(entity));
                // "isMe" is put only when user info exists; it compares the user's id with the
                // business's user id.
                if (BaseConfig.userInfo != null) {
                    bundleExtra.putBoolean("isMe", BaseConfig.userInfo.getId() == entity.getUserId());
                }
                Intent intent;
                // The same id comparison sends the owner to MyStoresNewActivity and everyone else
                // to MyStoresActivity. Either way the bundle goes under "extra".
                if (BaseConfig.userInfo != null && BaseConfig.userInfo.getId() == entity.getUserId()) {
                    intent = new Intent(mContext, MyStoresNewActivity.class);
                } else {
                    intent = new Intent(mContext, MyStoresActivity.class);
                }
                intent.putExtra("extra", bundleExtra);
                mContext.startActivity(intent);
            }
        });
        holder.setText(R.id.txt_seenum,""+dataBean.getViewNum());
    }

    @Override
    public int getItemCount() {
        //返回的item个数无限大
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
