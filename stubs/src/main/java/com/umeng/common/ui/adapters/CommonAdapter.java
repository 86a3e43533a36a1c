/*
 * Replacement for the community UI library: CommonAdapter, a list adapter over a data list whose
 * rows are drawn by a ViewHolder.
 */
package com.umeng.common.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.umeng.common.ui.adapters.viewholders.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T, H extends ViewHolder> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataSet = new ArrayList<T>();

    public CommonAdapter(Context context) {
        mContext = context;
    }

    public List<T> getDataSource() {
        return mDataSet;
    }

    /** Appends the data without redrawing; the caller sets the adapter or notifies. */
    public void addDatasOnly(List<T> data) {
        if (data != null) {
            mDataSet.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDataSet.size() ? mDataSet.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            holder = createViewHolder();
            convertView = holder.inflate(mContext, parent);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        setItemData(position, holder, convertView);
        return convertView;
    }

    protected abstract H createViewHolder();

    protected abstract void setItemData(int position, H holder, View convertView);
}
