/*
 * Binds lottery draws to rows that show a serial, the numbers split into a head and a tail, and up
 * to two dream texts found in the dream database. The head string is both what the row shows and
 * the search keyword for the lookup. The row at the last position is a footer: its numbers are
 * hidden and it shows fixed greeting text. The serial source for the qxc type depends on a setting
 * that is read on each bind.
 */
package com.hz.lottery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Dream;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.database.DreamDbOperater;
import com.hz.lottery.database.LotteryNumbersConstants;

import java.util.List;

public class DreamListForNumbersAdaper extends BaseAdapter {

	protected boolean normaltheme;
	protected LayoutInflater inflater;
	protected List<Lotterynumbers> list;

	private boolean SHOWSERIAL = true;

	public DreamListForNumbersAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean normaltheme) {
		super();
		this.inflater = inflater;
		this.list = list;
		this.normaltheme = normaltheme;

		SHOWSERIAL = LingLingApplication.instance().getmSettings()
				.getBoolean("show_serial", true);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Lotterynumbers getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View convertView = convertview;
		// A recycled row is reused as is, so every branch below must set the text and visibility
		// of each view it touches.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dreamlist_for_numbers_item,
					null);
		}

		TextView serialno = (TextView) convertView
				.findViewById(R.id.serail_no);

		TextView numberhead = (TextView) convertView
				.findViewById(R.id.lottery_number_head);
		TextView numbertail = (TextView) convertView
				.findViewById(R.id.lottery_number_tail);

		TextView firstdream = (TextView) convertView
				.findViewById(R.id.firstdream);

		TextView seconddream = (TextView) convertView
				.findViewById(R.id.seconddream);

		Lotterynumbers numbersitem = getItem(position);

		// For the qxc type, "show_general_serial" (default true) picks the serial; when false, ext
		// is shown instead. Every other type always shows the serial.
		if (numbersitem.getLottery() == LotteryNumbersConstants.LotteryType_qxc) {
			if (LingLingApplication.instance().getmSettings()
					.getBoolean("show_general_serial", true))
				serialno.setText(numbersitem.getSerial());
			else
				serialno.setText(numbersitem.getExt());
		} else {
			serialno.setText(numbersitem.getSerial());
		}

		// The last position is the footer. The number views use INVISIBLE, so they keep their
		// layout space, and that element's numbers are never read.
		if (position == getCount() - 1) {
			numberhead.setVisibility(View.INVISIBLE);
			numbertail.setVisibility(View.INVISIBLE);
			firstdream.setText("祝君中奖");
			firstdream.setVisibility(View.VISIBLE);
			
			seconddream.setText("恭喜发财");
			seconddream.setVisibility(View.VISIBLE);
		} else {

			numberhead.setVisibility(View.VISIBLE);
			numbertail.setVisibility(View.VISIBLE);

			// The head joins the first four numbers, so each item needs at least five entries, or
			// seven for qxc. For example, {"1","2","3","4","5"} gives head "1234" and tail "5"; a
			// qxc item {"1",…,"7"} gives tail "567".
			String SOLOD = numbersitem.getNumbers()[0]
					+ numbersitem.getNumbers()[1] + numbersitem.getNumbers()[2]
					+ numbersitem.getNumbers()[3];

			String TEMPTAIL = numbersitem.getNumbers()[4];

			if (numbersitem.getLottery() == LotteryNumbersConstants.LotteryType_qxc) {
				TEMPTAIL = numbersitem.getNumbers()[4]
						+ numbersitem.getNumbers()[5]
						+ numbersitem.getNumbers()[6];
			}

			numberhead.setText(SOLOD);
			numbertail.setText(TEMPTAIL);

			// The dream search is keyed on the head string, and of its results only the first two
			// are shown.
			List<Dream> dreamlist = DreamDbOperater.instance(
					LingLingApplication.instance())
					.getDreamListForSearchWithKeyWord(SOLOD, 1);

			// One match hides the second line. With no matches, both lines are cleared but left
			// visible, so a recycled row cannot keep text from an earlier item.
			if (dreamlist.size() == 1) {

				firstdream.setVisibility(View.VISIBLE);
				firstdream.setText(dreamlist.get(0).getmDream());
				seconddream.setVisibility(View.INVISIBLE);

			} else if (dreamlist.size() > 1) {

				firstdream.setVisibility(View.VISIBLE);
				firstdream.setText(dreamlist.get(0).getmDream());
				seconddream.setVisibility(View.VISIBLE);
				seconddream.setText(dreamlist.get(1).getmDream());

			} else {
				firstdream.setVisibility(View.VISIBLE);
				firstdream.setText("");
				seconddream.setVisibility(View.VISIBLE);
				seconddream.setText("");

			}

		}
		return convertView;

	}

}
