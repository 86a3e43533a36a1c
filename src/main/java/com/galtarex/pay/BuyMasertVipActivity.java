/*
 * Lets a user buy one or more months of the role with id "5" with coins, a single coupon, a
 * discount and a follow-up payment. onCreate binds the views and then starts three asynchronous
 * fetches: the role's price config, the user's balance and coupons, and the user's current role
 * expiry. Each callback writes into shared fields such as payCoins, monthCount, amount,
 * discountConfig and couponImageList. computePayInfo turns those fields into the labels and the
 * amounts that are sent, and the month buttons, coupon tiles, balance toggle and both fetch
 * callbacks call it. Submitting either completes at once or hands off to WXpayUtils, and mReceiver
 * later finishes that flow when a local "PAY_SUCCESS" broadcast arrives.
 */
package com.galtarex.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtarex.util.SerUtils;
import com.galtarex.util.WXpayUtils;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大神包月变现
 */
public class BuyMasertVipActivity extends BaseFragmentActivity {

	protected CommUser mUser;
	protected CommunitySDK mCommunitySDK;
	private JSONObject userAccountInfo;
	private JSONObject vipRoleInfo;
	String pageFlag = "byktPage";

	Date beginTime = new Date(System.currentTimeMillis());

	/**
	 * Stays 99 only until initVipRoleListInfo replaces it with the configured purchaseAmount;
	 * every total is monthCount times this value.
	 */
	private BigDecimal payCoins = new BigDecimal(99); // 费用（币）

	/**
	 * Always rebuilt as monthCount × payCoins, truncated to two decimals, before it is shown or
	 * sent; it is the pre-discount total passed as the first argument of appUserBuyMasterMonthly.
	 */
	private BigDecimal allPayCoins = new BigDecimal(99); // 总费用（币）

	/**
	 * Kept at one or more by updateMonthCount; it is held as a BigDecimal so it multiplies
	 * payCoins directly.
	 */
	private BigDecimal monthCount = new BigDecimal(1);// 购买月数

	/**
	 * Not assigned anywhere else in this class, so zero is what the purchase call receives.
	 */
	private BigDecimal roleOffsetFee = BigDecimal.ZERO; // 抵消

	/**
	 * Set only by computePayInfo: zero when the balance toggle is off, otherwise the smaller of
	 * the balance and the amount still owed.
	 */
	private BigDecimal payFromUserGold = BigDecimal.ZERO; // 支付时，用户支付了多少金币

	/**
	 * Face value of the one selected coupon; setCouponImageSelected sets it on selection, and
	 * callers reset it to zero on deselection.
	 */
	private BigDecimal payFromUserCoupon = BigDecimal.ZERO; // 支付时，使用券

	/**
	 * Holds at most one coupon id, because selecting a tile replaces the string rather than
	 * appending to it.
	 */
	private String couponIdList = ""; // 使用了哪些券

	/**
	 * Sum of both account balances from initUserAccountInfo; it stays null until that response
	 * arrives, and computePayInfo treats null as zero.
	 */
	private BigDecimal amount; // 用户金币数

	private Button payCommitButton; // 支付按钮

	private TextView myColdCoinAmount; // 我的院币

	// 头部返回按钮
	private LinearLayout button_return;
	// 已经开通包月的到期时间
	private TextView aready_has_expire_time_str;
	// 购买详情到期时间
	private TextView expire_time_str;
	// 包月说明
	private TextView description;
	// 每月售价
	private TextView purchase_amount;
	// 每月原价
	private TextView original_price;

	private TextView payCoinsFromUserAccount; // 购买时，用户实际支付的院币

	private TextView userAccountCoinsLeft; // 购买完成后，用户还剩下的院币币数

	private TextView month_count;

	private TextView month_count_add;

	private TextView month_count_subtract;

	protected Drawable umengCommMembersYqNo;

	protected Drawable umengCommMembersYqYes;

	private TextView all_pay_acount;

	private TextView coupon_account;

	private TextView checkPayFromAccount;

	private LinearLayout checkPayFromAccountLayout;

	private LinearLayout userCouponLayout;

	private TextView recommendCoupon;

	private TextView acceptance_agreement_select;

	private TextView agreement_link;

	private TextView master_list_link;

	// 包月优惠配置
	private JSONArray discountConfig;

	private TextView discount_text;

	private TextView all_coin_discount; // 包月优惠合计

	private TextView all_coin_acount; // 原币合计

	private TextView all_coupon_acount; // 满减卷合计

	private int barAlpha = 0;

	private Button payTestButton;

	private List<RelativeLayout> couponImageList; // 优惠券

	/**
	 * Amount left after the coupon, the discount and the balance; a positive value is what the pay
	 * button shows as the price.
	 */
	private BigDecimal needToPay; // 需要实际支付

