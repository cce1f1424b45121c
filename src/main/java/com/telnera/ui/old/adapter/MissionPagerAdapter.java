/*
 * Supplies a ViewPager with one banner page per RecommendMerchantsBean in the list:
 * instantiateItem inflates item_mission_banner, fills its image and texts from the bean and adds
 * it to the container, and destroyItem removes it again. Tapping the page body opens the bean's
 * business URL through a browser chooser. Tapping the image instead reports the page position to
 * the optional OnBannerClickListener, with repeat taps within 500 ms dropped. The list and context
 * given to the constructor are kept by reference, and getCount reads the list directly, so the
 * list must not be null.
 */
package com.telnera.ui.old.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.ui.home.bean.RecommendMerchantsBean;
import com.telnera.utils.TextUtil;

import java.util.List;

@SuppressLint("ResourceType")
public class MissionPagerAdapter extends PagerAdapter {

    private List<RecommendMerchantsBean> list;
    private OnBannerClickListener onBannerClickListener;

    private Context context;

    public MissionPagerAdapter(List<RecommendMerchantsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the root gets no layout params from the container; the
        // pager only shows views the adapter adds itself, which is why container.addView follows
        // further down.
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_mission_banner, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        RecommendMerchantsBean bean = list.get(position);
        // The bean is stored as the view's tag so the click handler reads it back from the clicked
        // view instead of looking it up by position.
        view.setTag(bean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendMerchantsBean bns = (RecommendMerchantsBean) v.getTag();
                // Null, empty and spaces-only URLs are ignored; for example " " becomes "" once
                // spaces are removed, and the method returns before any intent is built.
                if (bns.getBusinessUrl() == null) {
                    return;
                }
                if (bns.getBusinessUrl().length() == 0) {
                    return;
                }
                if (bns.getBusinessUrl().replace(" ","").length() == 0) {
                    return;
                }
                Log.e("getBusinessUrl",bns.getBusinessUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ishttp(bns.getBusinessUrl())));
                // createChooser wraps the view intent so the user picks the app from a list titled
                // 请选择浏览器.
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        });
        TextView txthotNum = view.findViewById(R.id.txt_hot_num);
        TextView txtTitle = view.findViewById(R.id.txt_titel);
        TextView txtContent = view.findViewById(R.id.txt_content);
        TextView txtDistance = view.findViewById(R.id.txt_distance);
        // Appending "" makes each value a String, so a number reaches the String overload of
        // setText instead of being taken as a resource id, and a null shows as the text null.
        txthotNum.setText(bean.getViewNum()+"");
        txtTitle.setText(bean.getBusinessTittle()+"");
        txtContent.setText(bean.getBusinessDetails()+"");
        // The distance is formatted by TextUtil.transformation and placed between 距离您 and km.
        txtDistance.setText("距离您" + TextUtil.transformation(bean.getDistance()) + "km");
        Glide.with(view).load(list.get(position).getImgUrl()).into(imageView);
        container.addView(view);
        // The anonymous listener captures position, so each page reports the index it was built
        // for.
        imageView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View view) {
                if (onBannerClickListener != null) {
                    onBannerClickListener.onClick(position);
                }
            }
        });
        return view;
    }

    public String ishttp(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        return "http://" + url;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by the view itself, because instantiateItem returns the view as its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on every key being the LinearLayout that instantiateItem built.
        container.removeView((LinearLayout) object);
    }

    /**
     * Receives the adapter position of the banner whose image was tapped.
     */
    public interface OnBannerClickListener {
        void onClick(int position);
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }
}
