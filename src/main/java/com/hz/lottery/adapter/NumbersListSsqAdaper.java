/*
 * Renders rows of a seven-field draw list on the listview_numbers_ssq layout in the same sequence
 * as the seven-number live adapter: inflate or reuse, colour lines and background, fill header and
 * boundary, fill numbers, apply theme colours, then apply the recent-update highlight and the
 * placeholder. Unlike that adapter, it has no sum field and five split lines, and every number
 * uses tailsize. It colours the seventh number with color_numbers2, leaves that number out of the
 * red highlight, and reads its timestamp from "numbers_update_time_SSQ".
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
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.view.NumberView;

import java.util.List;

public class NumbersListSsqAdaper extends NumbersListAdaper{

	public NumbersListSsqAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean _showdesc) {
		super(inflater, list, _showdesc);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewSsq(position, convertView, parent);
	}

	/**
	 * Line colours are painted at inflation. On a recycled view they are repainted only when
	 * isReloadview() is true.
	 */
	private View getViewSsq(int position, View convertView, ViewGroup parent){
		View touzhuinfoView = null;
		if(convertView == null){
			touzhuinfoView = inflater.inflate(R.layout.listview_numbers_ssq, null);
			touzhuinfoView.findViewById(R.id.outline1).setBackgroundColor(color_outline);
			touzhuinfoView.findViewById(R.id.outline2).setBackgroundColor(color_outline);
			touzhuinfoView.findViewById(R.id.splitline1).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline2).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline3).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline4).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline5).setBackgroundColor(color_splitline);
		}else{
			touzhuinfoView = convertView;
			if(isReloadview()){
				convertView.findViewById(R.id.outline1).setBackgroundColor(color_outline);
				convertView.findViewById(R.id.outline2).setBackgroundColor(color_outline);
				convertView.findViewById(R.id.splitline1).setBackgroundColor(color_splitline);
				convertView.findViewById(R.id.splitline2).setBackgroundColor(color_splitline);
				convertView.findViewById(R.id.splitline3).setBackgroundColor(color_splitline);
				convertView.findViewById(R.id.splitline4).setBackgroundColor(color_splitline);
				convertView.findViewById(R.id.splitline5).setBackgroundColor(color_splitline);
			}
		}
		// The dark theme uses black; otherwise rows alternate color_bg2 on even positions and
		// color_bg1 on odd ones. The chosen value is reused to hide the placeholder text.
		int bgcolor = Color.BLACK;
		if(normaltheme){
			bgcolor = new int[]{color_bg2,color_bg1}[position % 2];
		}
		touzhuinfoView.setBackgroundColor(bgcolor);

		TextView date = (TextView) touzhuinfoView.findViewById(R.id.date);
		TextView week = (TextView) touzhuinfoView.findViewById(R.id.week);
		TextView serial = (TextView) touzhuinfoView.findViewById(R.id.serial);
		NumberView stake1 = (NumberView) touzhuinfoView.findViewById(R.id.first);
		NumberView stake2 = (NumberView) touzhuinfoView.findViewById(R.id.second);
		NumberView stake3 = (NumberView) touzhuinfoView.findViewById(R.id.third);
		NumberView stake4 = (NumberView) touzhuinfoView.findViewById(R.id.fourth);
		TextView stake5 = (TextView) touzhuinfoView.findViewById(R.id.fifth);
		TextView stake6 = (TextView) touzhuinfoView.findViewById(R.id.sixth);
		TextView stake7 = (TextView) touzhuinfoView.findViewById(R.id.seventh);
		
		Lotterynumbers numbers = getItem(position);
		View headerlayout = touzhuinfoView.findViewById(R.id.headerlayout);
		if(SHOWSERIAL){
			headerlayout.setVisibility(View.VISIBLE);
			if(!isSHOWDATE()){
				date.setVisibility(View.GONE);
			}
			else{
				date.setVisibility(View.VISIBLE);
			}

			if(!isSHOWWEEK()){
				week.setVisibility(View.GONE);
			}
			else{
				week.setVisibility(View.VISIBLE);
			}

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

		View boundary = touzhuinfoView.findViewById(R.id.boundary);
		try {
			// Rows whose getExt() is a multiple of 4 get a divider that is height tall in
			// color_splitline4. Others get a one-pixel line, or none when color_splitline is the
			// default. A non-integer getExt() is swallowed, and the boundary keeps its recycled
			// state.
			int serialid = Integer.valueOf(numbers.getExt()).intValue();
			if(serialid % 4 == 0){
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
				boundary.setLayoutParams(lp);
				boundary.setBackgroundColor(color_splitline4);
				boundary.setVisibility(View.VISIBLE);
			}else{
				if(color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline){
					boundary.setVisibility(View.GONE);
				}else{
					LayoutParams lp_1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
					boundary.setLayoutParams(lp_1);
					boundary.setBackgroundColor(color_splitline);
					boundary.setVisibility(View.VISIBLE);
				}

			}
		} catch (Exception e) {
		}
		// Fills the numbers for every row but the placeholder, which is the last item when
		// _showdesc is false and the first when true. An array shorter than seven stops silently
		// at the first missing index, and later fields keep their previous text.
		if((!_showdesc && position < list.size() - 1) || (_showdesc && position > 0)){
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
		}
		// All seven fields share tailsize; headsize is not applied in this layout.
		stake1.setTextSize(tailsize);
		stake2.setTextSize(tailsize);
		stake3.setTextSize(tailsize);
		stake4.setTextSize(tailsize);
		stake5.setTextSize(tailsize);
		stake6.setTextSize(tailsize);
		stake7.setTextSize(tailsize);

		// In the normal theme the seventh number alone takes color_numbers2. The dark theme turns
		// all seven numbers white and leaves the date, week and serial colours untouched.
		if(normaltheme){
			date.setTextColor(color_time);
			week.setTextColor(color_time);
			serial.setTextColor(color_serial);
			stake1.setTextColor(color_numbers);
			stake2.setTextColor(color_numbers);
			stake3.setTextColor(color_numbers);
			stake4.setTextColor(color_numbers);
			stake5.setTextColor(color_numbers);
			stake6.setTextColor(color_numbers);
			stake7.setTextColor(color_numbers2);
		}else{
			stake1.setTextColor(Color.WHITE);
			stake2.setTextColor(Color.WHITE);
			stake3.setTextColor(Color.WHITE);
			stake4.setTextColor(Color.WHITE);
			stake5.setTextColor(Color.WHITE);
			stake6.setTextColor(Color.WHITE);
			stake7.setTextColor(Color.WHITE);
		}
		
		// highlight the latest draw if it was updated within the last 12 hours
		if((!_showdesc && position == list.size() - 2)
				|| (_showdesc && position == 1) ){
			
			// The row next to the placeholder turns its first six numbers red when fewer than 12
			// whole hours have passed since "numbers_update_time_SSQ"; the seventh keeps the
			// colour set above. A missing value reads as 0, so the elapsed time is far above 12
			// hours and nothing turns red.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
			long ts = prefs.getLong("numbers_update_time_SSQ", 0);
			long now = System.currentTimeMillis();
			now = now - ts;
			int hour = (int) (now/(60*60*1000));
			if(hour<12){
				stake1.setTextColor(Color.RED);
				stake2.setTextColor(Color.RED);
				stake3.setTextColor(Color.RED);
				stake4.setTextColor(Color.RED);
				stake5.setTextColor(Color.RED);
				stake6.setTextColor(Color.RED);
			}
		}
		// placeholder row: numbers are hidden
		if((!_showdesc && position == list.size() - 1)
				|| (_showdesc && position == 0) ){
			// Placeholder text "00" is drawn in the row's background colour, which is black in the
			// dark theme. The views go INVISIBLE, so they still take layout space, while the date
			// and weekday are removed entirely.
			stake1.setText("00");
			stake2.setText("00");
			stake3.setText("00");
			stake4.setText("00");
			stake5.setText("00");
			stake6.setText("00");
			stake7.setText("00");
			if(normaltheme){
				stake1.setTextColor(bgcolor);
				stake2.setTextColor(bgcolor);
				stake3.setTextColor(bgcolor);
				stake4.setTextColor(bgcolor);
				stake5.setTextColor(bgcolor);
				stake6.setTextColor(bgcolor);
				stake7.setTextColor(bgcolor);
			}else{
				stake1.setTextColor(Color.BLACK);
				stake2.setTextColor(Color.BLACK);
				stake3.setTextColor(Color.BLACK);
				stake4.setTextColor(Color.BLACK);
				stake5.setTextColor(Color.BLACK);
				stake6.setTextColor(Color.BLACK);
				stake7.setTextColor(Color.BLACK);
			}
			stake1.setVisibility(View.INVISIBLE);
			stake2.setVisibility(View.INVISIBLE);
			stake3.setVisibility(View.INVISIBLE);
			stake4.setVisibility(View.INVISIBLE);
			stake5.setVisibility(View.INVISIBLE);
			stake6.setVisibility(View.INVISIBLE);
			stake7.setVisibility(View.INVISIBLE);

			week.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
		}else{
			// Restores visibility that a recycled placeholder row may have hidden. Date failures
			// are swallowed silently, and the date and weekday stay blank.
			try {
				stake1.setVisibility(View.VISIBLE);
				stake2.setVisibility(View.VISIBLE);
				stake3.setVisibility(View.VISIBLE);
				stake4.setVisibility(View.VISIBLE);
				stake5.setVisibility(View.VISIBLE);
				stake6.setVisibility(View.VISIBLE);
				stake7.setVisibility(View.VISIBLE);

				date.setText("");
				week.setText("");
				// substring(5) drops the first five characters, so a yyyy-MM-dd value shows as
				// MM-dd. The fields are cleared first, so a failure leaves them blank rather than
				// showing a recycled row's date.
				date.setText(numbers.getDateString().substring(5));
				week.setText(numbers.getWeekday());

			} catch (Exception e) {
			}
		}
		return touzhuinfoView;
	}
}
