/*
 * A minimal RecyclerView.ViewHolder that only wraps the given item view and adds no fields or
 * behaviour.
 */
package com.telnera.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
