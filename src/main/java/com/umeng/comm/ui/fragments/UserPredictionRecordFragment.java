/*
 * Shows one user's prediction record for one lottery as a table built in code. Callers set the
 * activity, user and lottery before the view is built. initWidgets then requests the record
 * through the community SDK, and on a good response the callback adds a gray header row and then
 * one row per returned item to the list container. Each row colors its hit count, streak and yield
 * by threshold, and tapping it opens a detail activity. An optional result listener, set before
 * initWidgets, receives 1 when the scroll view reaches its end and 0 when it returns to the start
 * while its content is taller than itself.
 */
package com.umeng.comm.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.record.UserPredictionRecordDetailActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.presenter.impl.NullPresenter;
import com.umeng.common.ui.widgets.CustomScrollView;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserPredictionRecordFragment extends BaseFragment<Void, NullPresenter> {
	// 主窗口
	protected Activity mActivity = null;
	// 视图
	protected LinearLayout userRecordInfoList;
	 
	protected CommunitySDK mCommunitySDK;
	// 对应用户信息
	protected CommUser mUser = null;
	// 对应彩种
	protected String lottery = null;
	/**
	 * Rebuilt on each good response with one object per returned item, holding that item's
	 * predictionTypeId and predictionTypeName in item order.
	 */
	protected JSONArray predictionTypeList = null;
	/**
	 * The raw "items" array from the latest good response; rows are built from it in this order.
	 */
	protected JSONArray recordList = null;

	public UserPredictionRecordFragment() {

	}

	/**
	 * The activity is the Intent context in showRecordDetail, so it must be set before any row is
	 * tapped.
	 */
	public void setActivity(Activity a) {
		mActivity = a;
	}

	/**
	 * Must be set before initWidgets, which reads mUser.id for the request; it is also passed on
	 * to the detail screen.
	 */
	public void setCurrentUser(CommUser user) {
		this.mUser = user;
	}

	public void setLottery(String lottery) {
		this.lottery = lottery;
	}

	@Override
	protected int getFragmentLayout() {
		return ResFinder.getLayout("user_prediction_record_info");
	}

	/**
	 * Looked up in initWidgets; the scroll callbacks read its first child's height to decide
	 * whether to report a return to the start.
	 */
	CustomScrollView scrollView = null;

	/**
	 * Read only in initWidgets, so setting it after the widgets are built attaches no scroll
	 * callbacks.
	 */
	private Listeners.OnResultListener mListener = null;

	@Override
	protected void initWidgets() {
		mCommunitySDK = CommunityFactory.getCommSDK(getContext());
		userRecordInfoList = (LinearLayout) findViewById(ResFinder.getId("user_record_info_list"));
		// The request is sent here; rows are added later in the listener, not by this call.
		getUserRecordInfo(lottery, mUser.id);
		scrollView = (CustomScrollView)findViewById(ResFinder.getId("user_record_info_list_scrollView"));
		if (mListener != null) {
			scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
				@Override
				public void onScrollToEnd() {
					mListener.onResult(1);
				}

				@Override
				public void onScrollToStart() {
					// Reports 0 only when the content is taller than the viewport, e.g. 1500 px of
					// content in an 800 px view reports, while 600 px of content does not.
					View child = scrollView.getChildAt(0);
					if (null != child) {
						int scrollHeight = child.getHeight();
						int selfHeight = scrollView.getHeight();
						if (selfHeight < scrollHeight) {
							mListener.onResult(0);
						}
					}
				}
			});
		}
	}

	/**
	 * 获取用户战绩信息
	 * 
	 * @param lottery
	 * @param userId
	 */
	private void getUserRecordInfo(String lottery, String userId) {
		mCommunitySDK.getUserRecord(lottery, userId,
				new Listeners.SimpleFetchListener<JsonResponse>() {

					@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
					@Override
					public void onComplete(JsonResponse response) {
						Log.d("", response.toString());
						// The body is parsed only when handleResponseCheck returns false;
						// otherwise nothing is added, not even the header.
						if (!NetworkUtils.handleResponseCheck(response)) {
							try {
								JSONObject mJsonObject = response.mJsonObject;
								com.umeng.comm.core.utils.Log.d("getUserRecord", mJsonObject.toString());
								if (mJsonObject != null
										&& mJsonObject.has("items")) {
									// The header is built in its own try, so a failure here still
									// lets the data rows below be added.
									try {
										// 第一行
										LinearLayout firstRecord = new LinearLayout(
												getContext());
										// Fixed height of 120 px, the same as each data row, so
										// the header and the data rows line up.
										LinearLayout.LayoutParams firstRecordParam = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												120);
										firstRecord
												.setOrientation(LinearLayout.HORIZONTAL);
										firstRecord
												.setLayoutParams(firstRecordParam);
										// 列宽
										LinearLayout.LayoutParams initRecordItemParam = new LinearLayout.LayoutParams(
												0,
												LinearLayout.LayoutParams.MATCH_PARENT,
												3);
										// 方案
										TextView measure = new TextView(
												getContext());
										measure.setTextColor(Color
												.parseColor("#9B9B9B"));
										// The four text columns share one weight-3 params object,
										// so they split equally the width left after the
										// fixed-size image at the row end.
										measure.setLayoutParams(initRecordItemParam);
										measure.setGravity(Gravity.CENTER);
										measure.setText("方案");
										firstRecord.addView(measure);
										// 命中率
										measure = new TextView(getContext());
										measure.setTextColor(Color
												.parseColor("#9B9B9B"));
										measure.setLayoutParams(initRecordItemParam);
										measure.setGravity(Gravity.CENTER);
										measure.setText("命中率");
										firstRecord.addView(measure);
										// 连中
										measure = new TextView(getContext());
										measure.setTextColor(Color
												.parseColor("#9B9B9B"));
										measure.setLayoutParams(initRecordItemParam);
										measure.setGravity(Gravity.CENTER);
										measure.setText("连中");
										firstRecord.addView(measure);
										// 收益率
										measure = new TextView(getContext());
										measure.setTextColor(Color
												.parseColor("#9B9B9B"));
										measure.setLayoutParams(initRecordItemParam);
										measure.setGravity(Gravity.CENTER);
										measure.setText("收益率");
										firstRecord.addView(measure);
										// 操作列占位
										LinearLayout initRecordItemButton = new LinearLayout(
												getContext());
										initRecordItemParam = new LinearLayout.LayoutParams(
												0,
												LinearLayout.LayoutParams.MATCH_PARENT,
												1);
										initRecordItemButton
												.setLayoutParams(initRecordItemParam);
										ImageView odds_Img = new ImageView(
												getContext());

										initRecordItemParam = new LinearLayout.LayoutParams(
												80, 40);
										initRecordItemParam.gravity = Gravity.CENTER;
										odds_Img.setLayoutParams(initRecordItemParam);

										// An empty 80×40 image keeps the header columns aligned
										// with the data rows, which end in an arrow of the same
										// size.
										firstRecord.addView(odds_Img);
										userRecordInfoList.addView(firstRecord);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									// Reset per response, so a second response replaces the type
									// list instead of appending to it.
									predictionTypeList = new JSONArray();
									recordList = mJsonObject
											.getJSONArray("items");
									// 提取类型
									for (int i = 0; i < recordList.length(); i++) {
										// Type extraction runs over every item before any row is
										// built, so a missing predictionTypeId or
										// predictionTypeName in any item throws to the outer catch
										// and no data rows appear.
										JSONObject record = ((JSONObject) recordList
												.get(i));
										JSONObject predictionType = new JSONObject();
										predictionType.put("predictionTypeId",
												record.getInt("predictionTypeId"));
										predictionType.put("predictionTypeName",
												record.getString("predictionTypeName"));
										predictionTypeList.put(predictionType);
									}
									// 建表
									for (int i = 0; i < recordList.length(); i++) {
										final JSONObject record = ((JSONObject) recordList
												.get(i));
										// The index drives the row striping in addRecordLine, and
										// index 0 is the first data row.
										addRecordLine(i, record);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * 添加一行战绩
	 * 
	 * @param i
	 * @param record
	 */
	private void addRecordLine(final int i, final JSONObject record) {
		// A JSON error in this record is caught here, so only this row is dropped and the calling
		// loop goes on to the next record.
		try {
			LinearLayout record1 = new LinearLayout(getContext());
			// The row's view id is the type id, so two records with the same type give rows with
			// the same id.
			record1.setId(record.getInt("predictionTypeId"));
			LinearLayout.LayoutParams record1Param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 120);
			record1.setOrientation(LinearLayout.HORIZONTAL);
			record1.setLayoutParams(record1Param);
			// Even-index rows get a white background and odd rows keep the default, giving
			// alternate stripes.
			if (i % 2 == 0) {
				record1.setBackgroundColor(Color.parseColor("#ffffff"));
			}

			// 方案名
			LinearLayout.LayoutParams initRecordItemParam = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 3);
			final TextView record1Type = new TextView(getContext());

			record1Type.setTextColor(Color.parseColor("#9B9B9B"));

			record1Type.setLayoutParams(initRecordItemParam);
			record1Type.setGravity(Gravity.CENTER);
			record1Type.setText(record.getString("predictionTypeName"));
			record1.addView(record1Type);

			// 命中率
			final TextView record1MissRate = new TextView(getContext());
			record1MissRate.setLayoutParams(initRecordItemParam);
			record1MissRate.setGravity(Gravity.CENTER);

			// The text reads "近{feedCount}中{trueCount}", e.g. 10 and 5 give "近10中5".
			final Integer rightCount = record.getInt("predictionTrueCount");
			record1MissRate.setText("近"
					+ record.getInt("predictionFeedCount") + "中" + rightCount);

			// Buckets by hit count: 0 shows "--" in gray; 1–2 are gray; 3–4 jjzj4; 5–6 jjzj6; 7–8
			// jjzj8; 9 and above jjzj10. For example, 5 hits is colored jjzj6.
			if (rightCount.intValue() == 0) {
				record1MissRate.setTextColor(Color.parseColor("#9B9B9B"));
				record1MissRate.setText("--");
			} else if (rightCount.intValue() > 2 && rightCount.intValue() <= 4) {
				record1MissRate.setTextColor(Constants.jjzj4);
			} else if (rightCount.intValue() > 4 && rightCount.intValue() <= 6) {
				record1MissRate.setTextColor(Constants.jjzj6);
			} else if (rightCount.intValue() > 6 && rightCount.intValue() <= 8) {
				record1MissRate.setTextColor(Constants.jjzj8);
			} else if (rightCount.intValue() > 8) {
				record1MissRate.setTextColor(Constants.jjzj10);
			} else {
				record1MissRate.setTextColor(Color.parseColor("#9B9B9B"));
			}
			record1.addView(record1MissRate);
			// 连中
			final TextView record1SerialHits = new TextView(getContext());
			record1SerialHits.setLayoutParams(initRecordItemParam);
			record1SerialHits.setGravity(Gravity.CENTER);

			Integer continuity = record.getInt("continuity");
			record1SerialHits.setText(continuity + "连中");

			// Uses the same buckets as the hit count: 0 shows "--", and for example 3 shows "3连中"
			// in jjzj4.
			if (continuity.intValue() == 0) {
				record1SerialHits.setTextColor(Color.parseColor("#9B9B9B"));
				record1SerialHits.setText("--");
			} else if (continuity.intValue() > 2 && continuity.intValue() <= 4) {
				record1SerialHits.setTextColor(Constants.jjzj4);
			} else if (continuity.intValue() > 4 && continuity.intValue() <= 6) {
				record1SerialHits.setTextColor(Constants.jjzj6);
			} else if (continuity.intValue() > 6 && continuity.intValue() <= 8) {
				record1SerialHits.setTextColor(Constants.jjzj8);
			} else if (continuity.intValue() > 8) {
				record1SerialHits.setTextColor(Constants.jjzj10);
			} else {
				record1SerialHits.setTextColor(Color.parseColor("#9B9B9B"));
			}

			record1.addView(record1SerialHits);
			// 收益率
			final TextView record1Profit = new TextView(getContext());
			record1Profit.setLayoutParams(initRecordItemParam);
			record1Profit.setGravity(Gravity.CENTER);
			Double yields = record.getDouble("yields");
			// The yield is a fraction that is multiplied by 100 and rounded half-up to a whole
			// percent. new BigDecimal(double) keeps the exact binary value, so 0.125 gives 12.5,
			// which rounds to "13%".
			BigDecimal yieldsBd = new BigDecimal(yields).multiply(
					new BigDecimal(100)).setScale(0,
					BigDecimal.ROUND_HALF_UP);
			record1Profit.setText(yieldsBd.toString() + "%");

			// Tested after rounding, so 0.004 becomes 0 and shows "--". Other bands: 1–19 gray,
			// 20–39 jjzj4, 40–59 jjzj6, 60–79 jjzj8, 80 and above jjzj10.
			if (yieldsBd.compareTo(BigDecimal.ZERO) <= 0) {
				record1Profit.setTextColor(Color.parseColor("#9B9B9B"));
				record1Profit.setText("--");
			} else if (yieldsBd.compareTo(new BigDecimal(20)) >= 0
					&& yieldsBd.compareTo(new BigDecimal(40)) < 0) {
				record1Profit.setTextColor(Constants.jjzj4);
			} else if (yieldsBd.compareTo(new BigDecimal(40)) >= 0
					&& yieldsBd.compareTo(new BigDecimal(60)) < 0) {
				record1Profit.setTextColor(Constants.jjzj6);
			} else if (yieldsBd.compareTo(new BigDecimal(60)) >= 0
					&& yieldsBd.compareTo(new BigDecimal(80)) < 0) {
				record1Profit.setTextColor(Constants.jjzj8);
			} else if (yieldsBd.compareTo(new BigDecimal(80)) >= 0) {
				record1Profit.setTextColor(Constants.jjzj10);
			} else {
				record1Profit.setTextColor(Color.parseColor("#9B9B9B"));
			}

			record1.addView(record1Profit);

			// 操作
			LinearLayout record1Opera = new LinearLayout(getContext());
			initRecordItemParam = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			record1Opera.setLayoutParams(initRecordItemParam);

			ImageView odds_Img = new ImageView(getContext());

			// The arrow has a fixed 80×40 px size and is added straight to the row, centered by
			// gravity.
			initRecordItemParam = new LinearLayout.LayoutParams(80, 40);
			initRecordItemParam.gravity = Gravity.CENTER;
			odds_Img.setLayoutParams(initRecordItemParam);
			odds_Img.setImageDrawable(ColorQueque
					.getDrawable("umeng_comm_to_datail"));
			record1.addView(odds_Img);

			// The listener captures this record, so a tap anywhere on the row opens the detail for
			// its prediction type.
			record1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showRecordDetail(mUser, lottery, record);
				}
			});

			// Rows are appended after the header in response order.
			userRecordInfoList.addView(record1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showRecordDetail(CommUser user, String lottery,
			JSONObject record) {
		try {
			// Uses mActivity as the Intent context, so setActivity must have been called before a
			// row is tapped.
			Intent intent = new Intent(mActivity,
					UserPredictionRecordDetailActivity.class);
			intent.putExtra("user", user);
			intent.putExtra(Constants.TAG_LOTTERY, lottery);
			// Only the row's type id is passed, together with the user and the lottery; the detail
			// screen receives nothing else from the record.
			intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID,
					record.getInt("predictionTypeId"));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes effect only if called before initWidgets, which is where the listener is checked.
	 */
	public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
		this.mListener = listener;
	}
}
