/*
 * Supplies list rows for JSON income records: each row gets a new IncomeItemViewHolder built with
 * the user passed to setUser, and setItemData hands the record at that row's position to the
 * holder, which does all the binding. Because holders copy the user when created, setUser must run
 * before rows are built.
 */
package com.galtarex.income;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class IncomeAdapter extends CommonAdapter<JSONObject, IncomeItemViewHolder> {

    private boolean mShowDistance = false;
    private boolean isShowMedal = true;
    Listeners.OnItemViewClickListener<JSONObject> mClickListener;
    CommUser mUser = null;
    /**
     * 返回结果后刷新ui
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int status) {
            // Redraws every visible row from the current data set when a result arrives.
            notifyDataSetChanged();
        }
    };

    public IncomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected IncomeItemViewHolder createViewHolder() {
        return new IncomeItemViewHolder(mUser);
    }

    public void setShowDistance() {
        mShowDistance = true;
    }

    public void setShowMedals(boolean isShowMedal) {
        this.isShowMedal = isShowMedal;
    }
    @Override
    protected void setItemData(final int position, IncomeItemViewHolder holder, View convertView) {
        holder.setItem(mDataSet.get(position));
    }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> listener) {
        mClickListener = listener;
    }

    public void setUser(CommUser mUser) {
        this.mUser = mUser;
    }
}
