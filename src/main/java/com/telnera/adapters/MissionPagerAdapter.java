/*
 * Supplies merchant pages to a ViewPager, each showing a view count, title, details, distance and
 * an image. Each page is its own key object: instantiateItem adds it to the container and
 * destroyItem removes it. A tap on the page opens the merchant's business URL in a browser
 * chooser, with ishttp adding a scheme when none is present. A tap on the image instead goes to
 * the optional banner listener with the page position.
 */
package com.telnera.adapters;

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

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.bean.RecommendMerchantsBean;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.TextUtil;

import java.util.List;

public class MissionPagerAdapter extends PagerAdapter {
    private OnBannerClickListener onBannerClickListener;
    private List<RecommendMerchantsBean> list;
    private Context context;

    public MissionPagerAdapter(List<RecommendMerchantsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_mission_banner, null);
        ImageView imageView = inflate.findViewById(R.id.imageView);
        RecommendMerchantsBean recommendMerchantsBean = list.get(position);
        // The bean is kept on the page view so the page click can read it back.
        inflate.setTag(recommendMerchantsBean);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendMerchantsBean merchantsBean = (RecommendMerchantsBean) v.getTag();
                // A null, empty or spaces-only URL ends the click without opening anything.
                if (merchantsBean.getBusinessUrl()==null) return;
                if (merchantsBean.getBusinessUrl().length()==0) return;
                if (merchantsBean.getBusinessUrl().replace(" ","").length()==0) return;
                Log.e("getBusinessUrl", merchantsBean.getBusinessUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ishttp(merchantsBean.getBusinessUrl())));
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        });
        TextView txt_seenum = inflate.findViewById(R.id.txt_seenum);  //浏览量
        TextView txt_titel = inflate.findViewById(R.id.txt_titel);
        TextView txt_content = inflate.findViewById(R.id.txt_content);
        TextView txt_distance = inflate.findViewById(R.id.txt_distance);

        // Concatenating with an empty string turns the count into text before it is set.
        txt_seenum.setText("" + recommendMerchantsBean.getViewNum());
        txt_titel.setText("" + recommendMerchantsBean.getBusinessTittle());
        txt_content.setText("" + recommendMerchantsBean.getBusinessDetails());
        // The distance is formatted by TextUtil and wrapped in a fixed prefix and a km suffix.
        txt_distance.setText("距离您" + TextUtil.transformation(recommendMerchantsBean.getDistance()) + "km");
        Glide.with(inflate)
                .load(list.get(position).getImgUrl())
                .into(imageView);
        container.addView(inflate);
        // The image has its own clickable listener, so taps on it are consumed here and go to the
        // banner listener rather than opening the URL.
        imageView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                if (onBannerClickListener != null) {
                    // The position is the one captured when this page was created.
                    onBannerClickListener.onClick(position);
                }
            }
        });
        return inflate;
    }

    public String ishttp(String s) {
        if (s.startsWith("http")) {
            return s;
        }
        return "http://" + s;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnBannerClickListener {
        void onClick(int p);
    }
}
