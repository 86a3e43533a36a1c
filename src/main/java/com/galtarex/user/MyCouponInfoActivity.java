/*
 * Shows the signed-in user's coupons in three tabs: unused, used and expired. onCreate resolves
 * the user, inflates the layout, and calls initView, which binds views and requests the coupon
 * list once. The asynchronous response fills each tab's container with rows built by
 * getCouponView, each followed by a spacer from getSplitView. Tab clicks toggle container
 * visibility and restyle the tab headers through changeSelectedText. A "use now" image on unused
 * coupons opens one of two purchase screens, chosen by the grantTypeId stored in the view's tag.
 */
package com.galtarex.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.pay.BuyVipActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field below is assigned in initView, so nothing that touches them may run before
 * onCreate has reached that call.
 */
public class MyCouponInfoActivity extends BaseFragmentActivity {
	/**
	 * Application context, used both for SDK access and for building every row view, so rows do
	 * not hold the activity context.
	 */
	protected Context mContext = null;
	protected CommunitySDK mCommunitySDK;
	/**
	 * Whose coupons are listed; its id is the only argument sent to the coupon request.
	 */
	protected CommUser mUser;
	private LinearLayout button_return;
	//我的优惠卷tab标签栏
	private TextView my_coupon_tab0;
	private TextView my_coupon_tab1;
	private TextView my_coupon_tab2;
	//我的优惠卷列表内容栏位
	private LinearLayout my_coupon_container0;
	private LinearLayout my_coupon_container1;
	private LinearLayout my_coupon_container2;
	//我的优惠卷优惠卷配置网页连接
	private TextView my_coupon_content_link;
	
	/**
	 * Index of the visible tab, 0 to 2; set only by the tab listener, so it stays 0 until a tab is
	 * clicked.
	 */
	public int mCurrentFragmentId;
	/**
	 * Per-tab pairs: the list container that receives coupon rows, an empty-state text, and a
	 * wrapper that the response shows or hides against that text.
	 */
	private LinearLayout my_coupon_tab0_container,my_coupon_tab1_container,my_coupon_tab2_container;
	private TextView my_coupon_tab0_container_nodate,my_coupon_tab1_container_nodate,my_coupon_tab2_container_nodate;
	private LinearLayout my_coupon_containerNb0,my_coupon_containerNb1,my_coupon_containerNb2;
	
	/**
	 * Tab backgrounds and status marks, decoded once in initView and shared by every row, instead
	 * of being loaded per coupon.
	 */
	protected Drawable tabSelectYes,tabSelectNo,ygqIcon,ysyIcon,
						jrgq,mrgq,jjgq;
	
