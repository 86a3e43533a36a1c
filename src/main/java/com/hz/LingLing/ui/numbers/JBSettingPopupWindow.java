/*
 * Bottom popup that edits a set of display preferences: five on/off flags, a split line height and
 * a number size, plus a color dialog and a restore-defaults action. Every change is written to
 * preferences at once and reported through a SettingListener, so confirm only closes the popup.
 * The constructor snapshots the starting values with storeValueOfBegin before the view is built,
 * and cancel writes that snapshot back. A touch released above the panel closes the popup without
 * restoring anything.
 */
package com.hz.LingLing.ui.numbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LotterySettingConstant;

public class JBSettingPopupWindow extends PopupWindow{
	private SettingListener onSettingliseter;
	private View mMenuView;
	private Context mContext;
	private ImageView more_generalop_showserial_img, more_jiangbiao_generalserial_img,
	more_jiangbiao_showdate_img, more_jiangbiao_showweek_img, more_jiangbiao_desc_img;
	private SeekBar mSplitline_height_seekBar;
	private SharedPreferences mSettings;
	/**
	 * Values captured when the popup opens, which onCancelClick writes back. Only these seven keys
	 * are captured; the color keys are not among them.
	 */
	private boolean showserialvalue_begin, generalserial_begin, showdate_begin, showweek_begin, desc_begin;
	private int splitlineheight_begin;
	private float numbersize_begin;
	private View more_jiangbiao_serialcontrol_layout;



	public JBSettingPopupWindow(Activity context, SettingListener settingListener) {
		super(context);
		mContext = context;
		onSettingliseter = settingListener;
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		// Runs before initView, so the snapshot holds the values from before any control in this
		// popup can change them.
		storeValueOfBegin();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.more_jiangbiao_setting, null);
		initView();


		this.setContentView(mMenuView);

