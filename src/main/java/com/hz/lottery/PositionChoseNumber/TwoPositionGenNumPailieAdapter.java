/*
 * Shows a list of PositionGenNumRuleItem rules, shared with the caller, as rows of
 * R.layout.adgennum_rule_item, each with a description, a delete icon and a background colour. A
 * row's delete icon removes its rule from the caller's list directly, moves insertIndex so it
 * stays on the same rule, and refreshes the list view. isEditable controls whether the delete
 * icons show, and insertIndex marks one row yellow. The setters store the value without
 * refreshing, so the caller must have the rows redrawn to see a change.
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

public class TwoPositionGenNumPailieAdapter extends BaseAdapter{

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable=false;
	/**
	 * A value of -1 leaves every row white.
	 */
	private int insertIndex=-1;
	public TwoPositionGenNumPailieAdapter(LayoutInflater inflater,List<PositionGenNumRuleItem> list) {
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
			// INVISIBLE keeps the icon's space, so rows line up the same in both modes.
			deleteView.setVisibility(View.INVISIBLE);
		}
		// Replaced on each bind, so a recycled view deletes the position it now shows.
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				// Deleting the highlighted row clears the highlight, and deleting a row above it
				// shifts it up by one; for example, 4 becomes 3 after row 0 is removed.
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
	 * Labels are looked up in TwoPositionPailieActivity's arrays by type and position, then a
	 * fixed caption and the values follow, joined by commas: {0,9} becomes "0,9". A null value
	 * array gives the labels alone.
	 */
	private String genContentStr(PositionGenNumRuleItem item)
	{
		String str="";
		str+=TwoPositionPailieActivity.typeArray[item.getType()];
		str+=",";
		str+=TwoPositionPailieActivity.positionArray[item.getPosition()];
		str+="排列数：";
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
