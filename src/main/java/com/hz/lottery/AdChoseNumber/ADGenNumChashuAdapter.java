/*
 * List adapter over the activity's rule list: each row shows the position label and its difference
 * digits, a delete icon visible only in edit mode, and a yellow background on the row at
 * insertIndex. Deleting removes the rule from the shared list and keeps insertIndex on the same
 * rule.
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

public class ADGenNumChashuAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<ADGenNumRuleItem> list;

	private boolean isEditable = false;
	/**
	 * Row to highlight, or -1 for none.
	 */
	private int insertIndex = -1;

	public ADGenNumChashuAdapter(LayoutInflater inflater,
			List<ADGenNumRuleItem> list) {
		this.inflater = inflater;
		this.list = list;
	}

	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int index) {
		insertIndex = index;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ADGenNumRuleItem getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one; text, icon visibility, listener and background are
		// all reset below, so nothing from the old row shows through.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}

		TextView contentText = (TextView) convertView
				.findViewById(R.id.content_text);
		contentText.setText(genContentStr(getItem(position)));

		ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
		if (isEditable) {
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.INVISIBLE);
		}
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the row index captured when this view was bound;
				// notifyDataSetChanged rebinds every row, so the captured indices stay current.
				list.remove(position);
				// Keeps the highlight on the same rule: deleting that rule clears it, and deleting
				// a row above moves it up; for example, insertIndex 3 with row 1 deleted gives 2.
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

	private String genContentStr(ADGenNumRuleItem item) {
		String str = "";
		// For example, position BC with values {1, 3} gives the BC label, the difference caption,
		// then "1,3".
		str += ADGenNumChashuActivity.positionArray[item.getPosition()];
		str += "差值：";
		if (item.getValue() != null) {
			for (int i = 0; i < item.getValue().length - 1; i++) {
				str += item.getValue()[i] + ",";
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
