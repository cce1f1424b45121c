/*
 * Supplies list rows built from the home_guanggao layout for items held in a caller-supplied list.
 * getView inflates a row only when no recycled view is offered and caches its image and text views
 * in a holder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.telnera.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnera.R;

import java.util.ArrayList;

/**
 * <p>Description  : BaseAdapter
 *
 */
public class DemoAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so getCount and getItem always read the caller's current list
     * contents.
     */
    public ArrayList courseList;
    public Activity activity;

    public DemoAdapter(Activity activity, ArrayList courseList) {
        this.courseList = courseList;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id follows the slot rather than the item
        // when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // A null convertView means there is no row to recycle; inflating with attachToRoot false
        // leaves adding the row to the list view itself.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_guanggao, parent, false);
            holderView.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holderView.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holderView);
        } else {
            // A recycled row already carries the holder set on it when it was first inflated, so
            // no findViewById calls are repeated.
            holderView = (HolderView) convertView.getTag();
        }

        return convertView;
    }

    class HolderView {
        ImageView imageView;
        TextView textView;
    }
}
