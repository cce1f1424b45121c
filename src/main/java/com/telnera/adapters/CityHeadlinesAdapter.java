/*
 * Binds city headline records. From the comma-separated coverImg and the smgType flag it picks a
 * large single image, a two- or three-image strip, one small image or none, then fills the
 * counters and chooses between a share button and the like and comment counts. The img_share
 * view's tag is set to the ImageView showing the item's main picture, or null, for whoever handles
 * the img_share child click.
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
import com.telnera.bean.CityHeadBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CityHeadlinesAdapter extends BaseQuickAdapter<CityHeadBean.RecordsBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;

    public CityHeadlinesAdapter(Context context, int layoutResId, @Nullable List<CityHeadBean.RecordsBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }

    @Override
    protected void convert(BaseViewHolder helper, final CityHeadBean.RecordsBean item) {
        // coverImg must not be null. String.split drops trailing empty parts: "a,b,c" gives three
        // URLs and "a" gives one. An empty string gives one empty entry, which the non-smgType
        // branch skips by checking coverImg's length.
        String[] imgUrls = item.getCoverImg().split(",");
        // Holders are reused, so every image container is hidden and the share tag cleared first;
        // each branch below then turns on only what it needs.
        helper.setGone(R.id.ln_img, false);
        helper.setGone(R.id.view_img, false);
        helper.setGone(R.id.img_one, false);
        helper.getView(R.id.img_share).setTag(null);
        helper.addOnClickListener(R.id.item_city);
        if (item.isSmgType()) {
            helper.setGone(R.id.view_img, true);
            if (imgUrls.length > 0) {
                Glide.with(context).load(imgUrls[0]).apply(options).into((ImageView) helper.getView(R.id.img_big));
                helper.getView(R.id.img_share).setTag(helper.getView(R.id.img_big));
            }
            helper.setGone(R.id.img_one, false);
        } else if (imgUrls.length > 0) {
            // Two URLs show img_1 and img_2 with img_3 hidden; a third URL also fills and shows
            // img_3, and any URLs beyond three are ignored.
            if (imgUrls.length > 1) {
                helper.setGone(R.id.img_one, false);
                helper.setGone(R.id.ln_img, true);
                helper.setGone(R.id.img_1, true);
                helper.setGone(R.id.img_2, true);
                helper.setGone(R.id.img_3, false);
                Glide.with(context).load(imgUrls[0]).apply(options).into((ImageView) helper.getView(R.id.img_1));
                Glide.with(context).load(imgUrls[1]).apply(options).into((ImageView) helper.getView(R.id.img_2));
                if (imgUrls.length > 2) {
                    Glide.with(context).load(imgUrls[2]).apply(options).into((ImageView) helper.getView(R.id.img_3));
                    helper.setGone(R.id.img_3, true);
                }
                helper.getView(R.id.img_share).setTag(helper.getView(R.id.img_1));
            } else if (item.getCoverImg().length() > 0) {
                helper.setGone(R.id.img_one, true);
                helper.setGone(R.id.ln_img, false);
                Glide.with(context).load(imgUrls[0]).apply(options).into((ImageView) helper.getView(R.id.img_one));
                helper.getView(R.id.img_share).setTag(helper.getView(R.id.img_one));
            }
        } else {
            helper.setGone(R.id.img_one, false);
        }
        if (item.isIfTop()) {
            helper.setGone(R.id.txt_top, true);
        } else {
            helper.setGone(R.id.txt_top, false);
        }
        helper.setText(R.id.text_tetil, item.getTitle());
        helper.setText(R.id.txt_name, item.getUserName());
        helper.setText(R.id.txt_like, item.getLikeQuantity() + "赞");
        helper.setText(R.id.txt_share, item.getShareQuantity() + "分享");
        helper.setText(R.id.txt_seenum, item.getViewQuantity() + "");
        helper.setText(R.id.txt_contect, item.getCommentQuantity() + "评论");
        // Items with a non-empty externalLinks hide the comment and like counts and show the share
        // button; all other items show the counts and hide sharing.
        if (item.getExternalLinks() != null && item.getExternalLinks().length() > 0) {
            helper.setGone(R.id.txt_contect, false);
            helper.setGone(R.id.txt_like, false);
            helper.setGone(R.id.img_share, true);
        } else {
            helper.setGone(R.id.txt_contect, true);
            helper.setGone(R.id.txt_like, true);
            helper.setGone(R.id.img_share, false);
        }
        // img_share joins item_city as a child-click target, so both clicks reach the adapter's
        // item child click listener with this row's position.
        helper.addOnClickListener(R.id.img_share);
    }
}
