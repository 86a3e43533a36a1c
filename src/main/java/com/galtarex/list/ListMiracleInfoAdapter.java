/*
 * Binds a list of JSONObject entries to rows: the base adapter gets holders from createViewHolder,
 * and setItemData hands each holder the entry at its position.
 */
package com.galtarex.list;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class ListMiracleInfoAdapter extends CommonAdapter<JSONObject, ListMiracleInfoItemViewHolder> {

    private boolean mShowDistance = false;
    private boolean isShowMedal = true;
    /**
     * Every result code, success or failure, calls notifyDataSetChanged, so all visible rows are
     * rebound.
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int code) {
            notifyDataSetChanged();
        }
    };
    Listeners.OnItemViewClickListener<JSONObject> mClickListener;
    public ListMiracleInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListMiracleInfoItemViewHolder createViewHolder() {
        return new ListMiracleInfoItemViewHolder();
    }

    /**
     * This is a one-way switch: it takes no argument, and no method in this class sets the flag
     * back to false.
     */
    public void setShowDistance() {
        mShowDistance = true;
    }

    public void setShowMedals(boolean show) {
        isShowMedal = show;
    }

    /**
     * The position must lie within mDataSet.
     */
    @Override
    protected void setItemData(int position, ListMiracleInfoItemViewHolder holder, View view) {

        // 设置显示的数据
        holder.setItem(mDataSet.get(position));

    }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> listener) {
        mClickListener = listener;
    }
}
