/*
 * Shows rule items for the difference page as text rows. Each row has a delete icon that appears
 * only in editable mode, and the row at insertIndex is highlighted. Deleting a row edits the
 * caller's list directly and keeps insertIndex pointing at the same item.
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

public class ThreePositionGenNumChashuAdapter extends BaseAdapter {

    /**
     * Shared by reference with the caller, so deletions made here change the caller's data.
     */
    protected List<PositionGenNumRuleItem> list;
    protected LayoutInflater inflater;
    private boolean isEditable = false;
    /**
     * Row to highlight; -1 means no row.
     */
    private int insertIndex = -1;

    public ThreePositionGenNumChashuAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> list) {
        this.inflater = inflater;
        this.list = list;
    }

    public int getInsertIndex(){
        return insertIndex;
    }
    public void setInsertIndex(int index){
        this.insertIndex = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PositionGenNumRuleItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Recycled rows are reused, so every setting below is applied in both states.
        if (view == null) {
            view = inflater.inflate(R.layout.adgennum_rule_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.content_text);
        textView.setText(genContentStr(getItem(position)));
        ImageView imageView = (ImageView) view.findViewById(R.id.delete);
        // isEditable is read only when a row is bound, so setEditable shows or hides icons only
        // after the rows are bound again, for example after notifyDataSetChanged.
        if (isEditable) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on each bind, so the captured position matches the row's
        // current item.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list.remove(position);
                // Keeps the highlight on the same item. Example: insertIndex 5 with row 2 deleted
                // becomes 4, and deleting row 5 itself clears it to -1.
                if(insertIndex == position){
                    insertIndex = -1;
                }else if (insertIndex > position) {
                    insertIndex--;
                }
                notifyDataSetChanged();
            }
        });
        // The background is set in both branches so a recycled row does not keep an old highlight.
        if (insertIndex >= 0 && insertIndex == position) {
            view.setBackgroundColor(0xFFFFFF00);
        } else {
            view.setBackgroundColor(0xFFFFFFFF);
        }
        return view;
    }

    /**
     * Builds "type label, position label" from the page's label arrays, then the values joined by
     * commas. Values {2,4} add "2," and then "4".
     */
    private String genContentStr(PositionGenNumRuleItem item) {

        String contentStr = "";
        contentStr += ThreePositionChashuActivity.typeArray[item.getType()] + ",";
        contentStr += ThreePositionChashuActivity.positionArray[item.getPosition()];
        contentStr += "差值：";
        // A null value array leaves only the labels.
        if (item.getValue() != null) {
            for (int i = 0; i < item.getValue().length - 1; i++) {
                contentStr += item.getValue()[i] + ",";
            }
            contentStr += item.getValue()[item.getValue().length - 1];
        }
        return contentStr;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
