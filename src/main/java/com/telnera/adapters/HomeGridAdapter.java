/*
 * Feeds an AdapterView grid with skill entries followed by one extra trailing cell that has a
 * fixed label and a local icon. getCount decides how many cells exist, and getView treats the last
 * position as that trailing cell, so the two must stay in step. setList swaps the backing list
 * without any notification, so the caller must refresh the grid afterwards.
 */
package com.telnera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.bean.SkillBean;

import java.util.List;

/**
 * 九宫格适配器
 */
public class HomeGridAdapter extends BaseAdapter {

    private Context mContext; // 上下文对象
    private List<SkillBean> skilData;


    public HomeGridAdapter(Context mContext, List<SkillBean> skilData) {
        this.mContext = mContext;
        this.skilData = skilData;
    }

    @Override
    public int getCount() {
        // From one to nine skills this gives the size plus one trailing cell, an empty list gives
        // 0, and ten or more are capped at 10. For example, 4 skills give 5 cells, while 15 skills
        // give 10 cells with list positions 0 to 8 and the trailing cell at 9.
        return skilData.size() < 10 ? (skilData.size() == 0 ? 0 : skilData.size() + 1) : 10;
    }

    public void setList(List<SkillBean> skilData) {
        // Does not call notifyDataSetChanged, so the grid keeps its old cells until the caller
        // does.
        this.skilData = skilData;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        SkillBean data = null;
        // The last position always gets a newly built entry rather than a list item.
        if (position + 1 == getCount()) {
            data = new SkillBean();
            data.setSkillName("全部");
        } else {
            // Only positions before the last reach here, and getCount keeps them below the list
            // size.
            data = skilData.get(position);
        }


        ViewHolder holder = null;
        // 这种写法，grid首次显示采用layout.item布局，之后采用convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_item, parent, false);
            holder = new ViewHolder();
            holder.itemImg = convertView.findViewById(R.id.home_grid_img);
            holder.home_grid_txt = convertView.findViewById(R.id.home_grid_txt);
            holder.home_l1 = convertView.findViewById(R.id.home_l1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position + 1 == getCount()) {
            // The trailing cell uses a bundled image instead of loading an icon URL.
            holder.itemImg.setImageResource(R.mipmap.quanbufuwu);
        } else {
            Glide.with(mContext).load(data.getSkillIcon()).into(holder.itemImg);
        }

        holder.home_grid_txt.setText(data.getSkillName());
        return convertView;
    }

    class ViewHolder {
        ImageView itemImg;
        TextView home_grid_txt;
        View home_l1;
    }
}
