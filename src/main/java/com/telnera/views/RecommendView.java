/*
 * Shows a centered popup listing recommended merchants from a caller-supplied list and sends a
 * tapped row to the matching store screen. The constructor only stores the context, callback and
 * list. The popup library calls onCreate when it builds the popup, and onCreate wires the close
 * button, puts a RecommendAdapter over that same list and registers the row click handler. A
 * tapped row is copied into a RecommendMerchantsBean and passed as JSON in a Bundle. It opens the
 * owner's store screen when the signed-in user's id matches the row's user id, and the public
 * store screen otherwise.
 */
package com.telnera.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.activity.MyStoresActivity;
import com.telnera.activity.MyStoresNewActivity;
import com.telnera.adapters.RecommendAdapter;
import com.telnera.bean.RecommendDataBean;
import com.telnera.bean.RecommendMerchantsBean;
import com.telnera.config.BaseConfig;
import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class RecommendView extends CenterPopupView {

    private TextView txt_titel;
    private Button btn_determine, btn_cancel;
    /**
     * Receives onClick() after the close button has dismissed the popup, so it must be non-null by
     * the time that button is tapped.
     */
    public onClickListener onClickListener;
    public onClickListener onClickListener1;
    private String yue;
    private RecyclerView list;
    private RecommendAdapter recommendAdapter;

    /**
     * Shared with the adapter and read by index in the click handler, so a tapped position lines
     * up with the row shown as long as the list is not changed without a refresh.
     */
    private List<RecommendDataBean> dataList;
    private int id;
    private Context context;

    public RecommendView(@NonNull Context context, onClickListener onClickListener, List<RecommendDataBean> dataList) {
        super(context);
        this.onClickListener = onClickListener;
        this.id = id;
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_recommend;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        list = findViewById(R.id.rv_list);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the callback runs while the popup is already
                // closing.
                dismiss();
                onClickListener.onClick();
            }
        });
        recommendAdapter = new RecommendAdapter(context, R.layout.layout_recommend_item1, dataList);
        list.setAdapter(recommendAdapter);
        list.setLayoutManager(new LinearLayoutManager(context));

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendDataBean recommendDataBean = dataList.get(position);
                RecommendMerchantsBean recommendMerchantsBean = new RecommendMerchantsBean();
                recommendMerchantsBean.setImgUrl(recommendDataBean.getImg());
                recommendMerchantsBean.setId(recommendDataBean.getBusinessId());
                recommendMerchantsBean.setUserId(recommendDataBean.getUserId());
                recommendMerchantsBean.setBusinessTittle(recommendDataBean.getBusinessName());

                Bundle bundle = new Bundle();
                // The bean is stored under the key "data" and the Bundle travels as the "extra"
                // extra, so the opened activity must read both keys. The isMe flag is set only
                // when a user is signed in.
                bundle.putString("data", new Gson().toJson(recommendMerchantsBean));
                if (BaseConfig.userInfo != null)
                    bundle.putBoolean("isMe",
                            BaseConfig.userInfo.getId() == recommendMerchantsBean.getUserId()?true:false);
                Intent intent;
                // With no signed-in user this falls through to MyStoresActivity. Example: a
                // signed-in id of 7 and a row user id of 7 open MyStoresNewActivity, while a row
                // user id of 9 opens MyStoresActivity.
                if (BaseConfig.userInfo != null && BaseConfig.userInfo.getId() == recommendMerchantsBean.getUserId())
                    intent = new Intent(context, MyStoresNewActivity.class);
                else
                    intent = new Intent(context, MyStoresActivity.class);
                intent.putExtra("extra", bundle);
                context.startActivity(intent);
            }
        });
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    public interface onClickListener {
        void onClick();
    }
}
