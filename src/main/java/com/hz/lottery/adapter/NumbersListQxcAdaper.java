/*
 * Renders one row of a seven-number draw list: getView hands every position to getViewQxc, which
 * inflates or reuses a row, paints its lines and alternating background from the colour and size
 * fields inherited from NumbersListAdaper, then fills the header, boundary and numbers from the
 * Lotterynumbers at that position. _showdesc decides which end of the list holds the placeholder
 * row: the last item when false, the first when true. The real draw next to the placeholder is the
 * one that may be highlighted. Later steps override earlier ones, so the theme colours, then the
 * recent-update red, then the placeholder hiding must stay in this order.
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

public class NumbersListQxcAdaper extends NumbersListAdaper{

	public NumbersListQxcAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean _showdesc) {
		super(inflater, list, _showdesc);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewQxc(position, convertView, parent);
	}
	
	/**
	 * Returns the row for position. A recycled view keeps its old line colours unless
	 * isReloadview() is true, so colour changes reach reused rows only when that flag is set.
	 */
	private View getViewQxc(int position, View convertView, ViewGroup parent){
		View touzhuinfoView = null;
		if(convertView == null){
			touzhuinfoView = inflater.inflate(R.layout.listview_numbers, null);
			touzhuinfoView.findViewById(R.id.outline1).setBackgroundColor(color_outline);
			touzhuinfoView.findViewById(R.id.outline2).setBackgroundColor(color_outline);
			
			touzhuinfoView.findViewById(R.id.splitline1).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline2).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline3).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline4).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline5).setBackgroundColor(color_splitline);
			touzhuinfoView.findViewById(R.id.splitline6).setBackgroundColor(color_splitline);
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
				convertView.findViewById(R.id.splitline6).setBackgroundColor(color_splitline);
			}
		}
		// In the dark theme every row is black; otherwise even positions take color_bg2 and odd
		// ones color_bg1, e.g. position 3 gives 3 % 2 = 1 and so color_bg1. bgcolor is reused
		// below to paint placeholder text in the same colour as its row.
		int bgcolor = Color.BLACK;
		if(normaltheme){
			bgcolor = new int[]{color_bg2,color_bg1}[position % 2];
		}
		touzhuinfoView.setBackgroundColor(bgcolor);
		TextView date = (TextView) touzhuinfoView.findViewById(R.id.date);
		TextView week = (TextView) touzhuinfoView.findViewById(R.id.week);
		TextView serial = (TextView) touzhuinfoView.findViewById(R.id.serial);
		TextView stake = (TextView) touzhuinfoView.findViewById(R.id.sum4);
		NumberView stake1 = (NumberView) touzhuinfoView.findViewById(R.id.first);
		NumberView stake2 = (NumberView) touzhuinfoView.findViewById(R.id.second);
		NumberView stake3 = (NumberView) touzhuinfoView.findViewById(R.id.third);
		NumberView stake4 = (NumberView) touzhuinfoView.findViewById(R.id.fourth);
		
		TextView stake5 = (TextView) touzhuinfoView.findViewById(R.id.fifth);
		TextView stake6 = (TextView) touzhuinfoView.findViewById(R.id.sixth);
		TextView stake7 = (TextView) touzhuinfoView.findViewById(R.id.seventh);
		// Width 0 with weight currentfactor makes the last three fields share the leftover width
		// in proportion to that weight instead of sizing to their text.
		stake5.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, currentfactor));
		stake6.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, currentfactor));
		stake7.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, currentfactor));
		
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
			
			// The header shows either getSerial() or getExt(); the boundary below parses getExt()
			// whichever one is shown.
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
		// A getExt() value that is a multiple of 4 (e.g. 8 or 12) gets a divider that is height
		// tall in color_splitline4. Other rows get a one-pixel line, or none when color_splitline
		// still equals LotterySettingConstant's default. A non-integer getExt() is swallowed, and
		// the boundary keeps whatever a recycled view last had.
		try {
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
		// Fills every row except the placeholder. A single-digit getExt2() is left-padded, so "7"
		// shows as "07".
		if((!_showdesc && position < list.size() - 1) || (_showdesc && position > 0)){
			if(numbers.getExt2().length()<2){
				stake.setText("0"+numbers.getExt2());
			}
			else{
				stake.setText(numbers.getExt2());
			}
			// Indexes 0 to 6 are read in order. A shorter array throws at the first missing index,
			// the exception is ignored, and the remaining fields keep their previous text.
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
		// The first four fields use headsize and the last three use tailsize; both are reapplied
		// on each call, so size changes reach recycled rows.
		stake1.setTextSize(headsize);
		stake2.setTextSize(headsize);
		stake3.setTextSize(headsize);
		stake4.setTextSize(headsize);
		
		stake5.setTextSize(tailsize);
		stake6.setTextSize(tailsize);
		stake7.setTextSize(tailsize);
		
		// The dark theme sets only the number fields to white and leaves the date, week and serial
		// colours as they were.
		if(normaltheme){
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
		}else{
			
			stake.setTextColor(Color.WHITE);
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
			
			// Elapsed milliseconds since the stored "numbers_update_time_qxc" value are truncated
			// to whole hours. For example, 11 h 59 min gives 11 and turns the first four numbers
			// red, while 12 h gives 12 and does not. With no stored value ts is 0, so the elapsed
			// time equals the current epoch milliseconds, far above 12 hours, and nothing turns
			// red. A stored time later than now gives a negative hour, which counts as under 12.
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
		// placeholder row: numbers are hidden
		if((!_showdesc && position == list.size() - 1)
				|| (_showdesc && position == 0) ){
			// The placeholder gets dummy text drawn in its row's background colour; in the dark
			// theme that is black, matching bgcolor there. INVISIBLE, unlike GONE, keeps each
			// number view's layout space. The sum field stays visible, but its text matches the
			// background.
			stake.setText("10");
			stake1.setText("0");
			stake2.setText("0");
			stake3.setText("0");
			stake4.setText("0");
			stake5.setText("0");
			stake6.setText("0");
			stake7.setText("0");
			
			if(normaltheme){
				stake.setTextColor(bgcolor);
				stake1.setTextColor(bgcolor);
				stake2.setTextColor(bgcolor);
				stake3.setTextColor(bgcolor);
				stake4.setTextColor(bgcolor);
				stake5.setTextColor(bgcolor);
				stake6.setTextColor(bgcolor);
				stake7.setTextColor(bgcolor);
			}else{
				stake.setTextColor(Color.BLACK);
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
			// Date and weekday are removed from the layout here. A later non-placeholder use of
			// this view gets them back only through the SHOWSERIAL block above.
			date.setVisibility(View.GONE);
			week.setVisibility(View.GONE);
		}else{
			// A recycled view may last have been the placeholder, so visibility is restored here.
			// substring(5) drops the first five characters; text in the form yyyy-MM-dd shows as
			// MM-dd. Shorter text throws, which is printed, and the date and weekday stay blank.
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
				date.setText(numbers.getDateString().substring(5));
				week.setText(numbers.getWeekday());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		return touzhuinfoView;
	}
}
