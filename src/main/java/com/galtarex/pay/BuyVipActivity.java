/*
 * Lets a user buy, renew or upgrade a VIP role. The price is paid from an upgrade credit, one
 * coupon, a month-count discount and account coins, and any remainder goes through an external
 * prepay flow. onCreate reads the user and the target roleId, then starts two independent request
 * chains: role price → account and coupon grid, and permissions → VIP check → optional upgrade
 * credit. Every price change ends in computePayInfo, which reads the shared fields monthCount,
 * payCoins, deductionAccount, payFromUserCoupon and discountConfig and writes all bill views. The
 * pay button sends chooseKthyType, the coupon id, the coin amount and monthCount, and a local
 * broadcast receiver closes the page after an external payment succeeds.
 */
package com.galtarex.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.galtarex.util.SerUtils;
import com.galtarex.util.WXpayUtils;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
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

public class BuyVipActivity extends BaseFragmentActivity {

	/**
	 * Intent extra key read in onCreate; a non-empty value replaces the default page title.
	 */
	public static String TITTLE_TAG = "tittle";

	protected CommunitySDK mCommunitySDK;
	protected CommUser mUser;
	private LinearLayout button_return;
	private LinearLayout upgrade_info_layout;
	private LinearLayout upgrade_info_layout_line;
	private LinearLayout all_deduction_acount_layout;

	protected Drawable umengCommMembersYqYes;
	protected Drawable umengCommMembersYqNo;
	private TextView role_name;
	private TextView description;
	private TextView purchase_amount;
	private TextView original_price;
	private TextView discount_text;
	private TextView aready_has_expire_time_str;
	private TextView expire_time_str;
	private TextView upgrade_info;
	private TextView month_count;
	private TextView myColdCoinAmount;
	private TextView payCoinsFromUserAccount;
	private TextView userAccountCoinsLeft;
	private TextView title;
	private TextView all_coin_discount = null;
	/**
	 * Amount removed by the month-count discount, set on every computePayInfo run; zero when no
	 * discount rule applies.
	 */
	private BigDecimal allCoinDiscount = BigDecimal.ZERO;
	/**
	 * Parsed from the role's discountConfig string; each entry holds a monthCount threshold and a
	 * discount factor. Stays null when the role has no such key.
	 */
	private JSONArray discountConfig;
	private LinearLayout userCouponLayout;
	private Button payCommitButton;
	private TextView acceptance_agreement_select = null;
	private TextView deduction_account = null;
	private TextView coupon_account = null;
	private TextView all_pay_acount = null;
	private TextView deduction_rule = null;
	private TextView all_coin_acount = null;
	private TextView all_coupon_acount = null;
	private TextView month_count_subtract = null;
	private TextView month_count_add = null;
	private TextView all_deduction_acount = null;
	private TextView agreement_link = null;
	private TextView recommendCoupon = null;

	/**
	 * Its selected state decides whether account coins are applied to the bill; it starts selected
	 * in initView.
	 */
	private TextView checkPayFromAccount;
	private LinearLayout checkPayFromAccountLayout;

	String pageFlag = "vipPage";

	/**
	 * Role being bought; replaced by the intent extra in onCreate, where Bundle.getInt yields 0 if
	 * the key is absent.
	 */
	Integer roleId = 1;
	/**
	 * Overwritten with the server's role name when initVipRoleListInfo returns; used in every
	 * expiry and upgrade message.
	 */
	String roleName = "青铜会员";
	String titleStr = "购买会员";
	/**
	 * Start date for the expiry shown as beginTime + monthCount × 30 days; checkUserIsVip moves it
	 * to now, to an existing role's end, or to the current VIP end.
	 */
	Date beginTime = new Date(System.currentTimeMillis());

	/**
	 * Price per month; allPayCoins is monthCount × payCoins truncated to two decimals, e.g. 3 × 99
	 * = 297.00.
	 */
	private BigDecimal payCoins = new BigDecimal(99);
	private BigDecimal allPayCoins = new BigDecimal(99);
	private BigDecimal monthCount = new BigDecimal(1);
	/**
	 * What remains after credit, coupon, discount and account coins; shown on the pay button.
	 */
	private BigDecimal needToPay;
	/**
	 * Coins taken from the user's account, sent to the server as the coin part of the purchase.
	 */
	private BigDecimal payFromUserGold = BigDecimal.ZERO;
	/**
	 * Face value of the currently selected coupon, or zero when none is selected.
	 */
	private BigDecimal payFromUserCoupon = BigDecimal.ZERO;
	/**
	 * Upgrade credit from getBuyVipOffsetTotalFee; stays zero for fresh purchases and renewals.
	 */
	private BigDecimal deductionAccount = BigDecimal.ZERO;
	/**
	 * Id of the selected coupon as text, empty when none; only one coupon can be selected at a
	 * time, so it holds at most one id.
	 */
	private String couponIdList = "";

	/**
	 * Both stay null until their requests succeed, and the pay button refuses to proceed while
	 * either is null.
	 */
	private JSONObject vipRoleInfo;
	private JSONObject userAccountInfo;
	/**
	 * Sum of gold coins and gold beans, treated by computePayInfo as the spendable balance.
	 */
	private BigDecimal amount;

	/**
	 * hasVipRoleId is the VIP reported by checkUserIsVip, and hasLastVipRoleId is the last
	 * status-0 role with id up to 4 in the permission list.
	 */
	Integer hasVipRoleId = null;
	Integer hasLastVipRoleId = null;
	/**
	 * Purchase kind sent to the server: 1 and 4 renew, 2 renews as a lower role, and 3, 5 and 6
	 * upgrade or stack roles.
	 */
	Integer chooseKthyType = null;

	/**
	 * At most one of renewVip and upgradeVip is set by checkUserIsVip; when both stay false the
	 * purchase is handled as a fresh one.
	 */
	boolean renewVip = false;

	boolean upgradeVip = false;

	/**
	 * Set false when the credit request starts and true only when it succeeds, so a failed
	 * response keeps payment blocked.
	 */
	boolean getDeductionAccount = true;

