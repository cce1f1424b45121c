/*
 * Pages a list of banner entries in a ViewPager, one inflated image view per entry, and each page
 * opens its entry's link in a browser when tapped. instantiateItem builds a page, adds it to the
 * container and returns the view itself as the page key, and both isViewFromObject and destroyItem
 * rely on that identity. The banner bean is stored as the view's tag, so the click handler reads
 * the entry from the tapped view rather than from a captured position.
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

public class WelcomeAdapter extends PagerAdapter  {
    private List<BannerBean> list;
    private Context context;

    public WelcomeAdapter(List<BannerBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows the list directly. A null list throws here, and changes to the
        // list need notifyDataSetChanged on this adapter.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated with no parent, so it takes its layout params from the container
        // when it is added below.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_welcome, null);
        ImageView itemImage = itemView.findViewById(R.id.iv_banner);

        Glide.with(itemView)
                .load(list.get(position).getImgUrl())
                .into(itemImage);

        container.addView(itemView);

        // The tag is what the click handler reads, so it must be set for every page.
        itemView.setTag(list.get(position));

        itemView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View view) {
                // The bean is read back from the tag set in instantiateItem, so the listener keeps
                // no reference to the position or the list.
                BannerBean bannerBean = (BannerBean) view.getTag();
                openBrowser(bannerBean.getBannerUrl());
            }
        });
        return itemView;
    }

    public void openBrowser(String path) {
        if (path == null) return;
        if (path.length() == 0) return;
        Intent intent = new Intent();
        //指定动作
        intent.setAction(Intent.ACTION_VIEW);
        //设置数据
        if(path.indexOf("http") == -1){
            intent.setData(Uri.parse("https://"+path));
        }else{
            intent.setData(Uri.parse(path));
        }


        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Log.e("suyan = ", ""+intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same LinearLayout that instantiateItem returned as the page key.
        container.removeView((LinearLayout) object);
    }

    /**
     * Position-based callback kept in onBannerClickListener. Page taps in instantiateItem call
     * openBrowser rather than this listener.
     */
    public interface OnBannerClickListener {
        void onClick(int position);
    }

    private OnBannerClickListener onBannerClickListener;

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }
}
