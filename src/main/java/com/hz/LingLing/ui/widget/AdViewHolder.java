/*
 * Holds a RecyclerView row for an ad, exposing the row's express_ad_container view group as
 * container.
 */
package com.hz.LingLing.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hz.LingLing.ui.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public AdViewHolder(View view) {
        super(view);
        container = (ViewGroup) view.findViewById(R.id.express_ad_container);
    }
}
