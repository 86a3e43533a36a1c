/*
 * List adapter that shows each rule as one text line and lets the user remove rows while edit mode
 * is on. It works on the caller's list directly, so a deletion here changes the activity's rule
 * list too. insertIndex marks the most recently added row, which is drawn yellow; deletions shift
 * or clear that mark so it stays on the same rule.
 */
package com.hz.lottery.AdChoseNumber;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import java.util.List;

public class ADGenNumChongshuAdapter extends BaseAdapter {

	protected List<ADGenNumRuleItem> list;
	protected LayoutInflater inflater;
	private boolean isEditable = false;
	/**
	 * Row to highlight, or -1 for none. It is set by the activity after an insert and adjusted
	 * here on delete.
	 */
	private int insertIndex = -1;

	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	public ADGenNumChongshuAdapter(LayoutInflater inflater,
			List<ADGenNumRuleItem> list) {
		this.inflater = inflater;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ADGenNumRuleItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView contentTextView = (TextView) convertView
				.findViewById(R.id.content_text);
		contentTextView.setText(genContentStr(getItem(position)));
		ImageView deleteButton = (ImageView) convertView
				.findViewById(R.id.delete);
		if (isEditable) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}
		// position is captured when the row is bound; notifyDataSetChanged rebinds every row, so
		// the captured indices stay current. Example: with row 3 highlighted, deleting row 1 moves
		// the highlight to 2.
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.remove(position);

				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					--insertIndex;
				}
				notifyDataSetChanged();
			}
		});
		// Recycled views keep their last background, so each row is set to yellow or white
		// explicitly.
		if (insertIndex >= 0 && insertIndex == position) {
			convertView.setBackgroundColor(Color.YELLOW);
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	/**
	 * Builds the position label, the digit, then the counts joined by commas. Example: code 0 with
	 * value {3,2,4} gives "千百十个(ABCD)3出现2,4次".
	 */
	private String genContentStr(ADGenNumRuleItem item) {
		// 格式：位置 + 数字 + "出现" + 次数列表 + "次"

		String res = "";
		res += ADGenNumChongshuActivity.positionArray[item.getPosition()];
		if (item.getValue() != null) {
			res += item.getValue()[0];
			res += "出现";
			for(int i = 1; i < item.getValue().length - 1; ++i){
				res += item.getValue()[i] + ",";
			}
			res += item.getValue()[item.getValue().length - 1];
			res += "次";
		}
		return res;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

}
