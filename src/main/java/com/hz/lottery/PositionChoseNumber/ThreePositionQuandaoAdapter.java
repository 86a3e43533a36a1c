/*
 * Displays the rules of a list it shares with its caller, one row per rule, showing type, position
 * and digits. In editable mode each row shows a delete icon that removes the rule from that shared
 * list. insertIndex, set by the caller, marks one row to be drawn yellow.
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

public class ThreePositionQuandaoAdapter extends BaseAdapter{
	
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	
	private boolean isEditable = false;
	/**
	 * -1 means no row is highlighted.
	 */
	private int insertIndex = -1;

	public ThreePositionQuandaoAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> list){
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
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if ( null == convertView ){
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		
		TextView contentTextView = (TextView) convertView.findViewById(R.id.content_text);
		contentTextView.setText(genContentStr(getItem(position)));
		
		ImageView deleteView = (ImageView) convertView.findViewById(R.id.delete);
		if(isEditable){
			deleteView.setVisibility(View.VISIBLE);
		}else{
			deleteView.setVisibility(View.INVISIBLE);
		}
		// The listener is set on each bind, so it captures the row's current position even when
		// the view is recycled. After a removal, insertIndex shifts to stay on the same rule:
		// deleting row 1 while row 3 is marked moves the mark to 2, and deleting the marked row
		// clears it.
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				if(insertIndex == position){
					insertIndex = -1;
				}else if(insertIndex > position){
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		
		// Both colors are set explicitly because recycled rows keep their previous background.
		if(insertIndex >= 0 && insertIndex == position){
		    convertView.setBackgroundColor(Color.YELLOW);
		}else{
		    convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
	
	/**
	 * Looks up labels by the item's type and position codes, then appends the digits separated by
	 * commas, so {2, 5, 8} gives "2,5,8".
	 */
	private String genContentStr( PositionGenNumRuleItem item ){
		String temp = "";
		temp += ThreePositionPaiLieActivity.typeArray[item.getType()];
		temp += ",";
		temp += ThreePositionZuheActivity.positionArray[item.getPosition()];
		temp += "全倒数：";
		if(item.getValue() != null){
			for( int i = 0; i < item.getValue().length - 1; i++){
				temp += item.getValue()[i];
				temp += ",";
			}
			temp += item.getValue()[item.getValue().length - 1];
		}
		return temp;
	}
	
	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

}
