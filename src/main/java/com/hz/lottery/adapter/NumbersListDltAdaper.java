/*
 * Binds one lottery draw per list row for the layout with seven numbers and seven text labels
 * under them, reusing the row the list view hands back when there is one. getView passes straight
 * to getViewLhc, which takes colours, flags, sizes and the row list from the inherited adapter
 * state. It applies them in a fixed order: separator colours, alternating background, header,
 * boundary line, numbers and labels, theme colours, a red highlight for a recent update, then the
 * placeholder treatment. Later steps overwrite earlier colours, so this order decides which colour
 * a view ends with.
 */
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

/**
 * Row binding for the layout with seven numbers and a text label under each; the lottery-specific
 * work is the label splitting and the colour split between the first six columns and the seventh.
 */
public class NumbersListDltAdaper extends NumbersListAdaper {
	
	public NumbersListDltAdaper(LayoutInflater inflater, List<Lotterynumbers> list,
			boolean descendingorder) {
		super(inflater, list, descendingorder);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewDlt(position, convertView, parent);
	}
	
	private View getViewDlt(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_numbers_dlt, null);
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
		Lotterynumbers lottery = getItem(position);
		View vheadr = view.findViewById(R.id.headerlayout);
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
			if(SHOWGENERALSERIAL){
				viewSerial.setText(lottery.getSerial());
			}else{
				viewSerial.setText(lottery.getExt());
			}
		}else{
			vheadr.setVisibility(View.GONE);
		}
		View vb = view.findViewById(R.id.boundary);
        try{
		// every fourth draw gets a thicker separator
		if(Integer.valueOf(lottery.getExt())%4 == 0 ){
			vb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,height));
			vb.setBackgroundColor(color_splitline4);
			vb.setVisibility(View.VISIBLE);
		}else{
			if(color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline){
				vb.setVisibility(View.GONE);
			}else{
				vb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1));
				vb.setBackgroundColor(color_splitline);
				vb.setVisibility(View.VISIBLE);
			}
		}
        } catch (Exception e) {
		}
		if (!_showdesc && position < list.size() - 1
				|| _showdesc && position > 0) {
			try {
				vf.setText(lottery.getNumbers()[0]);
				vs.setText(lottery.getNumbers()[1]);
				vt.setText(lottery.getNumbers()[2]);
				vfo.setText(lottery.getNumbers()[3]);
				vfi.setText(lottery.getNumbers()[4]);
				vsi.setText(lottery.getNumbers()[5]);
				vse.setText(lottery.getNumbers()[6]);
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
		if (normaltheme) {
			viewDate.setTextColor(color_time);
			viewWeek.setTextColor(color_time);
			viewSerial.setTextColor(color_serial);
			vf.setTextColor(color_numbers);
			vs.setTextColor(color_numbers);
			vt.setTextColor(color_numbers);
			vfo.setTextColor(color_numbers);
			vfi.setTextColor(color_numbers);
			vsi.setTextColor(color_numbers2);
			vse.setTextColor(color_numbers2);
		} else {
			vf.setTextColor(Color.WHITE);
			vs.setTextColor(Color.WHITE);
			vt.setTextColor(Color.WHITE);
			vfo.setTextColor(Color.WHITE);
			vfi.setTextColor(Color.WHITE);
			vsi.setTextColor(Color.WHITE);
			vse.setTextColor(Color.WHITE);
		}
		// the latest draw is highlighted if it was updated within the last 12 hours
		if (!_showdesc && position == list.size() - 2 || _showdesc
				&& position == 1) {
			long time_last_update = PreferenceManager
					.getDefaultSharedPreferences(
							LingLingApplication.instance()).getLong(
							"numbers_update_time_dlt", 0L);
			int span = (int) ((System.currentTimeMillis() - time_last_update) / 3600000L);
			if (span < 12) {
				vf.setTextColor(Color.RED);
				vs.setTextColor(Color.RED);
				vt.setTextColor(Color.RED);
				vfo.setTextColor(Color.RED);
				vfi.setTextColor(Color.RED);
			}
		}
		// placeholder row: keeps the layout but shows no numbers
		if (!_showdesc && position == list.size() - 1 || _showdesc
				&& position == 0) {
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
				vf.setVisibility(View.VISIBLE);
				vs.setVisibility(View.VISIBLE);
				vt.setVisibility(View.VISIBLE);
				vfo.setVisibility(View.VISIBLE);
				vfi.setVisibility(View.VISIBLE);
				vsi.setVisibility(View.VISIBLE);
				vse.setVisibility(View.VISIBLE);
				// Drops the first five characters of the date string. A shorter string throws,
				// leaving the date and weekday blank.
				viewDate.setText("");
				viewWeek.setText("");
				viewDate.setText(lottery.getDateString().substring(5));
				viewWeek.setText(lottery.getWeekday());
			} catch (Exception e) {
			}
		}
		return view;
	}
}
