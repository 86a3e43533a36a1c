/*
 * A list adapter that shows each rule in the shared list as its position label followed by its
 * digits. In edit mode each row shows a delete icon. The rule at insertIndex is drawn with a
 * yellow background. Deleting removes the rule directly from the list the activity also holds, and
 * shifts insertIndex so the same rule stays highlighted.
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

public class ADGenNumPailieAdapter extends BaseAdapter {
	
	protected LayoutInflater inflater;
	protected List<ADGenNumRuleItem> list;
	private boolean isEditable = false;
	/**
	 * -1 means no row is highlighted.
	 */
	private int insertIndex = -1;
	
	public ADGenNumPailieAdapter(LayoutInflater inflater,List<ADGenNumRuleItem> list) {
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
	public ADGenNumRuleItem getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}
	 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		
		TextView textView = ((TextView) view.findViewById(R.id.content_text));
		
		ADGenNumRuleItem item = getItem(position);
		textView.setText(genContentStr(item));
		
		ImageView deleteImage = (ImageView) view.findViewById(R.id.delete);
		if (isEditable) {
			deleteImage.setVisibility(View.VISIBLE);
		}
		else {
			deleteImage.setVisibility(View.INVISIBLE);
		}
		
		// The listener captures the row position at bind time, and each rebind replaces it.
		deleteImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				// This keeps the highlight on the same rule. For example, with the highlight at 3,
				// deleting row 1 moves it to 2; deleting the highlighted row itself clears it.
				if (insertIndex == position) {
					insertIndex = -1;
				}
				else if (insertIndex > position) {
					insertIndex --;
				}
				 
				notifyDataSetChanged();
			}
		});
		
		// highlight the most recently inserted rule
		if (insertIndex >= 0 && insertIndex == position) {
			view.setBackgroundColor(0xFFFFFF00);
		}
		else {
			view.setBackgroundColor(0xFFFFFFFF);
		}
		return view;
	}
	
	/**
	 * Builds the row text, for example "百(B)位排列数：3,7" for position 1 with value {3,7}: commas go
	 * between the digits and none after the last.
	 */
	private String genContentStr(ADGenNumRuleItem item) {
		String returnStr = "";
		
		returnStr += ADGenNumPailieActivity.positionArray[item.getPosition()];
		returnStr += "排列数：";
		if (item.getValue() != null) {
			for (int i = 0; i < item.getValue().length - 1; i++) {
				returnStr += item.getValue()[i] + ",";
			}
			returnStr += item.getValue()[item.getValue().length - 1];
		}
		
		return returnStr;
	}
	public boolean isEditable() {
		return isEditable;
	}
	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
	 
}
