/*
 * Shows each rule in the shared list as a group label followed by its digits, and in edit mode
 * lets each row delete its rule straight from that list. insertIndex marks the most recently added
 * row, painted yellow, and is shifted on deletes so it keeps pointing at the same rule.
 */
package com.hz.lottery.AdChoseNumber;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import java.util.List;

public class ADGenNumZuheAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<ADGenNumRuleItem> list;
	private boolean isEditable = false;

	/**
	 * -1 means no row is highlighted.
	 */
	private int insertIndex = -1;

	public ADGenNumZuheAdapter(LayoutInflater inflater,
			List<ADGenNumRuleItem> list) {
		this.inflater = inflater;
		this.list = list;
	}

	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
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
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView text = (TextView) v.findViewById(R.id.content_text);
		text.setText(this.genContentStr(getItem(position)));

		ImageView delete = (ImageView) v.findViewById(R.id.delete);
		if (isEditable) {
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.INVISIBLE);
		}
		// The listener captures this call's position; notifyDataSetChanged after a delete rebinds
		// the rows so each listener gets its new index.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);

				// For example, with the highlight at 3, deleting row 1 moves it to 2, and deleting
				// row 3 clears it.
				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					insertIndex--;
				}

				notifyDataSetChanged();

			}
		});

		if (insertIndex >= 0 && insertIndex == position) {
			v.setBackgroundColor(0xffffff00);
		} else {
			v.setBackgroundColor(0xffffffff);
		}
		return v;
	}

	private String genContentStr(ADGenNumRuleItem item) {
		String ruleStr = "";
		ruleStr += ADGenNumZuheActivity.positionArray[item.getPosition()];
		ruleStr = ruleStr + "全倒数：";
		if(item.getValue() != null){
			// Digits are joined with commas, so a rule with value {2, 5, 7} reads as the label,
			// then the text, then "2,5,7".
			for (int i = 0; i < item.getValue().length - 1; i++) {
				ruleStr = ruleStr + item.getValue()[i] + ",";
			}
			ruleStr = ruleStr + item.getValue()[item.getValue().length - 1];
		}
		return ruleStr;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

}
