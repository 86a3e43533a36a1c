package com.hz.lottery.adapter;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.view.NumberView;

import java.util.List;

public class NumbersListLhcAdaper extends NumbersListAdaper {
	
	public NumbersListLhcAdaper(LayoutInflater inflater, List<Lotterynumbers> list,
			boolean descendingorder) {
		super(inflater, list, descendingorder);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row goes through getViewLhc; the superclass's row building is not called.
		return getViewLhc(position, convertView, parent);
	}
	
	private View getViewLhc(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A fresh row gets its outline and split-line colours once, here; a recycled row keeps
			// them from its earlier binding.
			view = inflater.inflate(R.layout.listview_numbers_lhc, null);
			view.findViewById(R.id.outline1).setBackgroundColor(color_outline);
			view.findViewById(R.id.outline2).setBackgroundColor(color_outline);
			view.findViewById(R.id.splitline1).setBackgroundColor(color_splitline);
			view.findViewById(R.id.splitline2).setBackgroundColor(color_splitline);
			view.findViewById(R.id.splitline3).setBackgroundColor(color_splitline);
			view.findViewById(R.id.splitline4).setBackgroundColor(color_splitline);
			view.findViewById(R.id.splitline5).setBackgroundColor(color_splitline);
		} else if(isReloadview()){
			convertView.findViewById(R.id.outline1).setBackgroundColor(color_outline);
			convertView.findViewById(R.id.outline2).setBackgroundColor(color_outline);
			convertView.findViewById(R.id.splitline1).setBackgroundColor(color_splitline);
			convertView.findViewById(R.id.splitline2).setBackgroundColor(color_splitline);
			convertView.findViewById(R.id.splitline3).setBackgroundColor(color_splitline);
			convertView.findViewById(R.id.splitline4).setBackgroundColor(color_splitline);
			convertView.findViewById(R.id.splitline5).setBackgroundColor(color_splitline);	
		}
		// Outside the normal theme every row is black; inside it the colour alternates by
		// position, e.g. position 4 gives 4 % 2 = 0 and so color_bg2, position 5 gives color_bg1.
		int bg_color = Color.BLACK;
		if (normaltheme) {
			int[] colors_bg = new int[] { color_bg2, color_bg1 };
			bg_color = colors_bg[position % 2];
		}
		view.setBackgroundColor(bg_color);
		TextView viewDate = (TextView) view.findViewById(R.id.date);
		TextView viewWeek = (TextView) view.findViewById(R.id.week);
		TextView viewSerial = (TextView) view.findViewById(R.id.serial);
		NumberView vf = (NumberView) view.findViewById(R.id.first);
		NumberView vs = (NumberView) view.findViewById(R.id.second);
		NumberView vt = (NumberView) view.findViewById(R.id.third);
		NumberView vfo = (NumberView) view.findViewById(R.id.fourth);
		TextView vfi = (TextView) view.findViewById(R.id.fifth);
		TextView vsi = (TextView) view.findViewById(R.id.sixth);
		TextView vse = (TextView) view.findViewById(R.id.seventh);
		TextView vfa = (TextView) view.findViewById(R.id.first_animal);
		TextView vsa = (TextView) view.findViewById(R.id.second_animal);
		TextView vta = (TextView) view.findViewById(R.id.third_animal);
		TextView vfoa = (TextView) view.findViewById(R.id.fourth_animal);
		TextView vfia = (TextView) view.findViewById(R.id.fifth_animal);
		TextView vsia = (TextView) view.findViewById(R.id.sixth_animal);
		TextView vsea = (TextView) view.findViewById(R.id.seventh_animal);
		Lotterynumbers lottery = getItem(position);
		View vheadr = view.findViewById(R.id.headerlayout);
		// The serial text always comes from getSerial() in this layout; date and weekday
		// visibility follow isSHOWDATE() and isSHOWWEEK() only while the header is shown.
		if(SHOWSERIAL){
			vheadr.setVisibility(View.VISIBLE);
			if(!isSHOWDATE()){
				viewDate.setVisibility(View.GONE);
			}else{
				viewDate.setVisibility(View.VISIBLE);
			}
			if(!isSHOWWEEK()){
				viewWeek.setVisibility(View.GONE);
			}else{
				viewWeek.setVisibility(View.VISIBLE);
			}
			viewSerial.setText(lottery.getSerial());
		}else{
			vheadr.setVisibility(View.GONE);
		}
		View vb = view.findViewById(R.id.boundary);
		// every fourth draw gets a thicker separator
		if(Integer.valueOf(lottery.getSerial()) % 4 == 0 ){
			vb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,height));
			vb.setBackgroundColor(color_splitline4);
			vb.setVisibility(View.VISIBLE);
		}else{
			// With the default split-line colour the ordinary boundary is hidden; any other colour
			// draws a one-pixel line in that colour.
			if(color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline){
				vb.setVisibility(View.GONE);
			}else{
				vb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1));
				vb.setBackgroundColor(color_splitline);
				vb.setVisibility(View.VISIBLE);
			}
		}
		// Numbers and labels are filled for every row except the placeholder, e.g. with five items
		// in ascending order positions 0 to 3 are filled and 4 is skipped; in descending order
		// position 0 is skipped.
		if (!_showdesc && position < list.size() - 1
				|| _showdesc && position > 0) {
			// One try covers numbers and labels, so a numbers array shorter than seven stops
			// before any label is set, and views not reached keep the text from the row's previous
			// binding.
			try {
				vf.setText(lottery.getNumbers()[0]);
				vs.setText(lottery.getNumbers()[1]);
				vt.setText(lottery.getNumbers()[2]);
				vfo.setText(lottery.getNumbers()[3]);
				vfi.setText(lottery.getNumbers()[4]);
				vsi.setText(lottery.getNumbers()[5]);
				vse.setText(lottery.getNumbers()[6]);
				 // Labels come from getExt() split on commas or plus signs, e.g. "a,b,c,d,e,f+g"
				 // yields seven parts a to g; fewer than seven parts throws part-way and later
				 // labels keep old text.
				 String ani[] = lottery.getExt().split(",|\\+");
				 vfa.setText(ani[0]);
				 vsa.setText(ani[1]);
				 vta.setText(ani[2]);
				 vfoa.setText(ani[3]);
				 vfia.setText(ani[4]);
				 vsia.setText(ani[5]);
				 vsea.setText(ani[6]);
			} catch (Exception e) {
			}
		}
		vf.setTextSize(tailsize);
		vs.setTextSize(tailsize);
		vt.setTextSize(tailsize);
		vfo.setTextSize(tailsize);
		vfi.setTextSize(tailsize);
		vsi.setTextSize(tailsize);
		vse.setTextSize(tailsize);
		// In the normal theme the first six numbers and labels use color_numbers and the seventh
		// pair color_numbers2; otherwise all are white, and date, weekday and serial colours are
		// left as they were.
		if (normaltheme) {
			viewDate.setTextColor(color_time);
			viewWeek.setTextColor(color_time);
			viewSerial.setTextColor(color_serial);
			vf.setTextColor(color_numbers);
			vs.setTextColor(color_numbers);
			vt.setTextColor(color_numbers);
			vfo.setTextColor(color_numbers);
			vfi.setTextColor(color_numbers);
			vsi.setTextColor(color_numbers);
			vse.setTextColor(color_numbers2);
			vfa.setTextColor(color_numbers);
			vsa.setTextColor(color_numbers);
			vta.setTextColor(color_numbers);
			vfoa.setTextColor(color_numbers);
			vfia.setTextColor(color_numbers);
			vsia.setTextColor(color_numbers);
			vsea.setTextColor(color_numbers2);
		} else {
			vf.setTextColor(Color.WHITE);
			vs.setTextColor(Color.WHITE);
			vt.setTextColor(Color.WHITE);
			vfo.setTextColor(Color.WHITE);
			vfi.setTextColor(Color.WHITE);
			vsi.setTextColor(Color.WHITE);
			vse.setTextColor(Color.WHITE);
			vfa.setTextColor(Color.WHITE);
			vsa.setTextColor(Color.WHITE);
			vta.setTextColor(Color.WHITE);
			vfoa.setTextColor(Color.WHITE);
			vfia.setTextColor(Color.WHITE);
			vsia.setTextColor(Color.WHITE);
			vsea.setTextColor(Color.WHITE);
		}
		// the latest draw is highlighted if it was updated within the last 12 hours
		if (!_showdesc && position == list.size() - 2 || _showdesc
				&& position == 1) {
			// The stored update time defaults to 0, so with no saved value the span is the hours
			// since the epoch, far above 12, and nothing is highlighted.
			long time_last_update = PreferenceManager
					.getDefaultSharedPreferences(
							LingLingApplication.instance()).getLong(
							"numbers_update_time_hk6", 0L);
			// Integer division truncates: 11 hours 59 minutes gives 11 and highlights, exactly 12
			// hours gives 12 and does not. Six numbers and six labels turn red; the seventh pair
			// keeps its theme colour.
			int span = (int) ((System.currentTimeMillis() - time_last_update) / 3600000L);
			if (span < 12) {
				vf.setTextColor(Color.RED);
				vs.setTextColor(Color.RED);
				vt.setTextColor(Color.RED);
				vfo.setTextColor(Color.RED);
				vfi.setTextColor(Color.RED);
				vsi.setTextColor(Color.RED);
				vfa.setTextColor(Color.RED);
				vsa.setTextColor(Color.RED);
				vta.setTextColor(Color.RED);
				vfoa.setTextColor(Color.RED);
				vfia.setTextColor(Color.RED);
				vsia.setTextColor(Color.RED);
			}
		}
		// placeholder row: keeps the layout but shows no numbers
		if (!_showdesc && position == list.size() - 1 || _showdesc
				&& position == 0) {
			// The placeholder row's numbers and labels take the row's own background colour;
			// numbers are also made INVISIBLE, which keeps their space, while labels keep their
			// visibility.
			vf.setText("00");
			vs.setText("00");
			vt.setText("00");
			vfo.setText("00");
			vfi.setText("00");
			vsi.setText("00");
			vse.setText("00");
			vf.setTextColor(bg_color);
			vs.setTextColor(bg_color);
			vt.setTextColor(bg_color);
			vfo.setTextColor(bg_color);
			vfi.setTextColor(bg_color);
			vsi.setTextColor(bg_color);
			vse.setTextColor(bg_color);
			vfa.setTextColor(bg_color);
			vsa.setTextColor(bg_color);
			vta.setTextColor(bg_color);
			vfoa.setTextColor(bg_color);
			vfia.setTextColor(bg_color);
			vsia.setTextColor(bg_color);
			vsea.setTextColor(bg_color);
			vf.setVisibility(View.INVISIBLE);
			vs.setVisibility(View.INVISIBLE);
			vt.setVisibility(View.INVISIBLE);
			vfo.setVisibility(View.INVISIBLE);
			vfi.setVisibility(View.INVISIBLE);
			vsi.setVisibility(View.INVISIBLE);
			vse.setVisibility(View.INVISIBLE);
			viewWeek.setVisibility(View.GONE);
			viewDate.setVisibility(View.GONE);
		} else {
			try {
				// A recycled row may have been the placeholder, so the number views must be made
				// visible again here.
				vf.setVisibility(View.VISIBLE);
				vs.setVisibility(View.VISIBLE);
				vt.setVisibility(View.VISIBLE);
				vfo.setVisibility(View.VISIBLE);
				vfi.setVisibility(View.VISIBLE);
				vsi.setVisibility(View.VISIBLE);
				vse.setVisibility(View.VISIBLE);
				// Strips the first five characters. A shorter string throws and is ignored,
				// leaving the date and weekday blank.
				viewDate.setText("");
				viewWeek.setText("");
				// Date and weekday are cleared before being set, so an exception from the date or
				// weekday getters leaves them blank rather than showing the previous row's values.
				viewDate.setText(lottery.getDateString().substring(5));
				viewWeek.setText(lottery.getWeekday());
			} catch (Exception e) {
			}
		}
		return view;
	}
}
