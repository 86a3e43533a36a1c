/*
 * List adapter that shows each PositionGenNumRuleItem as one text row, with a delete icon in edit
 * mode and a yellow highlight on the row at insertIndex. It holds the caller's list by reference,
 * so deleting a row removes it from that shared list and shifts insertIndex to match. Row text is
 * built from ThreePositionPaiLieActivity's type and position label arrays.
 */
package com.hz.lottery.PositionChoseNumber;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import java.util.List;

/** 生成号码条件列表Adapter */
public class ThreePositoinGenNumPailieAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;

	public ThreePositoinGenNumPailieAdapter(LayoutInflater inflater,
			List<PositionGenNumRuleItem> list) {
		this.inflater = inflater;
		this.list = list;
	}

	/** 当前插入的位置 */
	private int insertIndex = -1;

	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	public int getCount() {
		return list.size();
	}

	public PositionGenNumRuleItem getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled view is reused as is; the text, icon visibility, listener and background
			// are all reset below for the current row.
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView contentview = (TextView) view.findViewById(R.id.content_text);
		String item = genContentStr(getItem(position));
		contentview.setText(item);
		ImageView delteImageView = (ImageView) view.findViewById(R.id.delete);
		if (isEditable) {
			delteImageView.setVisibility(View.VISIBLE);
		} else {
			delteImageView.setVisibility(View.INVISIBLE);
		}
		// The listener is re-bound on every call, so the position it captures always matches the
		// row currently shown in this view.
		delteImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				// Keeps the highlight on the same rule after a deletion; for example, with row 3
				// highlighted, deleting row 1 moves the highlight to row 2, and deleting row 3
				// itself clears it to -1.
				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		// Every row is reset to white so recycled views do not keep a stale yellow highlight.
		if (insertIndex < 0 || insertIndex != position) {
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.YELLOW);
		}
		return view;
	}

	/**
	 * Builds the type label, a comma, the position label, then 排列数： followed by the digits
	 * separated by commas; for example, value {3,7} ends in "3,7".
	 */
	private String genContentStr(PositionGenNumRuleItem item) {
		String str = "";
		str += ThreePositionPaiLieActivity.typeArray[item.getType()];
		str += ",";
		str += ThreePositionPaiLieActivity.positionArray[item.getPosition()];
		str += "排列数：";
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
