/*
 * Binds one consumption record JSONObject to a list row showing its type icon, name, description,
 * total, combined coin amount, cash, coupon and time. setItem stores the record and fills the
 * views found in initWidgets. Every field is read with a throwing getter, so the first missing or
 * malformed key stops binding and leaves the remaining views as they were.
 */
package com.galtarex.consumption;

import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;

import java.math.BigDecimal;

import org.json.JSONObject;

public class ConsumptionItemViewHolder extends ViewHolder {
	public TextView create_time;
	public TextView total_fee;
	public TextView gold_coin_fee;
	public TextView cash_fee;
	public TextView coupon_fee;
	public TextView orderSm;
	
	
	public TextView order_name;
	public ImageView order_type_icon;
	
	
	protected JSONObject mBillItem;

	CommUser mUser = null;
	public ConsumptionItemViewHolder(CommUser user) {
		this.mUser = user;
	}

	@Override
	protected int getItemLayout() {
		return ResFinder.getLayout("my_consumption_records_lv_item");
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
		
		gold_coin_fee = (TextView) findViewById(ResFinder
				.getId("gold_coin_fee"));
		
				
		cash_fee = (TextView) findViewById(ResFinder
				.getId("cash_fee"));
		coupon_fee = (TextView) findViewById(ResFinder
				.getId("coupon_fee"));
		
		
		create_time = (TextView) findViewById(ResFinder
				.getId("create_time"));
	}

	public void setItem(JSONObject json) {
		mBillItem = json;
		bindJSONObjectData();
	}

	private void bindJSONObjectData() {
		try {
			Integer orderType = Integer.valueOf(mBillItem.getInt("order_type"));
			// Types above 6 fall back to icon 1, so 7 uses order_type_icon_1 while 6 uses
			// order_type_icon_6.
			if ((orderType.intValue() > 6)) {
				order_type_icon.setImageDrawable(ColorQueque.getDrawable("order_type_icon_1"));
			}
			else{
				order_type_icon.setImageDrawable(ColorQueque.getDrawable("order_type_icon_"+orderType));
			}
			
			order_name.setText("类型:  "+mBillItem.getString("order_name"));
			orderSm.setText(mBillItem.getString("orderSm"));
			total_fee.setText(mBillItem.getString("orderTotalFee"));
			// Gold coin and gold bean amounts are summed into one view, so "1.5" plus "2" shows
			// "3.5"; either value being non-numeric throws and skips cash, coupon and time.
			BigDecimal goldCoinFee = new BigDecimal(mBillItem.getString("gold_coin_fee"));
			BigDecimal goldBeanFee = new BigDecimal(mBillItem.getString("gold_bean_fee"));
			gold_coin_fee.setText(goldCoinFee.add(goldBeanFee).toString());
			cash_fee.setText(mBillItem.getString("cash_fee"));
			coupon_fee.setText(mBillItem.getString("coupon_fee"));
			
			create_time.setText(mBillItem.getString("create_time"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
