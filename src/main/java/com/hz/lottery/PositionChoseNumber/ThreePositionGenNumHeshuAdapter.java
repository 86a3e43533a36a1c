/*
 * Shows each rule item as one list row: a text summary, a delete icon that is visible only in edit
 * mode, and a highlighted background on the row at insertIndex. Tapping delete removes the item
 * from the shared list, then moves insertIndex so it keeps pointing at the same item, and
 * refreshes the list.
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

public class ThreePositionGenNumHeshuAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    /**
     * Holds the caller's list itself rather than a copy, so deletions made here also change it for
     * the caller.
     */
    protected List<PositionGenNumRuleItem> list;
    private boolean isEditable = false;
    /**
     * -1 means no row is highlighted.
     */
    private int insertIndex = -1;

    public ThreePositionGenNumHeshuAdapter(LayoutInflater inflater,
                                            List<PositionGenNumRuleItem> list) {
        this.inflater = inflater;
        this.list = list;
    }

    public int getInsertIndex() {
        return insertIndex;
    }

    public void setInsertIndex(int index) {
        insertIndex = index;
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
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when one is given and inflates a new one only when it is not.
            convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.content_text);
        textView.setText(genContentStr(getItem(position)));

        //定义 删除 图片、注册点击事件
        ImageView deleteView = (ImageView)convertView.findViewById(R.id.delete);
        if (this.isEditable) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
        }
        // A fresh listener is set on each bind, so a recycled view always deletes the position it
        // currently shows.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                list.remove(position);
                // Keeps the highlight on the same item. With insertIndex 3, deleting row 1 makes
                // it 2, and deleting row 3 clears it to -1.
                if (insertIndex == position) {
                    insertIndex = -1;
                } else if (insertIndex > position) {
                    --insertIndex;
                }
                notifyDataSetChanged();
            }
        });

        // Both branches set a color because a recycled row may still carry the highlight from its
        // previous position.
        if (this.insertIndex >= 0 && this.insertIndex == position) {
            convertView.setBackgroundColor(0xFFFFFF00);
        } else {
            convertView.setBackgroundColor(0xFFFFFFFF);
        }
        return convertView;
    }

    /**
     * Produces the type label, a comma, the position label, a fixed prompt, then the values joined
     * by commas. For example, values {3,7,12} give "3,7,12". The type and position must be valid
     * indexes into the activity's arrays.
     */
    private String genContentStr(PositionGenNumRuleItem item)
    {
        String content = "";
        content += ThreePositionHeshuActivity.typeArray[item.getType()];
        content = content + ",";    // 分隔符
        content = content + ThreePositionHeshuActivity.positionArray[item.getPosition()];
        content = content + "合数值：";        // 提示词

        if(item.getValue() != null){
            for(int i=0; i< item.getValue().length - 1; i++){
                content = content + item.getValue()[i] + ",";   // 选择的数值以逗号分隔
            }
            content = content + item.getValue()[item.getValue().length - 1];
        }
        return content;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
