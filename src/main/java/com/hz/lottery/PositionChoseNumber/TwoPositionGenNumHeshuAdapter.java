/*
 * Binds a list of PositionGenNumRuleItem rules, shared with the caller, to rows of
 * R.layout.adgennum_rule_item, each showing a text line built from the rule, a delete icon and a
 * background colour. Tapping a row's delete icon removes that rule from the caller's own list,
 * shifts insertIndex so it keeps pointing at the same rule, and refreshes the list. isEditable
 * shows or hides the delete icons, and insertIndex picks the one row drawn yellow. Both setters
 * only store the value, so a change appears the next time rows are drawn.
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

public class TwoPositionGenNumHeshuAdapter extends BaseAdapter{

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable=false;
	/**
	 * -1 means no row is highlighted, which is why the colour check also tests insertIndex >= 0.
	 */
	private int insertIndex=-1;
	
	public TwoPositionGenNumHeshuAdapter(LayoutInflater inflater,List<PositionGenNumRuleItem> list) {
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
			// INVISIBLE rather than GONE, so the row keeps the same layout whether or not editing
			// is on.
			deleteView.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on every bind, so a recycled row never deletes the rule it showed
		// before.
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				// Keeps the highlight on the same rule: with insertIndex 3, deleting row 1 moves
				// it to 2, and deleting row 3 clears it to -1.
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
	 * Joins the type and position labels from TwoPositionHeshuActivity, a fixed caption and the
	 * values separated by commas; for example {3,7,12} gives "3,7,12", and a null value array
	 * leaves just the labels.
	 */
	private String genContentStr(PositionGenNumRuleItem item)
	{
		String str="";
		str+=TwoPositionHeshuActivity.typeArray[item.getType()];
		str+=",";
		str+=TwoPositionHeshuActivity.positionArray[item.getPosition()];
		str+="合数值：";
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
