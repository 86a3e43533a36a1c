/*
 * Renders a list of PositionGenNumRuleItem rules, shared with the caller, into rows of
 * R.layout.adgennum_rule_item, each with a text summary, a delete icon and a background colour.
 * Pressing a row's delete icon takes that rule out of the caller's list, adjusts insertIndex so it
 * follows the same rule, and notifies the view to redraw. isEditable decides whether delete icons
 * are visible, and insertIndex names the single yellow row. Neither setter triggers a redraw
 * itself, so new values show only when the rows are rebuilt.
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

public class TwoPositionGenNumQuandaoAdapter extends BaseAdapter{

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable=false;
	/**
	 * Stays -1 when no row should be highlighted.
	 */
	private int insertIndex=-1;
	
	public TwoPositionGenNumQuandaoAdapter(LayoutInflater inflater,List<PositionGenNumRuleItem> list) {
		this.inflater = inflater;
		this.list=list;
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
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);// 生成一个View
		}
		
		TextView contentView = (TextView)convertView.findViewById(R.id.content_text);
		PositionGenNumRuleItem item=getItem(position);
		String str=genContentStr(item);
		contentView.setText(str);
		ImageView deleteView=(ImageView)convertView.findViewById(R.id.delete);
		if(isEditable)
		{
			deleteView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Hiding with INVISIBLE keeps the icon's space, so row layout does not change between
			// modes.
			deleteView.setVisibility(View.INVISIBLE);
		}
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				// Keeps the highlight on the same rule after removal: deleting the highlighted row
				// resets it to -1, and deleting an earlier row, such as row 2 when insertIndex is
				// 5, makes it 4.
				if(insertIndex==position)
				{
					insertIndex=-1;
				}
				else if(insertIndex>position)
				{
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		if(insertIndex>=0&&insertIndex==position)
		{
			convertView.setBackgroundColor(Color.YELLOW);
		}
		else
		{
			convertView.setBackgroundColor(Color.WHITE);
		}

		return convertView;
	}
	/**
	 * Type and position labels come from TwoPositionZuheActivity's arrays, followed by a fixed
	 * caption and the comma-joined values, so {1,4,6} becomes "1,4,6". A null value array leaves
	 * only the labels.
	 */
	private String genContentStr(PositionGenNumRuleItem item)
	{
		String str="";
		str+=TwoPositionZuheActivity.typeArray[item.getType()];
		str+=",";
		str+=TwoPositionZuheActivity.positionArray[item.getPosition()];
		str+="组合数：";
		if(item.getValue()!=null)
		{
			for(int i=0;i<item.getValue().length-1;++i)
				str+=item.getValue()[i]+",";
			str+=item.getValue()[item.getValue().length-1];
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
