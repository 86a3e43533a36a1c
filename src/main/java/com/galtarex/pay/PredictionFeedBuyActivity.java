/*
 * Runs the screen where a user pays for a charged prediction post, splitting the price between one
 * selected coupon and the account balance. onCreate reads the buyer, payee, post and price from
 * the intent extras and starts network fetches for the payee profile, the post and the buyer's
 * account; each callback redraws its own part of the screen. The coupon click handler and the
 * account checkbox both feed computePayInfo, which keeps payFromUserCoupon, payFromUserGold and
 * needToPay in step and updates the labels. The pay button either sends the user to buy coins or
 * confirms and submits the purchase. A local broadcast receiver, registered in onCreate and
 * removed in onDestroy, reacts to payments finished on other screens.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PredictionFeedBuyActivity extends BaseFragmentActivity {

	/**
	 * Page marker passed along with the account info request.
	 */
	String pageFlag = "gmtzPage";
	protected String toUserId;
	protected String toUserName;
	protected CommunitySDK mCommunitySDK;
	protected CommUser mUser;
	protected CommUser payToUser;
	protected String feedId;
	protected FeedItem feedItem;
	/**
	 * Checkbox backgrounds for the ticked and unticked states, loaded in initView and swapped by
	 * checkPayFromAccountOnClick.
	 */
	protected Drawable umengCommMembersYqYes;
	protected Drawable umengCommMembersYqNo;

	// 界面资源
	private LinearLayout button_return;
	private TextView topbarTitle;
	private LinearLayout feed_info_layout;
	private TextView buy_feed_info;
	private TextView prediction_feed_info;
	private TextView payCoinsStr;

	// 用户账户信息
	private BigDecimal payCoins;
	private TextView myColdCoinAmount;
	/**
	 * Spendable balance, set from the account response as gold coins plus gold beans and read by
	 * computePayInfo.
	 */
	private BigDecimal amount;
	private TextView payCoinsFromUserAccount;
	private TextView userAccountCoinsLeft;
	// 勾选是否支付
	private TextView checkPayFromAccount;
	private JSONObject userAccountInfo;
	private LinearLayout userCouponLayout;
	private TextView recommendCoupon;
	/**
	 * Coupon views built from the latest account response and rebuilt on each refresh; the click
	 * handler walks this list to keep at most one coupon selected.
	 */
	private List<RelativeLayout> couponImageList;
	private TextView coupon_account;
	/**
	 * Amount still unpaid after the coupon and, when the account is ticked, the balance; it starts
	 * as the full price.
	 */
	private BigDecimal needToPay;

	// 按钮
	private Button payCommitButton;
	private Button gotoBuyVipButton;
	private Button cancelButton;
	/**
	 * Part of the price taken from the account balance, set by computePayInfo.
	 */
	private BigDecimal payFromUserGold = BigDecimal.ZERO;
	/**
	 * Face value of the selected coupon, or zero when none is selected; written by
	 * setCouponImageSelected and cleared when a coupon is unselected.
	 */
	private BigDecimal payFromUserCoupon = BigDecimal.ZERO;
	/**
	 * Id of the selected coupon as text, or empty; sent with the purchase request.
	 */
	private String couponIdList = "";
	/**
	 * Set when the fetched post is already bought; the pay button then only shows a warning.
	 */
	private boolean isBuy = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The theme is applied before setContentView so the layout inflates with it.
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Registered early so a payment broadcast reaching the screen later is handled; onDestroy
		// unregisters it.
		registerBroadcast();
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());

		try {
			mUser = getIntent().getExtras().getParcelable("user");
			payToUser = getIntent().getExtras().getParcelable("payToUser");
			// With a payee object the name is known at once; with only an id, the name arrives
			// later through getUserById.
			if (payToUser != null) {
				this.toUserId = payToUser.id;
				this.toUserName = payToUser.name;
			} else {
				this.toUserId = getIntent().getExtras().getString("payToUserId");
				// 这里需要通过网络从服务器端获取用户信息
				getUserById(this.toUserId);
			}
			feedItem = getIntent().getExtras().getParcelable("feed");
			if (feedItem != null) {
				feedId = feedItem.id;
				// The feed is fetched even when one was passed in, so the info panel is drawn from
				// the server copy. setFeedInfo runs from that callback and from the payee profile callback.
				getFeedById(feedId);
			} else {
				feedId = getIntent().getExtras().getString("feedId");
				// 这里需要通过网络从服务器端获取feed信息
				getFeedById(feedId);
			}
			// The price comes as a string extra and is parsed exactly, e.g. "2.50" stays 2.50;
			// needToPay holds the full price until computePayInfo splits it.
			this.payCoins = new BigDecimal(getIntent().getExtras().getString("payCoins"));
			this.needToPay = payCoins;

		} catch (Exception e) {
			// A missing extra or a malformed price ends up here and is shown as an error dialog.
			showError(e);
		}

		// The views must exist before initView looks them up.
		setContentView(ResFinder.getLayout("umeng_comm_gmtz_home_layout"));

		// 初始化界面
		initView(new ViewFinder(this.getWindow().getDecorView()));

		// 获取用户账户信息
		this.setUserAccountInfo();
	}

	/**
	 * 设置feed的显示信息
	 */
	private void setFeedInfo() {
		// Picks one of three panels from the post: already bought, charged with a teaser, or free;
		// with no post the panel is hidden.
		if (this.feedItem != null) {
			// Both flags are compared as strings, so only the exact values "false" and "true" mark
			// a post as bought.
			if ("false".equals(this.feedItem.isChargeFee) && "true".equals(this.feedItem.isBuyFeed)) {
				// 已经购买的收费贴
				this.isBuy = true;
				this.feed_info_layout.setVisibility(View.VISIBLE);
				// The lottery field is a numeric string used as an index into the lottery name
				// table.
				this.buy_feed_info.setText("您已经购买“" + toUserName + "”的" + Constants.LOTTERYNAMES[Integer.parseInt(this.feedItem.lottery)]
						+ this.feedItem.serial + "期预测贴");
				this.prediction_feed_info.setText("本贴已经购买，请刷新页面！");

			} else if (!TextUtils.isEmpty(this.feedItem.thePaidFeedContent)) {
				// 需要购买的收费贴
				this.feed_info_layout.setVisibility(View.VISIBLE);
				// A name longer than ten characters is cut to its first ten plus "...", e.g. a
				// 12-character name shows 10 of them; the field itself is shortened, so later
				// redraws use the cut name.
				if (!TextUtils.isEmpty(toUserName) && toUserName.length() > 10) {
					toUserName = toUserName.substring(0, 10) + "...";
				}
				this.buy_feed_info.setText("“" + toUserName + "”的" + Constants.LOTTERYNAMES[Integer.parseInt(this.feedItem.lottery)]
						+ this.feedItem.serial + "期预测贴");
				List<String> strList = new ArrayList<String>();
				String content = this.feedItem.thePaidFeedContent;
				// The teaser may mark a highlight with a span tag pair. The range is worked out on
				// the text after the tags are removed: the start stays put and the end moves back
				// by the six characters of the opening tag. For "ab<span>cd</span>e", start is 2
				// and end is 10, giving 2,4, which covers "cd" in "abcde".
				int start = content.indexOf("<span>");
				int end = content.indexOf("</span>");
				if (start >= 0 && end > 0) {
					strList.add(start + "," + (end - 6));
					// Every tag pair is stripped, but only the first pair's range is highlighted.
					content = content.replace("<span>", "").replace("</span>", "");
					this.prediction_feed_info.setText(makeformatString(content, strList));
				} else {
					// Without a complete tag pair the text is shown as is, with no gray or
					// highlight styling.
					this.prediction_feed_info.setText(content);
				}

			} else {
				// 非收费贴
				this.feed_info_layout.setVisibility(View.GONE);
			}
		} else {
			this.feed_info_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Grays the whole text, then applies the emphasis style to each "start,end" range in strs; a
	 * malformed or out-of-range entry is printed, and the spans set before it are kept.
	 */
	public SpannableString makeformatString(String remark, List<String> strs) {
		SpannableString str = new SpannableString(remark);
		try {
			str.setSpan(new ForegroundColorSpan(Color.GRAY), 0, remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			for (String stri : strs) {
				String[] indexStr = stri.split(",");
				int index = Integer.parseInt(indexStr[0]);
				int endIndex = Integer.parseInt(indexStr[1]);
				str.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.order_remark_emphasize), index, endIndex,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Fetches the payee profile when only an id was passed. On success it stores the payee and the
	 * name and redraws the post panel if the post is already known, so the name shows whichever
	 * request finishes last.
	 */
	private void getUserById(String toUserId2) {
		mCommunitySDK.fetchUserProfile(toUserId2, new FetchListener<ProfileResponse>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(ProfileResponse response) {
				try {
					// A response with no result or a non-zero error code is ignored, leaving the
					// earlier values in place.
					if (response.result != null && response.errCode == 0) {
						payToUser = response.result;
						toUserName = payToUser.name;
						if (feedItem != null) {
							setFeedInfo();
						}
					}
				} catch (Exception e) {
					showError(e);
				}
			}
		});
	}

	/**
	 * A successful response replaces feedItem and redraws the panel; a failed one leaves feedItem
	 * unchanged.
	 */
	private void getFeedById(String feedId2) {
		mCommunitySDK.fetchFeedWithId(feedId2, null, new SimpleFetchListener<FeedItemResponse>() {
			@Override
			public void onComplete(FeedItemResponse response) {
				try {
					if (response.result != null && response.errCode == 0) {
						feedItem = response.result;
						setFeedInfo();
					}
				} catch (Exception e) {
					showError(e);
				}
			}
		});
	}

	/**
	 * 初始化页面视图资源
	 * 
	 * @param viewFinder
	 */
	private void initView(ViewFinder viewFinder) {

		// 设置页面顶部标题
		this.button_return = (LinearLayout) viewFinder.findViewById(ResFinder.getId("button_return"));
		// The top-bar back button and the cancel button both close the screen without paying.
		this.button_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PredictionFeedBuyActivity.this.finish();
			}
		});
		this.topbarTitle = (TextView) viewFinder.findViewById(ResFinder.getId("topbar_title"));

		// 预测贴信息栏
		this.feed_info_layout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("feed_info_layout"));
		this.buy_feed_info = (TextView) viewFinder.findViewById(ResFinder.getId("buy_feed_info"));
		this.prediction_feed_info = (TextView) viewFinder.findViewById(ResFinder.getId("prediction_feed_info"));
		this.payCoinsStr = (TextView) viewFinder.findViewById(ResFinder.getId("pay_coins_str"));
		// Relies on payCoins having been parsed in onCreate.
		this.payCoinsStr.setText(this.payCoins.toString());

		// 账户信息界面
		this.myColdCoinAmount = (TextView) viewFinder.findViewById(ResFinder.getId("gold_coin_amount"));
		this.payCoinsFromUserAccount = (TextView) viewFinder.findViewById(ResFinder.getId("pay_coins_from_user_account"));
		this.userAccountCoinsLeft = (TextView) viewFinder.findViewById(ResFinder.getId("user_account_coins_left"));
		this.checkPayFromAccount = (TextView) viewFinder.findViewById(ResFinder.getId("check_pay_from_account"));
		// The checkbox is a TextView whose selected state is the flag that computePayInfo and the
		// pay button read.
		this.checkPayFromAccount.setOnClickListener(checkPayFromAccountOnClick);

		// 用户优惠券界面
		this.userCouponLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("user_coupon_layout"));
		this.recommendCoupon = (TextView) viewFinder.findViewById(ResFinder.getId("recommend_coupon"));
		this.coupon_account = (TextView) viewFinder.findViewById(ResFinder.getId("coupon_account"));
		// 支付按钮
		this.payCommitButton = (Button) viewFinder.findViewById(ResFinder.getId("pay_commit_button"));
		// computePayInfo later rewrites this button's label with the amount left to pay.
		this.payCommitButton.setOnClickListener(payCommitOnClick);
		this.gotoBuyVipButton = (Button) viewFinder.findViewById(ResFinder.getId("goto_buy_vip_button"));
		this.gotoBuyVipButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跳转到购买包月界面
				Intent intentBuy = new Intent(getApplicationContext(), BuyMasertVipActivity.class);
				// Passes the buyer on to the monthly subscription screen; this screen stays open
				// underneath.
				intentBuy.putExtra("user", mUser);
				startActivity(intentBuy);
			}
		});

		this.cancelButton = (Button) viewFinder.findViewById(ResFinder.getId("cancel_button"));
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 关闭当前支付界面
				finish();
			}
		});
		// Loaded here so the checkbox listener can swap them from the first tick on.
		this.umengCommMembersYqYes = getResources().getDrawable(R.drawable.umeng_comm_members_yq_yes);
		this.umengCommMembersYqNo = getResources().getDrawable(R.drawable.umeng_comm_members_yq_no);
	}

	// 勾选或者点击取消
	private OnClickListener checkPayFromAccountOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Selected state, check mark text and background change together, then the split
				// is recomputed; setUserAccountInfo also triggers this through performClick.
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
	 * 设置用户账户信息
	 */
	private void setUserAccountInfo() {
		// Requests the buyer's balance and coupons, then rebuilds the account and coupon sections.
		// It runs from onCreate and again after a coin top-up broadcast, so every view it adds is
		// cleared first.
		mCommunitySDK.getUserAccountInfo(mUser.id, pageFlag, new SimpleFetchListener<JsonResponse>() {
			@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
			public void onComplete(JsonResponse response) {
				// 打印返回信息
				Log.d("", response.toString());
				// When the response check reports a problem, the screen is left unchanged.
				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}
				try {
					userAccountInfo = response.mJsonObject;
					// Without account data nothing can be paid, so the dialog's only button closes
					// the screen.
					if (userAccountInfo == null) {
						new AlertDialog.Builder(PredictionFeedBuyActivity.this, 3).setMessage("获取用户账户失败，无法进行支付!")
								.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										PredictionFeedBuyActivity.this.finish();
									}
								}).create().show();
					} else {
						// 用户账户余额
						BigDecimal goldCoins = BigDecimal.valueOf(userAccountInfo.getDouble("gold_coin_amount"));
						// The balance is gold coins plus gold beans, e.g. 12.5 and 3 give 15.5;
						// BigDecimal.valueOf uses the shortest decimal form of each double.
						BigDecimal goldBean = BigDecimal.valueOf(userAccountInfo.getDouble("gold_bean_amount"));
						amount = goldCoins.add(goldBean);
						myColdCoinAmount.setText(amount.toString());
						// Ticks the account checkbox through its listener when it is not ticked yet,
						// which sets the selected state and recomputes the payment split.
						if (!checkPayFromAccount.isSelected()) {
							// Checking first keeps a refresh after a top-up from unticking a box
							// that is already ticked.
							checkPayFromAccount.performClick();
						}
						// 用户可用优惠券
						Context context = getApplicationContext();
						WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
						// Screen width in pixels, used to fit three coupons in a row.
						int width = wm.getDefaultDisplay().getWidth();
						String couponList = userAccountInfo.getString("coupon_id_list");
						couponImageList = new ArrayList<RelativeLayout>();
						userCouponLayout.setVisibility(View.VISIBLE);
						userCouponLayout.removeAllViews();
						// An empty string and an empty JSON array both show a placeholder instead
						// of coupons.
						if (TextUtils.isEmpty(couponList) || "[]".equals(couponList)) {
							TextView open = new TextView(context);
							LayoutParams flp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
							flp.addRule(RelativeLayout.CENTER_IN_PARENT);
							open.setLayoutParams(flp);
							open.setGravity(Gravity.CENTER);
							open.setTextColor(Color.parseColor("#DFD7D7"));
							open.setTextSize(28);
							open.setText("暂无可用代金券");
							userCouponLayout.addView(open);
						} else {
							JSONArray couponArry = new JSONArray(couponList);
							// Each coupon gets a third of the screen width less 20dp, and a height
							// of 5/11 of that width; e.g. 1080 px wide with 20dp at 60 px gives
							// 340 by 154.
							int couponW = (width - CommonUtils.dip2px(context, 20)) / 3;
							int couponH = couponW * 5 / 11;
							// 每行最多显示三张优惠券
							for (int i = 0; i < couponArry.length(); i += 3) {
								LinearLayout linear = new LinearLayout(context);
								RelativeLayout.LayoutParams linearparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
								linearparam.addRule(RelativeLayout.CENTER_IN_PARENT);
								linear.setOrientation(LinearLayout.HORIZONTAL);
								linear.setLayoutParams(linearparam);
								// Only the first row gets top padding; every row gets 20dp of
								// bottom padding.
								linear.setPadding(0, i == 0 ? CommonUtils.dip2px(context, 20) : 0, 0, CommonUtils.dip2px(context, 20));
								// Fills up to three coupons starting at index i and stops at the
								// end of the array; 7 coupons make rows of 3, 3 and 1.
								for (int j = 0; j + i < couponArry.length() && j < 3; j++) {
									JSONObject couponObject = couponArry.getJSONObject(i + j);
									Integer couponId = couponObject.getInt("id");
									Integer couponValues = couponObject.getInt("amount");
									// 优惠券
									RelativeLayout couponImage = new RelativeLayout(context);
									LayoutParams rlp = new LayoutParams(couponW, couponH);
									couponImage.setLayoutParams(rlp);
									couponImage.setGravity(Gravity.CENTER);
									// The coupon id becomes the view id and its face value the
									// tag; setCouponImageSelected and the recommendation read them
									// back from here.
									couponImage.setId(couponId);
									couponImage.setTag(couponValues);
									couponImage.setSelected(false);
									// 优惠券背景
									ImageView backgroupImage = new ImageView(context);
									LinearLayout.LayoutParams bglp = new LinearLayout.LayoutParams(couponW, LinearLayout.LayoutParams.MATCH_PARENT);
									backgroupImage.setLayoutParams(bglp);
									// The background is one of six variants chosen by id modulo 6,
									// e.g. id 14 uses variant 2; the selected look uses the
									// matching variant.
									backgroupImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_no" + couponId % 6));
									backgroupImage.setId(couponId);
									backgroupImage.setTag(couponValues);
									couponImage.addView(backgroupImage);
									// 优惠券代金值显示
									Integer valueFont = CommonUtils.px2dip(context, couponH * 2 / 5);
									Integer paddingBottom = couponH / 4;
									Integer valueWidth = couponW * 100 / 220;
									TextView couponValueText = new TextView(context);
									LayoutParams loadLabelLayoutParamsTwo = new RelativeLayout.LayoutParams(valueWidth, LayoutParams.WRAP_CONTENT);
									loadLabelLayoutParamsTwo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									couponValueText.setLayoutParams(loadLabelLayoutParamsTwo);
									couponValueText.setPadding(0, 0, 0, paddingBottom);
									couponValueText.setGravity(Gravity.CENTER);
									couponValueText.setTextColor(Color.WHITE);
									couponValueText.setTextSize(valueFont);
									couponValueText.setText(couponValues.toString());
									couponImage.addView(couponValueText);
									// Every coupon shares one click handler.
									couponImage.setOnClickListener(couponImageOnClick);
									couponImageList.add(couponImage);
									linear.addView(couponImage);
								}
								userCouponLayout.addView(linear);
							}
						}
						try {
							// 推荐小于支付金额的最大面值优惠券
							if (couponImageList != null && couponImageList.size() > 0) {
								RelativeLayout recommendCouponTemp = null;
								for (RelativeLayout rl : couponImageList) {
									BigDecimal currentTag = new BigDecimal(rl.getTag().toString());
									if (currentTag.compareTo(payCoins) < 0) {
										if (recommendCouponTemp == null
												|| new BigDecimal(recommendCouponTemp.getTag().toString()).compareTo(currentTag) < 0) {
											recommendCouponTemp = rl;
										}
									}
								}
								if (recommendCouponTemp != null) {
									// Selecting through performClick runs the normal handler,
									// which hides the recommendation label, so the label is shown
									// only after the click.
									recommendCouponTemp.performClick();
									recommendCoupon.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Recomputes so the labels reflect the final coupon and tick state.
						computePayInfo();
					}
				} catch (Exception e) {
					showError(e);
				}
			}

			@Override
			public void onStart() {
			}
		});
	}

	// 选择优惠券
	private OnClickListener couponImageOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any manual choice hides the recommendation label and clears the coupon id; selecting
			// sets the id again through setCouponImageSelected.
			recommendCoupon.setVisibility(View.GONE);
			couponIdList = "";
			RelativeLayout couponView = (RelativeLayout) v;
			if (couponView.isSelected()) {
				// 取消选择
				setCouponImageSelected(couponView, false);
				// This is the only place the coupon amount goes back to zero, because
				// setCouponImageSelected with false leaves it untouched.
				payFromUserCoupon = BigDecimal.ZERO;
			} else {
				// 选中当前优惠券
				setCouponImageSelected(couponView, true);
				// 取消其他已经选择的优惠券
				for (RelativeLayout couponImage : couponImageList) {
					// All other coupons are unselected, so at most one coupon counts toward the
					// price.
					if (!couponView.equals(couponImage)) {
						setCouponImageSelected(couponImage, false);
					}
				}
			}
			computePayInfo();
		}
	};

	/**
	 * 计算支付方式、金额等信息
	 */
	public void computePayInfo() {
		// The coupon comes off first and the balance second: the coupon value is taken off the
		// price, floored at zero, and when the account is ticked the balance covers what remains.
		// E.g. price 10, coupon 3 and balance 5 give 5 from the account, 0 left in it and 2 still
		// to pay; with a balance of 9 the account pays 7, keeps 2, and nothing remains to pay.
		this.needToPay = this.payCoins.subtract(payFromUserCoupon);
		if (this.needToPay.compareTo(BigDecimal.ZERO) < 0) {
			this.needToPay = BigDecimal.ZERO;
		}
		if (checkPayFromAccount.isSelected()) {
			if (this.amount.compareTo(this.needToPay) >= 0) {
				payCoinsFromUserAccount.setText(this.needToPay.toString());
				userAccountCoinsLeft.setText(this.amount.subtract(this.needToPay).toString());
				this.payFromUserGold = this.needToPay;
				this.needToPay = BigDecimal.ZERO;
			} else {
				payCoinsFromUserAccount.setText(this.amount.toString());
				userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
				this.payFromUserGold = this.amount;
				this.needToPay = this.needToPay.subtract(this.amount);
			}
		} else {
			this.payFromUserGold = BigDecimal.ZERO;
			payCoinsFromUserAccount.setText(BigDecimal.ZERO.toString());
			userAccountCoinsLeft.setText(this.amount.toString());
		}
		// The coupon value is shown with two decimals, e.g. 3 as 3.00.
		coupon_account.setText("优惠 " + this.payFromUserCoupon.setScale(2).toString());
		// The button shows the remainder; a non-zero remainder with the account ticked sends the
		// user to buy coins.
		payCommitButton.setText("确认支付 ¥ " + this.needToPay.toString());
	}

	/**
	 * 设置优惠券的选中效果
	 * 
	 * @param couponView
	 * @param isSelected
	 */
	private void setCouponImageSelected(RelativeLayout couponView, boolean isSelected) {
		// The first child is the background image because it was added before the value text; the
		// variant number matches the one used when the coupon was built.
		int drawableFlag = Integer.valueOf(couponView.getId()) % 6;
		ImageView backgroupImage = (ImageView) couponView.getChildAt(0);
		if (isSelected == false) {
			backgroupImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_no" + drawableFlag));
		} else {
			backgroupImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_yes" + drawableFlag));
			// Only selecting writes the coupon amount and id; unselecting changes just the image
			// and the flag, so callers clear payFromUserCoupon themselves.
			payFromUserCoupon = new BigDecimal(couponView.getTag().toString());
			couponIdList = couponView.getId() + "";
		}
		couponView.setSelected(isSelected);
	}

	/**
	 * 支付按钮提交
	 */
	private OnClickListener payCommitOnClick = new OnClickListener() {
		public void onClick(View v) {
			try {
				// An already bought post stops here, before the payment flag is set.
				if (isBuy) {
					AlertDialog alertDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this, 3).create();
					alertDialog.setMessage("帖子已经购买过了，请勿重复购买！");
					alertDialog.show();
					return;
				}
				// Shared flag read by mReceiver; this value matches neither of its branches.
				Constants.PAY_OPRATION = "PAY_OPRATION_BUY_FEED";
				// 需要支付金币
				if (PredictionFeedBuyActivity.this.needToPay.compareTo(BigDecimal.ZERO) > 0 && checkPayFromAccount.isSelected()) {
					// 跳转到金币支付界面
					Intent intent = new Intent(getApplicationContext(), BuyCoinActivity.class);
					// When the balance falls short, the buyer is sent to buy coins; mReceiver
					// refreshes the balance when a PAY_SUCCESS broadcast arrives while the flag
					// names a coin top-up.
					intent.putExtra("user", mUser);
					startActivity(intent);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(PredictionFeedBuyActivity.this, 3);
					builder.setTitle("查看预测贴");

					// The confirmation text depends on which sources are used; with neither coupon
					// nor balance the user is asked to pick a payment method instead.
					String msg = "";
					if (PredictionFeedBuyActivity.this.payFromUserGold.compareTo(BigDecimal.ZERO) > 0 && payFromUserCoupon.compareTo(BigDecimal.ZERO) > 0) {
						// 即将使用代金券以及扣除金币
						msg = "即将使用代金券以及扣除金币，确定查看？";
					} else if (payFromUserGold.compareTo(BigDecimal.ZERO) > 0) {
						// 即将使用金币
						msg = "即将扣除金币，确定查看？";
					} else if (payFromUserCoupon.compareTo(BigDecimal.ZERO) > 0) {
						// 即将使用代金券
						msg = "即将使用代金券，确定查看？";
					} else {
						AlertDialog tempDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this, 3).create();
						tempDialog.setMessage("请选择支付方式！");
						tempDialog.show();
						return;
					}
					builder.setMessage(msg);
					// The positive button is the cancel action and the neutral button confirms.
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// 取消支付
							dialog.cancel();
						}
					});
					builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// 提交购买请求
							// 检查信息是否完整
							if (TextUtils.isEmpty(PredictionFeedBuyActivity.this.toUserId) || TextUtils.isEmpty(PredictionFeedBuyActivity.this.feedId)) {
								// Both ids are needed for the request, which then sends the full
								// price and the single coupon id rather than the computed split.
								AlertDialog infoDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this, 3).create();
								infoDialog.setMessage("找不到用户或者帖子信息！");
								infoDialog.show();
								return;
							}
							// 提交购买支付信息
							mCommunitySDK.userBuyThePaidFeed(PredictionFeedBuyActivity.this.payCoins.toString(), PredictionFeedBuyActivity.this.couponIdList,
									PredictionFeedBuyActivity.this.feedId, PredictionFeedBuyActivity.this.toUserId, new SimpleFetchListener<JsonResponse>() {
										@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
										@Override
										public void onComplete(JsonResponse response) {
											// 打印返回信息
											Log.d("", response.toString());
											if (NetworkUtils.handleResponseCheck(response)) {
												return;
											}
											// A state of "success" marks the purchase as done; any
											// other state shows the server's mesg text, and a
											// missing key is only printed.
											JSONObject mJsonObject = response.mJsonObject;
											String state;
											String mesg;
											try {
												state = mJsonObject.getString("state");
												if ("success".equals(state)) {
													Toast.makeText(getApplicationContext(), "购买完成", Toast.LENGTH_SHORT).show();
													// 更新feed的显示效果
													if (feedItem != null) {
														// The local copy is set to the bought state and both
														// purchase counters are raised before saving, so
														// screens that receive the update broadcast show it
														// as bought.
														DatabaseAPI mDbAPI = DatabaseAPI.getInstance();
														feedItem.isChargeFee = "false";
														feedItem.isBuyFeed = "true";
														feedItem.realBuyFeedCount++;
														feedItem.virtualBuyFeedCount++;
														mDbAPI.getFeedDBAPI().saveFeedToDB(feedItem);
														// 更新UI
														BroadcastUtils.sendFeedUpdateBroadcast(getApplicationContext(), feedItem);
													}
													// The screen closes after success whether or not a
													// post object was held.
													PredictionFeedBuyActivity.this.finish();
												} else {
													AlertDialog resultDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this, 3).create();
													mesg = mJsonObject.getString("mesg");
													resultDialog.setMessage(mesg);
													resultDialog.show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onStart() {
										}
									});
						}
					});
					builder.show();
				}
			} catch (Exception e) {
				showError(e);
			}
		}
	};
	/**
	 * Listens for PAY_SUCCESS but branches on the shared payment flag rather than on the intent,
	 * so only a coin top-up or a monthly purchase changes this screen.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("PAY_OPRATION_BUY_COIN".equals(Constants.PAY_OPRATION)) {
				System.out.println("广播监听到：" + "PredictionFeedBuyActivity-mReceiver充值金币成功时的广播");
				// 刷新界面数据
				setUserAccountInfo();
			} else if ("PAY_OPRATION_MASTER_MONTHLY".equals(Constants.PAY_OPRATION)) {
				System.out.println("广播监听到：" + "PredictionFeedBuyActivity-mReceiver " + "包月看帖成功时的广播");
				// 更新db缓存
				DatabaseAPI mDbAPI = DatabaseAPI.getInstance();
				// Monthly access unlocks the post, so it is saved as free and monthly, and the
				// update broadcast goes out before the screen closes.
				feedItem.isChargeFee = "false";
				feedItem.isMasterMonthly = "true";
				mDbAPI.getFeedDBAPI().saveFeedToDB(feedItem);
				// 更新UI
				BroadcastUtils.sendFeedUpdateBroadcast(getApplicationContext(), feedItem);
				// 转发包月成功的广播
				Intent tempIntent = intent;
				// The same intent is sent again under a new action, which this receiver's
				// PAY_SUCCESS filter does not match, so it is not handled here a second time.
				tempIntent.setAction("PAY_OPRATION_MASTER_MONTHLY_SUCCESS");
				LocalBroadcastManager.getInstance(context).sendBroadcast(tempIntent);
				// 关闭当前购买界面
				PredictionFeedBuyActivity.this.finish();
			}
		}

	};

	/**
	 * 注册广播接收器,监听支付成功的广播
	 */
	private void registerBroadcast() {
		// Uses the local broadcast manager of the application context; unregisterBroadcast uses
		// the same instance and receiver.
		IntentFilter intentFilter = new IntentFilter();
		// 支付成功后的广播
		intentFilter.addAction("PAY_SUCCESS");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mReceiver, intentFilter);
	}

	/**
	 * 注销广播接收器
	 */
	private void unRegisterBroadcast() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the screen.
		unRegisterBroadcast();
	}

	/**
	 * Shows the exception message after a fixed purchase-failed prefix and prints the stack trace;
	 * the screen stays open.
	 */
	private void showError(Exception e) {
		AlertDialog errorDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this, 3).create();
		errorDialog.setMessage("购买帖子出现异常，" + e.getMessage());
		errorDialog.show();
		e.printStackTrace();
	}
}