		this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);  
		this.setAnimationStyle(R.style.AnimBottom);
		// Translucent black backdrop (alpha 0x20) behind the panel.
		ColorDrawable dw = new ColorDrawable(0x20000000);  
		this.setBackgroundDrawable(dw);  
		mMenuView.setOnTouchListener(new View.OnTouchListener() {  

			@Override  
			public boolean onTouch(View v, MotionEvent event) {  

				// The top of pop_layout marks where the visible panel starts; a finger lifted
				// above it, say at y 40 with a top of 120, dismisses the popup. Returning true
				// consumes every touch on the content view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();  
				int y=(int) event.getY();  
				if(event.getAction()==MotionEvent.ACTION_UP){  
					if(y<height){  
						dismiss();  
					}  
				}                  
				return true;  
			}  
		});  
	}

	private void storeValueOfBegin(){
		showserialvalue_begin = mSettings.getBoolean("show_serial", true);
		generalserial_begin = mSettings.getBoolean("show_general_serial", true);
		desc_begin = mSettings.getBoolean("show_desc", false);
		splitlineheight_begin = mSettings.getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		// These defaults match the ones used when initView and the seek bars read the same keys,
		// so a missing key yields the same value everywhere.
		numbersize_begin = mSettings.getFloat("jiangbiaosetting_numbersize", 0.8f);
		showdate_begin = mSettings.getBoolean("show_date", true);
		showweek_begin = mSettings.getBoolean("show_week", true);
	}

	private void initView(){
		mMenuView.findViewById(R.id.gaolat_cancel_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.gaolat_confirm_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.gaolat_defaultsetting_row).setOnClickListener(menulistener);

		more_jiangbiao_serialcontrol_layout = mMenuView.findViewById(R.id.more_jiangbiao_serialcontrol_layout);

		mMenuView.findViewById(R.id.more_jiangbiao_showserial_row).setOnClickListener(menulistener);
		more_generalop_showserial_img = (ImageView) mMenuView.findViewById(R.id.more_generalop_showserial_img);
		// Each checkbox image is drawn from the stored value, using the same default that its
		// click handler reads with later.
		updateShowSerialSettingView(mSettings.getBoolean("show_serial", true));
		mMenuView.findViewById(R.id.more_jiangbiao_generalserial_row).setOnClickListener(menulistener);
		more_jiangbiao_generalserial_img = (ImageView) mMenuView.findViewById(R.id.more_jiangbiao_generalserial_img);
		// Its image logic is inverted: the check shows when show_general_serial is false, so with
		// the default true it starts unchecked.
		updateShowgeneralserialSettingView(mSettings.getBoolean("show_general_serial", true));

		mMenuView.findViewById(R.id.more_jiangbiao_showdate_row).setOnClickListener(menulistener);
		more_jiangbiao_showdate_img = (ImageView) mMenuView.findViewById(R.id.more_jiangbiao_showdate_img);
		updateShowDateSettingView(mSettings.getBoolean("show_date", true));

		mMenuView.findViewById(R.id.more_jiangbiao_showweek_row).setOnClickListener(menulistener);
		more_jiangbiao_showweek_img = (ImageView) mMenuView.findViewById(R.id.more_jiangbiao_showweek_img);
		updateShowWeekSettingView(mSettings.getBoolean("show_week", true));

		mMenuView.findViewById(R.id.more_jiangbiao_desc_row).setOnClickListener(menulistener);
		more_jiangbiao_desc_img = (ImageView) mMenuView.findViewById(R.id.more_jiangbiao_desc_img);
		updateShowDescView(mSettings.getBoolean("show_desc", false));

		mMenuView.findViewById(R.id.more_jiangbiao_flitline_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.more_jiangbiao_numbersize_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.more_jiangbiao_colorsetting_row).setOnClickListener(menulistener);


		InitSplitSeekbar();
		InitNumbersizeSeekbar();
	}

	private void InitNumbersizeSeekbar(){

		SeekBar seekbar = (SeekBar)mMenuView.findViewById(R.id.change_numbersize_seekBar);

		float numbersize = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize", 0.8f);
		// Maps sizes 0.5 to 1.0 onto progress 0 to 100; the default 0.8 gives (0.3 * 100 / 0.5) =
		// 60 after the int cast.
		int height = (int)((numbersize-0.5f) * 100f/0.5f);
		// Progress is set before the listener is attached, so this initial value does not trigger
		// a write or a callback.
		seekbar.setProgress(height);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
				// Inverse mapping: progress 60 stores 0.5 + 60 * 0.5 / 100 = 0.8. The store and
				// the callback happen on every progress change, including each step of a drag.
				editor.putFloat("jiangbiaosetting_numbersize", (0.5f + progress*0.5f/100f));
				editor.commit();

				onSettingliseter.onChangeNumbersize();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}


	private void InitSplitSeekbar(){
		mSplitline_height_seekBar = (SeekBar)mMenuView.findViewById(R.id.splitline_height_seekBar);
		// Maps heights 1 to 10 onto progress 0 to 100 with integer math; a stored height of 4
		// gives (4 - 1) * 100 / 9 = 33.
		int height = (LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default) - 1)*100/9; 
		mSplitline_height_seekBar.setProgress(height);
		mSplitline_height_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
				// Inverse mapping rounds to the nearest step: progress 33 gives 33 * 9 / 100 =
				// 2.97, adding 0.5 and truncating gives 3, and adding 1 recovers height 4.
				editor.putInt("splitlineheight", (int)(progress*9/100f + 0.5f) + 1);
				editor.commit();

				onSettingliseter.onflitlineChange();	
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * Besides the checkbox image, it shows or hides the serial control layout together with the
	 * flag.
	 */
	private void updateShowSerialSettingView(boolean showserial){
		if(showserial){
			more_generalop_showserial_img.setImageResource(R.drawable.more_check_on);
			more_jiangbiao_serialcontrol_layout.setVisibility(View.VISIBLE);
		}else{
			more_generalop_showserial_img.setImageResource(R.drawable.more_check_off);
			more_jiangbiao_serialcontrol_layout.setVisibility(View.GONE);
		}
	}

	private void updateShowDescView(boolean showdesc){
		if(showdesc){
			more_jiangbiao_desc_img.setImageResource(R.drawable.more_check_on);
		}else{
			more_jiangbiao_desc_img.setImageResource(R.drawable.more_check_off);
		}
	}

	/**
	 * Inverted compared with the other toggles: the check mark is on when the stored value is
	 * false.
	 */
	private void updateShowgeneralserialSettingView(boolean showgeneral){
		if(!showgeneral){
			more_jiangbiao_generalserial_img.setImageResource(R.drawable.more_check_on);
		}else{
			more_jiangbiao_generalserial_img.setImageResource(R.drawable.more_check_off);
		}
	}

	private void updateShowDateSettingView(boolean showdate){
		if(showdate){
			more_jiangbiao_showdate_img.setImageResource(R.drawable.more_check_on);
		}else{
			more_jiangbiao_showdate_img.setImageResource(R.drawable.more_check_off);
		}
	}

	private void updateShowWeekSettingView(boolean showweek){
		if(showweek){
			more_jiangbiao_showweek_img.setImageResource(R.drawable.more_check_on);
		}else{
			more_jiangbiao_showweek_img.setImageResource(R.drawable.more_check_off);
		}
	}

	/**
	 * The listener's onChangeColor fires only from the dialog's confirm callback, and this popup
	 * is dismissed right after the dialog is shown.
	 */
	private void onColorSettingClick(){
		new JBColorSettingDialog(mContext, new JBColorSettingDialog.JBColorSettingListener() {
			@Override
			public void onConfirm() {
				onSettingliseter.onChangeColor();
			}
		}).show();
		dismiss();
	}

	/**
	 * Writes all seven snapshot values in one commit, then lets the listener redraw with them.
	 */
	private void onCancelClick(){
		//reset the value of pref.
		SharedPreferences.Editor	editor = mSettings.edit();
		editor.putBoolean("show_desc", desc_begin);
		editor.putBoolean("show_serial", showserialvalue_begin);
		editor.putBoolean("show_general_serial", generalserial_begin);
		editor.putInt("splitlineheight", splitlineheight_begin);
		editor.putFloat("jiangbiaosetting_numbersize", numbersize_begin);
		editor.putBoolean("show_date", showdate_begin);
		editor.putBoolean("show_week", showweek_begin);

		editor.commit();

		onSettingliseter.onResetSettingClick();
	}

	/**
	 * Resets the same seven display keys as cancel, plus the eight color keys, to fixed defaults
	 * in a single commit. The display defaults match the ones used when those keys are read.
	 */
	private void onDefaultSettingClick(){
		SharedPreferences.Editor	editor = mSettings.edit();
		editor.putBoolean("show_desc", false);
		editor.putBoolean("show_serial", true);
		editor.putBoolean("show_general_serial", true);
		editor.putBoolean("show_date", true);
		editor.putBoolean("show_week", true);
		editor.putInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		editor.putFloat("jiangbiaosetting_numbersize", 0.8f);

		editor.putInt("Jb_Setting_Color_bg1", LotterySettingConstant.Jb_Setting_Color_default_bg1);
		editor.putInt("Jb_Setting_Color_bg2", Color.WHITE);
		editor.putInt("Jb_Setting_Color_Numbers", Color.BLACK);
		editor.putInt("Jb_Setting_Color_serial", LotterySettingConstant.Jb_Setting_Color_default_serial);
		editor.putInt("Jb_Setting_Color_time", LotterySettingConstant.Jb_Setting_Color_default_time);
		editor.putInt("Jb_Setting_Color_Splitline", LotterySettingConstant.Jb_Setting_Color_default_splitline);
		editor.putInt("Jb_Setting_Color_Splitline4", LotterySettingConstant.Jb_Setting_Color_default_splitline4);
		editor.putInt("Jb_Setting_Color_Outline", LotterySettingConstant.Jb_Setting_Color_default_outline);


		editor.commit();

		onSettingliseter.onResetSettingClick();
	}

	/**
	 * Whether the number size panel is open; it starts closed and flips on every tap of its row.
	 */
	private boolean changnumbersizeclick = false;

	private void onChangeNumbersize(){
		ImageView image = (ImageView) mMenuView.findViewById(R.id.more_jiangbiao_numbersize_img);
		// Pivot at the image centre so the 90-degree turn rotates the image in place.
		image.setPivotX(image.getWidth()/2);
		image.setPivotY(image.getHeight()/2);

		View splitlineLayout = mMenuView.findViewById(R.id.change_numbersize_layout);

		if (!changnumbersizeclick) {
			image.setRotation(90);
			splitlineLayout.setVisibility(View.VISIBLE);
		}else{
			image.setRotation(0);
			splitlineLayout.setVisibility(View.GONE);
		}
		changnumbersizeclick = !changnumbersizeclick;
	}

	/**
	 * Whether the split line panel is open; it starts closed and flips on every tap of its row.
	 */
	private boolean splitlineclick = false;

	private void onSplitlineClick(){
		ImageView image = (ImageView) mMenuView.findViewById(R.id.more_jiangbiao_flitline_img);
		image.setPivotX(image.getWidth()/2);
		image.setPivotY(image.getHeight()/2);

		View splitlineLayout = mMenuView.findViewById(R.id.splitline_height_layout);

		if (!splitlineclick) {
			image.setRotation(90);
			splitlineLayout.setVisibility(View.VISIBLE);
		}else{
			image.setRotation(0);
			splitlineLayout.setVisibility(View.GONE);
		}
		splitlineclick = !splitlineclick;
	}

	/**
	 * Each toggle reads the stored flag, redraws its image with the negated value, commits it, and
	 * only then calls its listener method, so the listener reads the new value.
	 */
	private void onDescClick(){
		boolean showbool = mSettings.getBoolean("show_desc", false);

		updateShowDescView(!showbool);
		SharedPreferences.Editor	editor = mSettings.edit();
		editor.putBoolean("show_desc", !showbool);
		editor.commit();

		onSettingliseter.onDescClick();
	}

	private void onShowserialClick(){
		boolean showbool = mSettings.getBoolean("show_serial", true);

		updateShowSerialSettingView(!showbool);
		SharedPreferences.Editor	editor = mSettings.edit();
		editor.putBoolean("show_serial", !showbool);
		editor.commit();

		onSettingliseter.onShowSerialSet();
	}

	private void onShowgeneralserialClick(){
		boolean showbool = mSettings.getBoolean("show_general_serial", true);
		updateShowgeneralserialSettingView(!showbool);
		SharedPreferences.Editor	editor = mSettings.edit();
		editor.putBoolean("show_general_serial", !showbool);
		editor.commit();

		onSettingliseter.onChangeSerialClick();
	}

	private void onShowDateClick(){
		boolean showbool = mSettings.getBoolean("show_date", true);

		updateShowDateSettingView(!showbool);
		SharedPreferences.Editor	editor = mSettings.edit();
		editor.putBoolean("show_date", !showbool);
		editor.commit();

		onSettingliseter.onDateClick();
	}

	private void onShowWeeKClick(){
		boolean showbool = mSettings.getBoolean("show_week", true);

		updateShowWeekSettingView(!showbool);
		SharedPreferences.Editor	editor = mSettings.edit();
		editor.putBoolean("show_week", !showbool);
		editor.commit();

		onSettingliseter.onWeekClick();
	}

	/**inner click listener class**/
	private View.OnClickListener menulistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only cancel, confirm and default close the popup here; color setting closes it
			// inside onColorSettingClick, and the remaining rows leave it open.
			switch (v.getId()) {
			case R.id.gaolat_cancel_row:
				onCancelClick();
				dismiss();
				break;
			case R.id.gaolat_confirm_row:
				//all the changes are done with preference.
				dismiss();
				break;
			case R.id.gaolat_defaultsetting_row:
				onDefaultSettingClick();
				dismiss();
				break;
			case R.id.more_jiangbiao_colorsetting_row:
				onColorSettingClick();
				break;
			case R.id.more_jiangbiao_numbersize_row:
				onChangeNumbersize();
				break;
			case R.id.more_jiangbiao_flitline_row:
				onSplitlineClick();
				break;
			case R.id.more_jiangbiao_desc_row:
				onDescClick();
				break;
			case R.id.more_jiangbiao_showserial_row:
				onShowserialClick();
				break;
			case R.id.more_jiangbiao_generalserial_row:
				onShowgeneralserialClick();
				break;
			case R.id.more_jiangbiao_showdate_row:
				onShowDateClick();
				break;
			case R.id.more_jiangbiao_showweek_row:
				onShowWeeKClick();
				break;
			default:
				break;
			}

		}
	};



	/**
	 * Callbacks fired after each stored change; onResetSettingClick serves both cancel and
	 * restore-defaults.
	 */
	public interface SettingListener{
		void onResetSettingClick();
		void onDescClick();
		void onflitlineChange();
		void onShowSerialSet();
		void onChangeSerialClick();
		void onDateClick();
		void onWeekClick();
		void onChangeNumbersize();
		void onChangeColor();
	}
}