	/**
	 * Full-precision discount amount subtracted in computePayInfo; only its label is cut to two
	 * decimals.
	 */
	private BigDecimal allCoinDiscount = BigDecimal.ZERO; // 包月优惠减币

	/**
	 * 切换是否使用账户余额支付
	 */
	private View.OnClickListener payFromAccountOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// The toggle state lives in the view's selected flag, which computePayInfo reads
				// to decide whether the balance is used.
				if (checkPayFromAccount.isSelected()) {
					checkPayFromAccount.setSelected(false);
					checkPayFromAccount.setText("");
					checkPayFromAccount
							.setBackgroundDrawable(umengCommMembersYqNo);
				} else {
					checkPayFromAccount.setSelected(true);
					checkPayFromAccount.setText("✓");
					checkPayFromAccount
							.setBackgroundDrawable(umengCommMembersYqYes);
				}
				// Recomputed on both branches so the balance lines and the button text follow the
				// new toggle state at once.
				computePayInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 优惠券选中事件
	 */
	private View.OnClickListener couponImageOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any manual tap hides the recommendation hint; selectRecommendCoupon shows it again
			// after its own performClick because of this line.
			recommendCoupon.setVisibility(View.GONE);
			// Cleared first so a deselect leaves no coupon id to send; the select branch refills
			// it through setCouponImageSelected.
			couponIdList = ""; // 使用了哪些券
			RelativeLayout curLinearLayout = (RelativeLayout) v;
			if (curLinearLayout.isSelected()) {
				setCouponImageSelected(curLinearLayout, false);
				// Needed because setCouponImageSelected with false only swaps the image and does
				// not reset the coupon value.
				payFromUserCoupon = BigDecimal.ZERO;
			} else {
				setCouponImageSelected(curLinearLayout, true);
				// Clears every other tile so only one coupon is active; clearing with false leaves
				// the value and id just set for the tapped tile untouched.
				for (RelativeLayout rl : couponImageList) {
					if (!curLinearLayout.equals(rl)) {
						setCouponImageSelected(rl, false);
					}
				}
			}
			computePayInfo();

		}
	};

	private View.OnClickListener payCommitOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// Three guards run in order: the agreement must be ticked, and both account info
				// and role config must have loaded. Each failure shows a dialog and returns before
				// any request is made.
				if (!acceptance_agreement_select.isSelected()) {
					AlertDialog aDialog = new AlertDialog.Builder(
							BuyMasertVipActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
					aDialog.setMessage("充值前请您务必阅读并且同意《增值服务协议》");
					aDialog.show();
					return;
				}
				if (userAccountInfo == null) {
					AlertDialog aDialog = new AlertDialog.Builder(
							BuyMasertVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
							.create();
					aDialog.setMessage("获取用户账户失败，无法进行支付!");
					aDialog.show();
					return;
				}
				if (vipRoleInfo == null) {
					AlertDialog aDialog = new AlertDialog.Builder(
							BuyMasertVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
							.create();
					aDialog.setMessage("获取VIP配置信息失败，无法进行支付!");
					aDialog.show();
					return;
				}

				// Sends the pre-discount total, the single coupon id, the balance portion, the
				// month count and the offset. The server decides whether the order is settled at
				// once or needs further payment.
				mCommunitySDK.appUserBuyMasterMonthly(allPayCoins.toString(),
						couponIdList, payFromUserGold.toString(), monthCount,
						roleOffsetFee, new Listeners.SimpleFetchListener<JsonResponse>() {

							@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
							@Override
							public void onComplete(JsonResponse response) {

								// When handleResponseComm returns true, the callback ends here
								// without changing any state.
								if (NetworkUtils.handleResponseComm(response))
									return;

								JSONObject mJsonObject = response.mJsonObject;
								try {
									String resultCode = mJsonObject
											.getString("resultCode");
									// Settled at once: the activity broadcasts the monthly-success
									// action locally so listeners can refresh, then finishes.
									if ("GAOLAT_PAY_SUCCESS"
											.equals(resultCode)) {
										Toast.makeText(
												getApplicationContext(),
												"购买完成", Toast.LENGTH_SHORT)
												.show();
										Intent intent = new Intent();
										intent.setAction("PAY_OPRATION_MASTER_MONTHLY_SUCCESS");
										LocalBroadcastManager
												.getInstance(
														getApplicationContext())
												.sendBroadcast(intent);
										Toast.makeText(
												getApplicationContext(),
												"包月完成，感谢您的支持！",
												Toast.LENGTH_SHORT).show();
										finish();
									} else if ("WX_APP_SUCCESS"
											.equals(resultCode)) {
										// Sets the shared marker that mReceiver checks, so a later
										// "PAY_SUCCESS" broadcast is treated as completing this
										// purchase.
										Constants.PAY_OPRATION = "PAY_OPRATION_MASTER_MONTHLY";
										Log.d("appUserTopUpGoldCoin",
												mJsonObject.toString());
										WXpayUtils.PayByPrepay(
												BuyMasertVipActivity.this,
												mJsonObject);
									} else {
										// If the response lacks errCodeDes, getString throws and
										// the catch below swallows it, so no dialog appears.
										String errCodeDes = mJsonObject
												.getString("errCodeDes");
										AlertDialog aDialog = new AlertDialog.Builder(
												BuyMasertVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
												.create();
										aDialog.setMessage("购买发生错误！"
												+ errCodeDes + "，请稍后再试");
										aDialog.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onStart() {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sent as the role filter in initVipRoleListInfo; initUserVipInfo compares roles against the
	 * literal 5.
	 */
	String roleId = "5"; // 大神包月党角色id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Theme lookup failures are only logged, so the screen still opens with the default
			// theme.
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mCommunitySDK = CommunityFactory.getCommSDK(this.getApplicationContext());
		// Registered before the extras are read, so the receiver exists even if reading the user
		// fails; onDestroy unregisters it.
		registerBroadcast();
		try {

			// Throws if the intent has no extras; the catch leaves mUser null, and later fetches
			// read mUser.id.
			mUser = (CommUser) getIntent().getExtras().getParcelable("user");
			mCommunitySDK = CommunityFactory
					.getCommSDK(getApplicationContext());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setContentView(ResFinder.getLayout("umeng_comm_dsby_home_layout"));
		// Views must be bound before the fetches start, because every callback writes straight
		// into these fields.
		initView(new ViewFinder(getWindow().getDecorView()));
		// The three requests run asynchronously and may complete in any order. Price-dependent
		// work therefore repeats in each callback through selectRecommendCoupon or computePayInfo.
		initVipRoleListInfo();
		initUserAccountInfo();
		initUserVipInfo();
	}

	private void initVipRoleListInfo() {
		mCommunitySDK.getVipRoleList(roleId,
				new Listeners.SimpleFetchListener<JsonResponse>() {

					@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
					@Override
					public void onComplete(JsonResponse response) {
						if (NetworkUtils.handleResponseCheck(response))
							return;
						try {
							// Assigned before any parsing, so a parse failure further down still
							// leaves vipRoleInfo non-null for the pay-button guard.
							vipRoleInfo = response.mJsonObject;
							JSONObject masterMonthly = vipRoleInfo
									.getJSONObject("masterMonthly");
							description.setText(masterMonthly
									.getString("description"));
							purchase_amount.setText(masterMonthly
									.getInt("purchaseAmount") + "");
							// The configured price replaces the default 99, and the total is
							// rebuilt at once; for example, 3 months at 99 gives 297.00.
							payCoins = new BigDecimal(masterMonthly
									.getInt("purchaseAmount"));
							allPayCoins = monthCount.multiply(payCoins)
									.setScale(2, BigDecimal.ROUND_DOWN);
							all_pay_acount.setText(allPayCoins.toString() + "");
							original_price
									.setText("原价:"
											+ masterMonthly
													.getInt("originalPurchaseAmount"));
							if (masterMonthly.has("discountConfig")) {
								// getString coerces the value to text whether the field holds an
								// array or a string, and the text is then parsed as a JSONArray.
								discountConfig = new JSONArray(masterMonthly
										.getString("discountConfig"));
							} else {
								all_coin_discount.setText("-0.00");
							}
							if (masterMonthly.has("discountText")) {
								discount_text.setText(masterMonthly
										.getString("discountText"));
								discount_text.setVisibility(View.VISIBLE);
							} else {
								discount_text.setVisibility(View.GONE);
							}
							// Re-picks a coupon against the new price, because the coupons may
							// have been chosen against the default 99.
							selectRecommendCoupon();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}
				});
	}

	private void initUserVipInfo() {
		mCommunitySDK.getMyPermissions(mUser.id,
				new Listeners.SimpleFetchListener<JsonResponse>() {

					@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
					@Override
					public void onComplete(JsonResponse response) {
						android.util.Log.d("getMyPermissions",
								response.toString());
						if (NetworkUtils.handleResponseCheck(response))
							return;
						// endDate_5 starts as today's date, so only role entries that end after
						// today can count.
						Date nowDate = new Date(System.currentTimeMillis());
						String endDate_5 = SerUtils.date2string(nowDate,
								"yyyy-MM-dd");
						boolean isVip = false;
						try {
							JSONArray userRoleList = response.mJsonObject
									.getJSONArray("userRoleList");
							for (int i = 0; i < userRoleList.length(); i++) {
								JSONObject userRole = userRoleList
										.getJSONObject(i);
								// Keeps the latest endTime among active entries of role 5; each
								// later match raises endDate_5, so the loop finds the maximum. If
								// an entry throws, the matches found so far remain.
								if (userRole.getInt("roleId") == 5
										&& userRole.getInt("status") == 0) {
									Date endTime = SerUtils.string2Date(userRole.getString("endTime"), 
											"yyyy-MM-dd");
									Date endDate = SerUtils.string2Date(endDate_5, 
											"yyyy-MM-dd");
									if (endTime.compareTo(endDate)
											 > 0) {
										endDate_5 = userRole.getString("endTime");
										isVip = true;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// A new subscriber's expiry is shown as today shifted by 30 days through
						// SerUtils.updateDay.
						if (!isVip) {
							String xDateStr = SerUtils
									.date2string(SerUtils.updateDay(nowDate,
											30), "yyyy年MM月dd日");
							expire_time_str
									.setText("开通后包月看帖将于" + xDateStr + "到期");
						} else {
							// An existing subscriber renews from the current expiry, and
							// updateMonthCount later uses beginTime as the base for longer
							// purchases.
							beginTime = SerUtils.string2Date(endDate_5,
									"yyyy-MM-dd");
							aready_has_expire_time_str.setVisibility(View.VISIBLE);
							String xDateStr3 = SerUtils.date2string(SerUtils
									.string2Date(endDate_5,
											"yyyy-MM-dd"),
									"yyyy年MM月dd日");
							aready_has_expire_time_str.setText("包月看帖将于"
									+ xDateStr3 + "到期");
							String xDateStr4 = SerUtils.date2string(
									SerUtils.updateDay(beginTime, 30),
									"yyyy年MM月dd日");

							expire_time_str.setText("续费后包月看帖将于" + xDateStr4
									+ "到期");

						}

					}

					@Override
					public void onStart() {
					}
				});

	}

	private void initView(ViewFinder viewFinder) {
		// Both drawables are swapped in by payFromAccountOnClick to show the balance toggle state.
		umengCommMembersYqYes = getResources().getDrawable(
				R.drawable.umeng_comm_members_yq_yes);
		umengCommMembersYqNo = getResources().getDrawable(
				R.drawable.umeng_comm_members_yq_no);

		this.button_return = ((LinearLayout) viewFinder
				.findViewById(ResFinder.getId("button_return")));
		button_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BuyMasertVipActivity.this.finish();
			}
		});

		aready_has_expire_time_str = (TextView) this
				.findViewById(ResFinder.getId("aready_has_expire_time_str"));
		expire_time_str = (TextView) this.findViewById(ResFinder
				.getId("expire_time_str"));
		description = (TextView) this.findViewById(ResFinder
				.getId("description"));
		purchase_amount = (TextView) this.findViewById(ResFinder
				.getId("purchase_amount"));
		original_price = (TextView) this.findViewById(ResFinder
				.getId("original_price"));

		month_count_subtract = (TextView) viewFinder.findViewById(ResFinder
				.getId("month_count_subtract"));
		month_count_subtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateMonthCount(new BigDecimal(-1));
			}
		});
		month_count = (TextView) viewFinder.findViewById(ResFinder
				.getId("month_count"));
		month_count_add = (TextView) viewFinder.findViewById(ResFinder
				.getId("month_count_add"));
		month_count_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateMonthCount(new BigDecimal(1));

			}
		});
		all_pay_acount = (TextView) viewFinder.findViewById(ResFinder
				.getId("all_pay_acount"));
		coupon_account = (TextView) viewFinder.findViewById(ResFinder
				.getId("coupon_account"));

		myColdCoinAmount = (TextView) viewFinder.findViewById(ResFinder
				.getId("gold_coin_amount"));

		payCoinsFromUserAccount = (TextView) viewFinder.findViewById(ResFinder
				.getId("pay_coins_from_user_account"));
		userAccountCoinsLeft = (TextView) viewFinder.findViewById(ResFinder
				.getId("user_account_coins_left"));

		checkPayFromAccountLayout = (LinearLayout) viewFinder
				.findViewById(ResFinder.getId("check_pay_from_account_layout"));

		checkPayFromAccountLayout.setOnClickListener(payFromAccountOnClick);

		checkPayFromAccount = (TextView) viewFinder.findViewById(ResFinder
				.getId("check_pay_from_account"));
		// The balance is used by default; computePayInfo applies it as soon as the balance
		// arrives.
		checkPayFromAccount.setSelected(true);

		userCouponLayout = (LinearLayout) viewFinder.findViewById(ResFinder
				.getId("user_coupon_layout"));

		recommendCoupon = (TextView) viewFinder.findViewById(ResFinder
				.getId("recommend_coupon"));

		acceptance_agreement_select = (TextView) viewFinder
				.findViewById(ResFinder.getId("acceptance_agreement_select"));

		// The agreement starts ticked, so the first pay tap passes the agreement guard unless the
		// user unticks it.
		acceptance_agreement_select.setSelected(true);

		acceptance_agreement_select
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setAgreeSelected(v);

					}
				});

		agreement_link = (TextView) viewFinder.findViewById(ResFinder
				.getId("agreement_link"));
		agreement_link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getApplicationContext(),
						WebViewActivity.class);

				mIntent.putExtra("url", Constants.WEB_LINK_ZZPROTOCOLBOOK);
				BuyMasertVipActivity.this.startActivity(mIntent);
			}
		});

		master_list_link = (TextView) viewFinder.findViewById(ResFinder
				.getId("master_list_link"));
		master_list_link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent mIntent = new Intent();
				// Opens the list screen by class name, passing the logged-in user from CommConfig
				// rather than mUser.
				mIntent.setClassName(getApplicationContext(),
						"com.galtarex.prediction.PredictionListActivity");
				CommConfig mCommConfig = CommConfig.getConfig();
				CommUser mUser = mCommConfig.loginedUser;
				mIntent.putExtra("LIST_TYPE ",
						Constants.LIST_TYPE_JB);
				mIntent.putExtra("user", mUser);
				BuyMasertVipActivity.this.startActivity(mIntent);
				SharedPreferences mSharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor mEditor = mSharedPreferences.edit();
				// The flag key is built from Constants.LOTTERY, and commit writes it synchronously
				// before the click handler returns.
				mEditor.putInt("PREDICTION_LIST_READ_JB"
						+ Constants.LOTTERY, 1);
				mEditor.commit();
			}
		});

		payCommitButton = (Button) viewFinder.findViewById(ResFinder
				.getId("pay_commit_button"));
		// Shared listener field, so the pay flow lives in payCommitOnClick.
		payCommitButton.setOnClickListener(payCommitOnClick);

		discount_text = (TextView) this.findViewById(ResFinder
				.getId("discount_text"));

		all_coin_discount = (TextView) viewFinder.findViewById(ResFinder
				.getId("all_coin_discount"));

		all_coin_acount = (TextView) viewFinder.findViewById(ResFinder
				.getId("all_coin_acount"));

		all_coupon_acount = (TextView) viewFinder.findViewById(ResFinder
				.getId("all_coupon_acount"));

	}

	/**
	 * 调整购买月数，不少于一个月
	 */
	private void updateMonthCount(BigDecimal num) {
		// Increments always apply, but a decrement applies only while monthCount is above 1; at 1,
		// a minus tap changes nothing and only recomputes.
		if (num.compareTo(BigDecimal.ZERO) > 0
				|| (num.compareTo(BigDecimal.ZERO) < 0 && monthCount
						.compareTo(BigDecimal.ONE) > 0)) {
			monthCount = monthCount.add(num);
			// For example, at 2 months and a price of 99, a plus tap gives 3 months and a total of
			// 297.00.
			allPayCoins = monthCount.multiply(payCoins).setScale(2,
					BigDecimal.ROUND_DOWN);
			all_pay_acount.setText(allPayCoins.toString() + "");
			month_count.setText(monthCount.intValue() + "");
			// The expiry is beginTime shifted by 30 days per month, so 3 months adds 90 days to
			// today or to the existing expiry.
			String xDateStr3 = SerUtils.date2string(
					SerUtils.updateDay(beginTime,
							monthCount.multiply(new BigDecimal(30)).intValue()),
					"yyyy年MM月dd日");
			expire_time_str.setText("本次购买后权限将于" + xDateStr3 + "到期");
		}
		computePayInfo();
	}

	/**
	 * 计算包月优惠、券和账户余额抵扣后的应付金额
	 */
	public void computePayInfo() {

		// Rebuilt here as well, so every caller gets a total that matches the current month count.
		allPayCoins = monthCount.multiply(payCoins).setScale(2,
				BigDecimal.ROUND_DOWN);

		try {
			if (discountConfig != null) {
				// Starts at 1, meaning no discount. The loop keeps the smallest factor among tiers
				// whose monthCount threshold is at or below the current months.
				BigDecimal discount = BigDecimal.ONE;
				// 包月优惠
				for (int i = 0; i < discountConfig.length(); i++) {
					JSONObject config = discountConfig.getJSONObject(i);
					if (monthCount.intValue() >= config.getInt("monthCount")) {
						BigDecimal curDiscount = new BigDecimal(
								config.getString("discount"));
						if (discount.compareTo(curDiscount) > 0) {
							discount = curDiscount;
						}
					}
				}

				if (discount.compareTo(BigDecimal.ONE) < 0) {
					// For example, tiers {3: 0.9, 6: 0.8} at 6 months and 99 each give a factor of
					// 0.8, so the discount is 594.00 × 0.2 = 118.800, shown as -118.80.
					allCoinDiscount = allPayCoins.multiply(BigDecimal.ONE
							.subtract(discount));
					all_coin_discount.setText(allCoinDiscount
							.multiply(new BigDecimal(-1))
							.setScale(2).toString());
				} else {
					allCoinDiscount = BigDecimal.ZERO;
					all_coin_discount.setText("-0.00");
				}
			} else {
				allCoinDiscount = BigDecimal.ZERO;
				all_coin_discount.setText("-0.00");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The coupon and the discount come off the full total, and the result is clamped at zero
		// so the two together cannot produce a negative amount owed.
		needToPay = allPayCoins.subtract(payFromUserCoupon).subtract(
				allCoinDiscount);

		if (needToPay.compareTo(BigDecimal.ZERO) < 0) {
			needToPay = BigDecimal.ZERO;
		}

		// The local variable shadows the field, so a balance that has not loaded yet counts as
		// zero.
		BigDecimal amount = this.amount != null ? this.amount : BigDecimal.ZERO;
		if (checkPayFromAccount.isSelected()) {
			// When the balance covers the rest, it pays everything and nothing remains owed.
			// Otherwise the whole balance is used and the remainder stays in needToPay.
			if (amount.compareTo(needToPay) >= 0) {
				payCoinsFromUserAccount.setText(needToPay.toString());
				all_coin_acount
						.setText(needToPay.multiply(new BigDecimal(-1))
								.setScale(2)
								.toString());
				userAccountCoinsLeft.setText(amount.subtract(needToPay)
						.toString());
				payFromUserGold = needToPay;
				needToPay = BigDecimal.ZERO;
			} else {
				payCoinsFromUserAccount.setText(amount.toString());
				all_coin_acount.setText(amount.multiply(new BigDecimal(-1))
						.setScale(2).toString());
				userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
				payFromUserGold = amount;
				// For example, a total of 99.00 with a 10 coupon leaves 89.00; with a balance of
				// 50, payFromUserGold becomes 50 and needToPay becomes 39.00.
				needToPay = needToPay.subtract(amount);
			}
		} else {
			// With the toggle off, no balance is sent and the whole balance is shown as remaining.
			payFromUserGold = BigDecimal.ZERO;
			payCoinsFromUserAccount.setText(BigDecimal.ZERO.toString());
			all_coin_acount.setText("-0.00");
			userAccountCoinsLeft.setText(amount.toString());
		}

		all_pay_acount.setText(allPayCoins.toString() + "");
		coupon_account.setText("优惠 "
				+ payFromUserCoupon.setScale(2)
						.toString());
		all_coupon_acount.setText(payFromUserCoupon.multiply(new BigDecimal(-1))
				.setScale(2).toString());

		// A positive remainder means a further payment is needed, so the button shows the amount;
		// otherwise it offers a plain purchase.
		if (needToPay.compareTo(BigDecimal.ZERO) > 0) {
			payCommitButton.setText("确认支付 ¥ " + needToPay.toString());
		} else {
			payCommitButton.setText("购买");
		}
	}

	/**
	 * 加载用户账户余额和可用代金券
	 */
	private void initUserAccountInfo() {
		mCommunitySDK.getUserAccountInfo(mUser.id, pageFlag,
				new Listeners.SimpleFetchListener<JsonResponse>() {

					@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
					@Override
					public void onComplete(JsonResponse response) {

						// When handleResponseComm returns true, nothing is updated and the coupon
						// area keeps its previous content.
						if (NetworkUtils.handleResponseComm(response))
							return;

						try {
							userAccountInfo = response.mJsonObject;
							if (userAccountInfo == null) {
								// Without account data the purchase cannot proceed, so closing
								// this dialog finishes the activity.
								new AlertDialog.Builder(BuyMasertVipActivity.this,3)
										.setMessage("获取用户账户失败，无法进行支付!")
										.setNegativeButton(
												"关闭",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														BuyMasertVipActivity.this
																.finish();
													}
												}).create().show();
								return;
							}

							// The displayed and usable balance is the sum of both fields,
							// converted from doubles through BigDecimal.valueOf.
							BigDecimal amount1 = BigDecimal
									.valueOf(userAccountInfo
											.getDouble("gold_coin_amount"));
							BigDecimal amount2 = BigDecimal
									.valueOf(userAccountInfo
											.getDouble("gold_bean_amount"));

							amount = amount1.add(amount2);

							myColdCoinAmount.setText(amount.toString());

							Context context = getApplicationContext();

							WindowManager windowManager = (WindowManager) context
									.getSystemService(Context.WINDOW_SERVICE);

							Display display = windowManager.getDefaultDisplay();
							int screen_width = display.getWidth();

							String couponList = userAccountInfo
									.getString("coupon_id_list");

							// A fresh list, with the layout cleared below, so tiles from an
							// earlier response do not stay selectable.
							couponImageList = new ArrayList<RelativeLayout>();

							int lineNum = 2;

							userCouponLayout.setVisibility(View.VISIBLE);
							userCouponLayout.removeAllViews();

							if (!TextUtils.isEmpty(couponList)
									&& !"[]".equals(couponList)) {
								JSONArray array = new JSONArray(couponList);
								// lineNum is the width divisor, not the row length. With fewer
								// than 2 coupons it is 2, so one coupon takes half the width;
								// above 3 it is capped at 3, matching the three-per-row loop.
								if (array.length() < 2) {
									lineNum = 2;
								} else if (array.length() > 3) {
									lineNum = 3;
								} else {
									lineNum = array.length();
								}

								// 每行最多三张券
								for (int j = 0; j < array.length(); j += 3) {

									LinearLayout linearLayout = new LinearLayout(
											context);
									RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.MATCH_PARENT);

									relativeLayoutParams
											.addRule(RelativeLayout.CENTER_IN_PARENT);
									linearLayout.setOrientation(LinearLayout.HORIZONTAL);
									linearLayout.setLayoutParams(relativeLayoutParams);
									// Only the first row gets top padding; every row gets bottom
									// padding.
									linearLayout
											.setPadding(
													0,
													j == 0 ? CommonUtils
															.dip2px(context,
																	20) : 0,
													0,
													CommonUtils
															.dip2px(context, 20));

									for (int i = j; i < j + 3
											&& i < array.length(); i++) {
										JSONObject rowObject = array
												.getJSONObject(i);

										Integer id = rowObject.getInt("id");
										Integer amount = rowObject
												.getInt("amount");

										// For example, on a 1080px screen where 20dp maps to 60px
										// with 3 per line, the width is 340. Because the division
										// happens first, the height is 340 × 5 / 11 = 154.
										int width = (screen_width - CommonUtils
												.dip2px(context, 20))
												/ lineNum;
										int height = (screen_width
												- CommonUtils.dip2px(context,
														20))
												/ lineNum * 5 / 11;

										RelativeLayout rl = new RelativeLayout(
												context);

										android.widget.RelativeLayout.LayoutParams rllayoutParams = new android.widget.RelativeLayout.LayoutParams(
												width, height);
										rl.setLayoutParams(rllayoutParams);
										rl.setGravity(Gravity.CENTER);
										// The coupon id and amount are stored on the tile;
										// setCouponImageSelected and selectRecommendCoupon read
										// them back as the coupon id and value.
										rl.setId(id);
										rl.setTag(amount);
										rl.setSelected(false);

										ImageView imageView = new ImageView(
												context);
										LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
												width, LinearLayout.LayoutParams.MATCH_PARENT);

										imageView
												.setLayoutParams(llLayoutParams);
										// The suffix id % 6 picks one of six styles, and
										// setCouponImageSelected uses the same formula to pick the
										// matching selected image.
										imageView.setImageDrawable(ColorQueque
												.getDrawable("djq_bg_no"
														+ id % 6));
										imageView.setId(id);
										imageView.setTag(amount);
										// The image must be child 0, because
										// setCouponImageSelected swaps the drawable through
										// getChildAt(0).
										rl.addView(imageView);

										// The font size is derived from two fifths of the tile
										// height and converted through px2dip before setTextSize.
										Integer px = CommonUtils.px2dip(context,
												height * 2 / 5);
										Integer bottom_px = height * 1 / 4;
										Integer text_width = width * 100 / 220;
										
										TextView tv = new TextView(context);
										android.widget.RelativeLayout.LayoutParams tvRelativeLayoutParams = new android.widget.RelativeLayout.LayoutParams(
												text_width,
												RelativeLayout.LayoutParams.WRAP_CONTENT);
										tvRelativeLayoutParams
												.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
										tv.setLayoutParams(tvRelativeLayoutParams);
										tv.setPadding(0, 0, 0, bottom_px);
										tv.setGravity(Gravity.CENTER);
										tv.setTextColor(Color.WHITE);
										tv.setTextSize(px);

										tv.setText(amount.toString());

										rl.addView(tv);
										
										rl.setOnClickListener(couponImageOnClick);
										couponImageList.add(rl);

										linearLayout.addView(rl);
									}

									userCouponLayout.addView(linearLayout);
								}

								// Runs after the tiles exist so a recommendation can be made; if
								// the price config is still missing, it uses the current payCoins.
								selectRecommendCoupon();
							} else {
								TextView tv = new TextView(
										getApplicationContext());
								android.widget.RelativeLayout.LayoutParams tvRelativeLayoutParams = new android.widget.RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.MATCH_PARENT);
								tvRelativeLayoutParams
										.addRule(RelativeLayout.CENTER_IN_PARENT);
								tv.setLayoutParams(tvRelativeLayoutParams);
								tv.setGravity(Gravity.CENTER);
								tv.setTextColor(Color
										.parseColor("#DFD7D7"));
								tv.setTextSize(28);
								tv.setText("暂无可用代金券");
								userCouponLayout.addView(tv);

								// Without coupons, the totals still need a recompute so the newly
								// loaded balance is applied.
								computePayInfo(); // 没有券
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
					}
				});

	}

	/**
	 * 选中面额小于总费用的最大一张券
	 */
	public void selectRecommendCoupon() {

		try {

			// Called from both the config and the account callbacks, so whichever arrives second
			// sees both the price and the coupons.
			allPayCoins = monthCount.multiply(payCoins).setScale(2,
					BigDecimal.ROUND_DOWN);

			all_pay_acount.setText(allPayCoins.toString() + "");

			if (couponImageList != null && couponImageList.size() > 0) {

				RelativeLayout recomendCouponImageView = null;

				// Reset before choosing, because clearing tiles with false does not zero the
				// coupon value.
				payFromUserCoupon = BigDecimal.ZERO;

				for (RelativeLayout rll : couponImageList) {


					BigDecimal amount = new BigDecimal(rll.getTag().toString());

					// Only coupons strictly below the total qualify, and the largest one wins.
					// Ties keep the earlier tile; for example, a total of 99.00 with coupons 10,
					// 50, 99 and 120 picks 50.
					if (amount.compareTo(allPayCoins) < 0) {
						if (recomendCouponImageView == null) {
							recomendCouponImageView = rll;
						} else {
							BigDecimal amount2 = new BigDecimal(
									recomendCouponImageView.getTag().toString());

							if (amount2.compareTo(amount) < 0) {
								recomendCouponImageView = rll;
							}
						}
					}

					// Every tile is cleared first so performClick below always takes the select
					// branch of couponImageOnClick.
					setCouponImageSelected(rll, false);

				}

				if (recomendCouponImageView != null) {
					// The click selects the tile, clears the others and recomputes. That click
					// also hides the hint, which is why the next line shows it again afterwards.
					recomendCouponImageView.performClick();
					recommendCoupon.setVisibility(View.VISIBLE);
				} else {
					recommendCoupon.setVisibility(View.GONE);
					// With no qualifying coupon the value stays zero, but the totals must still be
					// refreshed.
					computePayInfo();
				}
			} else {
				computePayInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag named clear means the tile is selected when true. Only that branch writes
	 * payFromUserCoupon and couponIdList; false just restores the unselected image.
	 */
	private void setCouponImageSelected(RelativeLayout rl, boolean clear) {

		int position = Integer.valueOf(rl.getId()).intValue() % 6;

		ImageView couponImageView = (ImageView) rl.getChildAt(0);

		if (!clear) {
			couponImageView.setImageDrawable(ColorQueque.getDrawable("djq_bg_no"
					+ position));
		} else {
			couponImageView.setImageDrawable(ColorQueque
					.getDrawable("djq_bg_yes" + position));
			// The value comes back from the tag set at creation, so for example a tag of 50 makes
			// the coupon worth 50.
			payFromUserCoupon = new BigDecimal(rl.getTag().toString());

			coupon_account.setText("优惠 "
					+ payFromUserCoupon.setScale(2)
							.toString());

			couponIdList = rl.getId() + "";
		}
		rl.setSelected(clear);
	}

	private void setAgreeSelected(View v) {
		TextView tView = (TextView) v;
		// The selected flag is the agreement state that payCommitOnClick checks before submitting.
		boolean isSelect = tView.isSelected();
		if (isSelect) {
			tView.setSelected(false);
			tView.setText("");
		} else {
			tView.setSelected(true);
			tView.setText("✓");
		}
	}

	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PAY_SUCCESS"); // 动作动态广播
		// LocalBroadcastManager delivers only within this app's process.
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(mReceiver, intentFilter);
	}

	private void unRegisterBroadcast() {
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(mReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unRegisterBroadcast();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when the payment hand-off path has set this marker; because it is a static
			// in Constants, the check depends on the last value written there.
			if ("PAY_OPRATION_MASTER_MONTHLY"
					.equals(Constants.PAY_OPRATION)) {
				System.out
						.println("广播监听到：BuyMasertVipActivity-mReceiver 包月看帖成功时的广播");
				// The incoming intent is reused with a new action and sent again, so listeners get
				// the same monthly-success signal as in the settled-at-once path.
				intent.setAction("PAY_OPRATION_MASTER_MONTHLY_SUCCESS");
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						intent);
				Toast.makeText(getApplicationContext(), "包月完成，感谢您的支持！",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
}