	/**
	 * Lowest month count the minus button allows; raised for upgrades so the new role lasts at
	 * least as long as the old one.
	 */
	BigDecimal minMonthcount = BigDecimal.ONE;

	/**
	 * One box per coupon, tagged with its amount and given the coupon id as view id; null until
	 * the account info arrives.
	 */
	private List<RelativeLayout> couponImageList;

	// 获取布局文件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A theme lookup failure is only logged, so the page still opens with the default theme.
		try {
			// 设置主题
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		// Registered before the extras are read, and onDestroy unregisters it.
		registerBroadcast();
		try {
			mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
			// Missing extras throw inside this block and are only logged, leaving roleId and the
			// title at their defaults.
			mUser = getIntent().getExtras().getParcelable("user");
			roleId = getIntent().getExtras().getInt("roleId");
			String tittle = getIntent().getExtras().getString(TITTLE_TAG);
			if (!TextUtils.isEmpty(tittle)) {
				titleStr = tittle;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		setContentView(ResFinder.getLayout("umeng_comm_kthyxq_home_layout"));

		// 初始化组件及点击事件
		initView(new ViewFinder(getWindow().getDecorView()));
		// Both chains run asynchronously and can finish in either order; each ends in a bill
		// refresh, so whichever arrives last updates the totals.
		initVipRoleListInfo();
		getMyPermissions();
	}

	private void initView(ViewFinder viewFinder) {

		// Checked and unchecked backgrounds for the account-coin checkbox, swapped by
		// payFromAccountOnClick.
		umengCommMembersYqYes = getResources().getDrawable(R.drawable.umeng_comm_members_yq_yes);
		umengCommMembersYqNo = getResources().getDrawable(R.drawable.umeng_comm_members_yq_no);
		title = (TextView) viewFinder.findViewById(ResFinder.getId("title"));
		title.setText(titleStr);

		button_return = (LinearLayout) viewFinder.findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		aready_has_expire_time_str = (TextView) this
				.findViewById(ResFinder.getId("aready_has_expire_time_str"));
		expire_time_str = (TextView) this.findViewById(ResFinder.getId("expire_time_str"));
		role_name = (TextView) this.findViewById(ResFinder.getId("role_name"));
		description = (TextView) this.findViewById(ResFinder.getId("description"));
		purchase_amount = (TextView) this.findViewById(ResFinder.getId("purchase_amount"));
		original_price = (TextView) this.findViewById(ResFinder.getId("original_price"));
		discount_text = (TextView) this.findViewById(ResFinder.getId("discount_text"));
		month_count_subtract = (TextView) viewFinder.findViewById(ResFinder.getId("month_count_subtract"));
		month_count_subtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap steps the count by one month; updateMonthCount ignores a decrement once
				// the count is at minMonthcount.
				updateMonthCount(new BigDecimal(-1));
			}
		});

