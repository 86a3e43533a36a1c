/*
 * Android list adapter that shows rule items from a list it shares with its caller, one row per
 * item with a text summary, a delete icon and a highlight. Deleting from a row removes the item
 * from that same list, keeps insertIndex pointing at the same item, and refreshes the view. The
 * delete icon is visible only while editable is set, and a change to that flag shows on the next
 * redraw.
 */
package com.hz.lottery.PositionChoseNumber;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import java.util.List;

public class ThreePositionGenNumZuheAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;

	public ThreePositionGenNumZuheAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> list) {
		super();
		this.inflater = inflater;
		this.list = list;
	}

	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	/**
	 * Row to highlight in yellow; -1 means none.
	 */
	private int insertIndex = -1;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PositionGenNumRuleItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		// Recycled rows keep their old visibility and colour, so both are set on every bind below
		// rather than only on inflate.
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.adgennum_rule_item, null);

		}
		TextView textView = (TextView) itemView.findViewById(R.id.content_text);
		textView.setText(genContentStr(getItem(position)));

		ImageView deleteView = (ImageView) itemView.findViewById(R.id.delete);
		if (isEditable) {
			deleteView.setVisibility(View.VISIBLE);
		} else {
			deleteView.setVisibility(View.INVISIBLE);
		}

		deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.remove(position);
				// Keeps the marker on the same item: with insertIndex 4, deleting row 2 moves it
				// to 3, and deleting row 4 clears it.
				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		if (insertIndex >= 0 && insertIndex == position) {
			itemView.setBackgroundColor(0xFFFFFF00);
		} else {
			itemView.setBackgroundColor(0xFFFFFFFF);
		}

		return itemView;
	}

	/**
	 * Builds the row text as type label, comma, position label, the literal 组合数：, then the digits
	 * joined by commas; digits {1,3,5} end the text with 1,3,5.
	 */
	private String genContentStr(PositionGenNumRuleItem item) {

		String str = "";

		str += ThreePositionPaiLieActivity.typeArray[item.getType()];
		str += ",";
		str += ThreePositionZuheActivity.positionArray[item.getPosition()];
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
