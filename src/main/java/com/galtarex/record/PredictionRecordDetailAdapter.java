/*
 * Supplies prediction record rows to a list: each JSONObject in the adapter's data set is handed
 * to a PredictionRecordDetailItemViewHolder, which does all the parsing and drawing. The adapter
 * itself only stores display flags and a click callback that are set from outside.
 */
package com.galtarex.record;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

/**
 * 预测记录详情的Adapter
 */
public class PredictionRecordDetailAdapter extends CommonAdapter<JSONObject, PredictionRecordDetailItemViewHolder> {
    Listeners.OnItemViewClickListener<JSONObject> mClickListener; // "评论"按钮的点击处理回调接口。

    /** * 是否显示“距离” */
    private boolean mShowDistance = false;
    /** * 是否显示徽章 */
    private boolean isShowMedal = true;

    /** * 结果回调，收到后刷新列表 */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int stCode) {
            // Redraws the whole list whatever status code arrives.
            notifyDataSetChanged();
        }
    };

    public PredictionRecordDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected PredictionRecordDetailItemViewHolder createViewHolder() {
        return new PredictionRecordDetailItemViewHolder();
    }

    public void setShowDistance() {
        this.mShowDistance = true;
    }

    /**
     * 是否显示徽章
     */
    public void setShowMedals(boolean isShow) {
        this.isShowMedal = isShow;
    }

    @Override
    protected void setItemData(int position, PredictionRecordDetailItemViewHolder holder, View convertView) {
        // The position indexes mDataSet directly, so it must be within the current data set.
        JSONObject item = mDataSet.get(position);
        holder.setItem(item);
    }

    /**
     * 设置"评论"按钮点击事件
     */
    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> clickListener) {
        mClickListener = clickListener;
    }
}
