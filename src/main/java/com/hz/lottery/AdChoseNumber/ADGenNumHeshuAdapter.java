/*
 * Shows the 和数 rule items as list rows, each a position label followed by its comma-joined sum
 * values, with a delete icon and an optional yellow highlight. The list passed in is stored by
 * reference, so the delete icon removes from the caller's own list, and insertIndex is shifted so
 * it keeps pointing at the same row.
 */
package com.hz.lottery.AdChoseNumber;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import java.util.List;

/**
 * 畅选类 和数规则内容显示
 */
public class ADGenNumHeshuAdapter extends BaseAdapter{

	protected List<ADGenNumRuleItem> list;

	protected LayoutInflater inflater;
	
	/**
	 * Shows or hides each row's delete icon; it is read in getView, so the list must be refreshed
	 * after changing it.
	 */
	private boolean isEditable=false;
	/**插入位置；-1:表示不出入；其他表示插入这个位置*/
	private  int insertIndex=-1;
	
	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	/**给予一个list构建Adapter
	 * 
	 * @param list
	 */
	public ADGenNumHeshuAdapter(LayoutInflater inflater2,List<ADGenNumRuleItem> list)
	{
		super();
		this.inflater=inflater2;
		this.list=list;
	}
	@Override
	public int getCount() {
		return this.list.size();
	}

	public ADGenNumRuleItem getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	/**
	 * 显示规则内容
	 * @param item
	 */
	private String genContentStr(ADGenNumRuleItem item)
	{
		// For values {3,5,7} this gives the position label, then 合数值：, then 3,5,7, with the last
		// value added without a trailing comma.
		String contentStr="";
		
		contentStr+=ADGenNumHeshuActivity.positionArray[item.getPosition()];
		contentStr+="合数值：";
		if(item.getValue()!=null)
		{
			for(int i=0;i<item.getValue().length-1;i++)
				contentStr+=item.getValue()[i]+",";
			contentStr+=item.getValue()[item.getValue().length-1];
		}
		return contentStr;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.adgennum_rule_item, null);
		}	
		((TextView)convertView.findViewById(R.id.content_text)).setText(genContentStr(getItem(position)));
		ImageView del=((ImageView)convertView.findViewById(R.id.delete));
		// INVISIBLE rather than GONE keeps the icon's space, so rows do not shift when editing is
		// toggled.
		if(isEditable)
		    del.setVisibility(View.VISIBLE);
		else
			del.setVisibility(View.INVISIBLE);
		del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				// Keeps insertIndex on the same row: with insertIndex 3, deleting row 1 makes it
				// 2, deleting row 3 clears it to -1, and deleting row 5 leaves it at 3.
				if(insertIndex==position)
					insertIndex=-1;
				else if(insertIndex>position)
					insertIndex--;
				notifyDataSetChanged();
			}
		});
		// The background is set on every call because convertView may be a recycled row that was
		// yellow before.
		if(insertIndex>=0)
		{
			if(insertIndex==position)
				convertView.setBackgroundColor(Color.YELLOW);
			else
				convertView.setBackgroundColor(Color.WHITE);
		}else
		{
			convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}


	public boolean isEditable() {
		return isEditable;
	}
	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

}
