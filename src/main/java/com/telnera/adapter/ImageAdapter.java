/*
 * Banner pages of image URLs (carousels of the profile, publicity and gift screens): each page is
 * one centre-cropped image.
 */
package com.telnera.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Each list item is one image URL, and the banner library builds pages through onCreateHolder and
 * fills them through onBindView.
 */
public class ImageAdapter extends BannerAdapter<String, ImageAdapter.ImageHolder> {

    public ImageAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page view is built in code rather than inflated from a layout. MATCH_PARENT makes it
        // fill the whole banner page, and CENTER_CROP scales the image to cover the page, cutting
        // off whatever overflows.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String url, int position, int size) {
        // Glide ties the load to the target view, so when a holder is rebound with a new URL its
        // earlier request is replaced. The position and size arguments are not used.
        Glide.with(holder.imageView).load(url).into(holder.imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps the ImageView it was built with, so binding needs no cast of itemView.
         */
        final ImageView imageView;

        ImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
