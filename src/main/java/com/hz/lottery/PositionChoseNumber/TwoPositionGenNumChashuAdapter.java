/*
 * Renders difference-value conditions as text rows in a list. A row is highlighted when its
 * position equals insertIndex, and shows a delete icon only in edit mode. Deleting removes the
 * item from the shared list and shifts insertIndex so it still points at the same item.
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

public class TwoPositionGenNumChashuAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable=false;
	/**
	 * -1 means no row is highlighted as the insertion position.
	 */
	private int insertIndex=-1;
	
	public TwoPositionGenNumChashuAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> result) {
		this.inflater = inflater;
		list = result;		
						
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Text, icon visibility, click listener and background are all set on
		// every call, so a reused row keeps none of its old state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		// 显示条件内容
		TextView gennum_content = (TextView) convertView.findViewById(R.id.content_text);
		gennum_content.setText(genContentStr(getItem(position)));
		
		ImageView deleteIV = (ImageView)convertView.findViewById(R.id.delete); 
		if(isEditable){
			deleteIV.setVisibility(View.VISIBLE);
		}else{
			deleteIV.setVisibility(View.INVISIBLE);
		}
		deleteIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal shifts later items up by one. Example: insertIndex 3 and deleting row 1
				// gives insertIndex 2, the same item.
				list.remove(position);
				if(insertIndex==position){//删除的是插入位置
					insertIndex=-1;
				}else if (insertIndex>position) {//插入的位置会变化
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});	
		
		if(insertIndex>=0 && insertIndex==position){
			convertView.setBackgroundColor(Color.YELLOW);
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
	
		return convertView;
	}
	/**
	 * Builds the type label, the position label, then the values joined by commas. Example: values
	 * {1, 3} end the text with "1,3".
	 */
	private String genContentStr(PositionGenNumRuleItem posGenNumChashuCondition) {
		String content="";
		// Type and position are indexes into the static label arrays of TwoPositionChashuActivity.
		content+=TwoPositionChashuActivity.typeArray[posGenNumChashuCondition.getType()]+",";
		content+=TwoPositionChashuActivity.positionArray[posGenNumChashuCondition.getPosition()];		
				
		content+="差值：";		
		if(posGenNumChashuCondition.getValue()!=null){
			for(int i=0;i<posGenNumChashuCondition.getValue().length-1;i++){
				content+=posGenNumChashuCondition.getValue()[i]+",";
			}
			content+=posGenNumChashuCondition.getValue()[posGenNumChashuCondition.getValue().length-1];
		}
		return content;
	}
	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
}
