/*
 * Binds dream search results. Each row shows the dream text, a running item number, and two number
 * strings (first and second), each split into a head and a tail according to the
 * "Dreamlotterycategory" setting. The search keyword is wrapped in a font-colour tag and rendered
 * with Html.fromHtml. When the keyword is not numeric it is marked in the dream text; when it is
 * numeric it is marked in the first four characters of each number string. The lottery category is
 * read once per row and drives both number strings.
 */
package com.hz.lottery.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Dream;
import com.hz.lottery.util.UtilTools;

import java.util.List;

public class DreamSearchResultAdapter extends BaseAdapter {

	private List<Dream> mDreamslist;
	private LayoutInflater inflater;
	private String mKeyword;

	// current list last item number
	private int mLastItemNo = 0;

	public DreamSearchResultAdapter(List<Dream> dreamslist,
			LayoutInflater inflater, String keyword, int lastitemno) {
		mDreamslist = dreamslist;
		this.inflater = inflater;
		mKeyword = keyword;
		mLastItemNo = lastitemno;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than failing.
		return (mDreamslist == null) ? 0 : mDreamslist.size();
	}

	@Override
	public Object getItem(int position) {
		return mDreamslist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is not used.
		View view = inflater.inflate(R.layout.dreamitem, null);
		Dream drmtemp = null;
		drmtemp = (Dream) getItem(position);

		// set dream
		TextView textview = (TextView) view.findViewById(R.id.dream);
		String SOLOD = drmtemp.getmDream();

		// Only the first occurrence is marked. For example, text "snake in water" with keyword
		// "snake" becomes "<font color='#ef4136'>snake</font> in water".
		if (!UtilTools.isNumeric(mKeyword)) {

			// 找到这个字符串在原来字符串中的位置
			int index = SOLOD.indexOf(mKeyword);

			if (index >= 0) {
				// 获得原字符串中现有字符串mKeyword之前的字符串
				String prefix = SOLOD.substring(0, index);

				// 获得原字符串中现有字符串mKeyword之后的字符串
				String suffix = SOLOD.substring(index + mKeyword.length());

				SOLOD = prefix + "<font color='#ef4136'>" + mKeyword
						+ "</font>" + suffix;
			}
		}

		// The text always goes through Html.fromHtml, even when nothing was marked, so any markup
		// characters in the dream text are interpreted.
		textview.setText(Html.fromHtml(SOLOD));

		textview = (TextView) view.findViewById(R.id.itemnum);
		// The number is one-based and continues from the offset: with mLastItemNo 20, position 0
		// shows "21".
		textview.setText(String.valueOf(mLastItemNo + position + 1));

		// first list
		String sliceFristStr = drmtemp.getmFirst().substring(0, 4);

		// A numeric keyword is marked only within the head. For example, "1234567" with keyword
		// "23" gives head "1<font…>23</font>4" and, in category 0, tail "567".
		if (UtilTools.isNumeric(mKeyword)) {

			// 找到这个字符串在原来字符串中的位置
			int index = sliceFristStr.indexOf(mKeyword);

			if (index >= 0) {
				// 获得原字符串中现有字符串mKeyword之前的字符串
				String prefix = sliceFristStr.substring(0, index);

				// 获得原字符串中现有字符串mKeyword之后的字符串
				String suffix = sliceFristStr.substring(index
						+ mKeyword.length());

				sliceFristStr = prefix + "<font color='#ef4136'>" + mKeyword
						+ "</font>" + suffix;
			}
		}

		TextView first1 = (TextView) view.findViewById(R.id.firstnumhead);
		TextView first2 = (TextView) view.findViewById(R.id.firstnumtail);

		// Category 0 shows three tail characters (indices 4–6) and category 1 shows one (index 4).
		// Categories 2 and 3 show the plain first three characters with an empty tail, so any
		// marking is dropped. Other values leave the views as inflated.
		int lotteryId = LingLingApplication.instance().getmSettings()
				.getInt("Dreamlotterycategory", 0);
		switch (lotteryId) {
		case 0:
			first1.setText(Html.fromHtml(sliceFristStr));
			first2.setText(drmtemp.getmFirst().substring(4, 7));
			break;
		case 1:
			first1.setText(Html.fromHtml(sliceFristStr));
			first2.setText(drmtemp.getmFirst().substring(4, 5));
			break;
		case 2:
		case 3:
			first1.setText(drmtemp.getmFirst().substring(0, 3));
			first2.setText("");
			break;
		default:
			break;
		}

		// second list

		sliceFristStr = drmtemp.getmSecond().substring(0, 4);

		if (UtilTools.isNumeric(mKeyword)) {

			// 找到这个字符串在原来字符串中的位置
			int index = sliceFristStr.indexOf(mKeyword);

			if (index >= 0) {
				// 获得原字符串中现有字符串mKeyword之前的字符串
				String prefix = sliceFristStr.substring(0, index);

				// 获得原字符串中现有字符串mKeyword之后的字符串
				String suffix = sliceFristStr.substring(index
						+ mKeyword.length());

				sliceFristStr = prefix + "<font color='#ef4136'>" + mKeyword
						+ "</font>" + suffix;
			}
		}

		TextView second1 = (TextView) view.findViewById(R.id.secondnumhead);
		TextView second2 = (TextView) view.findViewById(R.id.secondnumtail);

		// This is the same category value as for the first list, so both lists are always split
		// the same way.
		switch (lotteryId) {
		case 0:
			second1.setText(Html.fromHtml(sliceFristStr));
			second2.setText(drmtemp.getmSecond().substring(4, 7));
			break;
		case 1:
			second1.setText(Html.fromHtml(sliceFristStr));
			second2.setText(drmtemp.getmSecond().substring(4, 5));
			break;
		case 2:
		case 3:
			second1.setText(drmtemp.getmSecond().substring(0, 3));
			second2.setText("");
			break;
		default:
			break;
		}

		return view;
	}

}
