/*
 * Binds bill rows for a CommonAdapter list. The user given at construction is passed to every row
 * holder the adapter creates, and each row is filled from the bill JSON at its position.
 */
package com.galtarex.bill;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

/**
 * Rows of the bill list, one bill (JSON) each.
 */
public class BillInfoAdapter extends CommonAdapter<JSONObject, BillInfoItemViewHolder> {

    private CommUser mUser;

    public BillInfoAdapter(Context context, CommUser user) {
        super(context);
        mUser = user;
    }

    @Override
    protected BillInfoItemViewHolder createViewHolder() {
        return new BillInfoItemViewHolder(mUser);
    }

    @Override
    protected void setItemData(int position, BillInfoItemViewHolder holder, View convertView) {
        holder.setItem(getItem(position));
    }
}
