/*
 * Adapter that binds JSONObject rows to ListUserInfoItemViewHolder views. setItemData hands each
 * row object from the data set to the holder, and the holder does the rendering. The distance
 * flag, medal flag and click listener are only stored by their setters, and mListener redraws the
 * list whenever it receives a result.
 */
package com.galtarex.list;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class ListUserInfoAdapter extends CommonAdapter<JSONObject, ListUserInfoItemViewHolder> {

    /**
     * 显示距离
     */
    private boolean mShowDistance = false;
    /**
     * 是否显示勋章
     */
    private boolean isShowMedal = true;
    /**
     * 评论点击监听器
     */
    Listeners.OnItemViewClickListener<JSONObject> mClickListener;

    /**
     * The listener is kept here; setItemData does not pass it to the holder.
     */
    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> listener) {
        mClickListener = listener;
    }

    @Override
    protected ListUserInfoItemViewHolder createViewHolder() {
        return new ListUserInfoItemViewHolder();
    }

    public ListUserInfoAdapter(Context context) {
        super(context);
    }

    /**
     * This is one-way: the flag can only be turned on, never back off.
     */
    public void setShowDistance() {
        mShowDistance = true;
    }

    //显示勋章
    public void setShowMedals(boolean isShowMedal) {
        this.isShowMedal = isShowMedal;
    }

    @Override
    protected void setItemData(final int position, ListUserInfoItemViewHolder itemViewHolder, View convertView) {

        JSONObject item = mDataSet.get(position);
        itemViewHolder.setItem(item);

    }


    /**
     * 结果回调，刷新列表
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int flag) {
            // The result flag is ignored, so every result triggers a full redraw.
            notifyDataSetChanged();
        }
    };

}