		month_count = (TextView) viewFinder.findViewById(ResFinder.getId("month_count"));
		month_count_add = (TextView) viewFinder.findViewById(ResFinder.getId("month_count_add"));
		month_count_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateMonthCount(new BigDecimal(1));
			}
		});

		myColdCoinAmount = (TextView) viewFinder.findViewById(ResFinder.getId("gold_coin_amount"));
		payCoinsFromUserAccount = (TextView) viewFinder.findViewById(ResFinder.getId("pay_coins_from_user_account"));
		userAccountCoinsLeft = (TextView) viewFinder.findViewById(ResFinder.getId("user_account_coins_left"));
		checkPayFromAccountLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("check_pay_from_account_layout"));
		checkPayFromAccountLayout.setOnClickListener(payFromAccountOnClick);
		checkPayFromAccount = (TextView) viewFinder.findViewById(ResFinder.getId("check_pay_from_account"));
		// Starts selected, so the first bill already applies account coins.
		checkPayFromAccount.setSelected(true);
		userCouponLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("user_coupon_layout"));
		recommendCoupon = (TextView) viewFinder.findViewById(ResFinder.getId("recommend_coupon"));
		
		

		// 同意服务条款
		acceptance_agreement_select = (TextView) viewFinder.findViewById(ResFinder.getId("acceptance_agreement_select"));
		// The agreement starts accepted; payCommitOnClick refuses to pay when it is cleared.
		acceptance_agreement_select.setSelected(true);
		acceptance_agreement_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAgreeSelected(v);
			}
		});

		// 查看完整增值协议
		agreement_link = (TextView) viewFinder.findViewById(ResFinder.getId("agreement_link"));
		agreement_link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_ZZPROTOCOLBOOK);
				startActivity(intent);
			}
		});

		payCommitButton = (Button) viewFinder.findViewById(ResFinder.getId("pay_commit_button"));
		payCommitButton.setOnClickListener(payCommitOnClick);

		// 权限抵扣信息布局
		upgrade_info_layout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("upgrade_info_layout"));
		upgrade_info_layout_line = (LinearLayout) viewFinder.findViewById(ResFinder.getId("upgrade_info_layout_line"));
		upgrade_info = (TextView) viewFinder.findViewById(ResFinder.getId("upgrade_info"));
		deduction_rule = (TextView) viewFinder.findViewById(ResFinder.getId("deduction_rule"));
		// Opens a dialog that states the deduction formula.
		deduction_rule.setOnClickListener(deductionRuleOnClick);
		deduction_account = (TextView) viewFinder.findViewById(ResFinder.getId("deduction_account"));
		coupon_account = (TextView) viewFinder.findViewById(ResFinder.getId("coupon_account"));

		// 账单
		all_pay_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_pay_acount"));
		all_deduction_acount_layout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("all_deduction_acount_layout"));
		all_deduction_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_deduction_acount"));
		all_coin_discount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coin_discount"));
		all_coin_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coin_acount"));
		all_coupon_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coupon_acount"));

	}

	/**
	 * 获取当前用户权限信息（包括VIP）
	 */
	private void getMyPermissions() {
		// Reads userRoleList and lists the expiry of each active VIP role. It then passes the last
		// matching roleId and the last list entry to checkUserIsVip. With no roles it shows the
		// expiry for a fresh purchase.
		mCommunitySDK.getMyPermissions(mUser.id, new Listeners.SimpleFetchListener<JsonResponse>() {
			@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
			public void onComplete(JsonResponse response) {
				Log.d("getMyPermissions", response.toString());

				// A true result from handleResponseCheck ends the callback without touching the
				// views.
				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}

				try {
					// 取得用户权限列表
					JSONObject userPermissions = response.mJsonObject;
					Date currentDate = new Date(System.currentTimeMillis());

					if (userPermissions.has("userRoleList")) {
						JSONArray userRoleList = userPermissions.getJSONArray("userRoleList");
						JSONObject beingInformation = null;
						StringBuffer hasExpireInfo = new StringBuffer();
						if (userRoleList.length() > 0) {
							for (int i = 0; i < userRoleList.length(); i++) {
								JSONObject userRoleInfo = userRoleList.getJSONObject(i);
								// 传给checkUserIsVip的是列表中的最后一条权限
								beingInformation = userRoleInfo;
								// 状态为0的VIP权限
								Integer roleId = userRoleInfo.getInt("roleId");
								// Only roles with id at most 4 and status 0 count. For example,
								// entries (2, status 0) then (3, status 1) leave hasLastVipRoleId
								// at 2, while beingInformation is the role-3 entry.
								if (roleId <= 4 && Integer.valueOf(userRoleInfo.getInt("status")) == 0) {
									if (hasExpireInfo.length() > 0) {
										hasExpireInfo.append("\n");
									}
									hasLastVipRoleId = roleId;
									hasExpireInfo.append(userRoleInfo.getString("roleName") + "将于" + userRoleInfo.getString("endTime") + "到期");
								}
							}
							// Shown even when no entry qualified, in which case its text is empty.
							aready_has_expire_time_str.setVisibility(View.VISIBLE);
							aready_has_expire_time_str.setText(hasExpireInfo.toString());
							checkUserIsVip(hasLastVipRoleId, beingInformation);
						} else {
							aready_has_expire_time_str.setVisibility(View.GONE);
							// Fresh-purchase expiry: today plus monthCount × 30 days, e.g. 1 month
							// shows today + 30 days.
							String expire_time_str_vaule = SerUtils.date2string(SerUtils.updateDay(currentDate,
									monthCount.multiply(new BigDecimal(30)).intValue()), "yyyy-MM-dd");
							expire_time_str.setText("开通会员后权限将于" + expire_time_str_vaule + "到期");
							upgrade_info_layout.setVisibility(View.GONE);
							upgrade_info_layout_line.setVisibility(View.GONE);
							all_deduction_acount_layout.setVisibility(View.GONE);
						}
					} else {
						// Same fresh-purchase display as above, for a response that has no role
						// list at all.
						aready_has_expire_time_str.setVisibility(View.GONE);
						String expire_time_str_vaule = SerUtils.date2string(SerUtils.updateDay(currentDate,
								monthCount.multiply(new BigDecimal(30)).intValue()), "yyyy-MM-dd");
						expire_time_str.setText("开通会员后权限将于" + expire_time_str_vaule + "到期");
						upgrade_info_layout.setVisibility(View.GONE);
						upgrade_info_layout_line.setVisibility(View.GONE);
						all_deduction_acount_layout.setVisibility(View.GONE);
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
	 * Classifies the purchase against the user's current VIP. It sets chooseKthyType, beginTime,
	 * monthCount and the renew/upgrade flags, then updates the expiry text or starts the
	 * upgrade-credit request.
	 */
	private void checkUserIsVip(final Integer hasLastVipRoleId, final JSONObject hasLastVipRoleInfo) {
		mCommunitySDK.checkUserIsVip(new Listeners.SimpleFetchListener<JsonResponse>() {
			@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
			public void onComplete(JsonResponse response) {
				Log.d("checkUserIsVip", response.toString());

				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}

				Date currentDate = new Date(System.currentTimeMillis());
				// 续费时的起算日期
				String renewBeginTime = SerUtils.date2string(currentDate, "yyyy-MM-dd");
				String upgradeInfo = "";
				try {
					JSONObject userPermissions = response.mJsonObject;
					// A non-VIP user sets no flag, so the fresh-purchase branch below runs.
					if (userPermissions.getBoolean("isVipUser")) {
						Date hasVipStartTime = SerUtils.string2Date(userPermissions.getString("vipStartTime"),
								"yyyy-MM-dd");

						Date hasVipCurrentDate = SerUtils.string2Date(userPermissions.getString("vipEndTime"),
								"yyyy-MM-dd");
						hasVipRoleId = userPermissions.getInt("vipRoleId");
						String hasVipRoleName = userPermissions.getString("vipRoleName");

						// Zero means the server's current VIP matches the last active role from
						// the permission list.
						int comparerole_hasRole = hasVipRoleId.compareTo(hasLastVipRoleId);
						// 当前VIP与权限列表中的VIP相同
						if (comparerole_hasRole == 0) {
							// 购买角色权限小于等于已有角色权限，为续费操作
							if (roleId.compareTo(hasLastVipRoleId) <= 0) {
								// Renewal from the existing role's end date; becomes type 2 below
								// when the bought role ranks lower than the current VIP.
								chooseKthyType = 1;
								renewBeginTime = hasLastVipRoleInfo.getString("endTime");
								renewVip = true;
							} // 购买角色权限大于已有角色权限，为升级操作
							else if (roleId.compareTo(hasLastVipRoleId) > 0) {
								// Upgrade starting today; the loop below raises the month count
								// until the new role reaches past the current VIP end.
								upgradeVip = true;
								chooseKthyType = 3;
								beginTime = currentDate;
								Date endRoleDate = SerUtils.updateDay(beginTime,
										minMonthcount.multiply(new BigDecimal(31)).intValue());
								// 31-day months: if vipEndTime is 70 days away, 1 month gives 31
								// days, 2 give 62 and 3 give 93, so minMonthcount ends at 3.
								while (endRoleDate.compareTo(hasVipCurrentDate) < 0) {
									minMonthcount = minMonthcount.add(BigDecimal.ONE);
									endRoleDate = SerUtils.updateDay(beginTime,
											minMonthcount.multiply(new BigDecimal(31)).intValue());
								}
								// Setting monthCount to the minimum also fixes the lowest value
								// the minus button accepts.
								monthCount = minMonthcount;
								month_count.setText("" + monthCount.intValue());
								upgradeInfo = "将"
										+ SerUtils.date2string(hasVipStartTime, "yyyy-MM-dd")
										+ "至"
										+ SerUtils.date2string(hasVipCurrentDate, "yyyy-MM-dd")
										+ "的"
										+ hasVipRoleName
										+ "会员升级为"
										+ roleName + "会员，折算抵扣金币";
							}
						} // 当前VIP与权限列表中的VIP不同，购买角色与列表中角色也不同
						else if (roleId.compareTo(hasLastVipRoleId) != 0) {
							// 购买角色权限等于当前VIP角色，为升级操作
							if (roleId.compareTo(hasVipRoleId) == 0) {
								// Type 5 starts at the current VIP end and extends until it covers
								// the listed role's end date, with the same 31-day loop.
								String upgList = hasLastVipRoleInfo.getString("startTime");
								beginTime = hasVipCurrentDate;
								Date lastEndTime = SerUtils.string2Date(hasLastVipRoleInfo.getString("endTime"),
										"yyyy-MM-dd");
								String lastRoleName = hasLastVipRoleInfo.getString("roleName");
								upgradeVip = true;
								chooseKthyType = 5;
								Date currentEndTime = SerUtils.updateDay(beginTime,
										minMonthcount.multiply(new BigDecimal(31)).intValue());
								while (currentEndTime.compareTo(lastEndTime) < 0) {
									minMonthcount = minMonthcount.add(BigDecimal.ONE);
									currentEndTime = SerUtils.updateDay(beginTime,
											minMonthcount.multiply(new BigDecimal(31)).intValue());
								}
								monthCount = minMonthcount;
								month_count.setText("" + monthCount.intValue());
								upgradeInfo = "将"
										+ upgList
										+ "至"
										+ hasLastVipRoleInfo.getString("endTime")
										+ "的"
										+ lastRoleName
										+ "会员升级为"
										+ roleName + "，折算抵扣金币";
							} // 购买角色权限小于当前VIP角色，不支持购买
							else if (roleId.compareTo(hasVipRoleId) <= 0) {
								// Returning here skips the flag handling below, so the expiry text
								// is left unchanged.
								AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this,
										AlertDialog.THEME_HOLO_LIGHT).create();
								alertDialog.setMessage("同时最多只能购买两种VIP权限，不支持购买" + roleName + "会员");
								alertDialog.show();
								return;
							} // 购买角色权限大于当前VIP角色，为叠加操作
							else {
								// Type 6 starts today and must outlast the listed role's end date;
								// the message names both roles involved.
								upgradeVip = true;
								chooseKthyType = 6;
								beginTime = currentDate;
								Date lastEndTime = SerUtils.string2Date(hasLastVipRoleInfo.getString("endTime"),
										"yyyy-MM-dd");
								Date currentEndTime = SerUtils.updateDay(beginTime,
										minMonthcount.multiply(new BigDecimal(31)).intValue());
								while (currentEndTime.compareTo(lastEndTime) < 0) {
									minMonthcount = minMonthcount.add(BigDecimal.ONE);
									currentEndTime = SerUtils.updateDay(beginTime,
											minMonthcount.multiply(new BigDecimal(31)).intValue());
								}
								monthCount = minMonthcount;
								month_count.setText("" + monthCount.intValue());
								String lastRoleBeginTime = hasLastVipRoleInfo.getString("startTime");
								String lastRoleEndTime = hasLastVipRoleInfo.getString("endTime");

								String upgVip = "将" + userPermissions.getString("vipStartTime") + "至"
										+ userPermissions.getString("vipEndTime") + "的" + hasVipRoleName + "会员升级为"
										+ roleName + "会员，将" + lastRoleBeginTime + "至" + lastRoleEndTime
										+ "的" + hasVipRoleName + "会员升级为" + userPermissions.getString("roleName")
										+ "，折算抵扣金币";
								upgradeInfo = upgVip;
							}
						} // 购买角色与权限列表中的角色相同，为续费操作
						else {
							// Type 4 renews the listed role from its own end date.
							chooseKthyType = 4;
							renewBeginTime = hasLastVipRoleInfo.getString("endTime");
							renewVip = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Renewal expiry counts 30-day months from renewBeginTime, while the minimum-month
				// loops above count 31. For example, 2 months end 60 days after the existing
				// role's end.
				if (renewVip) {

					String chooseBuyVip = "续费" + roleName;
					if (roleId.compareTo(hasVipRoleId) < 0) {
						chooseKthyType = 2;
						chooseBuyVip = "降级续费为" + roleName;
					}
					beginTime = SerUtils.string2Date(renewBeginTime, "yyyy-MM-dd");
					Date endDate = SerUtils.updateDay(beginTime, monthCount.multiply(new BigDecimal(30)).intValue());
					String expire_time_str_vaule = SerUtils.date2string(endDate, "yyyy-MM-dd");
					expire_time_str.setText(chooseBuyVip + "后权限将于" + expire_time_str_vaule + "到期");
					upgrade_info_layout.setVisibility(View.GONE);
					upgrade_info_layout_line.setVisibility(View.GONE);
					all_deduction_acount_layout.setVisibility(View.GONE);
				}
				// 升级/叠加
				else if (upgradeVip) {
					// The credit request runs asynchronously, so the expiry text below is set
					// before the credit arrives.
					getBuyVipOffsetTotalFee(chooseKthyType, upgradeInfo);
					Date endDate = SerUtils.updateDay(beginTime, monthCount.multiply(new BigDecimal(30)).intValue());
					String expire_time_str_vaule = SerUtils.date2string(endDate, "yyyy-MM-dd");
					expire_time_str.setText("升级" + roleName + "后" + roleName + "权限将于" + expire_time_str_vaule + "到期");
				} else {
					// Fresh purchase: expiry counts from today and the upgrade and credit rows are
					// hidden.
					beginTime = currentDate;
					Date endDate = SerUtils.updateDay(beginTime, monthCount.multiply(new BigDecimal(30)).intValue());
					String expire_time_str_vaule = SerUtils.date2string(endDate, "yyyy-MM-dd");
					expire_time_str.setText("开通会员后权限将于" + expire_time_str_vaule + "到期");
					upgrade_info_layout.setVisibility(View.GONE);
					upgrade_info_layout_line.setVisibility(View.GONE);
					all_deduction_acount_layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onStart() {
			}
		});
	}

	/**
	 * Loads the target role's price, texts and discount rules, then chains into
	 * initUserAccountInfo so coins and coupons are priced against the loaded payCoins.
	 */
	private void initVipRoleListInfo() {
		mCommunitySDK.getVipRoleList(roleId.toString(), new Listeners.SimpleFetchListener<JsonResponse>() {
			@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
			public void onComplete(JsonResponse response) {

				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}

				try {
					vipRoleInfo = response.mJsonObject;
					JSONObject vipRole = vipRoleInfo.getJSONObject("vipRoleJson");
					role_name.setText(vipRole.getString("roleName"));
					roleName = vipRole.getString("roleName");
					description.setText(vipRole.getString("description"));
					purchase_amount.setText("" + vipRole.getInt("purchaseAmount"));
					payCoins = new BigDecimal(vipRole.getInt("purchaseAmount"));
					allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
					all_pay_acount.setText("" + allPayCoins.toString());
					original_price.setText("原价:" + vipRole.getInt("originalPurchaseAmount"));
					if (vipRole.has("discountConfig")) {
						// discountConfig arrives as a JSON string, not an array, so it is parsed
						// here.
						discountConfig = new JSONArray(vipRole.getString("discountConfig"));
					} else {
						all_coin_discount.setText("-0.00");
					}

					if (vipRole.has("discountText")) {
						discount_text.setText(vipRole.getString("discountText"));
						discount_text.setVisibility(View.VISIBLE);
					} else {
						discount_text.setVisibility(View.GONE);
					}

					// 取账户信息
					initUserAccountInfo();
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
	 * Fetches the upgrade credit for the given kthyType and shows the upgrade panel with
	 * upgListStr. It then re-runs the coupon recommendation so the credit counts in the bill.
	 */
	private void getBuyVipOffsetTotalFee(Integer kthyType, final String upgListStr) {
		mCommunitySDK.getBuyVipOffsetTotalFee(roleId, kthyType, new Listeners.SimpleFetchListener<JsonResponse>() {
			@Override
			public void onStart() {
				// Cleared at request start so the pay button blocks until the credit is known.
				getDeductionAccount = false;
			}

			@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
			public void onComplete(JsonResponse response) {
				Log.d("getBuyVipOffsetTotalFee", response.toString());

				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}

				try {
					JSONObject vipRoleInfo = response.mJsonObject;
					upgrade_info_layout.setVisibility(View.VISIBLE);
					upgrade_info_layout_line.setVisibility(View.VISIBLE);
					all_deduction_acount_layout.setVisibility(View.VISIBLE);
					upgrade_info.setText(upgListStr);
					deductionAccount = new BigDecimal(vipRoleInfo.getString("offsetTotalFee"));
					// Only the display is truncated to two decimals; deductionAccount keeps full
					// precision for the bill.
					deduction_account.setText(deductionAccount.setScale(2, BigDecimal.ROUND_DOWN).toString());
					getDeductionAccount = true;
					selectRecommendCoupon();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Picks the highest coupon strictly below the total after credit and applies it by simulating
	 * a click, so couponImageOnClick performs the selection and recompute.
	 */
	public void selectRecommendCoupon() {
		try {
			// Recomputed here because monthCount or payCoins may have changed since the last run.
			allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
			all_pay_acount.setText("" + allPayCoins.toString());
			// 进行推荐券选定
			if (couponImageList != null && couponImageList.size() > 0) {
				RelativeLayout firstCheckRelative = null;
				payFromUserCoupon = BigDecimal.ZERO;
				for (RelativeLayout couponImage : couponImageList) {
					BigDecimal couponAmount = new BigDecimal(couponImage.getTag().toString());

					// With total 297 and credit 100 the limit is 197: coupons 50, 200 and 120 lead
					// to 120, since 200 is not below 197 and 120 beats 50.
					if (couponAmount.compareTo(allPayCoins.subtract(deductionAccount)) < 0
							&& (firstCheckRelative == null || (new BigDecimal(firstCheckRelative.getTag()
									.toString()).compareTo(couponAmount) < 0))) {
						firstCheckRelative = couponImage;
					}
					// Every box is deselected first, so the performClick below always takes the
					// select path.
					setCouponImageSelected(couponImage, false);
				}

				if (firstCheckRelative != null) {
					firstCheckRelative.performClick();
					recommendCoupon.setVisibility(View.VISIBLE);
				} else {
					// No coupon fits, and payFromUserCoupon was already reset to zero above, so
					// the bill is computed without a coupon.
					recommendCoupon.setVisibility(View.GONE);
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
	 * Adds work (+1 or −1) to monthCount. Increases always apply, and decreases only apply while
	 * the count is above minMonthcount, so the count never drops below it. Then refreshes the
	 * total, expiry text and coupon choice.
	 */
	private void updateMonthCount(BigDecimal work) {
		if (work.compareTo(BigDecimal.ZERO) > 0 || (work.compareTo(BigDecimal.ZERO) < 0 && monthCount.compareTo(minMonthcount) > 0)) {
			monthCount = monthCount.add(work);
			allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
			all_pay_acount.setText("" + allPayCoins.toString());
			month_count.setText("" + monthCount.intValue());
			// Expiry again counts 30-day months from beginTime, formatted with year, month and day
			// characters.
			Date endDate = SerUtils.updateDay(beginTime, monthCount.multiply(new BigDecimal(30)).intValue());
			String expire_time_str_vaule = SerUtils.date2string(endDate, "yyyy年MM月dd日");
			String preSubject = "续费";
			String chooseBuyVip = "续费" + roleName;
			// The prefix follows the flags set by checkUserIsVip: renew or downgrade-renew,
			// upgrade, or open.
			if (renewVip) {
				if (roleId.compareTo(hasVipRoleId) < 0) {
					preSubject = "降级续费为";
				}
			} else {
				if (upgradeVip) {
					preSubject = "升级";
				} else {
					preSubject = "开通";
				}
			}
			expire_time_str.setText(preSubject + roleName + "后权限将于" + expire_time_str_vaule + "到期");

			selectRecommendCoupon();
		}
	}

	/**
	 * Loads the user's coins, gold beans and coupons, shows the balance and computes the bill. It
	 * then builds the coupon grid in rows of up to three boxes.
	 */
	private void initUserAccountInfo() {
		mCommunitySDK.getUserAccountInfo(mUser.id, pageFlag, new Listeners.SimpleFetchListener<JsonResponse>() {
			@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
			public void onComplete(JsonResponse response) {
				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}
				try {
					userAccountInfo = response.mJsonObject;

					// Without account data the page cannot pay, so the dialog's close button
					// finishes the activity.
					if (userAccountInfo == null) {
						new AlertDialog.Builder(BuyVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
								.setMessage("获取用户账户失败，无法进行支付!").setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).create().show();
						return;
					}

					BigDecimal coinAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_coin_amount"));
					BigDecimal beanAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_bean_amount"));
					amount = coinAmount.add(beanAmount);
					myColdCoinAmount.setText(amount.toString());
					// Run before the grid is built so the balance lines are filled even when there
					// are no coupons.
					computePayInfo();

					Context _this = getApplicationContext();
					WindowManager manager = (WindowManager) _this.getSystemService(Context.WINDOW_SERVICE);
					int windowsWidth = manager.getDefaultDisplay().getWidth();

					// 处理优惠券信息
					JSONArray couponIdListArray = null;
					String couponIdListStr = userAccountInfo.getString("coupon_id_list");

					// Rebuilt from scratch on every response, so stale boxes are dropped.
					couponImageList = new ArrayList<RelativeLayout>();
					userCouponLayout.setVisibility(View.VISIBLE);
					userCouponLayout.removeAllViews();
					// An empty list shows a placeholder; computePayInfo above has already priced
					// the bill without coupons.
					if (TextUtils.isEmpty(couponIdListStr) || "[]".equals(couponIdListStr)) {
						TextView notify = new TextView(getApplicationContext());
						LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
						layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						notify.setLayoutParams(layoutParams);
						notify.setGravity(Gravity.CENTER);
						notify.setTextColor(Color.parseColor("#DFD7D7"));
						notify.setTextSize(28);
						notify.setText("暂无可用代金券");
						userCouponLayout.addView(notify);
					} else {
						couponIdListArray = new JSONArray(couponIdListStr);

						// Boxes per row for sizing: 1 coupon still uses half width, 2 or 3 use
						// that many, and more than 3 cap at three.
						int couponItemOneRowCount = couponIdListArray.length();
						if (couponIdListArray.length() < 2) {
							couponItemOneRowCount = 2;
						} else if (couponIdListArray.length() > 3) {
							couponItemOneRowCount = 3;
						}

						// If 20 dp maps to 60 px on a 1080 px screen with 3 per row: (1080 − 60) /
						// 3 = 340 px wide and 340 × 5 / 11 = 154 px high.
						int couponItemWidth = (windowsWidth - CommonUtils.dip2px(_this, 20)) / couponItemOneRowCount;
						int couponItemHeight = (couponItemWidth * 5) / 11;

						// The outer index advances by the number of boxes placed in each row, so
						// rows take coupons 0–2, 3–5 and so on.
						for (int couponRowIndex = 0; couponRowIndex < couponIdListArray.length();) {
							LinearLayout couponLayoutRow = new LinearLayout(_this);
							LayoutParams params;
							params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
							couponLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
							couponLayoutRow.setLayoutParams(params);
							// Only the first row gets top padding; every row gets bottom padding.
							couponLayoutRow.setPadding(0, couponRowIndex == 0 ? CommonUtils.dip2px(_this, 20) : 0, 0,
									CommonUtils.dip2px(_this, 20));

							for (int couponSubIndex = 0; couponSubIndex + couponRowIndex < couponIdListArray.length()
									&& couponSubIndex < 3; couponSubIndex++) {
								JSONObject couponInfoJson = couponIdListArray
										.getJSONObject(couponSubIndex + couponRowIndex);
								Integer couponId = couponInfoJson.getInt("id");
								Integer couponAmount = couponInfoJson.getInt("amount");

								RelativeLayout couponItemBox = new RelativeLayout(_this);
								LayoutParams params2 = new LayoutParams(couponItemWidth, couponItemHeight);
								couponItemBox.setLayoutParams(params2);
								couponItemBox.setGravity(Gravity.CENTER);

								// The view id holds the coupon id and the tag holds its amount;
								// selection, recommendation and the purchase request read them
								// back from here.
								couponItemBox.setId(couponId);
								couponItemBox.setTag(couponAmount);
								couponItemBox.setSelected(false);

								ImageView imgShowDjqBackGroudImgLeft = new ImageView(_this);
								LinearLayout.LayoutParams flparams1 = new LinearLayout.LayoutParams(couponItemWidth,
										LayoutParams.MATCH_PARENT);
								imgShowDjqBackGroudImgLeft.setLayoutParams(flparams1);

								// Background index is coupon id modulo 6; setCouponImageSelected
								// uses the same index, so each box's no/yes drawables stay paired.
								imgShowDjqBackGroudImgLeft.setImageDrawable(ColorQueque.getDrawable("djq_bg_no"
										+ couponId % 6));
								imgShowDjqBackGroudImgLeft.setId(couponId);
								imgShowDjqBackGroudImgLeft.setTag(couponAmount);

								couponItemBox.addView(imgShowDjqBackGroudImgLeft);

								// Text size and bottom padding scale with box height, so the
								// amount fits boxes of any width.
								Integer moneyCharSize = CommonUtils.px2dip(_this, couponItemHeight * 2 / 5);
								Integer paddingBottom = (couponItemHeight) / 4;
								Integer textWidth = couponItemWidth * 100 / 220;

								TextView preTextShowDjqMoney = new TextView(_this);
								LayoutParams flparams5 = new LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);
								flparams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								preTextShowDjqMoney.setLayoutParams(flparams5);

								preTextShowDjqMoney.setPadding(0, 0, 0, paddingBottom);
								preTextShowDjqMoney.setGravity(Gravity.CENTER);
								preTextShowDjqMoney.setTextColor(Color.WHITE);
								preTextShowDjqMoney.setTextSize(moneyCharSize);
								preTextShowDjqMoney.setText(couponAmount.toString());
								couponItemBox.addView(preTextShowDjqMoney);

								couponItemBox.setOnClickListener(couponImageOnClick);

								couponImageList.add(couponItemBox);
								couponLayoutRow.addView(couponItemBox);
							}
							couponRowIndex += couponLayoutRow.getChildCount();
							userCouponLayout.addView(couponLayoutRow);
						}

						// Runs only after the grid exists, since the recommendation walks
						// couponImageList.
						selectRecommendCoupon();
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
	 * Rebuilds the bill from shared fields: total, minus upgrade credit, minus coupon, minus month
	 * discount, then covers what it can from account coins.
	 */
	public void computePayInfo() {
		allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
		BigDecimal allPayAfterDeduction = allPayCoins.subtract(deductionAccount);

		try {
			if (discountConfig != null) {
				Integer currentPoint = 0;
				BigDecimal currentDiscount = BigDecimal.ONE;
				// Keeps the lowest factor among rules whose monthCount the current count reaches.
				// With rules {3: 0.9, 6: 0.8}, 6 months give 0.8, 4 months give 0.9 and 2 months
				// give no discount.
				for (int i = 0; i < discountConfig.length(); i++) {
					JSONObject configInfo = discountConfig.getJSONObject(i);
					if (monthCount.intValue() >= configInfo.getInt("monthCount")) {
						BigDecimal discount = new BigDecimal(configInfo.getString("discount"));
						if (currentDiscount.compareTo(discount) > 0) {
							currentDiscount = discount;
						}
					}
				}

				if (currentDiscount.compareTo(BigDecimal.ONE) < 0) {
					// The discount applies to the total after credit but before the coupon: 297 at
					// factor 0.9 removes 29.70.
					allCoinDiscount = allPayAfterDeduction.multiply(BigDecimal.ONE.subtract(currentDiscount)).setScale(
							2, BigDecimal.ROUND_DOWN);
					all_coin_discount
							.setText(allCoinDiscount.multiply(new BigDecimal(-1))
									.setScale(2, BigDecimal.ROUND_DOWN).toString());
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

		// Example: 297 − 0 − coupon 20 − 29.70 = 247.30; a negative result is clamped to zero.
		needToPay = allPayAfterDeduction.subtract(payFromUserCoupon).subtract(allCoinDiscount);
		if (needToPay.compareTo(BigDecimal.ZERO) < 0) {
			needToPay = BigDecimal.ZERO;
		}

		// When the balance covers the rest, all of it comes from coins and nothing is left to pay.
		// Otherwise the whole balance is used, e.g. a balance of 200 against 247.30 leaves 47.30
		// on the button.
		if (checkPayFromAccount.isSelected()) {
			if (amount.compareTo(needToPay) >= 0) {
				payCoinsFromUserAccount.setText(needToPay.toString());
				userAccountCoinsLeft.setText(amount.subtract(needToPay).toString());
				payFromUserGold = needToPay;
				needToPay = BigDecimal.ZERO;
			} else {
				payCoinsFromUserAccount.setText(amount.toString());
				userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
				payFromUserGold = amount;
				needToPay = needToPay.subtract(payFromUserGold);
			}
		} else {
			payFromUserGold = BigDecimal.ZERO;
			payCoinsFromUserAccount.setText(BigDecimal.ZERO.toString());
			userAccountCoinsLeft.setText(amount.toString());
		}

		all_pay_acount.setText("" + allPayCoins.toString());
		// Credit, coins and coupon are shown negated to read as deductions from the total.
		coupon_account.setText("优惠 " + payFromUserCoupon.setScale(2, BigDecimal.ROUND_DOWN).toString());
		all_deduction_acount.setText(deductionAccount.multiply(new BigDecimal(-1))
				.setScale(2, BigDecimal.ROUND_DOWN).toString());
		all_coin_acount.setText(payFromUserGold.multiply(new BigDecimal(-1))
				.setScale(2, BigDecimal.ROUND_DOWN).toString());
		all_coupon_acount.setText(payFromUserCoupon.multiply(new BigDecimal(-1))
				.setScale(2, BigDecimal.ROUND_DOWN).toString());
		payCommitButton.setText("确认支付 ¥ " + needToPay.toString());
	}

	/**
	 * Swaps the background between the no and yes drawable for the id modulo 6. Selecting also
	 * records the amount and id, while deselecting leaves payFromUserCoupon and couponIdList for
	 * the caller to reset.
	 */
	private void setCouponImageSelected(RelativeLayout couponImage, boolean selected) {
		Integer couponType = Integer.valueOf(couponImage.getId()) % 6;
		ImageView currentBackImageView = (ImageView) couponImage.getChildAt(0);
		if (!selected) {
			currentBackImageView.setImageDrawable(ColorQueque.getDrawable("djq_bg_no" + couponType));
		} else {
			currentBackImageView.setImageDrawable(ColorQueque.getDrawable("djq_bg_yes" + couponType));
			payFromUserCoupon = new BigDecimal(couponImage.getTag().toString());
			couponIdList = couponImage.getId() + "";
		}
		couponImage.setSelected(selected);
	}

	/**
	 * Toggles the agreement state and shows a check mark only while it is accepted.
	 */
	private void setAgreeSelected(View v) {
		TextView acceptance_agreement_select = (TextView) v;
		if (acceptance_agreement_select.isSelected()) {
			acceptance_agreement_select.setSelected(false);
			acceptance_agreement_select.setText("");
		} else {
			acceptance_agreement_select.setSelected(true);
			acceptance_agreement_select.setText("✓");
		}
	}

	/**
	 * Toggles whether account coins are used, swaps the checkbox background, and recomputes the
	 * bill.
	 */
	private View.OnClickListener payFromAccountOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (checkPayFromAccount.isSelected()) {
					checkPayFromAccount.setSelected(false);
					checkPayFromAccount.setText("");
					checkPayFromAccount.setBackgroundDrawable(umengCommMembersYqNo);
				} else {
					checkPayFromAccount.setSelected(true);
					checkPayFromAccount.setText("✓");
					checkPayFromAccount.setBackgroundDrawable(umengCommMembersYqYes);
				}
				computePayInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Tapping the selected coupon clears it, and tapping another selects it and deselects the
	 * rest, so at most one coupon is active. Any tap hides the recommended label.
	 */
	private View.OnClickListener couponImageOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			recommendCoupon.setVisibility(View.GONE);
			// Cleared first so a deselect leaves no id; a select sets it again in
			// setCouponImageSelected.
			couponIdList = "";
			RelativeLayout couponImage = (RelativeLayout) v;
			if (couponImage.isSelected()) {
				setCouponImageSelected(couponImage, false);
				payFromUserCoupon = BigDecimal.ZERO;
			} else {
				setCouponImageSelected(couponImage, true);
				for (RelativeLayout couponImageInList : couponImageList) {
					if (!couponImage.equals(couponImageInList)) {
						setCouponImageSelected(couponImageInList, false);
					}
				}
			}
			computePayInfo();
		}
	};

	private View.OnClickListener deductionRuleOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(BuyVipActivity.this, AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage("抵扣金币 = 一天的会员单价 × 会员剩余天数");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
	};

	/**
	 * Checks the agreement, account info, role info and credit flag in that order, showing a
	 * dialog and stopping at the first that fails, then sends the purchase.
	 */
	private View.OnClickListener payCommitOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {

				if (!acceptance_agreement_select.isSelected()) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
							.create();
					alertDialog.setMessage("充值前请您务必阅读并且同意《增值服务协议》");
					alertDialog.show();
					return;
				}
				if (userAccountInfo == null) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
							.create();
					alertDialog.setMessage("获取用户账户失败，无法进行支付!");
					alertDialog.show();
					return;
				}
				if (vipRoleInfo == null) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
							.create();
					alertDialog.setMessage("获取VIP配置信息失败，无法进行支付!");
					alertDialog.show();
					return;
				}
				if (!getDeductionAccount) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this, AlertDialog.THEME_HOLO_LIGHT)
							.create();
					alertDialog.setMessage("获取抵扣金额失败，无法进行支付!");
					alertDialog.show();
					return;
				}

				// The server answers with a direct success, a prepay payload for the external
				// payment, or an error text.
				mCommunitySDK.appUserBuyVip(roleId.toString(), chooseKthyType, couponIdList, payFromUserGold.toString(), monthCount.intValue(),
						new Listeners.SimpleFetchListener<JsonResponse>() {
							@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
							@Override
							public void onComplete(JsonResponse response) {
								Log.d("", response.toString());

								if (!NetworkUtils.handleResponseCheck(response)) {
									JSONObject successInfo = response.mJsonObject;
									try {
										// Fully paid without external payment: a local broadcast
										// tells listeners the VIP was bought and the page closes.
										if ("GAOLAT_PAY_SUCCESS".equals(successInfo.getString("resultCode"))) {
											// 购买处理
											Toast.makeText(getApplicationContext(), "购买完成", Toast.LENGTH_SHORT).show();

											Intent localIntent = new Intent();
											localIntent.setAction("PAY_OPRATION_BUY_VIP_SUCCESS");
											LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
													.getInstance(getApplicationContext());
											localBroadcastManager.sendBroadcast(localIntent);

											Toast.makeText(getApplicationContext(),
													"购买完成，感谢您的支持！", Toast.LENGTH_SHORT)
													.show();
											finish();
										} else if ("WX_APP_SUCCESS".equals(successInfo.getString("resultCode"))) {
											// Marks the pending operation so that mReceiver, on
											// the later PAY_SUCCESS broadcast, knows this page
											// started the payment.
											Constants.PAY_OPRATION = "PAY_OPRATION_BUY_VIP";
											// 调起微信支付界面
											com.umeng.comm.core.utils.Log.d("appUserTopUpGoldCoin",
													successInfo.toString());
											WXpayUtils.PayByPrepay(BuyVipActivity.this, successInfo);
										} else {
											// Any other result code shows the server's error
											// description.
											String errMsg = successInfo.getString("errCodeDes");
											AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this,
													AlertDialog.THEME_HOLO_LIGHT).create();
											alertDialog.setMessage("购买发生错误！" + errMsg + "，请稍后再试");
											alertDialog.show();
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void registerBroadcast() {
		// 注册接受广播事件
		IntentFilter intentFilter = new IntentFilter();
		// Listens for local PAY_SUCCESS broadcasts sent after the external payment completes.
		intentFilter.addAction("PAY_SUCCESS");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, intentFilter);
	}

	private void unRegisterBroadcast() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
	}

	// 接收支付成功广播的BroadcastReceiver
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Acts only when the pending operation is the VIP purchase; it re-sends the same
			// intent under the success action and closes the page.
			if ("PAY_OPRATION_BUY_VIP".equals(Constants.PAY_OPRATION)) {
				System.out.println("广播监听到：BuyVipActivity-mReceiver 购买VIP成功时的广播");
				// 发送购买VIP成功广播
				intent.setAction("PAY_OPRATION_BUY_VIP_SUCCESS");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

				Toast.makeText(getApplicationContext(), roleName + "购买完成，感谢您的支持！", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, so no broadcast reaches the destroyed
		// page.
		unRegisterBroadcast();
	}
}
