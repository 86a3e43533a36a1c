/*
 * Dialog that collects either free text or a single digit 0–9 for the doodle, plus a text size and
 * an outline flag, and passes them to an OnClickOkListener. onCreate calls prepareView, which
 * binds the views and starts the SeekBar from the size saved under "tuyatextsize". It also drives
 * a TuyaTextSizeExampleView preview scaled to the screen width. All clicks go through onClick: a
 * digit tap sets siglenumber and highlights that digit, typing text clears it, and the outline row
 * toggles a boolean in the application settings. OK saves the size, reads the outline flag back
 * from settings, fires the callback and dismisses.
 */
package com.hz.lottery.tugui.tuya;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;

public class TuyaTextDialog extends Dialog implements android.view.View.OnClickListener{

	//输入文字内容
	EditText text_content_EditText;
	
	LinearLayout textsizeExampleTextLayout;
	SeekBar text_size_SeekBar;
	RelativeLayout tuya_show_outside_line;
	ImageView tuya_show_outside_line_img;
	
	TextView tuya_test_dialog_number_0;
	TextView tuya_test_dialog_number_1;
	TextView tuya_test_dialog_number_2;
	TextView tuya_test_dialog_number_3;
	TextView tuya_test_dialog_number_4;
	TextView tuya_test_dialog_number_5;
	TextView tuya_test_dialog_number_6;
	TextView tuya_test_dialog_number_7;
	TextView tuya_test_dialog_number_8;
	TextView tuya_test_dialog_number_9;
	
	//默认屏幕宽度480
	float mParentViewWidth = 480;
	
	//输入对话框中选中的数字
	String siglenumber = null;

	/**
	 * Settings key for the outline flag; the flag lives only in SharedPreferences, so both the
	 * toggle and the OK handler read it from there rather than from a field.
	 */
	final String ShowOutLine = "tuya_ShowOutLine";
	final boolean ShowOutLineDefault = false;
	
	/**
	 * textSize is the unscaled size, progress*10/100+20; textContent is the typed text or the
	 * chosen digit; isShowFont is the saved outline flag; isNumber is true when a digit was
	 * chosen.
	 */
	public interface OnClickOkListener{
		public void onClickOk(int textSize,String textContent,boolean isShowFont,boolean isNumber);
	}
	/**
	 * Called once from the OK case, just before the dialog dismisses itself.
	 */
	OnClickOkListener mListener;
	
