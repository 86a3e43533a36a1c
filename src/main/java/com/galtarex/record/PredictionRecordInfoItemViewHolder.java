/*
 * Binds one JSON record to a list row: a prediction type's name, hit count, hit streak and yield,
 * each coloured by value band. Tapping the row opens the detail screen for that prediction type.
 * The constructor takes the user and lottery that are passed on to that screen. setItem binds
 * immediately and reads position to choose the alternating row background, so setPosition has to
 * come before setItem.
 */
package com.galtarex.record;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 图表记录ItemViewHolder。
 */
public class PredictionRecordInfoItemViewHolder extends ViewHolder {

	public LinearLayout serialTypeRecordLine;

	public TextView predictionTypeName;
	public TextView predictionTrueCount;
	public TextView predictionTrueContinuity;
	public TextView predictionYields;
	CommUser mUser = null;
	String lottery = null;
	/**
	 * Defaults to 0, so a row bound without setPosition always gets the even-row background.
	 */
	Integer position = 0;

	protected JSONObject mRecordItem;

	public PredictionRecordInfoItemViewHolder(CommUser user, String lottery) {
		this.mUser = user;
		this.lottery = lottery;

	}

	@Override
	protected int getItemLayout() {
		return ResFinder.getLayout("prediction_record_info_lv_item");
	}

	@Override
	protected void initWidgets() {
		serialTypeRecordLine = (LinearLayout) findViewById(ResFinder.getId("serial_type_record_line"));
		predictionTypeName = (TextView) findViewById(ResFinder.getId("prediction_type_name"));
		predictionTrueCount = (TextView) findViewById(ResFinder.getId("prediction_true_count"));
		predictionTrueContinuity = (TextView) findViewById(ResFinder.getId("prediction_true_continuity"));
		predictionYields = (TextView) findViewById(ResFinder.getId("prediction_yields"));
	}

	public void setItem(JSONObject msg) {
		mRecordItem = msg;
		bindJSONObjectData();
	}



	/**
	 * 绑定数据。
	 */
	private void bindJSONObjectData() {
		// A missing key or a JSON type error prints the trace and skips the rest of the binding,
		// including the click listener, leaving those views as they were.
		try {
			if( position%2 == 0 ) {
				serialTypeRecordLine.setBackgroundColor(Constants.getBgColorByTheme1());
			} else {
				serialTypeRecordLine.setBackgroundColor(Constants.getBgColorByTheme2());
			}

			predictionTypeName.setTextColor(Constants.getTextColorByTheme());
			predictionTypeName.setText(mRecordItem.getString("predictionTypeName"));

			Integer trueCount = mRecordItem.getInt("predictionTrueCount");
			Integer feedCount = mRecordItem.getInt("predictionFeedCount");
			// Shows the number of recent predictions, then hits. For example, feedCount 10 and
			// trueCount 7 give "近10中7", coloured with the 7–8 band colour.
			predictionTrueCount.setText("近"+feedCount + "中" + trueCount);
			// Bands: 0 shows "--" in grey, 1–2 and any negative value fall to the final grey
			// branch, and 3–4, 5–6, 7–8 and 9 or more each get their own colour.
			if (trueCount == 0) {
				predictionTrueCount.setTextColor(Color.parseColor("#9B9B9B"));
				predictionTrueCount.setText("--");
			}else if (trueCount > 2 && trueCount <= 4) {
				predictionTrueCount.setTextColor(Constants.jjzj4);
			}else if (trueCount > 4 && trueCount <= 6) {
				predictionTrueCount.setTextColor(Constants.jjzj6);
			}else if (trueCount > 6 && trueCount <= 8) {
				predictionTrueCount.setTextColor(Constants.jjzj8);
			}else if (trueCount > 8) {
				predictionTrueCount.setTextColor(Constants.jjzj10);
			} else {
				predictionTrueCount.setTextColor(Color.parseColor("#9B9B9B"));
			}

			Integer continuity = mRecordItem.getInt("continuity");
			predictionTrueContinuity.setText(continuity+"连中");
			// The streak uses the same bands as the hit count, with "--" for 0.
			if (continuity == 0) {
				predictionTrueContinuity.setTextColor(Color.parseColor("#9B9B9B"));
				predictionTrueContinuity.setText("--");
			}else if (continuity > 2 && continuity <= 4) {
				predictionTrueContinuity.setTextColor(Constants.jjzj4);
			}else if (continuity > 4 && continuity <= 6) {
				predictionTrueContinuity.setTextColor(Constants.jjzj6);
			}else if (continuity > 6 && continuity <= 8) {
				predictionTrueContinuity.setTextColor(Constants.jjzj8);
			}else if (continuity > 8) {
				predictionTrueContinuity.setTextColor(Constants.jjzj10);
			}else {
				predictionTrueContinuity.setTextColor(Color.parseColor("#9B9B9B"));
			}

			Double yields = mRecordItem.getDouble("yields");

			// The yield is a fraction, scaled by 100 and rounded half-up to a whole percent. For
			// example, 0.456 becomes 46%, which falls in the 40–59 colour band.
			BigDecimal yie = new BigDecimal(yields);
			BigDecimal yieldsPercent = yie.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP);


			predictionYields.setText(yieldsPercent.toString()+"%");
			// A yield of zero or below shows "--". Values from 1 to 19 keep the number but fall
			// through to the grey final branch.
			if (yieldsPercent.compareTo(BigDecimal.ZERO) <= 0 ) {
				predictionYields.setTextColor(Color.parseColor("#9B9B9B"));
				predictionYields.setText("--");
			}else if(yieldsPercent.compareTo(new BigDecimal(20)) >= 0 && yieldsPercent.compareTo(new BigDecimal(40)) < 0){
				predictionYields.setTextColor(Constants.jjzj4);
			}else if(yieldsPercent.compareTo(new BigDecimal(40)) >= 0 && yieldsPercent.compareTo(new BigDecimal(60)) < 0){
				predictionYields.setTextColor(Constants.jjzj6);
			}else if(yieldsPercent.compareTo(new BigDecimal(60)) >= 0 && yieldsPercent.compareTo(new BigDecimal(80)) < 0){
				predictionYields.setTextColor(Constants.jjzj8);
			}else if(yieldsPercent.compareTo(new BigDecimal(80)) >= 0){
				predictionYields.setTextColor(Constants.jjzj10);
			}else{
				predictionYields.setTextColor(Color.parseColor("#9B9B9B"));
			}

			// onClick reads the holder's fields when the tap happens, so it always opens the item
			// bound most recently.
			serialTypeRecordLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					showRecordDetail(mUser,lottery,mRecordItem);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Passes the user, the lottery and the item's predictionTypeId to the detail activity. If
	 * predictionTypeId is missing, the trace is printed and no activity starts.
	 */
	private void showRecordDetail(CommUser mUser,String lottery, JSONObject mRecordItem) {

		try {
			Intent i = new Intent(mContext, UserPredictionRecordDetailActivity.class);
			i.putExtra("user", mUser);
			i.putExtra(Constants.TAG_LOTTERY, lottery);
			i.putExtra(Constants.TAG_PREDICTION_TYPE_ID, mRecordItem.getInt("predictionTypeId"));

			mContext.startActivity(i);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setPosition(int position) {

		this.position = position;
	}
}
