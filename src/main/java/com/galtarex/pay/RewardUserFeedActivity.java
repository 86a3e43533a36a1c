/*
 * Lets the signed-in user tip another user, a feed post or the system, picking one of nine amount
 * tiles or typing a custom amount, and optionally covering part of it from an account balance made
 * of gold coins plus gold beans. The four BigDecimal fields payCoins, needToPay, amount and
 * payFromUserGold are shared state that the text watcher, the tile listener, the checkbox listener
 * and the account callback each recompute with the same split rule. onCreate must run initParams
 * before initLayout, because the layout shows toUserName, and initLayout before
 * initUserAccountInfo, because that callback writes into the views. Pressing pay sends the request
 * through the community SDK, and success is confirmed either directly in the response or later by
 * a local PAY_SUCCESS broadcast after WeChat payment.
 */
package com.galtarex.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtarex.util.WXpayUtils;
import com.hz.lottery.common.util.GaolatUtil;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;
import com.umeng.common.ui.util.BroadcastUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardUserFeedActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent to getUserAccountInfo along with the payer's id.
	 */
	String pageFlag = "dsPage";
	
	/**
	 * Parallel to rewardMeanList and to the nine tiles rewardAmount1..rewardAmount9, so index i is
	 * the amount for tile i+1; index 8 holds "0.0" and is the custom slot that the text watcher
	 * checks for.
	 */
	String[] rewardAmountList = {"188.88","168.88","88.88","66.66","18.88","8.88","6.66","2.66","0.0"};
	String[] rewardMeanList = {"一鸣惊人，八面威风，八方来财","一鸣惊人，六六大顺，八方来财","八面威风，八方来财","六畜兴旺，六六大顺","一帆风顺，八方来财","八方来财","六通四达","二龙戏珠","大吉大利，今晚中奖吃鸡"};
	/**
	 * Filled in initLayout, in the same order as rewardAmountList, so a tile's position here is
	 * its selectIndex.
	 */
	private TextView[] rewardAmountTvList;
	private TextView rewardMean;
	private TextView rewardRemark;
	private Button rewardPayButton;
	private TextView myColdCoinAmount;
	/** 打赏对象 */
	private TextView toUserNameTv;
	/** 需要支付的打赏的金币数 */
	private TextView rewardAmount;
	/** 从账户支付的金币数 */
	private TextView payCoinsFromUserAccount;
	private TextView userAccountCoinsLeft;
	/** 从用户账户支付选择框 */
	private TextView checkPayFromAccount;
	/** 从用户账户支付按钮层 */
	private LinearLayout checkPayFromAccountLayout;
	/** 自定义打赏输入层 */
	private LinearLayout rewardAmountInputLayout;
	private EditText rewardAmountInput;
	/** 需要支付额的展示层 */
	private LinearLayout needToPayLayout;
	private TextView needToPayTv;

	/**
	 * Starts at 5 ("8.88"); the two initializers below depend on rewardAmountList being declared
	 * first, since field initializers run in source order.
	 */
	private Integer selectIndex = 5;
	private BigDecimal payCoins = new BigDecimal(rewardAmountList[selectIndex]);   // 需要支付的金币数
	/**
	 * Example: payCoins 8.88 with the account box checked and a balance of 5 gives needToPay 3.88
	 * and payFromUserGold 5.
	 */
	private BigDecimal needToPay = new BigDecimal(rewardAmountList[selectIndex]);  // 扣除账户余额后 需要支付的金币数
	/**
	 * Stays zero until initUserAccountInfo's callback fills it, so any split made before then
	 * charges nothing to the account.
	 */
	private BigDecimal amount = BigDecimal.ZERO;                  // 客户的打赏余额
	/**
	 * Sent to appRewardUser as the portion taken from the balance.
	 */
	private BigDecimal payFromUserGold = BigDecimal.ZERO;         // 账户余额扣除的金额数
	
	
	/** 打赏人 */
	protected CommUser fromUser;
	/**
	 * Read from the REWARD_TYPE extra and matched against Constants.REWARD_FEED, REWARD_USER and
	 * REWARD_GAOLAT to choose recipient extras and thank-you text.
	 */
	protected Integer rewardType;
	protected CommunitySDK mCommunitySDK;
    /**
     * Set only for feed rewards; in the other cases it stays null and null is what appRewardUser
     * receives.
     */
    protected String toFeedId;
    /**
     * Filled asynchronously by getFeedById, so it can still be null when a success arrives; both
     * success paths check for that.
     */
    protected FeedItem feedItem;
    protected String toUserId;
    protected String toUserName;
    /**
     * Ds drawables mark a selected or unselected amount tile; Yq drawables mark the
     * pay-from-account box as checked or unchecked.
     */
    protected Drawable umengCommMembersDsYes,umengCommMembersDsNo,umengCommMembersYqYes,umengCommMembersYqNo;
	private JSONObject userAccountInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A missing theme is only logged, and the activity goes on with its default theme.
			this.setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		// Registered before anything else and removed in onDestroy, so the receiver lives exactly
		// as long as the activity.
		registerBroadcast();
		this.setContentView(ResFinder.getLayout("reward_user_feed_layout"));
		initParams();
		initLayout();
		initUserAccountInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Assumes the Intent carries extras and a "user" parcel; fromUser.id is later dereferenced in
	 * initUserAccountInfo. Feed rewards take the recipient from TO_USER and also load the feed.
	 * User rewards prefer TO_USER and otherwise fall back to the TO_USER_ID and TO_USER_NAME
	 * strings. System rewards use only those strings. Any other type leaves the recipient null.
	 */
	public void initParams(){
		fromUser = (CommUser)getIntent().getExtras().getParcelable("user");
		// 打赏类型
		rewardType = getIntent().getExtras().getInt("REWARD_TYPE");
		if(rewardType.equals(Constants.REWARD_FEED)){
			CommUser toUser = (CommUser) (getIntent().getExtras().getParcelable("TO_USER"));
			if(toUser != null)
			{
				toUserId = toUser.id;
				toUserName = toUser.name;
			}

			toFeedId = getIntent().getExtras().getString("TO_FEED_ID");
			//通过feedId 得到 FeedItem
			getFeedById(toFeedId);
		} 
		else if(rewardType.equals(Constants.REWARD_USER)){
			CommUser toUser = (CommUser) (getIntent().getExtras().getParcelable("TO_USER"));
			if(toUser != null)
			{
				toUserId = toUser.id;
				toUserName = toUser.name;
			}
			else
			{
				toUserId = getIntent().getExtras().getString("TO_USER_ID");
				toUserName = getIntent().getExtras().getString("TO_USER_NAME");
			}
		}
		else if(rewardType.equals(Constants.REWARD_GAOLAT)){
			toUserId = getIntent().getExtras().getString("TO_USER_ID");
			toUserName = getIntent().getExtras().getString("TO_USER_NAME");
		}
	}
	
	/**
	 * Keeps the result only when it is non-null and errCode is 0; on any other outcome feedItem
	 * stays null and the reward counter is not updated.
	 */
	private void getFeedById(String feedId){
		mCommunitySDK.fetchFeedWithId(feedId, null,
				new Listeners.SimpleFetchListener<FeedItemResponse>() {
			@Override
			public void onComplete(FeedItemResponse response) {
				try
				{
					if (response.result != null && response.errCode == 0) {
						feedItem = response.result;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only afterTextChanged does work, and it changes amounts only while the custom tile (index 8)
	 * is selected. Typing into the field when another tile is selected leaves the totals alone.
	 */
	private TextWatcher rewardAmountInputListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				String rewardAmountText = String.valueOf(RewardUserFeedActivity.this.rewardAmountInput.getText());
				
				// A trailing dot gets a "0" added before the number check, so "12." is parsed as
				// 12.0 rather than rejected while the user is still typing.
				if(!TextUtils.isEmpty(rewardAmountText) && rewardAmountText.endsWith(".")) 
				{
					rewardAmountText += "0";
				}
				
				// Non-numeric text is wiped, which fires this watcher again with empty text; empty
				// text makes no changes, so the wipe does not loop.
				if(TextUtils.isEmpty(rewardAmountText) || !GaolatUtil.isNumber(rewardAmountText))
				{
					if(!TextUtils.isEmpty(rewardAmountText))
					{
						RewardUserFeedActivity.this.rewardAmountInput.setText("");
					}
				}
				else 
				{
					if(RewardUserFeedActivity.this.selectIndex == 8)
					{
						RewardUserFeedActivity.this.payCoins = new BigDecimal(rewardAmountText);
						
						RewardUserFeedActivity.this.rewardAmount.setText(RewardUserFeedActivity.this.payCoins.toString());
						// Starts from the full amount, so with the account box unchecked the whole
						// custom amount is due externally.
						RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins;
						
						if(RewardUserFeedActivity.this.checkPayFromAccount.isSelected())
						{
							// Same split used everywhere: if the balance covers the amount, all of
							// it comes from the account; otherwise the whole balance is used and
							// the rest is due. Example: balance 10 and amount 12.5 leave 0 in the
							// account and 2.5 due.
							if(RewardUserFeedActivity.this.amount.compareTo(RewardUserFeedActivity.this.payCoins) >= 0)
							{
								RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(RewardUserFeedActivity.this.payCoins.toString());
								RewardUserFeedActivity.this.userAccountCoinsLeft.setText(RewardUserFeedActivity.this.amount.subtract(RewardUserFeedActivity.this.payCoins).toString());
								RewardUserFeedActivity.this.needToPay = BigDecimal.ZERO;
								RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.payCoins;
							}
							else 
							{
								RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(RewardUserFeedActivity.this.amount.toString());
								RewardUserFeedActivity.this.userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
								RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins.subtract(RewardUserFeedActivity.this.amount);
								RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.amount;
							}
						}
						
						// The external-payment row is visible only while something is still due;
						// at zero it is hidden and its label reset to "0".
						if(RewardUserFeedActivity.this.needToPay.compareTo(BigDecimal.ZERO) > 0)
						{
							RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.VISIBLE);
							RewardUserFeedActivity.this.needToPayTv.setText(RewardUserFeedActivity.this.needToPay.toString());
						}
						else 
						{
							RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.GONE);
							RewardUserFeedActivity.this.needToPayTv.setText("0");
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Every view is looked up by resource name through ResFinder. The loop maps ids
	 * rewardAmount1..rewardAmount9 to array slots 0..8, so the layout must provide all nine or a
	 * NullPointerException follows. The pay-from-account box starts selected, which is the case
	 * initUserAccountInfo's split expects, and the initial amount and meaning come from
	 * selectIndex.
	 */
	private void initLayout() {
		umengCommMembersDsYes = getResources().getDrawable(R.drawable.umeng_comm_members_ds_yesbg);
		umengCommMembersDsNo = getResources().getDrawable(R.drawable.umeng_comm_members_ds_nobg);
		umengCommMembersYqYes = getResources().getDrawable(R.drawable.umeng_comm_members_yq_yes);
		umengCommMembersYqNo = getResources().getDrawable(R.drawable.umeng_comm_members_yq_no);
		findViewById(ResFinder.getId("button_return")).setOnClickListener(this);
		
		this.rewardAmountTvList = new TextView[9];
		
		for(int i = 1; i <= 9; i++)
		{
			this.rewardAmountTvList[i-1] = (TextView) findViewById(ResFinder.getId("rewardAmount"+i));
			this.rewardAmountTvList[i-1].setOnClickListener(switchListener);
		}
		
		this.rewardAmountInputLayout =(LinearLayout)findViewById(ResFinder.getId("reward_amount_input_layout"));
		this.rewardAmountInput = (EditText)findViewById(ResFinder.getId("reward_amount_input"));
		this.rewardAmountInput.addTextChangedListener(this.rewardAmountInputListener);
		
		// 显示我的金币数
		this.myColdCoinAmount = (TextView)findViewById(ResFinder.getId("gold_coin_amount"));
		
		this.payCoinsFromUserAccount = (TextView)findViewById(ResFinder.getId("pay_coins_from_user_account"));
		this.userAccountCoinsLeft = (TextView)findViewById(ResFinder.getId("user_account_coins_left"));
		
		//  用户账户金币足够支付打赏金币数，是否用账户金币支付的处理
		
		this.checkPayFromAccountLayout =(LinearLayout) findViewById(ResFinder.getId("check_pay_from_account_layout"));
		this.checkPayFromAccount = (TextView)findViewById(ResFinder.getId("check_pay_from_account"));
		this.checkPayFromAccount.setSelected(true);
		this.checkPayFromAccountLayout.setOnClickListener(payFromAccountOnClick);
		
		// 自己账户金币不够支付，用外部支付的部分
		this.needToPayLayout =(LinearLayout) findViewById(ResFinder.getId("need_to_pay_layout"));
		this.needToPayTv = (TextView)findViewById(ResFinder.getId("need_to_pay"));
		
		this.toUserNameTv = (TextView)findViewById(ResFinder.getId("to_user_name"));
		this.toUserNameTv.setText(toUserName);
		
		this.rewardAmount = (TextView)findViewById(ResFinder.getId("reward_amount"));
		this.rewardAmount.setText(this.rewardAmountList[this.selectIndex]);
		
		this.rewardMean = (TextView)findViewById(ResFinder.getId("reward_mean"));
		this.rewardMean.setText(this.rewardMeanList[this.selectIndex]);
		
		this.rewardRemark = (TextView)findViewById(ResFinder.getId("reward_remark"));
		this.rewardRemark.setText("温馨提醒：打赏是您自愿向用户馈赠");
		
		this.rewardPayButton = (Button)findViewById(ResFinder.getId("reward_pay_button"));
		this.rewardPayButton.setOnClickListener(rewardPayButtonListener);
	}
	
	/**
	 * Loads the payer's balance. If handleResponseCheck flags the response, the callback returns
	 * with amount still zero. A null JSON body shows a dialog whose only button closes the
	 * activity, because no payment can go ahead without a balance.
	 */
	private void initUserAccountInfo(){
		mCommunitySDK.getUserAccountInfo(
				fromUser.id,pageFlag,new Listeners.SimpleFetchListener<JsonResponse>(){

					@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
					@Override
					public void onComplete(JsonResponse response) {
						Log.d("",response.toString());
						if (NetworkUtils.handleResponseCheck(response)) {
							return;
						}
						try {
							RewardUserFeedActivity.this.userAccountInfo = response.mJsonObject;
							
							if(RewardUserFeedActivity.this.userAccountInfo == null)
							{
								new AlertDialog.Builder(RewardUserFeedActivity.this,AlertDialog.THEME_HOLO_LIGHT)    
								.setMessage("获取用户账户失败，无法进行支付!")    
								.setNegativeButton("关闭", new DialogInterface.OnClickListener() {    
									@Override
									public void onClick(DialogInterface dialog,    
											int which) {    
										RewardUserFeedActivity.this.finish();
									}    
								}).create().show();   
								return ;
							}

							// Both values are read with getDouble and turned into BigDecimal
							// through BigDecimal.valueOf, which uses the double's shortest decimal
							// form, so 1.1 stays 1.1. A missing key throws a JSONException, which
							// is caught below and leaves the view as it was.
							BigDecimal gold_coin_amount = BigDecimal.valueOf(RewardUserFeedActivity.this.userAccountInfo.getDouble("gold_coin_amount"));
							BigDecimal gold_bean_amount = BigDecimal.valueOf(RewardUserFeedActivity.this.userAccountInfo.getDouble("gold_bean_amount"));
							
							RewardUserFeedActivity.this.amount = gold_coin_amount.add(gold_bean_amount);
							
							RewardUserFeedActivity.this.myColdCoinAmount.setText(RewardUserFeedActivity.this.amount.toString());
							
							// With the box unchecked, the shown remaining balance is the full
							// amount and the whole reward is due; the "paid from account" label is
							// not touched in this branch.
							if(!RewardUserFeedActivity.this.checkPayFromAccount.isSelected())
							{
								RewardUserFeedActivity.this.userAccountCoinsLeft.setText(RewardUserFeedActivity.this.amount.toString());
								RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins;
							}
							else if(RewardUserFeedActivity.this.amount.compareTo(RewardUserFeedActivity.this.payCoins) >= 0)
							{
								RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(payCoins.toString());
								RewardUserFeedActivity.this.userAccountCoinsLeft.setText(RewardUserFeedActivity.this.amount.subtract(payCoins).toString());
								RewardUserFeedActivity.this.needToPay = BigDecimal.ZERO;
								RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.payCoins;
							}
							else 
							{
								RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(RewardUserFeedActivity.this.amount.toString());
								RewardUserFeedActivity.this.userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
								RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins.subtract(RewardUserFeedActivity.this.amount);
								RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.amount;
							}
							
							if(RewardUserFeedActivity.this.needToPay.compareTo(BigDecimal.ZERO) > 0)
							{
								RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.VISIBLE);
								RewardUserFeedActivity.this.needToPayTv.setText(RewardUserFeedActivity.this.needToPay.toString());
							}
							else 
							{
								RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.GONE);
								RewardUserFeedActivity.this.needToPayTv.setText("0");
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onStart() {
					}
			
		});
		
	}
	
	/**
	 * Registered only on the return button, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		this.finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Listens on the app-local broadcast bus for "PAY_SUCCESS", which the receiver below handles.
	 */
	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PAY_SUCCESS");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver,intentFilter);
	}

	/**
	 * 注销广播
	 */
	private void unRegisterBroadcast() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
	}

	/**
	 * Reacts only when Constants.PAY_OPRATION holds "PAY_OPRATION_REWARD", which the pay flow sets
	 * just before starting WeChat payment. On a feed reward it adds one to virtualRewardUserCount,
	 * saves the feed and broadcasts the update. It shows the same thank-you texts as the
	 * direct-success path in rewardPayButtonListener, so a change to one should be matched in the
	 * other.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("PAY_OPRATION_REWARD".equals(Constants.PAY_OPRATION)){
				System.out.println("广播监听到：RewardUserFeedActivity-mReceiver 打赏成功时的广播");
				if (rewardType.equals(Constants.REWARD_FEED)) {
					Toast.makeText(getApplicationContext(), "打赏完成，感谢您对用户发帖的支持！",
							Toast.LENGTH_SHORT).show();
					if(feedItem != null){
						DatabaseAPI dbApi = DatabaseAPI.getInstance();
						feedItem.virtualRewardUserCount += 1;
						dbApi.getFeedDBAPI().saveFeedToDB(feedItem);
						BroadcastUtils.sendFeedUpdateBroadcast(getApplicationContext(), feedItem);
					}
				} 
				else if(rewardType.equals(Constants.REWARD_USER)){
					Toast.makeText(getApplicationContext(), "打赏完成，感谢您对用户的支持！",
							Toast.LENGTH_SHORT).show();
				}
				else if(rewardType.equals(Constants.REWARD_GAOLAT)){
					Toast.makeText(getApplicationContext(), "打赏完成，感谢您对系统的支持!",
							Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; no PAY_SUCCESS broadcast reaches this activity once it has
		// been destroyed.
		unRegisterBroadcast();
	}
	
	/** 
	 * 打赏档次切换
	 */
	private View.OnClickListener switchListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicking a tile that is not yet selected highlights it, clears every other tile and
			// sets selectIndex to its position. Clicking the tile that is already selected skips
			// that step but still reruns the split below.
			TextView v1 = (TextView) v;
			
			if(!v1.isSelected())
			{
				v1.setBackgroundDrawable(umengCommMembersDsYes);
				v1.setSelected(true);
				for(int i = 0; i < RewardUserFeedActivity.this.rewardAmountTvList.length; i++)
				{
					TextView t1 = RewardUserFeedActivity.this.rewardAmountTvList[i];
					if(!v1.equals(t1))
					{
						t1.setBackgroundDrawable(umengCommMembersDsNo);
						t1.setSelected(false);
					}
					else 
					{
						RewardUserFeedActivity.this.selectIndex = i;
						RewardUserFeedActivity.this.rewardMean.setText(RewardUserFeedActivity.this.rewardMeanList[RewardUserFeedActivity.this.selectIndex]);
					}
				}
				// The custom tile is recognised by its label, while the text watcher recognises it
				// by index 8, so both must point to the same tile. Selecting it zeroes payCoins
				// and then sets the input's text back to itself, which fires the watcher so any
				// amount already typed is parsed again.
				if("自定义".equals(v1.getText()))
				{
					RewardUserFeedActivity.this.rewardAmountInputLayout.setVisibility(View.VISIBLE);
					RewardUserFeedActivity.this.payCoins = BigDecimal.ZERO;
					RewardUserFeedActivity.this.rewardAmount.setText(BigDecimal.ZERO.toString());
					RewardUserFeedActivity.this.rewardAmountInput.setText(RewardUserFeedActivity.this.rewardAmountInput.getText());
				}
				else 
				{
					RewardUserFeedActivity.this.rewardAmountInputLayout.setVisibility(View.GONE);
					RewardUserFeedActivity.this.payCoins = new BigDecimal(RewardUserFeedActivity.this.rewardAmountList[RewardUserFeedActivity.this.selectIndex]);
					RewardUserFeedActivity.this.rewardAmount.setText(RewardUserFeedActivity.this.rewardAmountList[RewardUserFeedActivity.this.selectIndex]);
				}
			}
			
			// Reset to the full amount before the split, so an unchecked box leaves the whole
			// reward due.
			RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins;
			
			if(RewardUserFeedActivity.this.checkPayFromAccount.isSelected())
			{
				if(RewardUserFeedActivity.this.amount.compareTo(RewardUserFeedActivity.this.payCoins) >= 0)
				{
					RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(payCoins.toString());
					RewardUserFeedActivity.this.userAccountCoinsLeft.setText(RewardUserFeedActivity.this.amount.subtract(payCoins).toString());
					RewardUserFeedActivity.this.needToPay = BigDecimal.ZERO;
					RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.payCoins;
				}
				else 
				{
					RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(RewardUserFeedActivity.this.amount.toString());
					RewardUserFeedActivity.this.userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
					RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins.subtract(RewardUserFeedActivity.this.amount);
					RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.amount;
				}
			}
			
			if(RewardUserFeedActivity.this.needToPay.compareTo(BigDecimal.ZERO) > 0)
			{
				RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.VISIBLE);
				RewardUserFeedActivity.this.needToPayTv.setText(RewardUserFeedActivity.this.needToPay.toString());
			}
			else 
			{
				RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.GONE);
				RewardUserFeedActivity.this.needToPayTv.setText("0");
			}
		}
	};
	
	/** 
	 * 从用户账户金币扣款选择
	 */
	private View.OnClickListener payFromAccountOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Toggles paying from the account. Unchecking sends nothing from the balance, shows
			// the balance unchanged and makes the full amount due. Checking applies the same split
			// as the other listeners. The box uses setSelected plus a "✓" label and the Yq
			// drawables as its checked state.
			RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins;
			
			if(RewardUserFeedActivity.this.checkPayFromAccount.isSelected())
			{
				RewardUserFeedActivity.this.checkPayFromAccount.setSelected(false);
				RewardUserFeedActivity.this.checkPayFromAccount.setText("");
				RewardUserFeedActivity.this.checkPayFromAccount.setBackgroundDrawable(RewardUserFeedActivity.this.umengCommMembersYqNo);
				RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(BigDecimal.ZERO.toString());
				RewardUserFeedActivity.this.userAccountCoinsLeft.setText(RewardUserFeedActivity.this.amount.toString());
				RewardUserFeedActivity.this.payFromUserGold = BigDecimal.ZERO;
			}
			else
			{
				RewardUserFeedActivity.this.checkPayFromAccount.setSelected(true);
				RewardUserFeedActivity.this.checkPayFromAccount.setText("✓");
				RewardUserFeedActivity.this.checkPayFromAccount.setBackgroundDrawable(RewardUserFeedActivity.this.umengCommMembersYqYes);
				
				if(RewardUserFeedActivity.this.amount.compareTo(RewardUserFeedActivity.this.payCoins) >= 0)
				{
					RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(payCoins.toString());
					RewardUserFeedActivity.this.userAccountCoinsLeft.setText(RewardUserFeedActivity.this.amount.subtract(payCoins).toString());
					RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.payCoins;
					RewardUserFeedActivity.this.needToPay = BigDecimal.ZERO;
				}
				else 
				{
					RewardUserFeedActivity.this.payCoinsFromUserAccount.setText(RewardUserFeedActivity.this.amount.toString());
					RewardUserFeedActivity.this.userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
					RewardUserFeedActivity.this.needToPay = RewardUserFeedActivity.this.payCoins.subtract(RewardUserFeedActivity.this.amount);
					RewardUserFeedActivity.this.payFromUserGold = RewardUserFeedActivity.this.amount;
				}
			}
			
			if(RewardUserFeedActivity.this.needToPay.compareTo(BigDecimal.ZERO) > 0)
			{
				RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.VISIBLE);
				RewardUserFeedActivity.this.needToPayTv.setText(RewardUserFeedActivity.this.needToPay.toString());
			}
			else 
			{
				RewardUserFeedActivity.this.needToPayLayout.setVisibility(View.GONE);
				RewardUserFeedActivity.this.needToPayTv.setText("0");
			}
		}
	};
	
	/** 
	 * 打赏
	 */
	private View.OnClickListener rewardPayButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Blocks a zero amount; for example, when the custom tile is selected but no valid
				// number has been entered, payCoins stays 0.
				if(RewardUserFeedActivity.this.payCoins.compareTo(BigDecimal.ZERO) <= 0)
				{
					AlertDialog dialog = new AlertDialog.Builder(RewardUserFeedActivity.this,3).create();
    				dialog.setMessage("请选择或者录入打赏金额！");
    				dialog.show();
    				return ;
				}
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(RewardUserFeedActivity.this,3);

	    		dialog.setTitle("打赏");
	    		
	    		dialog.setMessage("确定进行打赏？");
	    		
	    		// The positive button is labelled "取消" and only cancels; the request is sent from
	    		// the neutral button labelled "确定".
	    		dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				});
	    		
	    		dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// All amounts go out as BigDecimal strings: the total reward, the
						// recipient id, the feed id (null unless a feed reward) and the share
						// taken from the balance.
						RewardUserFeedActivity.this.mCommunitySDK.appRewardUser(RewardUserFeedActivity.this.payCoins.toString(), RewardUserFeedActivity.this.toUserId, RewardUserFeedActivity.this.toFeedId,RewardUserFeedActivity.this.payFromUserGold.toString(), new Listeners.SimpleFetchListener<JsonResponse>() {

							@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
							@Override
							public void onComplete(JsonResponse response) {
								Log.d("",response.toString());
								if (NetworkUtils.handleResponseCheck(response)) {
									return;
								}
								JSONObject jsonObject = response.mJsonObject;
								try 
								{
									// "GAOLAT_PAY_SUCCESS" means the server settled the reward
									// fully, so the thank-you and the feed counter update happen
									// here without waiting for a broadcast.
									if("GAOLAT_PAY_SUCCESS".equals(jsonObject.getString("resultCode"))){
										if (rewardType.equals(Constants.REWARD_FEED)) {
											Toast.makeText(getApplicationContext(), "打赏完成，感谢您对用户发帖的支持！",
													Toast.LENGTH_SHORT).show();
											if(feedItem != null){
												DatabaseAPI dbApi = DatabaseAPI.getInstance();
												feedItem.virtualRewardUserCount += 1;
												dbApi.getFeedDBAPI().saveFeedToDB(feedItem);
												BroadcastUtils.sendFeedUpdateBroadcast(getApplicationContext(), feedItem);
											}
										} 
										else if(rewardType.equals(Constants.REWARD_USER)){
											Toast.makeText(getApplicationContext(), "打赏完成，感谢您对用户的支持！",
													Toast.LENGTH_SHORT).show();
										}
										else if(rewardType.equals(Constants.REWARD_GAOLAT)){
											Toast.makeText(getApplicationContext(), "打赏完成，感谢您对系统的支持!",
													Toast.LENGTH_SHORT).show();
										}
										RewardUserFeedActivity.this.finish();
									}
									else {
										if("WX_APP_SUCCESS".equals(jsonObject.getString("resultCode")))
										{
											// Must be set before calling PayByPrepay, because the
											// PAY_SUCCESS receiver checks this value to decide
											// that the payment belonged to a reward.
											Constants.PAY_OPRATION="PAY_OPRATION_REWARD";   //更改当前操作
											com.umeng.comm.core.utils.Log.d("appRewardUser", jsonObject.toString());
											WXpayUtils.PayByPrepay(RewardUserFeedActivity.this, jsonObject);
										}
										else
										{
											// Any other resultCode shows the server's errCodeDes.
											// If that key or resultCode is missing, a
											// JSONException is thrown and only logged, and the
											// user sees nothing.
											String errCodeDes = jsonObject.getString("errCodeDes");
											AlertDialog dialog = new AlertDialog.Builder(RewardUserFeedActivity.this,3).create();
			    		    				dialog.setMessage("打赏发生错误！" + errCodeDes + "，请稍后再试");
			    		    				dialog.show();
										}
									}
								}catch(JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onStart() {
							}
						});
					}
				});
	    		
	    		dialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