	/**
	 * ScreenWidth replaces the 480 default and is used only to scale the preview text relative to
	 * a 480-wide baseline.
	 */
	public TuyaTextDialog(Context context,float ScreenWidth,OnClickOkListener listener) {
		super(context);
		this.mListener = listener;
		this.mParentViewWidth = ScreenWidth;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//取消输入
		case R.id.cancel_bt:
			this.dismiss();
			break;
		//确定输入
		case R.id.ok_bt:
			// Progress maps linearly onto sizes from 20 with integer division: progress 55 gives
			// 55*10/100 + 20 = 25. The 10 and 20 must stay equal to maxTextSize-minTextSize and
			// minTextSize in prepareView, or the saved size, the preview and the SeekBar position
			// disagree.
			int seek_value = text_size_SeekBar.getProgress();
			
			//实际的字体大小
			int textSize = seek_value * 10 / 100 + 20;
			//把字体大小保存在SharePreference中
			SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
			// commit writes synchronously, so the next prepareView reads this size back and turns
			// it into the starting SeekBar position.
			editor.putInt("tuyatextsize", textSize);
			editor.commit();
			
			// The flag was already stored by the outline toggle, so it is read back here rather
			// than kept in the dialog.
			boolean IsShowFont = LingLingApplication.instance().getmSettings().getBoolean(ShowOutLine, ShowOutLineDefault);
			
			//文本框中输入的字体
			String textContent = text_content_EditText.getText().toString();
			boolean IsNumber = false;
			// A chosen digit wins over typed text. Picking a digit does not clear the EditText, so
			// both can hold a value and the digit is what gets sent, with isNumber true.
			if(!TextUtils.isEmpty(siglenumber)){
				IsNumber = true;
				textContent = siglenumber;
			}
			//回调确定事件
			mListener.onClickOk(textSize, textContent,IsShowFont,IsNumber);
			this.dismiss();
			break;
		case R.id.tuya_show_outside_line:
			//轮廓显示
			click_show_outside_line();
			break;
		case R.id.tuya_test_dialog_number_0:
			// Every digit case first paints all ten digits red, then marks the tapped one blue, so
			// at most one digit is highlighted and siglenumber names that digit.
			resetAllTextNumberView();
			tuya_test_dialog_number_0.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "0";
			break;
		case R.id.tuya_test_dialog_number_1:
			resetAllTextNumberView();
			tuya_test_dialog_number_1.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "1";
			break;
		case R.id.tuya_test_dialog_number_2:
			resetAllTextNumberView();
			tuya_test_dialog_number_2.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "2";
			break;
		case R.id.tuya_test_dialog_number_3:
			resetAllTextNumberView();
			tuya_test_dialog_number_3.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "3";
			break;
		case R.id.tuya_test_dialog_number_4:
			resetAllTextNumberView();
			tuya_test_dialog_number_4.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "4";
			break;
		case R.id.tuya_test_dialog_number_5:
			resetAllTextNumberView();
			tuya_test_dialog_number_5.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "5";
			break;
		case R.id.tuya_test_dialog_number_6:
			resetAllTextNumberView();
			tuya_test_dialog_number_6.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "6";
			break;
		case R.id.tuya_test_dialog_number_7:
			resetAllTextNumberView();
			tuya_test_dialog_number_7.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "7";
			break;
		case R.id.tuya_test_dialog_number_8:
			resetAllTextNumberView();
			tuya_test_dialog_number_8.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "8";
			break;
		case R.id.tuya_test_dialog_number_9:
			resetAllTextNumberView();
			tuya_test_dialog_number_9.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "9";
			break;
		default:
			break;
		}
		
	}

	/**
	 * 重置数字的背景色
	 */
	private void resetAllTextNumberView() {
		tuya_test_dialog_number_0.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_1.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_2.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_3.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_4.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_5.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_6.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_7.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_8.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_9.setBackgroundResource(R.drawable.red_ico_circle_bg);
		
	}

	private void click_show_outside_line(){
		
		// Flips the stored flag and refreshes the check image with the same new value, keeping the
		// view and the setting in step.
		boolean lastSetting = LingLingApplication.instance().getmSettings().getBoolean(ShowOutLine, ShowOutLineDefault);
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putBoolean(ShowOutLine, !lastSetting);
		editor.commit();
		this.updateShowOutLineSettingView(!lastSetting);
	}
	
	/**
	 * 刷新轮廓复选框的状态
	 * 
	 * @param isChecked true : 选中   false : 未选中
	 */
	private void updateShowOutLineSettingView(boolean isChecked){
		if(isChecked){
			this.tuya_show_outside_line_img.setImageResource(R.drawable.more_check_on);
		}else{
			this.tuya_show_outside_line_img.setImageResource(R.drawable.more_check_off);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// prepareView must run first: it looks up tuya_show_outside_line_img, which
		// updateShowOutLineSettingView then sets.
		prepareView();	
		//判断轮廓是否选中
		boolean lastSetting = LingLingApplication.instance().getmSettings().getBoolean(ShowOutLine, ShowOutLineDefault);
		this.updateShowOutLineSettingView(lastSetting);
	}
	
    private void prepareView(){
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);             
        
    	// requestWindowFeature comes before this call because Android requires window features to
    	// be requested before content is set.
    	this.setContentView(R.layout.tuya_text_dialog);
    	((Button)findViewById(R.id.ok_bt)).setOnClickListener(this);
    	((Button)findViewById(R.id.cancel_bt)).setOnClickListener(this);
    	textsizeExampleTextLayout = ((LinearLayout)findViewById(R.id.textSize_example));
    	text_content_EditText = (EditText)findViewById(R.id.tuya_text_content_edittext);
    	text_size_SeekBar = (SeekBar)findViewById(R.id.tuya_textsize_seekBar);
    	this.tuya_show_outside_line = (RelativeLayout)findViewById(R.id.tuya_show_outside_line);
    	tuya_show_outside_line.setOnClickListener(this);
    	this.tuya_show_outside_line_img = (ImageView)findViewById(R.id.tuya_show_outside_line_img);
    	//样例
    	final int maxTextSize = 30;
    	final int minTextSize = 20;
    	// The preview is created in code and added to the textSize_example container rather than
    	// declared in the layout.
    	final TuyaTextSizeExampleView textSizeExampleView = new TuyaTextSizeExampleView(getContext());
    	textsizeExampleTextLayout.addView(textSizeExampleView);
    	// With no saved size the default is 30, the top of the range. (size-20)*100/10 turns a
    	// size back into progress: 25 gives 50 and 30 gives 100.
    	int textsize = LingLingApplication.instance().getmSettings().getInt("tuyatextsize", maxTextSize);
    	int seek_bar_value = (textsize - minTextSize) * 100 / (maxTextSize - minTextSize);
    	//字体大小占屏幕比例进行缩放
    	textSizeExampleView.setmTextSize(textsize*1.0f/480*mParentViewWidth);
    	
    	// Height is fixed at 100 pixels, enough to hold the preview's baseline, which is drawn at
    	// y=80.
    	TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,100);
    	textSizeExampleView.setLayoutParams(params);
    	textSizeExampleView.invalidate();
    	
    	//初始化SeekBar值
    	text_size_SeekBar.setProgress(seek_bar_value);
    	//拖拉的时候
    	text_size_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
		    	// Same mapping as the OK handler, then scaled by width/480: on a 720-wide screen
		    	// progress 50 gives size 25 and a preview size of 25/480*720 = 37.5. invalidate is
		    	// needed because setmTextSize does not redraw.
		    	int textSize = progress * (maxTextSize-minTextSize) / 100 + minTextSize;
		    	textSizeExampleView.setmTextSize(textSize*1.0f/480*mParentViewWidth);
		    	textSizeExampleView.invalidate();
			}
		});
    	tuya_test_dialog_number_0 = (TextView)findViewById(R.id.tuya_test_dialog_number_0);
    	tuya_test_dialog_number_1 = (TextView)findViewById(R.id.tuya_test_dialog_number_1);
    	tuya_test_dialog_number_2 = (TextView)findViewById(R.id.tuya_test_dialog_number_2);
    	tuya_test_dialog_number_3 = (TextView)findViewById(R.id.tuya_test_dialog_number_3);
    	tuya_test_dialog_number_4 = (TextView)findViewById(R.id.tuya_test_dialog_number_4);
    	tuya_test_dialog_number_5 = (TextView)findViewById(R.id.tuya_test_dialog_number_5);
    	tuya_test_dialog_number_6 = (TextView)findViewById(R.id.tuya_test_dialog_number_6);
    	tuya_test_dialog_number_7 = (TextView)findViewById(R.id.tuya_test_dialog_number_7);
    	tuya_test_dialog_number_8 = (TextView)findViewById(R.id.tuya_test_dialog_number_8);
    	tuya_test_dialog_number_9 = (TextView)findViewById(R.id.tuya_test_dialog_number_9);
    	// All ten digits share onClick, which tells them apart by view id.
    	tuya_test_dialog_number_0.setOnClickListener(this);
    	tuya_test_dialog_number_1.setOnClickListener(this);
    	tuya_test_dialog_number_2.setOnClickListener(this);
    	tuya_test_dialog_number_3.setOnClickListener(this);
    	tuya_test_dialog_number_4.setOnClickListener(this);
    	tuya_test_dialog_number_5.setOnClickListener(this);
    	tuya_test_dialog_number_6.setOnClickListener(this);
    	tuya_test_dialog_number_7.setOnClickListener(this);
    	tuya_test_dialog_number_8.setOnClickListener(this);
    	tuya_test_dialog_number_9.setOnClickListener(this);
    	
    	text_content_EditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text drops the digit choice and its highlight; emptying the field
				// again does not bring a digit back.
				if(!TextUtils.isEmpty(s.toString())){
					siglenumber = null;
					resetAllTextNumberView();
				}
			}
		});
    
    }
}
