/*
 * List adapter that shows each rule as one row with its position label and digits, plus a delete
 * icon that is visible only in edit mode. It works on the activity's own rule list, so deleting a
 * row here removes the rule the activity later generates from. The activity sets insertIndex after
 * an add to highlight the newest row, and the index is shifted when rows above it are deleted.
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

public class ADGenNumQuanDaoAdapter extends BaseAdapter {

	protected LayoutInflater inflater;

	protected List<ADGenNumRuleItem> list;

	private boolean isEditable = false;
	// 记录插入元素的位置，方便被插入元素添加背景。
	private int insertIndex = -1;

	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	public ADGenNumQuanDaoAdapter(LayoutInflater inflater,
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
		// Row ids are not used; every row reports 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView content = (TextView) convertView
				.findViewById(R.id.content_text);
		content.setText(genContentStr(getItem(position)));

		ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
		if (isEditable) {
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.INVISIBLE);
		}
		// A new listener is attached on every bind, so a recycled view deletes the row it
		// currently shows.
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.remove(position);
				// Keeps the highlight on the same rule. Deleting that rule clears it; deleting a
				// row above moves it up, e.g. insertIndex 3 with row 1 deleted becomes 2.
				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		if (insertIndex >= 0 && insertIndex == position) {
			convertView.setBackgroundColor(Color.YELLOW);
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	/**
	 * Writes the label for the rule's position, then the digits joined by commas, e.g. [1,3,5]
	 * gives 1,3,5 after the label.
	 */
	private String genContentStr(ADGenNumRuleItem item) {
		String str = "";
		str += ADGenNumZuheActivity.positionArray[item.getPosition()];
		str += "组合数：";
		if (item.getValue() != null) {
			for (int i = 0; i < item.getValue().length - 1; i++) {
				str += item.getValue()[i];
				str += ",";
			}
			str += item.getValue()[item.getValue().length - 1];
		}
		return str;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
}
