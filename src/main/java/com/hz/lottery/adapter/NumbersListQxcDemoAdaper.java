/*
 * Draws seven-number rows for a preview list whose colours can be changed at runtime through the
 * public getters and setters. getView reads those fields on every call, so a changed colour
 * appears the next time each row is drawn. Unlike the live list, getViewQxc has no placeholder row
 * and no dark theme. Every row is filled from its Lotterynumbers and takes an alternating
 * background, all its outline and split lines are repainted on each call, and the highlight
 * targets the end item itself.
 */
package com.hz.lottery.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.view.NumberView;

import java.util.List;

public class NumbersListQxcDemoAdaper extends NumbersListAdaper{

	public NumbersListQxcDemoAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean _showdesc) {
		super(inflater, list, _showdesc);
	}
	
	/**
	 * These are accessors for the inherited colour fields. Each setter only stores the value and
	 * redraws nothing by itself.
	 */
	public int getColor_bg1() {
		return color_bg1;
	}
	public void setColor_bg1(int color_bg1) {
		this.color_bg1 = color_bg1;
	}
	public int getColor_bg2() {
		return color_bg2;
	}
	public void setColor_bg2(int color_bg2) {
		this.color_bg2 = color_bg2;
	}
	public int getColor_numbers() {
		return color_numbers;
	}
	public void setColor_numbers(int color_numbers) {
		this.color_numbers = color_numbers;
	}
	public int getColor_serial() {
		return color_serial;
	}
	public void setColor_serial(int color_serial) {
		this.color_serial = color_serial;
	}
	public int getColor_time() {
		return color_time;
	}
	public void setColor_time(int color_time) {
		this.color_time = color_time;
	}
	public int getColor_splitline() {
		return color_splitline;
	}
	public void setColor_splitline(int color_splitline) {
		this.color_splitline = color_splitline;
	}
	public int getColor_splitline4() {
		return color_splitline4;
	}
	public void setColor_splitline4(int color_splitline4) {
		this.color_splitline4 = color_splitline4;
	}
	public int getColor_outline() {
		return color_outline;
	}
	public void setColor_outline(int color_outline) {
		this.color_outline = color_outline;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewQxc(position, convertView, parent);
	}

	/**
	 * Reuses convertView when one is given and inflates listview_numbers_demo otherwise. Nothing
	 * here depends on isReloadview(), because every colour is reapplied below.
	 */
	private View getViewQxc(int position, View convertView, ViewGroup parent){
		if(convertView == null)
			convertView = inflater.inflate(R.layout.listview_numbers_demo, null);			
		
		// Even positions get color_bg2 and odd positions color_bg1, e.g. position 4 gives
		// color_bg2, with no theme switch.
		convertView.setBackgroundColor(new int[]{color_bg2,color_bg1}[position % 2]);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		TextView week = (TextView) convertView.findViewById(R.id.week);
		TextView serial = (TextView) convertView.findViewById(R.id.serial);
		TextView stake = (TextView) convertView.findViewById(R.id.sum4);
		NumberView stake1 = (NumberView) convertView.findViewById(R.id.first);
		NumberView stake2 = (NumberView) convertView.findViewById(R.id.second);
		NumberView stake3 = (NumberView) convertView.findViewById(R.id.third);
		NumberView stake4 = (NumberView) convertView.findViewById(R.id.fourth);
		
		TextView stake5 = (TextView) convertView.findViewById(R.id.fifth);
		TextView stake6 = (TextView) convertView.findViewById(R.id.sixth);
		TextView stake7 = (TextView) convertView.findViewById(R.id.seventh);
		
		date.setTextColor(color_time);
		week.setTextColor(color_time);
		serial.setTextColor(color_serial);
		stake.setTextColor(color_numbers);
		
		stake1.setTextColor(color_numbers);
		stake2.setTextColor(color_numbers);
		stake3.setTextColor(color_numbers);
		stake4.setTextColor(color_numbers);
		
		stake5.setTextColor(color_numbers);
		stake6.setTextColor(color_numbers);
		stake7.setTextColor(color_numbers);
		
		// Unlike the live adapter, these fields take WRAP_CONTENT width, so currentfactor shares
		// out only the width left after their text is measured.
		stake5.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, currentfactor));
		stake6.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, currentfactor));
		stake7.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, currentfactor));
		
		Lotterynumbers numbers = getItem(position);
		View headerlayout = convertView.findViewById(R.id.headerlayout);
		if(SHOWSERIAL){
			headerlayout.setVisibility(View.VISIBLE);
			if(!isSHOWDATE())
				date.setVisibility(View.GONE);
			else
				date.setVisibility(View.VISIBLE);
			
			if(!isSHOWWEEK())
				week.setVisibility(View.GONE);
			else	
				week.setVisibility(View.VISIBLE);
			
			if(SHOWGENERALSERIAL){
				serial.setText(numbers.getSerial());
			}
			else{
				serial.setText(numbers.getExt());
			}
		}
		else{
			headerlayout.setVisibility(View.GONE);
		}
		
		View boundary = convertView.findViewById(R.id.boundary);
		// getExt() is parsed without a catch here, so a value that is not an integer makes getView
		// throw a NumberFormatException. Multiples of 4 get a divider that is height tall in
		// color_splitline4. Every other row gets a one-pixel line in color_splitline, even when
		// that colour is the default.
		int serialid = Integer.valueOf(numbers.getExt()).intValue();
		if(serialid % 4 == 0){
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
			boundary.setLayoutParams(lp);
			boundary.setBackgroundColor(color_splitline4);
			boundary.setVisibility(View.VISIBLE);
		}else{
			LayoutParams lp_1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			boundary.setLayoutParams(lp_1);
			boundary.setBackgroundColor(color_splitline);
			boundary.setVisibility(View.VISIBLE);
		}
		
		// Four outlines and six split lines are repainted on every call, so a setter change
		// reaches recycled rows without any reload flag.
		convertView.findViewById(R.id.outline0).setBackgroundColor(color_outline);		
		convertView.findViewById(R.id.outline1).setBackgroundColor(color_outline);
		convertView.findViewById(R.id.outline2).setBackgroundColor(color_outline);
		convertView.findViewById(R.id.outline3).setBackgroundColor(color_outline);
		
		convertView.findViewById(R.id.splitline1).setBackgroundColor(color_splitline);
		convertView.findViewById(R.id.splitline2).setBackgroundColor(color_splitline);
		convertView.findViewById(R.id.splitline3).setBackgroundColor(color_splitline);
		convertView.findViewById(R.id.splitline4).setBackgroundColor(color_splitline);
		convertView.findViewById(R.id.splitline5).setBackgroundColor(color_splitline);
		convertView.findViewById(R.id.splitline6).setBackgroundColor(color_splitline);
		
		// A single-digit getExt2() is left-padded with "0", e.g. "3" becomes "03".
		if(numbers.getExt2().length()<2){
			stake.setText("0"+numbers.getExt2());
		}
		else{
			stake.setText(numbers.getExt2());
		}
		// A numbers array shorter than seven stops at the first missing index. The exception is
		// ignored, and later fields keep any text left from a recycled row.
		try {
			stake1.setText(numbers.getNumbers()[0]);
			stake2.setText(numbers.getNumbers()[1]);
			stake3.setText(numbers.getNumbers()[2]);
			stake4.setText(numbers.getNumbers()[3]);
			stake5.setText(numbers.getNumbers()[4]);
			stake6.setText(numbers.getNumbers()[5]);
			stake7.setText(numbers.getNumbers()[6]);
		} catch (Exception e) {
		}
		
		stake1.setTextSize(headsize);
		stake2.setTextSize(headsize);
		stake3.setTextSize(headsize);
		stake4.setTextSize(headsize);
		
		stake5.setTextSize(tailsize);
		stake6.setTextSize(tailsize);
		stake7.setTextSize(tailsize);
		
		// highlight the latest draw if it was updated within the last 12 hours
		if((!_showdesc && position == list.size() - 1)
				|| (_showdesc && position == 0) ){
			
			// With no placeholder row, the highlighted draw is the last item when _showdesc is
			// false and the first item when it is true. The timestamp key is the same one the live
			// list reads. Fewer than 12 whole elapsed hours turns the first four numbers red.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
			long ts = prefs.getLong("numbers_update_time_qxc", 0);
			long now = System.currentTimeMillis();
			now = now - ts;
			int hour = (int) (now/(60*60*1000));
			if(hour<12){
				stake1.setTextColor(Color.RED);
				stake2.setTextColor(Color.RED);
				stake3.setTextColor(Color.RED);
				stake4.setTextColor(Color.RED);
			}
		}
		// A date shorter than five characters, or a failing weekday lookup, leaves these fields
		// blank.
		try {
			date.setText("");
			week.setText("");
			date.setText(numbers.getDateString().substring(5));
			week.setText(numbers.getWeekday());
		} catch (Exception e) {
		}
		return convertView;
	}
}
