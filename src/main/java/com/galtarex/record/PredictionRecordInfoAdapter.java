/*
 * Supplies home-page prediction record rows: each JSONObject is bound to a
 * PredictionRecordInfoItemViewHolder. Each holder gets the current user and lottery when it is
 * created, and the row position and item on each bind.
 */
package com.galtarex.record;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

/**
 * 预测记录首页的Adapter
 */
public class PredictionRecordInfoAdapter extends CommonAdapter<JSONObject, PredictionRecordInfoItemViewHolder> {
    Listeners.OnItemViewClickListener<JSONObject> mClickListener; // "评论"按钮的点击处理回调接口。

    /** * 当前请求使用者 */
    CommUser mUser = null;

    /** * 彩种 */
    String lottery = null;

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

    public PredictionRecordInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected PredictionRecordInfoItemViewHolder createViewHolder() {
        // The holder receives mUser and lottery as they are now. Holders created before a setUser
        // or setLottery call keep the earlier values.
        return new PredictionRecordInfoItemViewHolder(mUser, lottery);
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
    protected void setItemData(int position, PredictionRecordInfoItemViewHolder holder, View convertView) {
        JSONObject item = mDataSet.get(position);
        // This runs for each row shown, so the position and item replace those from the holder's
        // previous bind.
        holder.setPosition(position);
        holder.setItem(item);
    }

    /**
     * 设置"评论"按钮点击事件
     */
    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 设置当前使用者
     */
    public void setUser(CommUser user) {
        this.mUser = user;
    }

    /**
     * 设置彩种
     */
    public void setLottery(String lottery) {
        this.lottery = lottery;
    }
}
