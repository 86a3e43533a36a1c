/*
 * Renders 3D draw rows on top of the settings and colour template held by NumbersListAdaper. Each
 * row shows a date, weekday and serial header, the first three draw numbers, and a two-digit value
 * from ext2. The rows are separated by boundary lines whose thickness depends on ext. The list's
 * final element is a placeholder row that keeps the row layout but hides its contents. The newest
 * real draw turns red when the stored update time is under twelve hours old. The overridden
 * setters re-read single settings so a caller can refresh the fields before the list redraws.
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

public class NumbersList3DAdaper extends NumbersListAdaper {

	public NumbersList3DAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean normaltheme) {
		super(inflater, list, normaltheme);
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		return getViewPlw(position, convertview, parent);
	}

	/**
	 * Line colours are applied when a row is inflated. A reused row is repainted only while
	 * isReloadview is true, a flag that updateColorSetting sets and that is not cleared here.
	 */
	private View getViewPlw(int position, View convertview, ViewGroup parent) {
		View convertView = convertview;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_numbers_plw, null);
			convertView.findViewById(R.id.outline1).setBackgroundColor(
					color_outline);
			convertView.findViewById(R.id.outline2).setBackgroundColor(
					color_outline);

			convertView.findViewById(R.id.splitline1).setBackgroundColor(
					color_splitline);
			convertView.findViewById(R.id.splitline2).setBackgroundColor(
					color_splitline);
			convertView.findViewById(R.id.splitline3).setBackgroundColor(
					color_splitline);
			convertView.findViewById(R.id.splitline4).setBackgroundColor(
					color_splitline);

		} else {

			if (isReloadview()) {

				convertView.findViewById(R.id.outline1).setBackgroundColor(
						color_outline);
				convertView.findViewById(R.id.outline2).setBackgroundColor(
						color_outline);

				convertView.findViewById(R.id.splitline1).setBackgroundColor(
						color_splitline);
				convertView.findViewById(R.id.splitline2).setBackgroundColor(
						color_splitline);
				convertView.findViewById(R.id.splitline3).setBackgroundColor(
						color_splitline);
				convertView.findViewById(R.id.splitline4).setBackgroundColor(
						color_splitline);
			}

		}

		// Without normaltheme, rows are opaque black. With it, even positions use color_bg2 and
		// odd positions use color_bg1.
		int bg = 0xff000000;
		if (normaltheme) {
			bg = new int[] { color_bg2, color_bg1 }[position % 2];
		}

		convertView.setBackgroundColor(bg);

		TextView datetextview = (TextView) convertView
				.findViewById(R.id.date);
		TextView weektextview = (TextView) convertView
				.findViewById(R.id.week);
		TextView syb = (TextView) convertView.findViewById(R.id.serial);

		TextView sum4textview = (TextView) convertView
				.findViewById(R.id.sum4);

		NumberView first = (NumberView) convertView.findViewById(R.id.first);
		NumberView second = (NumberView) convertView.findViewById(R.id.second);

		NumberView third = (NumberView) convertView.findViewById(R.id.third);

		NumberView fourth = (NumberView) convertView.findViewById(R.id.fourth);

		TextView sum4xzhi = (TextView) convertView.findViewById(R.id.fifth);

		Lotterynumbers numbersitem = getItem(position);

		View headerrowview = convertView.findViewById(R.id.headerlayout);

		if (SHOWSERIAL) {
			headerrowview.setVisibility(View.VISIBLE);
			if (!isSHOWDATE()) {
				datetextview.setVisibility(View.GONE);
			} else
				datetextview.setVisibility(View.VISIBLE);

			if (!isSHOWWEEK()) {
				weektextview.setVisibility(View.GONE);
			} else
				weektextview.setVisibility(View.VISIBLE);

			// The fifth column gets width 0 with weight currentfactor, so its share of the row
			// follows the number-size setting.
			sum4xzhi.setLayoutParams(new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.WRAP_CONTENT, currentfactor));

			if (SHOWGENERALSERIAL) {
				syb.setText(numbersitem.getSerial());
			} else {
				syb.setText(numbersitem.getExt());
			}
		} else
			headerrowview.setVisibility(View.GONE);

		// horizontal line
		View view = convertView.findViewById(R.id.boundary);

		try {
			// An ext whose value mod 4 equals 1 gets a thick line: "5" gives 5 % 4 = 1, so a line
			// `height` pixels tall in color_splitline4. Otherwise the line is hidden when the
			// split-line colour is the default, or drawn 1 pixel tall. A non-numeric ext throws,
			// and the catch leaves the boundary as it was.
			if (Integer.valueOf(numbersitem.getExt()) % 4 == 1) {
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, height));

				view.setBackgroundColor(color_splitline4);
				view.setVisibility(View.VISIBLE);
			} else {
				if (color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline) {
					view.setVisibility(View.GONE);
				} else {
			
					view.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 1));

					view.setBackgroundColor(color_splitline);
					view.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}

		// Every row except the placeholder gets real values. The placeholder is the list's last
		// element in both orders, because getItem reverses positions when _showdesc is set.
		if ((!_showdesc && position < list.size() - 1)
				|| (_showdesc && position > 0)) {

			String tempstr = null;
			tempstr = numbersitem.getExt2();
			// Single-character values are zero-padded, for example "7" becomes "07". The code
			// assumes getExt2 is non-null.
			if (tempstr.length() < 2) {
				tempstr = "0" + tempstr;
			}
			sum4textview.setText(tempstr);

			first.setText(numbersitem.getNumbers()[0]);
			second.setText(numbersitem.getNumbers()[1]);
			third.setText(numbersitem.getNumbers()[2]);

		}

		first.setTextSize(headsize);
		second.setTextSize(headsize);
		third.setTextSize(headsize);

		if (normaltheme) {

			datetextview.setTextColor(color_time);

			weektextview.setTextColor(color_time);

			syb.setTextColor(color_serial);

			sum4textview.setTextColor(color_numbers);

			first.setTextColor(color_numbers);
			second.setTextColor(color_numbers);
			third.setTextColor(color_numbers);

		} else {
			// whiter line
			sum4textview.setTextColor(0xffffffff);

			first.setTextColor(0xffffffff);
			second.setTextColor(0xffffffff);
			third.setTextColor(0xffffffff);
		}

		// This row holds the newest real draw, the element just before the placeholder. The update
		// time is in milliseconds and is divided down to whole hours, so 11h59m counts as 11 and
		// still turns red. A missing preference (0) gives a huge difference and no red.
		if ((!_showdesc && position == list.size() - 2)
				|| (_showdesc && position == 1)) {

			long updatetime = PreferenceManager.getDefaultSharedPreferences(
					LingLingApplication.instance())
					.getLong("numbers_update_time_3D", 0);
			int updatediff = (int) ((System.currentTimeMillis() - updatetime)
					/ (60 * 60 * 1000L));
			// 更新不超过12小时，最新一期号码标红
			if (updatediff < 12) {
			
				first.setTextColor(Color.RED);
				second.setTextColor(Color.RED);
				third.setTextColor(Color.RED);

			}

		}

		// The placeholder is given dummy values painted in the background colour and then made
		// INVISIBLE. It keeps its space, so it measures like a real row without showing anything.
		if ((!_showdesc && position == list.size() - 1)
				|| (_showdesc && position == 0)) {

			sum4textview.setText("10");

			first.setText("0");
			second.setText("0");
			third.setText("0");

			sum4textview.setTextColor(bg);
			first.setTextColor(bg);

			second.setTextColor(bg);
			third.setTextColor(bg);

			fourth.setTextColor(bg);
			sum4xzhi.setTextColor(bg);

			first.setVisibility(View.INVISIBLE);
			second.setVisibility(View.INVISIBLE);
			third.setVisibility(View.INVISIBLE);

			fourth.setVisibility(View.INVISIBLE);
			sum4xzhi.setVisibility(View.INVISIBLE);

			weektextview.setVisibility(View.GONE);
			datetextview.setVisibility(View.GONE);

		} else {

			try {
				first.setVisibility(View.VISIBLE);
				second.setVisibility(View.VISIBLE);
				third.setVisibility(View.VISIBLE);

				fourth.setVisibility(View.VISIBLE);
				sum4xzhi.setVisibility(View.VISIBLE);

				// substring(5) drops the first five characters. A shorter date string throws, and
				// the catch leaves the date and weekday blank.
				datetextview.setText("");
				weektextview.setText("");
				datetextview.setText(numbersitem.getDateString()
						.substring(5));

				weektextview.setText(numbersitem.getWeekday());
			} catch (Exception e) {
			}
		}

		return convertView;
	}

	@Override
	public void setSHOWSERIAL() {
		SHOWSERIAL = LingLingApplication.instance().getmSettings()
				.getBoolean("show_serial", true);
	}

	@Override
	public void setSHOWGENERALSERIAL() {
		SHOWGENERALSERIAL = LingLingApplication.instance().getmSettings()
				.getBoolean("show_general_serial", true);
	}

	@Override
	public void setHeight() {
		height = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
	}

	/**
	 * The size factor maps linearly so that 0.5 → temp 0 and 1.0 → temp 1. The default 0.8 gives
	 * temp 0.6, headsize 27.2 and tailsize 19.6.
	 */
	@Override
	public void setCurrentfactor() {
		currentfactor = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize", 0.8f);

		float temp = (currentfactor - 0.5f) / 0.5f;

		headsize = 32 - temp * 8;

		tailsize = 13 + temp * 11;
	}

	@Override
	public void setJbDesc() {
		_showdesc = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getBoolean("show_desc", false);
	}

	@Override
	public void setShowdesc() {
		_showdesc = LingLingApplication.instance()
				.getmSettings().getBoolean("show_desc", false);
	}
}