	/**
	 * The theme is applied before any view exists. The user is validated before any layout work,
	 * so an activity without a usable user id closes without inflating anything.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mContext = this.getApplicationContext();
		mCommunitySDK = CommunityFactory.getCommSDK(mContext);
		// 这里可以传递一些参数进来，比如用户id
		try {
			// getExtras() can be null when the activity is launched without extras; the resulting
			// exception is what selects the logged-in user as a fallback. A present bundle lacking
			// "user" yields null instead and is caught by the check below.
			mUser = getIntent().getExtras().getParcelable("user");
		} catch (Exception e) {
			mUser = CommConfig.getConfig().loginedUser;
		}
		// Covers a null user and a user whose id is missing or empty; finishing here prevents the
		// coupon request from being sent with no id.
		if (mUser == null || TextUtils.isEmpty(mUser.id)) {
			finish();
			return;
		}
		// Window features must be requested before setContentView, which would throw otherwise, so
		// this order cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(ResFinder.getLayout("umeng_comm_yhq_home"));
		initView();

	}
	/**
	 * Tab 0 starts visible and the other two containers start hidden, which matches the default
	 * mCurrentFragmentId of 0. The network request is issued only after every container and
	 * empty-state view has been looked up, because the callback writes into them.
	 */
	private void initView() {
		this.tabSelectYes=this.getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg);
		this.tabSelectNo=this.getResources().getDrawable(R.drawable.umeng_comm_yhq_unselect_bg);
		this.ygqIcon=this.getResources().getDrawable(R.drawable.yhq_ygq_bz);
		this.ysyIcon=this.getResources().getDrawable(R.drawable.yhq_ysy_bz);
		this.jrgq=this.getResources().getDrawable(R.drawable.jjgq_bz1);
		this.mrgq=this.getResources().getDrawable(R.drawable.jjgq_bz2);
		this.jjgq=this.getResources().getDrawable(R.drawable.jjgq_bz3);
		button_return=(LinearLayout)findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		my_coupon_content_link=(TextView)findViewById(ResFinder.getId("my_coupon_content_link"));
		// The link opens a web page whose address comes from Constants.WEB_LINK_YHQSYSTATE, shown
		// in the SDK's WebViewActivity.
		my_coupon_content_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_YHQSYSTATE);
				startActivity(intent);
			}
		});
		// All three tabs share one listener, which tells them apart by view id.
		my_coupon_tab0=(TextView)findViewById(ResFinder.getId("my_coupon_tab0"));
		my_coupon_tab0.setOnClickListener(myCouponlistTabListener);
		my_coupon_tab1=(TextView)findViewById(ResFinder.getId("my_coupon_tab1"));
	    my_coupon_tab1.setOnClickListener(myCouponlistTabListener);
	    my_coupon_tab2=(TextView)findViewById(ResFinder.getId("my_coupon_tab2"));
	    my_coupon_tab2.setOnClickListener(myCouponlistTabListener);
	    
	    my_coupon_container0=(LinearLayout)findViewById(ResFinder.getId("my_coupon_container0"));
	    my_coupon_container0.setVisibility(View.VISIBLE);
	    my_coupon_container1=(LinearLayout)findViewById(ResFinder.getId("my_coupon_container1"));
	    my_coupon_container1.setVisibility(View.GONE);
	    my_coupon_container2=(LinearLayout)findViewById(ResFinder.getId("my_coupon_container2"));
	    my_coupon_container2.setVisibility(View.GONE);
	    my_coupon_tab0_container=(LinearLayout)findViewById(ResFinder.getId("my_coupon_tab0_container"));
	    my_coupon_tab1_container=(LinearLayout)findViewById(ResFinder.getId("my_coupon_tab1_container"));
	    my_coupon_tab2_container=(LinearLayout)findViewById(ResFinder.getId("my_coupon_tab2_container"));
	    
	    my_coupon_tab0_container_nodate=(TextView)findViewById(ResFinder.getId("my_coupon_tab0_container_nodate"));
	    my_coupon_tab1_container_nodate=(TextView)findViewById(ResFinder.getId("my_coupon_tab1_container_nodate"));
	    my_coupon_tab2_container_nodate=(TextView)findViewById(ResFinder.getId("my_coupon_tab2_container_nodate"));
	    
	    my_coupon_containerNb0=(LinearLayout)findViewById(ResFinder.getId("my_coupon_containerNb0"));
	    my_coupon_containerNb1=(LinearLayout)findViewById(ResFinder.getId("my_coupon_containerNb1"));
	    my_coupon_containerNb2=(LinearLayout)findViewById(ResFinder.getId("my_coupon_containerNb2"));
	    //获取用户优惠情况信息列表
		getUserCouponList();
	}
	
	/**
	 * Rows are appended to the containers without clearing them first. A second call would
	 * therefore duplicate every coupon, so this is meant to be called once, from initView.
	 */
	public void getUserCouponList(){
		this.mCommunitySDK.getUserCouponList(mUser.id, new Listeners.SimpleFetchListener<JsonResponse>() {
			@Override
			public void onStart() {
			}
			@Override
			@SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
			public void onComplete(JsonResponse response) {
				Log.d("",response.toString());
				// A true result from handleResponseCheck means the response failed; in that case
				// no tab is filled and the empty-state texts keep their layout defaults.
				if (NetworkUtils.handleResponseCheck(response)) {// 响应检查未通过时直接返回
					return;
				}
				try {
					JSONObject obj = response.mJsonObject;
					// org.json getJSONArray throws when the key is missing. The catch below then
					// aborts, leaving this list and any later ones unfilled; for example, a
					// missing "syCouponList" leaves both the used and expired tabs untouched.
					JSONArray arr0 = obj.getJSONArray("zcCouponList");
					if(arr0!=null&&arr0.length()>0){
						// The tab title gets the count appended; for 3 unused coupons it reads
						// "未使用(3)".
						my_coupon_tab0.setText("未使用("+arr0.length()+")");
						my_coupon_tab0_container_nodate.setVisibility(View.GONE);
						my_coupon_containerNb0.setVisibility(View.VISIBLE);
						// Each coupon row is followed by a spacer, so a list of n coupons adds 2n
						// child views to the container.
						for (int i = 0; i < arr0.length(); i++) {
							JSONObject itemJo = (JSONObject) arr0.get(i);
							my_coupon_tab0_container.addView(getCouponView(itemJo));
							my_coupon_tab0_container.addView(getSplitView());
						}
					}else if(arr0==null||arr0.length()==0){
						// An empty array shows the no-data text and hides the list wrapper, the
						// reverse of the branch above.
						my_coupon_tab0_container_nodate.setVisibility(View.VISIBLE);
						my_coupon_containerNb0.setVisibility(View.GONE);
					}
					JSONArray arr1 = obj.getJSONArray("syCouponList");
					if(arr1!=null&&arr1.length()>0){
						my_coupon_tab1.setText("已使用("+arr1.length()+")");
						my_coupon_tab1_container_nodate.setVisibility(View.GONE);
						my_coupon_containerNb1.setVisibility(View.VISIBLE);
						for (int i = 0; i < arr1.length(); i++) {
							JSONObject itemJo = (JSONObject) arr1.get(i);
							my_coupon_tab1_container.addView(getCouponView(itemJo));
							my_coupon_tab1_container.addView(getSplitView());
						}
					}else if(arr1==null||arr1.length()==0){
						my_coupon_tab1_container_nodate.setVisibility(View.VISIBLE);
						my_coupon_containerNb1.setVisibility(View.GONE);
					}
					JSONArray arr2 = obj.getJSONArray("gqCouponList");
					if(arr2!=null&&arr2.length()>0){
						my_coupon_tab2.setText("已过期("+arr2.length()+")");
						my_coupon_tab2_container_nodate.setVisibility(View.GONE);
						my_coupon_containerNb2.setVisibility(View.VISIBLE);
						for (int i = 0; i < arr2.length(); i++) {
							JSONObject itemJo = (JSONObject) arr2.get(i);
							my_coupon_tab2_container.addView(getCouponView(itemJo));
							my_coupon_tab2_container.addView(getSplitView());
						}
					}else if(arr2==null||arr2.length()==0){
						my_coupon_tab2_container_nodate.setVisibility(View.VISIBLE);
						my_coupon_containerNb2.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		});
	}
	/**
	 * Created as a field initializer, so it already exists when initView registers it on the tabs.
	 * Any id that is neither tab0 nor tab1 is treated as tab2; this is safe only because just the
	 * three tabs use this listener.
	 */
	private OnClickListener myCouponlistTabListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			 int id = v.getId();
	         if(id == ResFinder.getId("my_coupon_tab0")) {
	        	 my_coupon_container0.setVisibility(View.VISIBLE);
	        	 my_coupon_container1.setVisibility(View.GONE);
	        	 my_coupon_container2.setVisibility(View.GONE);
	             mCurrentFragmentId = 0;
	             changeSelectedText(mCurrentFragmentId);
	         } else if(id == ResFinder.getId("my_coupon_tab1")) {
	        	 my_coupon_container0.setVisibility(View.GONE);
	   		   	 my_coupon_container1.setVisibility(View.VISIBLE);
	   		     my_coupon_container2.setVisibility(View.GONE);
	             mCurrentFragmentId = 1;
	             changeSelectedText(mCurrentFragmentId);
	         } else {
	        	 my_coupon_container0.setVisibility(View.GONE);
	        	 my_coupon_container1.setVisibility(View.GONE);
	        	 my_coupon_container2.setVisibility(View.VISIBLE);
	        	 mCurrentFragmentId = 2;
	             changeSelectedText(mCurrentFragmentId);
	         }
		}
	};
	/**
	 * A blank full-width strip of height CommonUtils.px2dip(mContext, 40) that separates
	 * consecutive coupon rows.
	 */
	private View getSplitView(){
		RelativeLayout split=new RelativeLayout(mContext);
		split.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.px2dip(mContext, 40)));
		return split;
	}
	/**
	 * Builds one coupon row entirely in code from a JSON item. If any required key is missing, the
	 * JSONException stops construction and the partly built row is still returned and added to the
	 * list.
	 */
	private View getCouponView(JSONObject jo){
		Drawable yhqIcon = null,yhqbz = null,ljsyIcon = null,markIcon = null;
		// Prefix for the bottom line of used and expired coupons; it stays empty for other
		// statuses.
		String useTime = "";//使用时间or过期时间
		RelativeLayout bg=new RelativeLayout(mContext);
		try {
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			// Row height is one seventh of the display height; for a 1920 px display that is 274
			// px, giving 30 px side padding (274/9) and a 365 px wide left image (274*4/3), which
			// keeps the image's 480:360 ratio.
			Integer pwidth =wm.getDefaultDisplay().getHeight()/7;
			bg.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pwidth));
			Integer ph_l = pwidth / 9;
			Integer ph_r = pwidth / 9;
			bg.setPadding(ph_l, 0, ph_r, 0);
			//背景白色
			bg.setBackgroundColor(Color.WHITE);
			//左图480*360
			Integer pimgwidth = pwidth * 4 / 3;
			CommonUtils.px2dip(mContext, 480);
			ImageView leftView=new ImageView(mContext);
			LinearLayout.LayoutParams leftParams=new LinearLayout.LayoutParams(
					pimgwidth, //左图width
					LinearLayout.LayoutParams.MATCH_PARENT
					);
			leftView.setLayoutParams(leftParams);
			//资源id,优惠券状态(0->未使用，1->已使用,2->已过期)
			Integer zyid = jo.getInt("coupon_id");
			// Status drives every drawable choice below: 0 unused, 1 used, 2 expired.
			int zt = jo.getInt("status");
			Integer count=jo.getInt("coupon_amount");
			switch (zt) {
			case 0:
				// Unused coupons take one of six colour variants chosen by coupon_id modulo 6; for
				// example, coupon_id 14 selects suffix 2, i.e. "yhqicon2".
				yhqIcon = ColorQueque.getDrawable("yhqicon"+(zyid%6));//未使用
				yhqbz = ColorQueque.getDrawable("djq_sm_bg"+(zyid%6));
				ljsyIcon = ColorQueque.getDrawable("yhq_ljsy_bg"+(zyid%6));
				// Only unused coupons can carry an expiry-soon mark, and only when the key is
				// present; overdue types 1, 2 and 3 map to the three marks, and any other value
				// adds no mark.
				if(jo.has("coupunOverdueType")){
					Integer coupunOverdueType=jo.getInt("coupunOverdueType");
					if(coupunOverdueType==1){
						markIcon=this.jrgq;
					}else if(coupunOverdueType==2){
						markIcon=this.mrgq;
					}else if(coupunOverdueType==3){
						markIcon=this.jjgq;
					}
				}
				break;
			// Used and expired coupons share the grey icon and label background and never get a
			// "use now" button, so they fall into the end-date branch further down.
			case 1:
				yhqIcon = ColorQueque.getDrawable("yhqiconhs");//已使用
				yhqbz = ColorQueque.getDrawable("djq_sm_use_bg");
				markIcon=this.ysyIcon;
				useTime = "使用时间:";
				break;
			case 2:
				yhqIcon = ColorQueque.getDrawable("yhqiconhs");//已过期
				yhqbz = ColorQueque.getDrawable("djq_sm_use_bg");
				markIcon=this.ygqIcon;
				useTime = "过期时间:";
				break;
			// Any other status leaves every drawable null, so the row shows no image and no mark,
			// and its bottom text stays blank.
			default:
				break;
			}
			leftView.setImageDrawable(yhqIcon);
			leftView.setImageLevel(1);
			// The id is required because the right-hand content is positioned with RIGHT_OF this
			// view; without it, that rule has no anchor.
			leftView.setId(R.id.status_view);
			bg.addView(leftView);
			//数字
			Integer size =  pimgwidth/20;
			Integer pTop =  pwidth/6 ;
			// pTop1 is computed and logged only; no view uses it.
			Integer pTop1 = pwidth * (50 + 50 )/360 +pTop/2;
			Log.d("", "mSize="+size+",pTop1="+pTop1);
			TextView shuzi=new TextView(mContext);
			RelativeLayout.LayoutParams shuziParams=new RelativeLayout.LayoutParams(pimgwidth, LayoutParams.WRAP_CONTENT);
			shuziParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			shuziParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			shuziParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			shuzi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			shuzi.setLayoutParams(shuziParams);
			shuzi.setPadding(10, 0, 10, 10);
			shuzi.setTextColor(Color.WHITE);
			// The small explanatory text sits at the bottom of the left image, with both its width
			// and its centring taken from the image width.
			shuzi.setText(jo.getString("useExplain"));
			shuzi.setGravity(Gravity.CENTER);
			bg.addView(shuzi);
			//文字
			Integer pTop2 = pwidth * 100/360;
			Log.d("", "size="+pTop+",pTop2="+pTop2);
			TextView wanzi=new TextView(mContext);
			RelativeLayout.LayoutParams wanziParams=new RelativeLayout.LayoutParams(pimgwidth, LayoutParams.WRAP_CONTENT);
			wanziParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			wanziParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			wanziParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			wanzi.setLayoutParams(wanziParams);
			// Bottom padding of pwidth*100/360 (76 px for a 274 px row) lifts the large amount
			// text up off the explanation line.
			wanzi.setPadding(0, 0, 0, pTop2);
			wanzi.setTextColor(Color.WHITE);
			wanzi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
			wanzi.setText(count.toString());
			wanzi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  //粗体
			wanzi.setGravity(Gravity.CENTER); //居中
			bg.addView(wanzi);
			//右内容
			LinearLayout content=new LinearLayout(mContext);
			RelativeLayout.LayoutParams contentParam=new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
					);
			// Three equally weighted rows, stacked vertically, sit to the right of the left image.
			contentParam.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
			content.setOrientation(LinearLayout.VERTICAL);
			content.setLayoutParams(contentParam);
			//边框、面值
			LinearLayout contentTop=new LinearLayout(mContext);
			// Dimensions throughout the row are fractions of pwidth over 360; a 274 px row, for
			// example, gives 137 px for this section height.
			LinearLayout.LayoutParams contentTopParam=new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					pwidth * 180/360,
					1
					);
			contentTop.setGravity(Gravity.CENTER_VERTICAL);
			contentTop.setLayoutParams(contentTopParam);
			
			ImageView yhqbzLabel=new ImageView(mContext);
			LinearLayout.LayoutParams yhqbzLabelParams=new LinearLayout.LayoutParams(
					pwidth * 320/360,
					pwidth * 72/360
					);
			yhqbzLabel.setLayoutParams(yhqbzLabelParams);
			yhqbzLabel.setImageDrawable(yhqbz);
			contentTop.addView(yhqbzLabel);
			
			TextView yhqbzText=new TextView(mContext);
			LinearLayout.LayoutParams yhqbzTextParams=new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
					);
			yhqbzText.setLayoutParams(yhqbzTextParams);
			yhqbzText.setTextColor(Color.parseColor("#000000"));
			yhqbzText.setText(jo.getString("useExplain1"));
			contentTop.addView(yhqbzText);
			
			content.addView(contentTop);
			
			LinearLayout contentCen=new LinearLayout(mContext);
			LinearLayout.LayoutParams contentCenParam=new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					pwidth * 180/360, 
					1
					);
			contentCen.setGravity(Gravity.CENTER_VERTICAL);
			contentCen.setOrientation(LinearLayout.VERTICAL);
			contentCen.setLayoutParams(contentCenParam);
			//时间
			TextView useDate=new TextView(mContext);
			LinearLayout.LayoutParams useDateLabelParams=new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
					);
			useDate.setLayoutParams(useDateLabelParams);
			// The validity range is shown as "start~end", using the server strings unchanged.
			useDate.setPadding(pwidth * 20/360, 0, 0, 0);
			useDate.setTextColor(Color.parseColor("#000000"));
			String valid_start_time=jo.getString("valid_start_time");
			String valid_end_time=jo.getString("valid_end_time");
			useDate.setText(valid_start_time + "~"+ valid_end_time);
			useDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			contentCen.addView(useDate);
			content.addView(contentCen);
			
			LinearLayout contentBot=new LinearLayout(mContext);
			LinearLayout.LayoutParams contentBotParam=new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					pwidth * 180/360,
					1
					);
			contentBot.setGravity(Gravity.CENTER);
			contentBot.setOrientation(LinearLayout.VERTICAL);
			contentBot.setLayoutParams(contentBotParam);
			//立即使用
			if(ljsyIcon!=null){
				// The button exists only when a use-now drawable was found, which only the
				// status-0 branch can supply.
				ImageView useNowBtn=new ImageView(mContext);
				LinearLayout.LayoutParams useNowBtnParams=new LinearLayout.LayoutParams(
						pwidth * 560/360,
						pwidth * 120/360
						);
				useNowBtn.setLayoutParams(useNowBtnParams);
				useNowBtn.setPadding(0, 0, 0, pwidth * 20/360);
				useNowBtn.setImageDrawable(ljsyIcon);
				// grantTypeId is stored as an Integer tag, which ljsyListener casts back to decide
				// which purchase screen to open.
				useNowBtn.setTag(jo.getInt("grantTypeId"));
				useNowBtn.setOnClickListener(ljsyListener);
				contentBot.addView(useNowBtn);
			}else{
				TextView useEndDate=new TextView(mContext);
				RelativeLayout.LayoutParams useEndDateLabelParams=new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT
						);
				useEndDate.setLayoutParams(useEndDateLabelParams);
				useEndDate.setPadding(pwidth*20/360, 0, 0, 0);
				useEndDate.setTextColor(Color.parseColor("#000000"));
				// Used coupons show their update time; expired ones repeat the validity end time.
				if(zt == 1){
					useEndDate.setText(useTime + jo.getString("updateTime"));
				}else if(zt == 2){
					useEndDate.setText(useTime + valid_end_time);
				}
				useEndDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				contentBot.addView(useEndDate);
			}
			
			content.addView(contentBot);
			
			bg.addView(content);
			//状态标志图标
			if(null!=markIcon){
				// A square mark is pinned to the row's right edge, and its negative padding shifts
				// the image up and to the right.
				ImageView yhq_bz2_Label=new ImageView(mContext);
				RelativeLayout.LayoutParams yhq_bz2_Params=new RelativeLayout.LayoutParams(
						pwidth * 300/360,
						pwidth * 300/360
						);
				yhq_bz2_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				yhq_bz2_Label.setPadding(0, -pwidth*50/360, -pwidth*6/360, 0);
				yhq_bz2_Label.setLayoutParams(yhq_bz2_Params);
				yhq_bz2_Label.setImageDrawable(markIcon);
				bg.addView(yhq_bz2_Label);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bg;
	}
	/**
	 * 立即使用，跳转至购买会员页面
	 */
	private OnClickListener ljsyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The logged-in user from config is passed on, not mUser, so the purchase screen gets
			// the current session's user even when this screen was opened for another one.
			CommUser user = CommConfig.getConfig().loginedUser;
			try {
				int grantTypeId=(Integer)v.getTag();
				// Grant type 3 opens BuyVipActivity with roleId 1; every other value, including a
				// missing tag that makes the cast throw, follows the catch or else branch, with a
				// missing tag caught and ignored.
				if(grantTypeId == 3){
					Intent intent =new Intent( mContext,BuyVipActivity.class);
					intent.putExtra("user", user);
					intent.putExtra("roleId", 1);
					startActivity(intent);
				} else {
					Intent intent =new Intent( mContext,BuyMasertVipActivity.class);
					intent.putExtra("user", user);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The parameter shadows the field of the same name. Index 0 or 1 highlights that tab, and any
	 * other value highlights tab2, while the remaining two tabs revert to grey with the unselected
	 * background.
	 */
	protected void changeSelectedText(int mCurrentFragmentId) {
		if (mCurrentFragmentId == 0) {
			my_coupon_tab0.setTextColor(Color.parseColor("#ec292d"));
			my_coupon_tab0.setBackgroundDrawable(tabSelectYes);
			my_coupon_tab1.setTextColor(Color.GRAY);
			my_coupon_tab1.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab2.setTextColor(Color.GRAY);
			my_coupon_tab2.setBackgroundDrawable(tabSelectNo);
		} else if(mCurrentFragmentId==1){
			my_coupon_tab0.setTextColor(Color.GRAY);
			my_coupon_tab0.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab1.setTextColor(Color.parseColor("#ec292d"));
			my_coupon_tab1.setBackgroundDrawable(tabSelectYes);
			my_coupon_tab2.setTextColor(Color.GRAY);
			my_coupon_tab2.setBackgroundDrawable(tabSelectNo);
		}else{
			my_coupon_tab0.setTextColor(Color.GRAY);
			my_coupon_tab0.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab1.setTextColor(Color.GRAY);
			my_coupon_tab1.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab2.setTextColor(Color.parseColor("#ec292d"));
			my_coupon_tab2.setBackgroundDrawable(tabSelectYes);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
