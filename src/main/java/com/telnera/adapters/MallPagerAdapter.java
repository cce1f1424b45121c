/*
 * Supplies banner pages to a ViewPager. Each page is inflated, given its image through Glide,
 * added to the container and returned as its own key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view. A tap on a page reads the banner bean from the
 * page's tag and opens its link through openBrowser, which adds a scheme when none is present and
 * offers a browser chooser. getCount reads the list live, so the list must not change without
 * notifyDataSetChanged.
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
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.bean.BannerBean;
import com.telnera.utils.OnNoDoubleClickListener;

import java.util.List;

public class MallPagerAdapter extends PagerAdapter {
    private OnBannerClickListener onBannerClickListener;
    private List<BannerBean> list;
    private Context context;

    public MallPagerAdapter(List<BannerBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout's root must be a LinearLayout for this cast to work, and inflating without a
        // parent leaves the root's XML layout params unapplied.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, null);
        ImageView imageView = inflate.findViewById(R.id.iv_banner);
        Glide.with(inflate)
                .load(list.get(position).getImgUrl())
                .into(imageView);
        container.addView(inflate);
        // The bean is stored on the page so the click handler can read the banner for this page
        // back from the view.
        inflate.setTag(list.get(position));
        inflate.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                BannerBean banerBean = (BannerBean) v.getTag();
                openBrowser(banerBean.getBannerUrl());

            }

        });
        return inflate;
    }

    public void openBrowser(String url) {
        // A null, empty or spaces-only URL makes the call return without doing anything; only the
        // space character is removed for the blank check.
        if (url==null) return;
        if (url.length()==0) return;
        if (url.replace(" ","").length()==0) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (url.indexOf("http") == -1) {
            intent.setData(Uri.parse("https://" + url));
        }else{
            intent.setData(Uri.parse(url));
        }
        // Checking that some app can handle the intent keeps startActivity from throwing
        // ActivityNotFoundException; when none can, a long toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Log.e("suyan = ", "" + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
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
