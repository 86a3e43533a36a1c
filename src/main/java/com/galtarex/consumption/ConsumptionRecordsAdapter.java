/*
 * Feeds a list of consumption JSONObjects into ConsumptionItemViewHolder rows, creating each
 * holder with the adapter's current user and binding it to the record at the row's index.
 */
package com.galtarex.consumption;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class ConsumptionRecordsAdapter extends
		CommonAdapter<JSONObject, ConsumptionItemViewHolder> {

	private boolean mShowDistance = false;
	private boolean isShowMedal = true;
	Listeners.OnItemViewClickListener<JSONObject> mClickListener;
	CommUser mUser = null;
	public ConsumptionRecordsAdapter(Context context) {
		super(context);
	}

	@Override
	protected ConsumptionItemViewHolder createViewHolder() {
		// Holders capture mUser when they are created, so setUser must be called before rows are
		// built or they get null.
		return new ConsumptionItemViewHolder(mUser);
	}

	public void setShowDistance() {
		mShowDistance = true;
	}

	public void setShowMedals(boolean show) {
		isShowMedal = show;
	}

	@Override
	protected void setItemData(int index, ConsumptionItemViewHolder holder,
			View convertView) {

		// Each call rebinds a possibly recycled holder with the record at this position,
		// overwriting all its views.
		holder.setItem(mDataSet.get(index));

	}
	private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

		@Override
		public void onResult(int count) {
			notifyDataSetChanged();

		}
	};

	

	public void setCommentClickListener(
			Listeners.OnItemViewClickListener<JSONObject> listener) {
		mClickListener = listener;
	}

	public void setUser(CommUser user){
		mUser = user;
	}
}
