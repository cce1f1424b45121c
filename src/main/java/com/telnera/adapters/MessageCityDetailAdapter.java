/*
 * Renders the records of a detail screen in three row types registered in the constructor: type 1
 * is a web view article, type 2 a comment and type 3 a video. Each record's item type picks the
 * layout. convert does not set up the web view or the player itself; it hands the view and the
 * record's content to the SetWebview callback from the caller, then fills in the text fields.
 */
package com.telnera.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.MsgCityDetailBean;
import com.telnera.utils.DateTimeUtils;
import com.telnera.utils.TextUtil;
import com.telnera.views.MyPlayer;
import com.telnera.views.NoScrollWebView;

import java.util.Date;
import java.util.List;

public class MessageCityDetailAdapter extends BaseMultiItemQuickAdapter<MsgCityDetailBean.RecordsBean, BaseViewHolder> {
    private Context context;
    private MyPlayer detailPlayer;
    public SetWebview setWebview;

    public MessageCityDetailAdapter(Context context, List<MsgCityDetailBean.RecordsBean> data, SetWebview setWebview) {
        super(data);
        this.context = context;
        this.setWebview = setWebview;
        // These numbers must match the item type each record reports, because that value selects
        // which of the three layouts is inflated.
        addItemType(1, R.layout.item_webview);
        addItemType(2, R.layout.item_city_comment);
        addItemType(3, R.layout.item_city_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCityDetailBean.RecordsBean item) {
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.txt_name, item.getUserName());
                helper.setText(R.id.txt_comtect, item.getContent());
                // Comment rows format the record's own creation time with this pattern.
                helper.setText(R.id.txt_time, DateTimeUtils.getDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                Glide.with(context).load(item.getHeadUrl()).centerCrop().apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.img_icon));

                break;
            case 1:
                // The caller's callback configures the web view and receives the record's content
                // unchanged.
                setWebview.setWebview((NoScrollWebView) helper.getView(R.id.webView), item.getContent());
                // Type 1 and type 3 rows read fields straight from getMessageCityBean, so it must
                // be non-null for those records.
                helper.setText(R.id.txt_name, item.getMessageCityBean().getTitle());
                helper.setText(R.id.txt_seenum, "" + item.getMessageCityBean().getViewQuantity());
                helper.setText(R.id.txt_name_t, "" + item.getMessageCityBean().getUserName());
                // Article rows take their time from the parent bean and format it through
                // TextUtil, unlike the comment and video rows, which use the record's own time.
                helper.setText(R.id.txt_time, TextUtil.getTimeFormatText(new Date(item.getMessageCityBean().getCreateTime())));
                break;

            case 3:
                MyPlayer playerView = helper.getView(R.id.detail_player);

                // Player setup is handed to the callback together with the record's content.
                setWebview.initializePlayer(playerView, item.getContent());
                helper.setText(R.id.txt_name, item.getMessageCityBean().getTitle());
                helper.setText(R.id.txt_seenum, "" + item.getMessageCityBean().getViewQuantity());
                helper.setText(R.id.txt_time, DateTimeUtils.getDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                break;
        }
    }
}
