/*
 * Feeds a list view with rule items and draws each one as a text label with a delete icon and a
 * highlight. The adapter works directly on the caller's list. A tap on the delete icon removes the
 * item from that list, shifts insertIndex so it keeps pointing at the same item, and asks the view
 * to redraw. isEditable decides whether the delete icons show, and the row at insertIndex, when it
 * is non-negative, gets a yellow background.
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

public class ThreePositionGenNumChongshuAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    protected List<PositionGenNumRuleItem> list;

    public ThreePositionGenNumChongshuAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> list) {
        this.inflater = inflater;
        this.list = list;
    }

    private boolean isEditable = false;
    /**
     * -1 means no row is highlighted; any negative value has the same effect in getView.
     */
    private int insertIndex = -1;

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
    public PositionGenNumRuleItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.content_text);
        textView.setText(genContentStr(getItem(position)));


        ImageView del = (ImageView) convertView.findViewById(R.id.delete);
        if (isEditable)
            del.setVisibility(View.VISIBLE);
        else
            del.setVisibility(View.INVISIBLE);
        // The listener is set again on each bind, so a recycled view always removes the position
        // it currently shows.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(position);
                // Deleting the highlighted row clears the highlight, and deleting a row above it
                // shifts it up by one. For example, with insertIndex 3, deleting row 1 makes it 2.
                if (insertIndex == position)
                    insertIndex = -1;
                else if (insertIndex > position)
                    --insertIndex;
                // Needed so the rows rebind and every delete listener picks up its new position
                // after the shift.
                notifyDataSetChanged();
            }
        });

        if (insertIndex >= 0 && insertIndex == position)
            convertView.setBackgroundColor(Color.YELLOW);
        else
            convertView.setBackgroundColor(Color.WHITE);

        return convertView;
    }

    /**
     * Builds the type name, a comma, the position name, then the values. For example, values
     * {1,2,3} produce "1出现2,3次": the first value, then 出现, each middle value with a trailing
     * comma, then the last value, then 次.
     */
    private String genContentStr(PositionGenNumRuleItem item) {
        String string = "";
        string += ThreePositionPaiLieActivity.typeArray[item.getType()];
        string += ",";
        string += ThreePositionZuheActivity.positionArray[item.getPosition()];
        if (item.getValue() != null) {
            string += item.getValue()[0];
            string += "出现";
            for (int i = 1; i < item.getValue().length - 1; i++) {
                string += item.getValue()[i];
                string += ",";
            }
            string += item.getValue()[item.getValue().length - 1];
            string += "次";
        }

        return string;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Does not redraw by itself; the icons change only when the rows are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
