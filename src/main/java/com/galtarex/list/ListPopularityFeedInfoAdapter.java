/*
 * Binds feed rows stored as JSON to row holders, parsing each into a FeedItem on every bind and
 * passing along the display flags, the click listener and one shared update listener.
 */
package com.galtarex.list;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class ListPopularityFeedInfoAdapter extends
        CommonAdapter<JSONObject, ListPopularityFeedInfoItemViewHolder> {

    Listeners.OnItemViewClickListener<FeedItem> mClickListener;

    private boolean mShowDistance = false;

    private  boolean isShowMedal=true;

    /**
     * Shared by all holders; any result a holder reports redraws the whole list, whatever the
     * result value.
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int result) {
            notifyDataSetChanged();
        }
    };

    public ListPopularityFeedInfoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected ListPopularityFeedInfoItemViewHolder createViewHolder() {
        return new ListPopularityFeedInfoItemViewHolder();
    }

    /**
     * One-way: nothing in the adapter turns distance off again.
     */
    public void setShowDistance() {
        mShowDistance = true;
    }

    public void setShowMedals(boolean isShowMedals) {
        this.isShowMedal=isShowMedals;

    }



    @Override
    protected void setItemData(int position, ListPopularityFeedInfoItemViewHolder holder,
            View convertView) {
        // The FeedItem is rebuilt from the JSON row each time the row is bound.
        FeedItem item = FeedItemResponse.FeedItemParser.parseFeedItem(mDataSet.get(position));

        // Only turns distance on; a holder is never told here to hide it.
        if (mShowDistance) {
            holder.setShowDistance();
        }
        // Set both ways on every bind so a reused holder follows the current flag.
        if(isShowMedal){
            holder.setIsShowMedals(true);
        }else{
            holder.setIsShowMedals(false);
        }
        holder.setFeedItem(item);
        holder.setOnItemViewClickListener(position, mClickListener);
        holder.setOnUpdateListener(mListener);
        // Sharing needs an Activity; with any other context the holder gets no share activity and
        // only an error is logged.
        if (mContext instanceof Activity) {
            holder.setShareActivity((Activity) mContext);
        } else {
            Log.e("", "### FeedAdapter中的Context不是Activity类型,无法分享");
        }
    }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<FeedItem> lister) {
        mClickListener = lister;
    }

}
