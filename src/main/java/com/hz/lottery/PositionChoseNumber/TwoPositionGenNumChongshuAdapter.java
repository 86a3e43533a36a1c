/*
 * List adapter that shows rule items as rows, each with a text summary. A delete button is visible
 * only in edit mode, and the row at insertIndex gets a yellow highlight. It works on the caller's
 * list directly: a delete removes the item from that same list and then asks the view to refresh.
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

public class TwoPositionGenNumChongshuAdapter extends BaseAdapter
{
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;;
	/**
	 * Row to highlight; -1 means no row is highlighted.
	 */
	private int insertIndex = -1;
	

	public TwoPositionGenNumChongshuAdapter(LayoutInflater inflater,List<PositionGenNumRuleItem> list)
	{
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

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PositionGenNumRuleItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup arg2)
	{
		if(view==null){
			// Recycled rows skip inflation, so every visible property below is reset on each call,
			// not only when a row is first created.
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		
		TextView contentText = (TextView) view.findViewById(R.id.content_text);
		contentText.setText(genContentStr(getItem(position)));
		
		ImageView deleteView = (ImageView) view.findViewById(R.id.delete);
		if (isEditable) {
			deleteView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space, so the row text does not shift when edit mode is
			// toggled.
			deleteView.setVisibility(View.INVISIBLE);
		}
		
		deleteView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				list.remove(position);
				// Keeps insertIndex on the same item after the removal. Deleting the highlighted
				// row clears it, and deleting an earlier row moves it down by one: highlight 4,
				// delete 2, and it becomes 3.
				if (insertIndex == position)
					insertIndex = -1;
				else if (insertIndex > position)
					insertIndex--;
				notifyDataSetChanged();
			}
		});
		
		if ((insertIndex>=0)&& (insertIndex==position))
			view.setBackgroundColor(Color.YELLOW);
		else
			view.setBackgroundColor(Color.WHITE);
		
		return view;
	}
	
	private String genContentStr(PositionGenNumRuleItem item)
	{
		// Builds the row text from the type name and then the position name, both looked up by
		// index in TwoPositionZuheActivity's arrays, followed by the values. For {2, 1, 3} the
		// tail is "2", the first text marker, "1,", "3" and then the closing marker.
		String retString = "";
		
		retString+=TwoPositionZuheActivity.typeArray[item.getType()];
		retString+=",";
		retString+=TwoPositionZuheActivity.positionArray[item.getPosition()];
		
		if (item.getValue() != null) {
			retString+=item.getValue()[0];
			retString+="出现";
			for (int i = 1; i < item.getValue().length - 1; i++) 
				retString+=item.getValue()[i] + ",";
			retString += item.getValue()[item.getValue().length - 1];
			retString += "次";
		}
		
		return retString;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
	
	
}
