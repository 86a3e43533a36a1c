/*
 * Runs the gold-coin purchase screen: the user picks one of six preset amounts or types an amount,
 * accepts the recharge agreement, and submits. The amount lives in needToPay, which the preset
 * listener and the text watcher both write and the submit button reads. On submit, the community
 * SDK requests a top-up. A successful reply is passed to WXpayUtils to start the payment. A local
 * PAY_SUCCESS broadcast closes the screen only when Constants.PAY_OPRATION still marks a coin
 * purchase. After the layout is built, onCreate fetches promotion settings and attaches each
 * matching promotion object to its preset layout's tag, where the click listener later reads it.
 */
package com.galtarex.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.util.PrepayIdInfo;
import com.galtarex.util.WXpayUtils;
import com.hz.lottery.common.util.GaolatUtil;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyCoinActivity extends BaseFragmentActivity {
	private TextView buy_coin_content;
	private LinearLayout button_return;
	private LinearLayout  buy_coin_count10;
	private LinearLayout  buy_coin_count20;
	private LinearLayout  buy_coin_count50;
	private LinearLayout  buy_coin_count80;
	private LinearLayout  buy_coin_count100;
	private LinearLayout  buy_coin_count200;
	private TextView acceptance_agreement_select;
	private TextView agreement_link;  
	private TextView buy_vip_link;
	
	private LinearLayout preferential_activities_layout;
	private TextView preferential_activities_info1;
	private TextView preferential_activities_info2;
	

	private Button payCommitButton;
	private Button payCommitButton2;

	/**
	 * Holds the six preset layouts in the same order as buyCoinCount, because the click listener
	 * uses a layout's list index to pick its amount. Reordering either one breaks that pairing.
	 */
	private List<LinearLayout> buy_coin_count_list = new ArrayList<LinearLayout>();
	private int[] buyCoinCount = {10,20,50,80,100,200};
	private EditText buy_coin_account;
	/**
	 * Holds the amount that is sent to the server as a string. It is set by a preset click or by
	 * valid typed input, and stays unchanged when the text box is cleared.
	 */
	private BigDecimal needToPay;
	
	PrepayIdInfo paybean ;
	
	protected Drawable djqWsBgyes ;
	protected Drawable djqWsBgno ;
	protected Drawable djqYsBgyes;
	protected Drawable djqYsBgno;
	protected Drawable djqYbBgyes;
	protected Drawable djqYbBgno;
	

	protected Drawable umengCommMembersYqYes;
	protected Drawable umengCommMembersYqNo;
	
protected CommunitySDK mCommunitySDK;
	
	/**
	 * 用户实体数据
	 */
	protected CommUser mUser;
	



	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A missing theme style is only logged, and the activity then keeps its default theme.
		try{
			setTheme(ResFinder.getStyle(Constants.theme));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Registered before the layout is built and unregistered in onDestroy, so a success
		// broadcast can close the screen at any point in its life.
		registerBroadcast();
		// If the intent has no extras, the exception is thrown before the SDK lookup runs, which
		// leaves mCommunitySDK null as well as mUser.
		try{
			mUser = getIntent().getExtras().getParcelable("user");
			mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		setContentView(ResFinder.getLayout("umeng_comm_members_jbcz_layout"));
		initView(new ViewFinder(getWindow().getDecorView()));
		// Runs after initView because its callback writes into buy_coin_count_list and the
		// promotion views.
		getFavourableActivityConfigInfo();
		
	}
	
	private void initView(ViewFinder finder) {
		umengCommMembersYqYes = this.getResources().getDrawable(R.drawable.umeng_comm_members_ds_yesbg);
		umengCommMembersYqNo = this.getResources().getDrawable(R.drawable.umeng_comm_members_ds_nobg1);
		button_return = (LinearLayout) finder.findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BuyCoinActivity.this.finish();
			}
		});
		buy_coin_content = (TextView) findViewById(ResFinder.getId("buy_coin_content"));
		buy_coin_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_JBSTATE);
				startActivity(intent);
			}
		});
		buy_coin_count10 = (LinearLayout) finder.findViewById(ResFinder.getId("buy_coin_count10"));
		buy_coin_count20 = (LinearLayout) finder.findViewById(ResFinder.getId("buy_coin_count20"));
		buy_coin_count50 = (LinearLayout) finder.findViewById(ResFinder.getId("buy_coin_count50"));
		buy_coin_count80 = (LinearLayout) finder.findViewById(ResFinder.getId("buy_coin_count80"));
		// Preselects the 80-coin box to match the initial needToPay of 80 set further down.
		buy_coin_count80.setSelected(true);
		buy_coin_count100 = (LinearLayout) finder.findViewById(ResFinder.getId("buy_coin_count100"));
		buy_coin_count200 = (LinearLayout) finder.findViewById(ResFinder.getId("buy_coin_count200"));
		
		buy_coin_count_list.add(buy_coin_count10);
		buy_coin_count_list.add(buy_coin_count20);
		buy_coin_count_list.add(buy_coin_count50);
		buy_coin_count_list.add(buy_coin_count80);
		buy_coin_count_list.add(buy_coin_count100);
		buy_coin_count_list.add(buy_coin_count200);
		for (LinearLayout layout : buy_coin_count_list) {
			layout.setOnClickListener(coinCountOnClickListener);
		}
		needToPay = BigDecimal.valueOf(80);
		buy_coin_account = (EditText) finder.findViewById(ResFinder.getId("buy_coin_account"));
		buy_coin_account.addTextChangedListener(coinAccountTextWatcher);
		buy_coin_account.clearFocus();
		
		acceptance_agreement_select = (TextView) finder.findViewById(ResFinder.getId("acceptance_agreement_select"));
		acceptance_agreement_select.setSelected(true);
		acceptance_agreement_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAgreeSelected(v);
			}
		});
		agreement_link = (TextView) finder.findViewById(ResFinder.getId("agreement_link"));
		
		agreement_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_CZPROTOCOLBOOK);
				startActivity(intent);
			}
		});
		
		buy_vip_link = (TextView) finder.findViewById(ResFinder.getId("buy_vip_link"));
		
		buy_vip_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),BuyMasertVipActivity.class);
				intent.putExtra("user", mUser);
				startActivity(intent);
			}
		});
		
		payCommitButton = (Button) finder.findViewById(ResFinder.getId("pay_commit_button"));
		payCommitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  try{	
				  // The button is disabled at once so a second tap cannot send a second top-up
				  // request. Every branch below, including the network callback and the outer
				  // catch, turns it back on.
				  payCommitButton.setEnabled(false);
				  
				  // Checks run in a fixed order: negative amount, then above 10000, then agreement
				  // not accepted, then a positive amount is sent. Zero or null falls through to
				  // the final prompt. For example, 10000 passes because compareTo returns 0, while
				  // 10000.01 is refused.
				  if (needToPay != null && needToPay.compareTo(BigDecimal.ZERO) < 0) {
		        		 AlertDialog dialog = new AlertDialog.Builder(BuyCoinActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
                	     dialog.setMessage("购买金币额必须大于零");
                		 dialog.show();
                		 payCommitButton.setEnabled(true);
        	     }else if (needToPay != null && needToPay.compareTo(new BigDecimal("10000")) > 0) {
		        		 AlertDialog dialog = new AlertDialog.Builder(BuyCoinActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
                	     dialog.setMessage("单次购买金币额不能大于10000");
                		 dialog.show();
                		 payCommitButton.setEnabled(true);
        	     }else if (!acceptance_agreement_select.isSelected()) {
        	    	     AlertDialog dialog = new AlertDialog.Builder(BuyCoinActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
              	      	 dialog.setMessage("充值前请您务必阅读并且同意《充值服务协议》");
              		     dialog.show();
              		     payCommitButton.setEnabled(true);
        	     }else if (needToPay != null && needToPay.compareTo(BigDecimal.ZERO) > 0) {
        	    	 	// Marks this payment as a coin purchase so that the PAY_SUCCESS receiver
        	    	 	// below finishes this screen and not for other payment kinds.
        	    	 	Constants.PAY_OPRATION = "PAY_OPRATION_BUY_COIN";
        	    	 	mCommunitySDK.appUserTopUpGoldCoin(needToPay.toString(),"app",new Listeners.SimpleFetchListener<JsonResponse>() {
							@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
							@Override
							public void onComplete(JsonResponse response) {
								Log.d("",response.toString());
								// When handleResponseCheck reports a failed response, the method
								// only re-enables the button and shows no dialog of its own.
								if (NetworkUtils.handleResponseCheck(response)) {
									payCommitButton.setEnabled(true);
						    		return;
								}
								JSONObject mJsonObject = response.mJsonObject;
								try{
									// Only the result code WX_APP_SUCCESS hands the whole JSON
									// reply to WXpayUtils to start the payment. Any other code
									// shows the server's errCodeDes text. A missing key throws,
									// and the catch shows the exception message instead.
									if("WX_APP_SUCCESS".equals(mJsonObject.getString("resultCode"))){
										WXpayUtils.PayByPrepay(BuyCoinActivity.this, mJsonObject);	
										payCommitButton.setEnabled(true);
									}else{
										 String errDes = mJsonObject.getString("errCodeDes");
										 AlertDialog dialog = new AlertDialog.Builder(BuyCoinActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
		                     	      	 dialog.setMessage("充值发生错误！"+errDes+"，请稍后再试");
		                     		     dialog.show();
		                     		     payCommitButton.setEnabled(true);
									}
								}catch (Exception e) {
									AlertDialog dialog = new AlertDialog.Builder(BuyCoinActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
									dialog.setMessage("充值发生错误！"+e.getMessage());
									dialog.show();
									payCommitButton.setEnabled(true);
								}
							}
							@Override
							public void onStart() {
							}
						});
        	     }else{
        	    	 AlertDialog dialog = new AlertDialog.Builder(BuyCoinActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
        	    	 dialog.setMessage("请选择或者录入需要购买的金币数额");
            		 dialog.show();
            		 payCommitButton.setEnabled(true);
        	     }
			  }catch(Exception ex){
				  ex.printStackTrace();
				  payCommitButton.setEnabled(true);
			  }
			}
		});
		
		preferential_activities_layout =(LinearLayout) finder.findViewById(ResFinder.getId("preferential_activities_layout"));
		preferential_activities_info1 =(TextView) finder.findViewById(ResFinder.getId("preferential_activities_info1"));
		preferential_activities_info2 =(TextView) finder.findViewById(ResFinder.getId("preferential_activities_info2"));
	}
	
	
	

	/**
	 * Restyles every preset box. The tapped one gets the selected background, red text and
	 * selected state; all others get the plain background and grey or black text. The promotion
	 * panel is hidden first and shown again only when the tapped box carries promotion data.
	 */
	private OnClickListener coinCountOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			LinearLayout currentView = (LinearLayout)v;
			preferential_activities_layout.setVisibility(View.GONE);
			for (int i =0; i< buy_coin_count_list.size();i++) {
				LinearLayout layout = buy_coin_count_list.get(i);
				if (currentView.getId() == layout.getId()) {
					layout.setBackgroundDrawable(umengCommMembersYqYes);
					layout.setSelected(true);
					for (int j= 0;j<layout.getChildCount();j++) {
						View view = layout.getChildAt(j);
						if (view instanceof TextView) {
							((TextView) view).setTextColor(Color.parseColor("#EC292D"));
						}else if(view instanceof RelativeLayout){
							RelativeLayout view2 = (RelativeLayout)view;
							for(int k= 0;k< view2.getChildCount();k++){
								view = view2.getChildAt(j);
								if (view instanceof TextView) {
									((TextView) view).setTextColor(Color.parseColor("#EC292D"));
								}
							}
						}
					}
					// Uses the box's position in buy_coin_count_list as the index into
					// buyCoinCount. For example, the fourth box sets needToPay to 80.
					needToPay = BigDecimal.valueOf(buyCoinCount[i]);
					// Clearing the text box fires the text watcher with an empty string. The
					// watcher ignores that case, so the preset amount set just above is kept.
					buy_coin_account.setText("");
					buy_coin_account.clearFocus();
					
					
					
					try{
						// The tag only becomes a JSONObject after getFavourableActivityConfigInfo
						// has matched a promotion to this box. Any other tag makes the cast throw,
						// and the catch leaves the panel hidden.
						JSONObject object = (JSONObject) layout.getTag();
						if(object!=null && object.has("activityConfigOne")){
							preferential_activities_layout.setVisibility(View.VISIBLE);
							preferential_activities_info1.setText(object.getString("activityConfigOne"));
							
							String startTime = object.getString("activityStartTime");
							String endTime =  object.getString("activityEndTime");
							// Only the first ten characters of each activity time are shown, and a
							// shorter string throws into the catch.
							startTime = startTime.substring(0,10);
							endTime = endTime.substring(0,10);
							preferential_activities_info2.setText("活动时间（"+startTime+"~"+endTime+"）");
						}
					}catch(Exception ex){
						preferential_activities_layout.setVisibility(View.GONE);
					}
					
					
				}else {
					layout.setBackgroundDrawable(umengCommMembersYqNo);
					layout.setSelected(false);
					for (int j= 0;j<layout.getChildCount();j++) {
						View view = layout.getChildAt(j);
						if (view instanceof TextView) {
							((TextView) view).setTextColor(Color.parseColor("#999999"));
						}else if(view instanceof RelativeLayout){
							RelativeLayout view2 = (RelativeLayout)view;
							for(int k= 0;k< view2.getChildCount();k++){
								view = view2.getChildAt(j);
								if (view instanceof TextView) {
									((TextView) view).setTextColor(Color.parseColor("#000000"));
								}
							}
						}
					}
				}
			}
		}
	};
	/**
	 * Turns typed text into needToPay, rounded down to two decimals. When the input is a valid
	 * number, every preset box is reset to its plain look so no box appears chosen.
	 */
	private TextWatcher coinAccountTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			 try{
				   String str = String.valueOf(buy_coin_account.getText()); 
				    // A trailing dot is padded before the number check, so "12." is read as 12.0.
				    if(!TextUtils.isEmpty(str) && str.endsWith(".")){
				    	str+="0";
				    }
	        		if (!TextUtils.isEmpty(str) && GaolatUtil.isNumber(str)) {
	        			needToPay = new BigDecimal(str);
	        			// Rounds down without rounding up. For example, "3.456" becomes 3.45,
	        			// which differs from the typed value, so the text is rewritten. That
	        			// rewrite fires this watcher again, and "3.45" then compares equal, so the
	        			// loop stops.
	        			needToPay = needToPay.setScale(2,BigDecimal.ROUND_DOWN);// 保留2位小数，舍去多余位
	        			if (needToPay.compareTo(new BigDecimal(str)) !=0) {
	        				buy_coin_account.setText(needToPay.toString());
						}
						for (LinearLayout layout : buy_coin_count_list) {
							layout.setBackgroundDrawable(umengCommMembersYqNo);
							for(int i= 0;i< layout.getChildCount();i++){
								View view = layout.getChildAt(i);
								if (view instanceof TextView) {
									((TextView) view).setTextColor(Color.parseColor("#999999"));
								}else if(view instanceof RelativeLayout){
									RelativeLayout view2 = (RelativeLayout)view;
									for(int k= 0;k< view2.getChildCount();k++){
										view = view2.getChildAt(i);
										if (view instanceof TextView) {
											((TextView) view).setTextColor(Color.parseColor("#000000"));
										}
									}
								}
							}
						}
	        		}else if(!TextUtils.isEmpty(str)){
	        			buy_coin_account.setText("");
	        		}
				}catch(Exception ex){
					ex.printStackTrace();
				}
		}
	};

	/**
	 * Toggles the agreement mark. The selected state, which the submit button checks, moves
	 * together with the check mark text.
	 */
	private void setAgreeSelected(View acceptance_agreement_select) {
		TextView textView = (TextView)acceptance_agreement_select;
		if(textView.isSelected()){
			textView.setSelected(false);
			textView.setText("");
		}else {
			textView.setSelected(true);
			textView.setText("✓");
		}
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
				// The broadcast carries no purchase type, so the shared Constants.PAY_OPRATION
				// flag decides whether this screen should close.
				if("PAY_OPRATION_BUY_COIN".equals(Constants.PAY_OPRATION)){
					System.out.println("广播监听到：BuyCoinActivity-mReceiver 充值金币成功时的广播");
					finish();
				}
		}
	};
		
	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("PAY_SUCCESS");
		// LocalBroadcastManager delivers only broadcasts sent inside this app's process.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);
	}
	
	private void unRegisterBroadcast() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBroadcast();
	}
	
	
	
	/**
	 * 获取优惠活动配置信息
	 */
	private void getFavourableActivityConfigInfo(){
		   // Reads a shared title from activityConfig. Each entry of activityDetailsConfig is
		   // matched against every preset layout whose tag string equals its activityConfigMoney
		   // value.
		   mCommunitySDK.getFavourableActivityConfigInfo(new Listeners.SimpleFetchListener<JsonResponse>() {
				@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
				@Override
				public void onComplete(JsonResponse response) {
					String jstr = response.toString();
					Log.d("",jstr);
					if (NetworkUtils.handleResponseCheck(response)) {
			    		return;
					}
					try{
						JSONObject jsonObject = response.mJsonObject;
						String title = "";
						if(jsonObject!=null && jsonObject.has("activityConfig") ){
							JSONObject rechargeIntegral = jsonObject.getJSONObject("activityConfig");
							if(rechargeIntegral!=null){
								title= rechargeIntegral.getString("activityConfigOne");
							}
						}
					    if(jsonObject!=null && jsonObject.has("activityDetailsConfig") ){
					    	JSONArray activityDetailsConfig = jsonObject.getJSONArray("activityDetailsConfig");
							if(activityDetailsConfig!=null){
								for(int i=0;i<activityDetailsConfig.length();i++){
									JSONObject object=activityDetailsConfig.getJSONObject(i);
									String activityConfigMoney = object.getString("activityConfigMoney");
									for(int j=0;j<buy_coin_count_list.size();j++){
										LinearLayout layout = buy_coin_count_list.get(j);
										try{
											// Once a layout's tag has been replaced by a
											// JSONObject, this String cast throws, and the empty
											// catch skips that layout on any later pass.
											String tag = (String) layout.getTag();
											if(activityConfigMoney.equals(tag)){
												// The badge is expected to be the second child of
												// the layout's first child, which must be a
												// RelativeLayout. Any other structure throws and the
												// layout is skipped.
												RelativeLayout rLayout =(RelativeLayout) layout.getChildAt(0);
												TextView tag_favourable_activities =(TextView)rLayout.getChildAt(1);
												tag_favourable_activities.setVisibility(View.VISIBLE);
												tag_favourable_activities.setText(title);
												// Replaces the money string with the whole promotion
												// object so that later clicks in
												// coinCountOnClickListener can show its details.
												layout.setTag(object);
												// The box that is already selected, the 80-coin one
												// by default, shows its promotion at once, because
												// no click will come to reveal it.
												if(layout.isSelected()){
													preferential_activities_layout.setVisibility(View.VISIBLE);
													preferential_activities_info1.setText(object.getString("activityConfigOne"));
													String startTime = object.getString("activityStartTime");
													String endTime =  object.getString("activityEndTime");
													startTime = startTime.substring(0,10);
													endTime = endTime.substring(0,10);
													preferential_activities_info2.setText("活动时间（"+startTime+"~"+endTime+"）");
												}
											}
										}catch(Exception ex){
											
										}
									}
								}
							}
					    }	
					    
						
					}catch (Exception ex) {
						ex.printStackTrace();
						com.umeng.comm.core.utils.Log.e("获取优惠活动配置信息","获取优惠活动配置信息失败");
					} 
				}
				@Override
				public void onStart() {
				}
			});
	}

}
