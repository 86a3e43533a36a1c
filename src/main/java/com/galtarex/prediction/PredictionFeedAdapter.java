/*
 * Binds FeedItem entries to PredictionFeedItemViewHolder rows. On every bind it pushes the
 * adapter's display flags, the click and update listeners, and the sharing Activity into the
 * holder. A holder update triggers notifyDataSetChanged, which redraws the list.
 */
package com.galtarex.prediction;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

/**
 * 鸽子话题列表Adapater
 */
public class PredictionFeedAdapter extends
		CommonAdapter<FeedItem, PredictionFeedItemViewHolder> {
	private boolean mShowDistance = false;
	Listeners.OnItemViewClickListener<FeedItem> mClickListener;
	private boolean isShowMedal = true;
	private boolean isMainListFlag = false;//判断该listView是否用于MainActivity
	private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

		@Override
		public void onResult(int count) {
			// Any holder that reports an update causes a redraw of the whole list; the count is
			// ignored.
			notifyDataSetChanged();
		}

	};

	private ArrayMap<String, FeedItem> mArrayMap;

	public PredictionFeedAdapter(Context context) {
		super(context);
	}

	@Override
	protected PredictionFeedItemViewHolder createViewHolder() {
		// A new map is made for each created holder, so every holder gets its own map and this
		// field refers only to the latest one.
		mArrayMap = new ArrayMap<String, FeedItem>();
		return new PredictionFeedItemViewHolder(mArrayMap);
	}

	public void setShowDistance() {
		mShowDistance = true;
	}

	public void setShowMedals(boolean isShowMedal) {
		this.isShowMedal = isShowMedal;
	}

	@Override
	protected void setItemData(int position, PredictionFeedItemViewHolder holder,
                               View convertView) {
		// Holders are reused across positions, so the flags are set again on every bind.
		holder.setIsMainListFlag(isMainListFlag);
		final FeedItem item = getItem(position);
		// Distance display is only ever switched on here, never off, because setShowDistance takes
		// no argument.
		if (mShowDistance) {
			holder.setShowDistance();
		}
		if (isShowMedal) {
			holder.setIsShowMedals(true);
		} else {
			holder.setIsShowMedals(false);
		}
		holder.setFeedItem(item);
		holder.setOnItemViewClickListener(position, mClickListener);
		holder.setOnUpdateListener(mListener);

		// Sharing needs an Activity; with any other Context the holder gets no share Activity and
		// an error is logged.
		if (mContext instanceof Activity) {
			holder.setShareActivity((Activity) mContext);
		} else {
			Log.e("", "### FeedAdapter中的Context不是Activity类型,无法分享");
		}
	}

	public void setCommentClickListener(Listeners.OnItemViewClickListener<FeedItem> l) {
		mClickListener = l;
	}


	public void setIsMainListFlag(boolean isMainListFlag) {
		this.isMainListFlag = isMainListFlag;
	}
	public boolean getIsMainListFlag() {
		return this.isMainListFlag;
	}

}
