/*
 * Binds one bill record, held as a JSONObject, to a list row whose layout and views are supplied
 * to the base ViewHolder by getItemLayout and initWidgets. setItem stores the record and fills the
 * views: the order type picks the icon, and the fee's sign picks its prefix and color. A tap on
 * the details area opens BillInfoDetailActivity with the user and the record's JSON text. Any
 * parsing or lookup failure is printed and ends binding at that step, leaving later views as they
 * were.
 */
package com.galtarex.bill;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;

import java.math.BigDecimal;

import org.json.JSONObject;

public class BillInfoItemViewHolder extends ViewHolder {
	public TextView create_time;
	public TextView total_fee;

	public TextView orderSm;
	
	
	public TextView order_name;
	public ImageView order_type_icon;
	
	public LinearLayout bill_to_details;
	
	protected JSONObject mBillItem;

	CommUser mUser = null;
	/**
	 * The user is kept only so it can be passed to the detail screen when the row is tapped.
	 */
	public BillInfoItemViewHolder(CommUser user) {
		this.mUser = user;
	}

	@Override
	protected int getItemLayout() {
		return ResFinder.getLayout("my_bill_info_lv_item");
	}

	@Override
	protected void initWidgets() {
		order_type_icon = (ImageView) findViewById(ResFinder
				.getId("order_type_icon"));
		order_name = (TextView) findViewById(ResFinder
				.getId("order_name"));
		orderSm = (TextView) findViewById(ResFinder
				.getId("orderSm"));
		
		
		total_fee = (TextView) findViewById(ResFinder
				.getId("total_fee"));
		create_time = (TextView) findViewById(ResFinder
				.getId("create_time"));
		bill_to_details = (LinearLayout) findViewById(ResFinder.getId("bill_to_details"));
	}

	public void setItem(JSONObject json) {
		mBillItem = json;
		bindJSONObjectData();
	}

	private void bindJSONObjectData() {
		try {
			// getInt throws if order_type is absent or not numeric, and that skips all binding
			// below.
			Integer orderType = Integer.valueOf(mBillItem.getInt("order_type"));
			// Types above 8 fall back to icon 1, so 12 shows order_type_icon_1 while 3 shows
			// order_type_icon_3; zero or negative values are not caught here and build names such
			// as order_type_icon_0.
			if ((orderType.intValue() > 8)) {
				order_type_icon.setImageDrawable(ColorQueque.getDrawable("order_type_icon_1"));
			}
			else{
				order_type_icon.setImageDrawable(ColorQueque.getDrawable("order_type_icon_"+orderType));
			}
			
			// A missing name or description is cleared so a recycled row does not keep the
			// previous record's text.
			if(mBillItem.has("order_name")){
				order_name.setText(mBillItem.getString("order_name"));
			}else{
				order_name.setText("");
			}
			if(mBillItem.has("orderSm")){
				orderSm.setText(mBillItem.getString("orderSm"));
			}else{
				orderSm.setText("");
			}
			// BigDecimal keeps the fee string's scale: "5.00" shows as "+5.00" in orange, while
			// "0" or "-3.5" show unchanged in the theme text color; a non-numeric string throws
			// and leaves fee, time and click listener unset.
			BigDecimal billTotal = new BigDecimal(mBillItem.getString("total_fee"));
			if(billTotal.compareTo(BigDecimal.ZERO)>0){
				total_fee.setText("+" + billTotal.toString());
				total_fee.setTextColor(Color.parseColor("#F98A01"));
			}else{
				total_fee.setText(billTotal.toString());
				total_fee.setTextColor(Constants.getTextColorByTheme());
			}
			create_time.setText(mBillItem.getString("create_time"));

			// A new listener is set on every bind, and it reads mBillItem at click time, so it
			// opens whichever record was bound last.
			bill_to_details.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					showBillDetail(mUser,mBillItem);
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showBillDetail(CommUser user,JSONObject json){
		try{
			// Uses the holder's mContext; a failure to start the activity is only printed.
			Intent idIntent = new Intent(mContext, BillInfoDetailActivity.class);
			idIntent.putExtra("user", user);
			idIntent.putExtra(Constants.TAG_BILL_INFO_JSON, json.toString());
			mContext.startActivity(idIntent);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
