/*
 * Shows one user's prediction record for a lottery: the headline statistics for a chosen
 * prediction type and a fragment with the matching details. onCreate reads the user, lottery, type
 * id and list context from the intent extras, then asks the community SDK for the user's record.
 * Only when that response has an "items" array does the callback build the type list, inflate the
 * layout, set up the title bar and call selectRecordDetail for the requested type. In the plain
 * record view, initPredictionTypeListLayout adds one button per item. Tapping a button runs
 * selectRecordDetail again, and setScrollViewPersition scrolls to centre the chosen button.
 */
package com.galtarex.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.RewardUserFeedActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPredictionRecordDetailActivity extends BaseFragmentActivity {

	/**
	 * The user whose record is shown. It comes from the "user" extra and is used by the title bar,
	 * the profile and reward clicks and every fragment built in selectRecordDetail.
	 */
	protected CommUser mUser;
	protected String lottery;
	/**
	 * Type id asked for by the caller. Bundle.getInt gives 0 when the extra is absent, so that
	 * case selects no item unless an item has type id 0.
	 */
	protected Integer predictionTypeId;
	protected String serial;
	protected String serialFrom;
	protected String serialTo;
	protected String dateFrom = null;
	protected String dateEnd = null;
	/**
	 * Chooses the title and subtitle in initTitleLayout: "serialList", "weekList" and "monthList"
	 * each get a ranking title; any other value, null included, gets the record view with type
	 * buttons.
	 */
	protected String listName;
	/**
	 * Zero-based rank in the calling list, shown as "NO." plus index + 1. A missing extra reads as
	 * 0 and shows NO.1.
	 */
	protected Integer index;

	protected JSONObject record;
	protected CommunitySDK mCommunitySDK;

	/**
	 * The raw "items" array from the response. The type buttons look up their detail records here
	 * by type id.
	 */
	protected JSONArray recordList;
	/**
	 * One {predictionTypeId, predictionTypeName} entry per item, in response order, so items that
	 * share a type id give duplicate entries.
	 */
	protected JSONArray predictionTypeList;

	protected FragmentManager mFragmentManager = null;

	private BaseView mBaseView;

	private TextView userPredictionRecordJjzj;
	private TextView userPredictionRecordZxlz;
	private TextView userPredictionRecordZglz;
	private TextView userPredictionRecordSyl;
	private RoundImageView userIcon;
	private TextView userName;
	private TextView rewardUserTv;
	private LinearLayout userIconLayout;
	private LinearLayout userNameLayout;
	private PredictionRecordDetailFragment predictionRecordDatailFragment = null;
	private LinearLayout predictionTypeListLayout;
	private TextView[] predictionTypeBtList;
	private RelativeLayout predictionRecordTextLine;
	private LinearLayout predictionRecordSerialLine;
	private TextView predictionRecordSerial;
	private HorizontalScrollView scrollView;
	/**
	 * One-based position of the selected type button, where 0 means none. It is one-based so that
	 * setScrollViewPersition can sum the buttons before index chooseBtIndex - 1 and then add half
	 * of the selected one.
	 */
	int chooseBtIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			// getExtras() is null when the intent has no extras. The NullPointerException that
			// follows is caught below, so nothing is requested and no layout is set.
			mUser = getIntent().getExtras().getParcelable("user");
			lottery = getIntent().getExtras().getString(Constants.TAG_LOTTERY);
			predictionTypeId = getIntent().getExtras().getInt(Constants.TAG_PREDICTION_TYPE_ID);
			serial = getIntent().getExtras().getString(Constants.TAG_SERIAL);
			serialFrom = getIntent().getExtras().getString(Constants.TAG_SERIAL_FROM);
			serialTo = getIntent().getExtras().getString(Constants.TAG_SERIAL_TO);
			dateFrom = getIntent().getExtras().getString(Constants.TAG_DATE_FROM);
			dateEnd = getIntent().getExtras().getString(Constants.TAG_DATE_END);
			listName = getIntent().getExtras().getString(Constants.TAG_LISTNAME);
			index = getIntent().getExtras().getInt(Constants.TAG_INDEX);

			mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
			// The request is asynchronous, and the content view is only set inside onComplete.
			// Until the response arrives, and if it fails or has no "items", the window has no
			// layout.
			mCommunitySDK.getUserRecord(lottery, mUser.id,
					new com.umeng.comm.core.listeners.Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
				}

				@SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
				@Override
				public void onComplete(JsonResponse response) {
					Log.d("", response.toString());
					// When the response check fails, the method returns before any view is
					// inflated.
					if (NetworkUtils.handleResponseCheck(response)) {
						return;
					}

					try {
						JSONObject result = null;

						result = response.mJsonObject;
						if (result != null && result.has("items")) {

							// 构建预测类别JSONArray
							predictionTypeList = new JSONArray();
							// getInt and getString throw when an item lacks a type id or name. The
							// outer catch then stops the whole setup, including setContentView.
							recordList = result.getJSONArray("items");
							for (int i = 0; i < recordList.length(); i++) {

								JSONObject recordDetail = (JSONObject) recordList.get(i);
								JSONObject predictionType = new JSONObject();
								predictionType.put("predictionTypeId", recordDetail.getInt("predictionTypeId"));
								predictionType.put("predictionTypeName", recordDetail.getString("predictionTypeName"));

								// When several items share the requested type id, the last one
								// wins. When none match, record stays null: no type button is
								// selected and no detail is shown until one is tapped.
								if (predictionTypeId.equals(recordDetail.getInt("predictionTypeId"))) {
									record = recordDetail;
								}

								predictionTypeList.put(predictionType);

							}

							// 初始化FragmentManager
							mFragmentManager = getSupportFragmentManager();

							// Views can only be looked up after this call, so initTitleLayout and
							// selectRecordDetail must come after it.
							setContentView(ResFinder.getLayout("user_prediction_record_detail_layout"));

							/**
							 * 初始化
							 */
							userPredictionRecordJjzj = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_jjzj"));
							userPredictionRecordZxlz = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_zxlz"));
							userPredictionRecordZglz = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_zglz"));
							userPredictionRecordSyl = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_syl"));

							// Runs before selectRecordDetail, which needs predictionRecordTextLine
							// found here, and after predictionTypeList is complete, which
							// initPredictionTypeListLayout reads.
							initTitleLayout();

							try {
								// If record is null, the first getInt in selectRecordDetail throws
								// NullPointerException. That is not a JSONException, so it reaches
								// this catch and the statistics and fragment stay unset.
								selectRecordDetail(mUser, lottery, record);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 添加Fragment
	 * 
	 * @param viewId
	 * @param toFragment
	 */
	@Override
	public void addFragment(int viewId, Fragment toFragment) {

		// Uses replace, so the new fragment takes the place of the one shown before.
		// commitAllowingStateLoss keeps the commit from throwing when the network callback lands
		// after the activity's state was saved.
		mFragmentManager.beginTransaction().replace(viewId, toFragment, toFragment.getClass().getName()).commitAllowingStateLoss();

	}

	/**
	 * Opens the profile screen for the shown user. It passes the lottery and fromFlag 1 along with
	 * the user.
	 */
	private View.OnClickListener userOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(UserPredictionRecordDetailActivity.this, UserInfoActivity.class);
			intent.putExtra("user", mUser);
			intent.putExtra("type_class", this.getClass().getName());
			intent.putExtra(Constants.TAG_LOTTERY, lottery);
			intent.putExtra("fromFlag", 1);
			startActivity(intent);
		}
	};

	/**
	 * 初始化标题栏控件
	 */
	private void initTitleLayout() {

		// The settings button is hidden so that back is the only title-bar action.
		ViewFinder titleLayout = new ViewFinder(getWindow().getDecorView());
		((ImageButton) titleLayout.findViewById(ResFinder.getId("umeng_comm_title_setting_btn"))).setVisibility(View.INVISIBLE);
		findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UserPredictionRecordDetailActivity.this.finish();
			}
		});

		predictionRecordTextLine = (RelativeLayout) findViewById(ResFinder.getId("prediction_record_text_line"));
		predictionRecordSerialLine = (LinearLayout) findViewById(ResFinder.getId("prediction_record_serial_line"));
		scrollView = (HorizontalScrollView) findViewById(ResFinder.getId("scrollView"));

		TextView title = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
		predictionRecordSerial = (TextView) findViewById(ResFinder.getId("prediction_record_serial"));
		// Every branch indexes LOTTERYNAME with Integer.parseInt(lottery), so a lottery value that
		// is not numeric or is out of range throws. That exception is caught in onComplete and
		// ends the setup.
		if ("serialList".equals(listName)) {

			title.setText(Constants.LOTTERYNAME[Integer.parseInt(lottery)] + Constants.TYPEIDMAP.get(predictionTypeId) + "期榜");
			List<String> remarkList = new ArrayList<String>();
			// The span starts at 1 to skip the one-character prefix before the serial. For serial
			// "123", "第123期 NO.4" gets the remark "1,4", which emphasises exactly "123".
			remarkList.add("1," + ((serial.length()) + 1));
			predictionRecordSerial.setText(makeformatString("第" + serial + "期" + " NO." + (index + 1), remarkList));
			predictionRecordSerialLine.setVisibility(View.VISIBLE);

		} else if ("weekList".equals(listName)) {

			title.setText(Constants.LOTTERYNAME[Integer.parseInt(lottery)] + Constants.TYPEIDMAP.get(predictionTypeId) + "周榜");
			// The week and month views show the date range taken from the extras with no
			// formatting. A missing date prints as "null".
			predictionRecordSerial.setText(dateFrom + "~" + dateEnd + " NO." + (index + 1));
			predictionRecordSerialLine.setVisibility(View.VISIBLE);

		} else if ("monthList".equals(listName)) {

			title.setText(Constants.LOTTERYNAME[Integer.parseInt(lottery)] + Constants.TYPEIDMAP.get(predictionTypeId) + "月榜");
			predictionRecordSerial.setText(dateFrom + "~" + dateEnd + " NO." + (index + 1));
			predictionRecordSerialLine.setVisibility(View.VISIBLE);

		} else {

			title.setText(Constants.LOTTERYNAME[Integer.parseInt(lottery)] + "战绩详情");
			predictionRecordTextLine.setVisibility(View.VISIBLE);
			predictionRecordSerialLine.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// Type buttons exist only in this branch. predictionTypeBtList stays null in the three
			// ranking views, and no type button is added there.
			initPredictionTypeListLayout();
			// Posting the call defers it until the buttons have been laid out; before that,
			// getWidth() returns 0 and the scroll offset would be wrong.
			scrollView.post(new Runnable() {

				@Override
				public void run() {
					setScrollViewPersition();
				}
			});

		}

		userIcon = (RoundImageView) findViewById(ResFinder.getId("user_prediction_record_user_icon"));
		// The gender selects the image display option, presumably the placeholder image while the
		// icon URL loads.
		ImgDisplayOption option = ImgDisplayOption.getOptionByGender(mUser.gender);
		userIcon.setImageUrl(mUser.iconUrl, option);

		userName = (TextView) findViewById(ResFinder.getId("user_prediction_record_user_name"));
		userName.setText(mUser.name);

		userIconLayout = (LinearLayout) findViewById(ResFinder.getId("user_icon_layout"));
		userNameLayout = (LinearLayout) findViewById(ResFinder.getId("user_name_layout"));
		userIconLayout.setOnClickListener(userOnClickListener);

		rewardUserTv = (TextView) findViewById(ResFinder.getId("reward_user_tv"));
		rewardUserTv.setOnClickListener(rewardUserTvOnClickListener);
		// The empty-view text is set on a base view looked up through the decor view, in the same
		// way as the settings button.
		mBaseView = (BaseView) titleLayout.findViewById(ResFinder.getId("umeng_comm_baseview"));
		mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));

	}

	/**
	 * Scrolls the button strip so that the centre of the selected button sits in the middle of the
	 * visible area, clamped at 0. With chooseBtIndex 0 the loop does nothing and the strip scrolls
	 * to the start.
	 */
	private void setScrollViewPersition() {
		try {
			int position = 0;
			for (int i = 0; i < chooseBtIndex; i++) {
				TextView view = (TextView) predictionTypeListLayout.getChildAt(i);
				// Buttons before the selected one add their full width; the selected one adds
				// half. Widths 100, 120 and 80 with chooseBtIndex 3 give 100 + 120 + 40 = 260.
				position += i == (chooseBtIndex - 1) ? view.getWidth() / 2 : view.getWidth();
			}
			// With a strip 200 wide, half is 100. The position 260 from above then scrolls to x =
			// 160; a position of 100 or less scrolls to 0.
			int zbwz = scrollView.getWidth() / 2;
			if (position > zbwz)
				scrollView.scrollTo(position - zbwz, 0);
			else
				scrollView.scrollTo(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the theme's base text style to the whole string, then an emphasis style to each
	 * "start,end" range in remarkPosition. The end is exclusive, as in Spannable.setSpan.
	 */
	public SpannableString makeformatString(String pString, List<String> remarkPosition) {

		SpannableString ss = new SpannableString(pString);
		try {
			// Only the exact theme value "NightTheme" picks the night style; any other theme gets
			// the normal style.
			if ("NightTheme".equals(Constants.theme)) {

				ss.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.order_remark_night), 0, pString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {

				ss.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.order_remark_normal), 0, pString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

			// A malformed entry, or a range beyond the string, throws. The catch then returns the
			// string with only the spans set before the failure.
			for (String position : remarkPosition) {

				String[] localeCoordinate = position.split(",");
				int start = Integer.parseInt(localeCoordinate[0]);
				int end = Integer.parseInt(localeCoordinate[1]);

				ss.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.order_remark_emphasize), start, end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ss;

	}

	/**
	 * Left empty, so a back press that does not arrive through onKeyDown does not close the
	 * screen.
	 */
	@Override
	public void onBackPressed() {

		Log.d("onBackPressed", "onBackPressed");

	}

	/**
	 * 预测类别按钮点击事件
	 */
	private View.OnClickListener predictionTypeBtClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Buttons are matched by identity against predictionTypeBtList, which this loop walks
			// to restyle all of them, selected and unselected.
			TextView predictionTypeBt = (TextView) v;
			for (int i = 0; i < predictionTypeBtList.length; i++) {
				TextView otherPredictionTypeBt = predictionTypeBtList[i];
				try {
					if (predictionTypeBt.equals(otherPredictionTypeBt)) {
						// Stored one-based, matching what initPredictionTypeListLayout sets for
						// the initial selection.
						chooseBtIndex = i + 1;
						otherPredictionTypeBt.setTextColor(Color.WHITE);
						otherPredictionTypeBt.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.umeng_comm_grzj_checkedbg));

						// Every item with this type id is passed to selectRecordDetail, and each
						// call's fragment replaces the one shown before.
						for (int j = 0; j < recordList.length(); j++) {
							JSONObject recordDetail = recordList.getJSONObject(j);
							if (recordDetail.getInt("predictionTypeId") == otherPredictionTypeBt.getId()) {
								selectRecordDetail(mUser, lottery, recordDetail);
							}
						}

					} else {
						// Every other button is reset to grey text with no background, so only the
						// tapped button looks selected.
						otherPredictionTypeBt.setTextColor(Color.parseColor("#9B9B9B"));
						otherPredictionTypeBt.setBackgroundDrawable(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Runs after the loop so the scroll uses the new chooseBtIndex. The buttons are laid
			// out by the time they can be tapped, so their widths are real.
			setScrollViewPersition();

		}
	};

	/**
	 * Builds the horizontal type buttons from predictionTypeList, needs the list to be complete,
	 * and is called once from initTitleLayout. Each button's view id is set to its prediction type
	 * id, which the click listener uses to find the matching records.
	 */
	private void initPredictionTypeListLayout() {
		try {
			predictionTypeListLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_type_List"));
			Integer ptId = predictionTypeId;
			// The array is parallel to predictionTypeList and to the child order of
			// predictionTypeListLayout, which setScrollViewPersition relies on when it reads
			// children by index.
			predictionTypeBtList = new TextView[predictionTypeList.length()];

			for (int i = 0; i < predictionTypeList.length(); i++) {
				JSONObject predictionT = (JSONObject) predictionTypeList.get(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView predictionTypeBt = new TextView(UserPredictionRecordDetailActivity.this);
				predictionTypeBt.setLayoutParams(layoutParams);
				// Type ids double as view ids, so a type id that equals another view's id in the
				// layout can shadow it in findViewById lookups.
				predictionTypeBt.setId(predictionT.getInt("predictionTypeId"));
				predictionTypeBt.setText(predictionT.getString("predictionTypeName"));
				predictionTypeBt.setGravity(Gravity.CENTER);
				predictionTypeBt.setTextSize(16);
				predictionTypeBt.setPadding(30, 10, 30, 10);

				// Marks the button for the requested type as selected. If several buttons share
				// that id, the last one's position wins in chooseBtIndex.
				if (ptId.equals(predictionT.getInt("predictionTypeId"))) {
					predictionTypeBt.setTextColor(Color.WHITE);
					predictionTypeBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_grzj_checkedbg));
					// If a JSONException stops the loop early, later array slots stay null and
					// their buttons are never added.
					chooseBtIndex = i + 1;
				} else {
					predictionTypeBt.setTextColor(Color.parseColor("#9B9B9B"));
					predictionTypeBt.setBackgroundDrawable(null);
				}

				predictionTypeBt.setOnClickListener(predictionTypeBtClickListener);

				predictionTypeBtList[i] = predictionTypeBt;

				predictionTypeListLayout.addView(predictionTypeBt);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the reward screen for the shown user, passing the logged-in user from the global
	 * config as "user" and the shown user as "TO_USER".
	 */
	private View.OnClickListener rewardUserTvOnClickListener = new Listeners.LoginOnViewClickListener() {

		@Override
		protected void doAfterLogin(View v) {

			Intent intent = new Intent(getApplicationContext(), RewardUserFeedActivity.class);
			CommUser mLoginUser = CommConfig.getConfig().loginedUser;
			intent.putExtra("REWARD_TYPE", Constants.REWARD_USER);
			intent.putExtra("user", mLoginUser);
			intent.putExtra("TO_USER", mUser);
			startActivity(intent);

		}
	};

	/**
	 * Fills the four statistic views from one record item, picks each view's colour band, then
	 * replaces the detail fragment for the record's type id. It is called from onCreate for the
	 * initial type and from the type-button listener on each tap. The serial and date range come
	 * from the activity fields, not from the record.
	 */
	private void selectRecordDetail(CommUser user, String lottery, JSONObject record) {
		try {

			// The views are looked up again on each call instead of reusing those found in
			// onCreate, so this method also works if it is called before those fields are set.
			userPredictionRecordJjzj = (TextView) findViewById(ResFinder.getId("user_prediction_record_jjzj"));
			userPredictionRecordZxlz = (TextView) findViewById(ResFinder.getId("user_prediction_record_zxlz"));
			userPredictionRecordZglz = (TextView) findViewById(ResFinder.getId("user_prediction_record_zglz"));
			userPredictionRecordSyl = (TextView) findViewById(ResFinder.getId("user_prediction_record_syl"));

			// A missing key throws JSONException. That is caught at the bottom, so it skips every
			// view update after the failed read as well as the fragment.
			Integer jjzj = record.getInt("predictionTrueCount");
			Integer predictionCount = record.getInt("predictionFeedCount");
			userPredictionRecordJjzj.setText("近" + predictionCount + "中" + jjzj);

			Integer newcontinuity = record.getInt("newcontinuity");
			userPredictionRecordZxlz.setText(newcontinuity + "连中");

			Integer continuity = record.getInt("continuity");
			userPredictionRecordZglz.setText("最高" + continuity + "连中");

			Double yields = record.getDouble("yields");
			// yields is a fraction. 0.456 × 100 = 45.6 rounds half up to 46 and shows "46%".
			// Because new BigDecimal(double) keeps the exact binary value, rounding at exactly .5
			// depends on that value.
			BigDecimal syl = new BigDecimal(yields).multiply(new BigDecimal(100)).setScale(
					0, BigDecimal.ROUND_HALF_UP);
			userPredictionRecordSyl.setText(syl.toString() + "%");

			// Zero hides the view, while negative values fall through to the grey band. The bands
			// are 1–2 grey, 3–4, 5–6, 7–8 and above 8, each with its own colour constant and
			// background. For example, 7 picks jjzj8 with the fourth background.
			if (jjzj == 0) {
				userPredictionRecordJjzj.setVisibility(View.GONE);
			} else {
				userPredictionRecordJjzj.setVisibility(View.VISIBLE);
				// Only these band edges decide the style; each of the other counts below uses the
				// same edges with its own background drawables.
				if (jjzj > 2 && jjzj <= 4) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj4);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_jjzj_mzlbg2));
				} else if (jjzj > 4 && jjzj <= 6) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj6);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_jjzj_mzlbg3));
				} else if (jjzj > 6 && jjzj <= 8) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj8);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_jjzj_mzlbg4));
				} else if (jjzj > 8) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj10);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_jjzj_mzlbg5));
				} else {
					userPredictionRecordJjzj.setTextColor(Color.parseColor("#9B9B9B"));
					userPredictionRecordJjzj.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_jjzj_mzlbg1));
				}
			}

			// Same bands as above: 0 hides the view, and 1–2 gives grey. For example, 5
			// consecutive picks jjzj6 with the third background.
			if (newcontinuity == 0) {
				userPredictionRecordZxlz.setVisibility(View.GONE);
			} else {
				userPredictionRecordZxlz.setVisibility(View.VISIBLE);
				if (newcontinuity > 2 && newcontinuity <= 4) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj4);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_zxlz_mzlbg2));
				} else if (newcontinuity > 4 && newcontinuity <= 6) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj6);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_zxlz_mzlbg3));
				} else if (newcontinuity > 6 && newcontinuity <= 8) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj8);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_zxlz_mzlbg4));
				} else if (newcontinuity > 8) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj10);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_zxlz_mzlbg5));
				} else {
					userPredictionRecordZxlz.setTextColor(Color.parseColor("#9B9B9B"));
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_zxlz_mzlbg1));
				}
			}

			// Same bands again for the highest streak. For example, 10 picks jjzj10 with the fifth
			// background.
			if (continuity == 0) {
				userPredictionRecordZglz.setVisibility(View.GONE);
			} else {
				userPredictionRecordZglz.setVisibility(View.VISIBLE);
				if (continuity > 2 && continuity <= 4) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj4);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_grzj_mzlbg2));
				} else if (continuity > 4 && continuity <= 6) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj6);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_grzj_mzlbg3));
				} else if (continuity > 6 && continuity <= 8) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj8);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_grzj_mzlbg4));
				} else if (continuity > 8) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj10);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_grzj_mzlbg5));
				} else {
					userPredictionRecordZglz.setTextColor(Color.parseColor("#9B9B9B"));
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.umeng_comm_grzj_mzlbg1));
				}
			}

			// The rounded percentage uses different bands: 0 or below hides the view, 1–19 gives
			// grey, then 20–39, 40–59, 60–79 and 80 or above. The rounded value is compared, so
			// 0.195 becomes 20 and lands in the second band.
			if (syl.compareTo(BigDecimal.ZERO) <= 0) {
				userPredictionRecordSyl.setVisibility(View.GONE);
			} else {
				userPredictionRecordSyl.setVisibility(View.VISIBLE);
				if (syl.compareTo(new BigDecimal(20)) >= 0 && syl.compareTo(new BigDecimal(40)) < 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj4);
					userPredictionRecordSyl.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_syl_mzlbg2));
				} else if (syl.compareTo(new BigDecimal(40)) >= 0 && syl.compareTo(new BigDecimal(60)) < 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj6);
					userPredictionRecordSyl.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_syl_mzlbg3));
				} else if (syl.compareTo(new BigDecimal(60)) >= 0 && syl.compareTo(new BigDecimal(80)) < 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj8);
					userPredictionRecordSyl.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_syl_mzlbg4));
				} else if (syl.compareTo(new BigDecimal(80)) >= 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj10);
					userPredictionRecordSyl.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_syl_mzlbg5));
				} else {
					userPredictionRecordSyl.setTextColor(Color.parseColor("#9B9B9B"));
					userPredictionRecordSyl.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.umeng_comm_syl_mzlbg1));
				}
			}

			// The whole statistics row is hidden only when all four values are hidden above.
			// Otherwise it is shown, which overrides the visibility set in initTitleLayout.
			if (jjzj == 0 && newcontinuity == 0 && continuity == 0
					&& syl.compareTo(BigDecimal.ZERO) <= 0) {
				predictionRecordTextLine.setVisibility(View.GONE);
			} else {
				predictionRecordTextLine.setVisibility(View.VISIBLE);
			}

			// A new fragment is built on every call. addFragment replaces the previous one, so
			// only the last record passed in stays on screen.
			predictionRecordDatailFragment = new PredictionRecordDetailFragment();
			predictionRecordDatailFragment.setUser(user);
			predictionRecordDatailFragment.setLottery(lottery);
			// The type id comes from the record rather than the predictionTypeId field, so after a
			// tap the fragment shows the tapped type while the title still names the requested
			// one.
			predictionRecordDatailFragment.setPredictionTypeId(record.getInt("predictionTypeId"));
			predictionRecordDatailFragment.setSerial(serial);
			predictionRecordDatailFragment.setSerialFrom(serialFrom);
			predictionRecordDatailFragment.setSerialTo(serialTo);
			predictionRecordDatailFragment.setDateFrom(dateFrom);
			predictionRecordDatailFragment.setDateEnd(dateEnd);
			addFragment(ResFinder.getId("user_prediction_record_detail_fragment_container"),
					(Fragment) predictionRecordDatailFragment);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled here, so the empty onBackPressed is not reached from the hardware key.
		// Other keys go on as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
