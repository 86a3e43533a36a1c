/*
 * Shows and edits draw-notification preferences: one push mode for all draws, plus a reminder
 * style for each of seven lottery codes (qxc, plw, 3d, dlt, ssq, qlc, lhc), all stored as ints in
 * the application's default SharedPreferences. On creation, initview looks up every row and check
 * image and gives each row a click listener. Then initSetting reads each stored int and marks the
 * matching image. A tap on a row goes through btclick, which redraws that group's images and
 * writes the new int back, so screen and storage change together. A separate row shows whether the
 * system blocks the app's notifications, and it is refreshed on creation and on every resume.
 */
package com.hz.LingLing.ui.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.util.PermissionUtils;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.constant.SnsConstant;

/**
 * Settings screen built on the bar-based base activity. The base class gets its content view from
 * initContentvView and gets the share hooks from the overrides below.
 */
public class MoreKaijiangActivity extends LingLingBarBaseActivity {

	/**
	 * Opened from the application instance rather than this activity, so it reads and writes the
	 * same default preference file as any other code in the app that uses default preferences. It
	 * is assigned in onCreate before initSetting and before any click can reach storeSetting.
	 */
	private SharedPreferences mSettings;
	/**
	 * Text colors of the system-notification row as the layout first defined them. They are
	 * captured once so the row can go back to them after having been painted red.
	 */
	private ColorStateList mSystemNotifDefaultTextColors;
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        // Runs before the view lookups below, so any content the base class attaches in its
	        // own onCreate is already in place when findViewById is called.
	        super.onCreate(savedInstanceState);
			mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
			 // Order matters: initview fills the image fields that the update methods called from
			 // initSetting dereference. Calling initSetting first would hit null fields.
			 initview();
			 initSetting();
	    }
	    
	    @Override
	    protected View initContentvView() {
	    	// Supplies the settings layout to the base class. With a null parent, the root
	    	// element's layout parameters are not applied at inflation time.
	    	LayoutInflater mLayoutInflater = this.getLayoutInflater();  
	    	View  mView = mLayoutInflater.inflate(R.layout.more_kaijiang,null);
	        return mView;
	    }
	    
	    @Override
	    protected void initActionBarView() {
	    	super.initActionBarView();
	    	// This screen offers neither share nor settings actions in its action bar, so both
	    	// base buttons are removed from the layout entirely (GONE, not just invisible).
	    	findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
	    	findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
	    }
	    
	    @Override
	    protected String getDescription() {
	    	// Share description comes from a shared constant, so it is the same as for any other
	    	// screen that returns this value.
	    	return SnsConstant.tabSettingDescrption;
	    }
	    
	    @Override
	    protected String getShareContent() {
	    	// Builds share text from the activity's current title, so changing the title changes
	    	// what is shared.
	    	return SnsConstant.generateShareContent(this.getTitle().toString());
	    }
	    
	    
	    @Override
	    protected Bitmap getShareBitmap() {
	    	// Renders the content layout into a bitmap for sharing. It needs the view to be laid
	    	// out already: before layout, width or height is 0, and Bitmap.createBitmap rejects
	    	// zero sizes with an IllegalArgumentException.
	    	View contnetView = findViewById(R.id.contentLayout);
	    	// RGB_565 uses 2 bytes per pixel and no alpha, so a 1080x1920 view takes about 4.1 MB
	    	// instead of about 8.3 MB with ARGB_8888. Transparent areas come out black unless the
	    	// view draws a background.
	    	Bitmap bmp = Bitmap.createBitmap(contnetView.getWidth(), contnetView.getHeight() , Bitmap.Config.RGB_565);
	    	Canvas canvas = new Canvas(bmp);
	    	contnetView.draw(canvas);
	    	// The watermark is drawn after the view so it lands on top of the captured content.
	    	BitMapUtils.drawWatermark(canvas);
	    	return bmp;
	    }
	    /**
	     * Clickable rows, one per choice. The global push mode has four rows, qxc and plw have
	     * four each (including voice), and 3d, dlt, ssq, lhc and qlc have three each with no voice
	     * option. The system-notification row opens the platform settings instead of storing a
	     * value.
	     */
	    private TableRow more_systemnotif_setting_row;
		private TableRow more_lotteryNumbers_notification_direct_row;//开启开奖通知即时推送
		private TableRow more_lotteryNumbers_notification_sound_row;//开启中奖查询结果通知
		private TableRow more_lotteryNumbers_notification_rubber_row;//开启开奖通知统一推送
		private TableRow more_lotteryNumbers_notification_notnotif_row;//关闭开奖通知推送
		private TableRow more_yuyin_notif_qxc_row;//启动七星彩语音提示
		private TableRow more_no_notif_qxc_row;//启动七星彩不提醒
		private TableRow more_defaulttone_notif_qxc_row;//启动七星彩默认提示音
		private TableRow more_nosound_notif_qxc_row;//启动七星彩静音提示
		private TableRow more_yuyin_notif_plw_row;//启动排列五语音提示
		private TableRow more_no_notif_plw_row;//启动排列五不提醒
		private TableRow more_defaulttone_notif_plw_row;//启动排列五默认提示音
		private TableRow more_nosound_notif_plw_row;//启动排列五静音提示
		private TableRow more_no_notif_3d_row;//启动3D不提醒
		private TableRow more_defaulttone_notif_3d_row;//启动3D默认提示音
		private TableRow more_nosound_notif_3d_row;//启动3D静音提示
		private TableRow more_no_notif_dlt_row;//启动大乐透不提醒
		private TableRow more_defaulttone_notif_dlt_row;//启动大乐透默认提示音
		private TableRow more_nosound_notif_dlt_row;//启动大乐透静音提示
		private TableRow more_no_notif_ssq_row;//启动双色球不提醒
		private TableRow more_defaulttone_notif_ssq_row;//启动双色球默认提示音
		private TableRow more_nosound_notif_ssq_row;//启动双色球静音提示
		private TableRow more_no_notif_lhc_row;//启动六合彩不提醒
		private TableRow more_defaulttone_notif_lhc_row;//启动六合彩默认提示音
		private TableRow more_nosound_notif_lhc_row;//启动六合彩静音提示
		private TableRow more_no_notif_qlc_row;//启动七乐彩不提醒
		private TableRow more_defaulttone_notif_qlc_row;//启动七乐彩默认提示音
		private TableRow more_nosound_notif_qlc_row;//启动七乐彩静音提示
		
		/**
		 * Check images that mirror the rows. After an update with a handled value, exactly one
		 * image in each group shows more_check_on and the rest show more_check_off.
		 */
		private ImageView more_lotteryNumbers_notification_notnotif_check_img;//开奖通知关闭推送
		private ImageView more_lotteryNumbers_notification_rubber_check_img;//开奖通知开启统一推送
		private ImageView more_lotteryNumbers_notification_sound_check_img;//开奖通知开启中奖查询推送
		private ImageView more_lotteryNumbers_notification_direct_check_img;//开奖通知开启即时开奖推送
		private ImageView more_no_notif_qxc_check_img;//七星彩不提醒选择控件
		private ImageView more_yuyin_notif_qxc_check_img;//七星彩语音提示选择控件
		private ImageView more_defaulttone_notif_qxc_check_img;//七星彩默认提示音选择控件
		private ImageView more_nosound_notif_qxc_check_img;//七星彩静音提示选择控件
		private ImageView more_no_notif_plw_check_img;//排列五不提醒选择控件
		private ImageView more_yuyin_notif_plw_check_img;//排列五语音提示选择控件
		private ImageView more_defaulttone_notif_plw_check_img;//排列五默认提示音选择控件
		private ImageView more_nosound_notif_plw_check_img;//排列五静音提示选择控件
		private ImageView more_no_notif_3d_check_img;//3D不提醒选择控件
		private ImageView more_defaulttone_notif_3d_check_img;//3D默认提示音选择控件
		private ImageView more_nosound_notif_3d_check_img;//3D静音提示选择控件
		private ImageView more_no_notif_dlt_check_img;//大乐透不提醒选择控件
		private ImageView more_defaulttone_notif_dlt_check_img;//大乐透默认提示音选择控件
		private ImageView more_nosound_notif_dlt_check_img;//大乐透静音提示选择控件
		private ImageView more_no_notif_ssq_check_img;//双色球不提醒选择控件
		private ImageView more_defaulttone_notif_ssq_check_img;//双色球默认提示音选择控件
		private ImageView more_nosound_notif_ssq_check_img;//双色球静音提示选择控件
		private ImageView more_no_notif_lhc_check_img;//六合彩不提醒选择控件
		private ImageView more_defaulttone_notif_lhc_check_img;//六合彩默认提示音选择控件
		private ImageView more_nosound_notif_lhc_check_img;//六合彩静音提示选择控件
		private ImageView more_no_notif_qlc_check_img;//七乐彩不提醒选择控件
		private ImageView more_defaulttone_notif_qlc_check_img;//七乐彩默认提示音选择控件
		private ImageView more_nosound_notif_qlc_check_img;//七乐彩静音提示选择控件
	    /**
	     * Starts the given activity from this one. The extras are copied into the intent only when
	     * a bundle is given, so passing null starts the target with no extras.
	     */
	    protected void jumpToActivity(Class<?> cls, Bundle bu) {
			Intent intent = new Intent();
			intent.setClass(this, cls);
			if (bu != null) {
				intent.putExtras(bu);
			}
			startActivity(intent);
		}
	    
	    
	   /**
	    * Looks up every row and gives each one its own btclick instance. The listener keeps no
	    * state and dispatches on the clicked view's id, so sharing one instance would behave the
	    * same way. Each findViewById result is cast directly, so an id whose view is not a
	    * TableRow or ImageView fails with ClassCastException right here.
	    */
	   public void initview(){ 
		   // This row has a listener but no check image. Its text is handled by
		   // updateKaijiangNotifySetting instead.
		   more_systemnotif_setting_row=(TableRow)findViewById(R.id.more_systemnotif_setting_row);
		   more_systemnotif_setting_row.setOnClickListener(new btclick());
		   more_lotteryNumbers_notification_notnotif_row=(TableRow) findViewById(R.id.more_lotteryNumbers_notification_notnotif_row);
		   more_lotteryNumbers_notification_notnotif_row.setOnClickListener(new btclick());
		   more_lotteryNumbers_notification_rubber_row=(TableRow) findViewById(R.id.more_lotteryNumbers_notification_rubber_row);
		   more_lotteryNumbers_notification_rubber_row.setOnClickListener(new btclick());
		   more_lotteryNumbers_notification_sound_row=(TableRow) findViewById(R.id.more_lotteryNumbers_notification_sound_row);
		   more_lotteryNumbers_notification_sound_row.setOnClickListener(new btclick());
		   more_lotteryNumbers_notification_direct_row=(TableRow) findViewById(R.id.more_lotteryNumbers_notification_direct_row);
		   more_lotteryNumbers_notification_direct_row.setOnClickListener(new btclick());
		   more_no_notif_qxc_row=(TableRow)findViewById(R.id.more_no_notif_qxc_row);
		   more_no_notif_qxc_row.setOnClickListener(new btclick());
		   more_yuyin_notif_qxc_row=(TableRow)findViewById(R.id.more_yuyin_notif_qxc_row);
		   more_yuyin_notif_qxc_row.setOnClickListener(new btclick());
		   more_defaulttone_notif_qxc_row=(TableRow)findViewById(R.id.more_defaulttone_notif_qxc_row);
		   more_defaulttone_notif_qxc_row.setOnClickListener(new btclick());
		   more_nosound_notif_qxc_row=(TableRow)findViewById(R.id.more_nosound_notif_qxc_row);
		   more_nosound_notif_qxc_row.setOnClickListener(new btclick());
		   more_no_notif_plw_row=(TableRow)findViewById(R.id.more_no_notif_plw_row);
		   more_no_notif_plw_row.setOnClickListener(new btclick());
		   more_yuyin_notif_plw_row=(TableRow)findViewById(R.id.more_yuyin_notif_plw_row);
		   more_yuyin_notif_plw_row.setOnClickListener(new btclick());
		   more_defaulttone_notif_plw_row=(TableRow)findViewById(R.id.more_defaulttone_notif_plw_row);
		   more_defaulttone_notif_plw_row.setOnClickListener(new btclick());
		   more_nosound_notif_plw_row=(TableRow)findViewById(R.id.more_nosound_notif_plw_row);
		   more_nosound_notif_plw_row.setOnClickListener(new btclick());
		   more_no_notif_3d_row=(TableRow)findViewById(R.id.more_no_notif_3d_row);
		   more_no_notif_3d_row.setOnClickListener(new btclick());
		   more_defaulttone_notif_3d_row=(TableRow)findViewById(R.id.more_defaulttone_notif_3d_row);
		   more_defaulttone_notif_3d_row.setOnClickListener(new btclick());
		   more_nosound_notif_3d_row=(TableRow)findViewById(R.id.more_nosound_notif_3d_row);
		   more_nosound_notif_3d_row.setOnClickListener(new btclick());
		   more_no_notif_dlt_row=(TableRow)findViewById(R.id.more_no_notif_dlt_row);
		   more_no_notif_dlt_row.setOnClickListener(new btclick());
		   more_defaulttone_notif_dlt_row=(TableRow)findViewById(R.id.more_defaulttone_notif_dlt_row);
		   more_defaulttone_notif_dlt_row.setOnClickListener(new btclick());
		   more_nosound_notif_dlt_row=(TableRow)findViewById(R.id.more_nosound_notif_dlt_row);
		   more_nosound_notif_dlt_row.setOnClickListener(new btclick());
		   more_no_notif_ssq_row=(TableRow)findViewById(R.id.more_no_notif_ssq_row);
		   more_no_notif_ssq_row.setOnClickListener(new btclick());
		   more_defaulttone_notif_ssq_row=(TableRow)findViewById(R.id.more_defaulttone_notif_ssq_row);
		   more_defaulttone_notif_ssq_row.setOnClickListener(new btclick());
		   more_nosound_notif_ssq_row=(TableRow)findViewById(R.id.more_nosound_notif_ssq_row);
		   more_nosound_notif_ssq_row.setOnClickListener(new btclick());
		   more_no_notif_qlc_row=(TableRow)findViewById(R.id.more_no_notif_qlc_row);
		   more_no_notif_qlc_row.setOnClickListener(new btclick());
		   more_defaulttone_notif_qlc_row=(TableRow)findViewById(R.id.more_defaulttone_notif_qlc_row);
		   more_defaulttone_notif_qlc_row.setOnClickListener(new btclick());
		   more_nosound_notif_qlc_row=(TableRow)findViewById(R.id.more_nosound_notif_qlc_row);
		   more_nosound_notif_qlc_row.setOnClickListener(new btclick());
		   more_no_notif_lhc_row=(TableRow)findViewById(R.id.more_no_notif_lhc_row);
		   more_no_notif_lhc_row.setOnClickListener(new btclick());
		   more_defaulttone_notif_lhc_row=(TableRow)findViewById(R.id.more_defaulttone_notif_lhc_row);
		   more_defaulttone_notif_lhc_row.setOnClickListener(new btclick());
		   more_nosound_notif_lhc_row=(TableRow)findViewById(R.id.more_nosound_notif_lhc_row);
		   more_nosound_notif_lhc_row.setOnClickListener(new btclick());
		   
		   // The check images get no listeners. Taps are handled by the enclosing rows, and these
		   // views are only repainted by the update methods.
		   more_lotteryNumbers_notification_notnotif_check_img=(ImageView) findViewById(R.id.more_lotteryNumbers_notification_notnotif_check_img);
		   more_lotteryNumbers_notification_rubber_check_img=(ImageView) findViewById(R.id.more_lotteryNumbers_notification_rubber_check_img);
		   more_lotteryNumbers_notification_sound_check_img=(ImageView) findViewById(R.id.more_lotteryNumbers_notification_sound_check_img);
		   more_lotteryNumbers_notification_direct_check_img=(ImageView) findViewById(R.id.more_lotteryNumbers_notification_direct_check_img);
		   more_no_notif_qxc_check_img=(ImageView) findViewById(R.id.more_no_notif_qxc_check_img);
		   more_yuyin_notif_qxc_check_img=(ImageView) findViewById(R.id.more_yuyin_notif_qxc_check_img);
		   more_defaulttone_notif_qxc_check_img=(ImageView) findViewById(R.id.more_defaulttone_notif_qxc_check_img);
		   more_nosound_notif_qxc_check_img=(ImageView) findViewById(R.id.more_nosound_notif_qxc_check_img);
		   more_no_notif_plw_check_img=(ImageView) findViewById(R.id.more_no_notif_plw_check_img);
		   more_yuyin_notif_plw_check_img=(ImageView) findViewById(R.id.more_yuyin_notif_plw_check_img);
		   more_defaulttone_notif_plw_check_img=(ImageView) findViewById(R.id.more_defaulttone_notif_plw_check_img);
		   more_nosound_notif_plw_check_img=(ImageView) findViewById(R.id.more_nosound_notif_plw_check_img);
		   more_no_notif_3d_check_img=(ImageView) findViewById(R.id.more_no_notif_3d_check_img);
		   more_defaulttone_notif_3d_check_img=(ImageView) findViewById(R.id.more_defaulttone_notif_3d_check_img);
		   more_nosound_notif_3d_check_img=(ImageView) findViewById(R.id.more_nosound_notif_3d_check_img);
		   more_no_notif_dlt_check_img=(ImageView) findViewById(R.id.more_no_notif_dlt_check_img);
		   more_defaulttone_notif_dlt_check_img=(ImageView) findViewById(R.id.more_defaulttone_notif_dlt_check_img);
		   more_nosound_notif_dlt_check_img=(ImageView) findViewById(R.id.more_nosound_notif_dlt_check_img);
		   more_no_notif_ssq_check_img=(ImageView) findViewById(R.id.more_no_notif_ssq_check_img);
		   more_defaulttone_notif_ssq_check_img=(ImageView) findViewById(R.id.more_defaulttone_notif_ssq_check_img);
		   more_nosound_notif_ssq_check_img=(ImageView) findViewById(R.id.more_nosound_notif_ssq_check_img);
		   more_no_notif_qlc_check_img=(ImageView) findViewById(R.id.more_no_notif_qlc_check_img);
		   more_defaulttone_notif_qlc_check_img=(ImageView) findViewById(R.id.more_defaulttone_notif_qlc_check_img);
		   more_nosound_notif_qlc_check_img=(ImageView) findViewById(R.id.more_nosound_notif_qlc_check_img);
		   more_no_notif_lhc_check_img=(ImageView) findViewById(R.id.more_no_notif_lhc_check_img);
		   more_defaulttone_notif_lhc_check_img=(ImageView) findViewById(R.id.more_defaulttone_notif_lhc_check_img);
		   more_nosound_notif_lhc_check_img=(ImageView) findViewById(R.id.more_nosound_notif_lhc_check_img);

	   }
		/**
		 * Brings the screen in line with storage: the system-notification text first, then each
		 * group from its stored int. When a key is missing, the default from
		 * LotterySettingConstant is used for that group.
		 */
		private void initSetting(){
			updateKaijiangNotifySetting();
			int number_notification_setting=mSettings.getInt("number_notification", LotterySettingConstant.DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING);// 0为关闭，1为统一推送，2为中奖查询推送，3为即时开奖推送
			updateNumbersNotSettingImgView(number_notification_setting);
			
			int qxc_number_notification_setting=mSettings.getInt("qxc_number_notification", LotterySettingConstant.DEFAULT_QXC);// 0为不提醒，1为语音提示，2为默认提示音，3为静音提示
			updateQXCSettingImgView(qxc_number_notification_setting);
			
			int plw_number_notification_setting=mSettings.getInt("plw_number_notification", LotterySettingConstant.DEFAULT_PLW);// 0为不提醒，1为语音提示，2为默认提示音，3为静音提示
			updatePLWSettingImgView(plw_number_notification_setting);
			
			// For 3d and the four keys below it, the update methods have no case for 1. A stored 1
			// therefore falls into default and leaves those images as they were in the layout.
			int number3d_notification_settings=mSettings.getInt("3d_number_notification", LotterySettingConstant.DEFAULT_3D);// 0为不提醒，2为默认提示音，3为静音提示
			update3DSettingImgView(number3d_notification_settings);
			
			int numberdlt_notification_settings=mSettings.getInt("dlt_number_notification", LotterySettingConstant.DEFAULT_DLT);// 0为不提醒，2为默认提示音，3为静音提示
			updateDLTSettingImgView(numberdlt_notification_settings);
			
			int numberssq_notification_settings=mSettings.getInt("ssq_number_notification", LotterySettingConstant.DEFAULT_SSQ);// 0为不提醒，2为默认提示音，3为静音提示
			updateSSQSettingImgView(numberssq_notification_settings);
			
			int numberqlc_notification_settings=mSettings.getInt("qlc_number_notification", LotterySettingConstant.DEFAULT_QLC);// 0为不提醒，2为默认提示音，3为静音提示
			updateQLCSettingImgView(numberqlc_notification_settings);
			
			int numberlhc_notification_settings=mSettings.getInt("lhc_number_notification", LotterySettingConstant.DEFAULT_LHC);// 0为不提醒，2为默认提示音，3为静音提示
			updateLHCSettingImgView(numberlhc_notification_settings);
		}
		
		/**
		 * Rebuilds the system-notification row from the current app-level notification permission.
		 * It runs on creation and again on each resume, so the text follows changes made in the
		 * system settings.
		 */
		private void updateKaijiangNotifySetting() {
			TextView m_more_systemnotif_setting_row_textview=(TextView)findViewById(R.id.more_systemnotif_setting_row_textview);
			// Only the first call captures the colors. At that moment the row has never been set
			// red, so the cached value is the layout's own color state list and not Color.RED.
			if(mSystemNotifDefaultTextColors==null){
				mSystemNotifDefaultTextColors=m_more_systemnotif_setting_row_textview.getTextColors();
			}
			// NotificationManagerCompat checks whether notifications are enabled for the whole
			// app, not for one channel.
			if(!NotificationManagerCompat.from(this).areNotificationsEnabled()){
				// The red color is set only in this branch. The other branch restores the
				// layout's original text colors.
				m_more_systemnotif_setting_row_textview.setText("开奖通知被系统屏蔽，点击去打开");
				m_more_systemnotif_setting_row_textview.setTextColor(Color.RED);
			}else{
				m_more_systemnotif_setting_row_textview.setText("设置手机系统通知权限");
				m_more_systemnotif_setting_row_textview.setTextColor(mSystemNotifDefaultTextColors);
			}
		}
		
		/**
		 * Called after onCreate and again whenever the user returns, for example from the system
		 * notification settings opened by the row click. On a first start the row is therefore
		 * updated twice.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			// Only the permission row is refreshed here. The check images keep what the last click
			// or initSetting set, because this screen is the only shown writer of those keys.
			updateKaijiangNotifySetting();
		}
		
		/**
		 * 开奖通知推送方式的设置控件
		 * @param numberSetting
		 */
		private void updateNumbersNotSettingImgView(int numberSetting){
			// Maps the global mode to a single checked image: 0 none, 1 unified push, 2
			// prize-check push, 3 instant draw push. For example, 2 turns only the sound image on
			// and the other three off.
			switch (numberSetting) {
			case 0:
				more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_on); 
				more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_off);
				more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_off);
				more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 1:
				more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_off); 
				more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_on);
				more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_off);
				more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_off); 
				more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_off);
				more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_on);
				more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_off); 
				more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_off);
				more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_off);
				more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_on);
				break;
			// Values outside 0 to 3 change nothing, so the images keep whatever they last showed.
			default:
				break;
			}
		}
		
		/**
		 * 七星彩提醒的设置控件
		 * @param qxcSetting
		 */
		private void updateQXCSettingImgView(int qxcSetting){
			// Four-way choice for qxc: 0 no reminder, 1 voice, 2 default tone, 3 silent. Each case
			// writes all four images so no earlier check survives.
			switch (qxcSetting) {
			case 0:
				more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_on); 
				more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 1:
				more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_off); 
				more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_on);
				more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_off); 
				more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_on);
				more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_off); 
				more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_on);
				break;
			// An unknown stored value leaves every qxc image untouched.
			default:
				break;
			}
		}
		
		/**
		 * 排列五提醒的设置控件
		 * @param pwlSetting
		 */
		private void updatePLWSettingImgView(int pwlSetting){
			// Same four-value mapping as qxc, applied to the plw images.
			switch (pwlSetting) {
			case 0:
				more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_on); 
				more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 1:
				more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_off); 
				more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_on);
				more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_off); 
				more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_on);
				more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_off); 
				more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_on);
				break;
			default:
				break;
			}
		}
		
		/**
		 * 3D提醒的设置控件
		 * @param _3DSetting
		 */
		private void update3DSettingImgView(int _3DSetting){
			// Three-way choice with no voice option. Only 0, 2 and 3 are handled, so the codes
			// line up with the four-option lotteries: 2 always means default tone and 3 always
			// means silent.
			switch (_3DSetting) {
			case 0:
				more_no_notif_3d_check_img.setImageResource(R.drawable.more_check_on); 
				more_defaulttone_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_no_notif_3d_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_3d_check_img.setImageResource(R.drawable.more_check_on);
				more_nosound_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_no_notif_3d_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_3d_check_img.setImageResource(R.drawable.more_check_on);
				break;
			// Reached for 1 and any other unhandled value. Nothing is redrawn.
			default:
				break;
			}
		}
		
		/**
		 * 大乐透提醒的设置控件
		 * @param dltSetting
		 */
		private void updateDLTSettingImgView(int dltSetting){
			// Same 0, 2, 3 mapping as 3d, applied to the dlt images.
			switch (dltSetting) {
			case 0:
				more_no_notif_dlt_check_img.setImageResource(R.drawable.more_check_on); 
				more_defaulttone_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_no_notif_dlt_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_dlt_check_img.setImageResource(R.drawable.more_check_on);
				more_nosound_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_no_notif_dlt_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_dlt_check_img.setImageResource(R.drawable.more_check_on);
				break;
			default:
				break;
			}
		}
		
		/**
		 * 双色球提醒的设置控件
		 * @param ssqSetting
		 */
		private void updateSSQSettingImgView(int ssqSetting){
			// Same 0, 2, 3 mapping, applied to the ssq images. A stored 1 leaves all three
			// unchanged.
			switch (ssqSetting) {
			case 0:
				more_no_notif_ssq_check_img.setImageResource(R.drawable.more_check_on); 
				more_defaulttone_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_no_notif_ssq_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_ssq_check_img.setImageResource(R.drawable.more_check_on);
				more_nosound_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_no_notif_ssq_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_ssq_check_img.setImageResource(R.drawable.more_check_on);
				break;
			default:
				break;
			}
		}
		
		/**
		 * 七乐彩提醒的设置控件
		 * @param qlcSetting
		 */
		private void updateQLCSettingImgView(int qlcSetting){
			// Same 0, 2, 3 mapping, applied to the qlc images.
			switch (qlcSetting) {
			case 0:
				more_no_notif_qlc_check_img.setImageResource(R.drawable.more_check_on); 
				more_defaulttone_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_no_notif_qlc_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_qlc_check_img.setImageResource(R.drawable.more_check_on);
				more_nosound_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_no_notif_qlc_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_qlc_check_img.setImageResource(R.drawable.more_check_on);
				break;
			default:
				break;
			}
		}
		
		/**
		 * 六合彩提醒的设置控件
		 * @param lhcSetting
		 */
		private void updateLHCSettingImgView(int lhcSetting){
			// Same 0, 2, 3 mapping, applied to the lhc images.
			switch (lhcSetting) {
			case 0:
				more_no_notif_lhc_check_img.setImageResource(R.drawable.more_check_on); 
				more_defaulttone_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_no_notif_lhc_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_lhc_check_img.setImageResource(R.drawable.more_check_on);
				more_nosound_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_no_notif_lhc_check_img.setImageResource(R.drawable.more_check_off); 
				more_defaulttone_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
				more_nosound_notif_lhc_check_img.setImageResource(R.drawable.more_check_on);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Single click handler for every row on the screen. It chooses a branch from the clicked
		 * view's id. Each settings branch redraws the images first and then persists the value, so
		 * a failed write can leave the screen showing a value that is not stored.
		 */
		public class btclick implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				// Switching on R.id values needs them to be compile-time constants. An id missing
				// from this switch falls through without any effect. Clicking an already-selected
				// row writes the same value again.
				switch(v.getId()){
				 // The values written here use the same codes that initSetting and the update
				 // methods read. For example, a tap on the qxc silent row stores 3 under
				 // qxc_number_notification, and the next initSetting call marks the nosound image.
				 case R.id.more_no_notif_qxc_row: 
					updateQXCSettingImgView(0);
					storeSetting("qxc_number_notification",0);
					break;
				 case R.id.more_no_notif_plw_row: 
					updatePLWSettingImgView(0);
					storeSetting("plw_number_notification",0);
					break;
				 case R.id.more_no_notif_3d_row: 
					update3DSettingImgView(0);
					storeSetting("3d_number_notification",0);
					break;
				 case R.id.more_no_notif_dlt_row: 
					updateDLTSettingImgView(0);
					storeSetting("dlt_number_notification",0);
					break;
				 case R.id.more_no_notif_ssq_row: 
					updateSSQSettingImgView(0);
					storeSetting("ssq_number_notification",0);
					break;
				 case R.id.more_no_notif_qlc_row: 
					updateQLCSettingImgView(0);
					storeSetting("qlc_number_notification",0);
					break;
				 case R.id.more_no_notif_lhc_row: 
					updateLHCSettingImgView(0);
					storeSetting("lhc_number_notification",0);
					break;
				 case R.id.more_yuyin_notif_qxc_row: 
					updateQXCSettingImgView(1);
					storeSetting("qxc_number_notification",1);
					break;
				 case R.id.more_yuyin_notif_plw_row: 
					updatePLWSettingImgView(1);
					storeSetting("plw_number_notification",1);
					break;
				 case R.id.more_defaulttone_notif_qxc_row: 
					updateQXCSettingImgView(2);
					storeSetting("qxc_number_notification",2);
					break;
				 case R.id.more_defaulttone_notif_plw_row: 
					updatePLWSettingImgView(2);
					storeSetting("plw_number_notification",2);
					break;
				 case R.id.more_defaulttone_notif_3d_row: 
					update3DSettingImgView(2);
					storeSetting("3d_number_notification",2);
					break;
				 case R.id.more_defaulttone_notif_dlt_row: 
					updateDLTSettingImgView(2);
					storeSetting("dlt_number_notification",2);
					break;
				 case R.id.more_defaulttone_notif_ssq_row: 
					updateSSQSettingImgView(2);
					storeSetting("ssq_number_notification",2);
					break;
				 case R.id.more_defaulttone_notif_qlc_row: 
					updateQLCSettingImgView(2);
					storeSetting("qlc_number_notification",2);
					break;
				 case R.id.more_defaulttone_notif_lhc_row: 
					updateLHCSettingImgView(2);
					storeSetting("lhc_number_notification",2);
					break;
				 case R.id.more_nosound_notif_qxc_row: 
					updateQXCSettingImgView(3);
					storeSetting("qxc_number_notification",3);
					break;
				 case R.id.more_nosound_notif_plw_row: 
					updatePLWSettingImgView(3);
					storeSetting("plw_number_notification",3);
					break;
				 case R.id.more_nosound_notif_3d_row: 
					update3DSettingImgView(3);
					storeSetting("3d_number_notification",3);
					break;
				 case R.id.more_nosound_notif_dlt_row: 
					updateDLTSettingImgView(3);
					storeSetting("dlt_number_notification",3);
					break;
				 case R.id.more_nosound_notif_ssq_row: 
					updateSSQSettingImgView(3);
					storeSetting("ssq_number_notification",3);
					break;
				 case R.id.more_nosound_notif_qlc_row: 
					updateQLCSettingImgView(3);
					storeSetting("qlc_number_notification",3);
					break;
				 case R.id.more_nosound_notif_lhc_row: 
					updateLHCSettingImgView(3);
					storeSetting("lhc_number_notification",3);
					break;
				 // The four global-mode rows write number_notification directly through an editor
				 // instead of calling storeSetting. The effect is the same: a synchronous commit
				 // of the chosen int.
				 case R.id.more_lotteryNumbers_notification_notnotif_row://不推送
					updateNumbersNotSettingImgView(0);
					SharedPreferences.Editor editor1 = mSettings.edit();  
					editor1.putInt("number_notification", 0);//0关闭，1统一推送，2中奖查询推送，3即时开奖推送
					// commit writes to disk before returning and reports success as a boolean,
					// which is not checked here.
					editor1.commit();
					break;
				 case R.id.more_lotteryNumbers_notification_rubber_row://统一推送
					 updateNumbersNotSettingImgView(1);
					 SharedPreferences.Editor editor2 = mSettings.edit();  
						editor2.putInt("number_notification", 1);
						editor2.commit();
					break;
				 case R.id.more_lotteryNumbers_notification_sound_row://中奖查询推送
					 updateNumbersNotSettingImgView(2);
					 SharedPreferences.Editor editor3 = mSettings.edit();  
					 editor3.putInt("number_notification", 2);
					 editor3.commit();
						break;
				 case R.id.more_lotteryNumbers_notification_direct_row://即时开奖推送
					 updateNumbersNotSettingImgView(3);
					 SharedPreferences.Editor editor4 = mSettings.edit();  
					 editor4.putInt("number_notification", 3);
					 editor4.commit();
						break;
				 // Opens the platform's notification settings through PermissionUtils. Nothing is
				 // stored. When the user comes back, onResume refreshes this row's text and color.
				 case R.id.more_systemnotif_setting_row://系统通知设置
						PermissionUtils.openNotificationSettingActivity(MoreKaijiangActivity.this);
					 break;
				}
			}
		}
		
		/**
		 * Writes one int under the given key. The key must match the one used by initSetting, or
		 * the choice will not be shown the next time the screen opens. commit blocks until the
		 * write finishes, and its boolean result is ignored.
		 */
		private void storeSetting(String keyStore,int parm){
			SharedPreferences.Editor editor = mSettings.edit(); 
			editor.putInt(keyStore, parm);
			editor.commit();
		}

		/**
		 * Adds nothing to the base class's teardown.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
}
