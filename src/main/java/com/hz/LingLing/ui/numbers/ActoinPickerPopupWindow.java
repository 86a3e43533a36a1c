/*
 * Popup menu of five action rows whose taps are forwarded to a SettingListener supplied by the
 * caller. The constructor inflates the layout, wires every row to one shared click listener
 * through initView, and then sets a fixed width of 200 pixels, wrap-content height and focus. Each
 * recognised tap calls the matching listener method and then closes the popup.
 */
package com.hz.LingLing.ui.numbers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.hz.LingLing.ui.R;

public class ActoinPickerPopupWindow extends PopupWindow {

	public ActoinPickerPopupWindow(Activity activity, SettingListener settingListener) {
		super(activity);
		onSettingliseter = settingListener;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated before initView, which looks up the rows inside this view.
		mMenuView = inflater.inflate(R.layout.more_action_picker, null);
		initView();
		
		this.setContentView(mMenuView);
		this.setWidth(200);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
	}
	
	private void initView(){
		mMenuView.findViewById(R.id.action_souma_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.action_jima_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.action_kaijiangsetting_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.action_resetJiangbiao_row).setOnClickListener(menulistener);
		mMenuView.findViewById(R.id.action_share_row).setOnClickListener(menulistener);
	}
	
	
	
	
	private View.OnClickListener menulistener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// Makes the tapped row unclickable and re-enables it one second later through a
			// Handler on the current thread's looper, so a second tap within that second is
			// ignored.
			v.setClickable(false);

			Handler handler = new Handler();
			final Runnable r = new Runnable() 
			{ 
				public void run(){
					v.setClickable(true);
				} 
			}; 
			handler.postDelayed(r, 1000); 
			// An id outside the five rows falls to default and leaves the popup open.
			switch (v.getId()) {
			case R.id.action_souma_row:
				onSettingliseter.onActionSouma();
				dismiss();
				break;
			case R.id.action_jima_row:
				onSettingliseter.onActionJima();
				dismiss();
				break;
			case R.id.action_kaijiangsetting_row:
				onSettingliseter.onActionKaijiangSeting();
				dismiss();
				break;
			case R.id.action_resetJiangbiao_row:
				onSettingliseter.onActionResetJiangbiao();
				dismiss();
				break;
			case R.id.action_share_row:
				onSettingliseter.onActionShare();
				dismiss();
				break;
			default:
				break;
			}

		}
	};
	
	
	private View mMenuView;
	private SettingListener onSettingliseter;
	/**
	 * Callbacks for the five rows; the popup only invokes them, and what each action does is left
	 * to the implementer.
	 */
	public interface SettingListener{
		void onActionSouma();
		void onActionJima();
		void onActionKaijiangSeting();
		void onActionResetJiangbiao();
		void onActionShare();
	}
}
