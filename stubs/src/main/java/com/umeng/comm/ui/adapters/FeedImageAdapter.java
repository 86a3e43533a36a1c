/*
 * Replacement for the community UI library: FeedImageAdapter, the pictures of a feed in a grid.
 */
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.widgets.NetworkImageView;

public class FeedImageAdapter extends CommonAdapter<ImageItem, FeedImageAdapter.ImageViewHolder> {

    public FeedImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ImageViewHolder createViewHolder() {
        return new ImageViewHolder();
    }

    @Override
    protected void setItemData(int position, ImageViewHolder holder, View convertView) {
        holder.mImageView.setImageUrl(getItem(position).thumbnail);
    }

    static class ImageViewHolder extends ViewHolder {
        NetworkImageView mImageView;

        @Override
        protected int getItemLayout() {
            return ResFinder.getLayout("umeng_comm_feed_image_item");
        }

        @Override
        protected void initWidgets() {
            mImageView = (NetworkImageView) findViewById(ResFinder.getId("umeng_comm_feed_image"));
        }
    }
}
