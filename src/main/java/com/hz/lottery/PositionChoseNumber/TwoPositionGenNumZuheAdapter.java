/*
 * Shows a list of rule items, one row each, as readable text. Each row has a delete icon that is
 * visible only in edit mode. A separate insert index marks one row, which is highlighted in
 * yellow. Deleting a row removes it from the backing list and shifts or clears the insert index so
 * that it still points at the same item.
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

/**
 * 两位组合规则项列表的Adapter
 */
public class TwoPositionGenNumZuheAdapter extends BaseAdapter {

    // 数据items
    protected List<PositionGenNumRuleItem> list;
    // Inflate 的工具
    protected LayoutInflater inflater;

    // 是否要显示删除按钮
    private boolean isEditable = false;

    // adapter的外部指定的插入位置
    private int insertIndex = -1;

    /**
     * Keeps the caller's list reference, so deletions made from a row change that same list.
     */
    public TwoPositionGenNumZuheAdapter(LayoutInflater lf,
                                        List<PositionGenNumRuleItem> list) {
        inflater = lf;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (null == view) {
            // Inflated without a parent, so the layout's root parameters are not applied.
            view = inflater.inflate(R.layout.adgennum_rule_item, null);
        }

        TextView contentText = (TextView) view.findViewById(R.id.content_text);
        contentText.setText(genContentStr(getItem(position)));
        // 设置删除图片
        ImageView img = (ImageView) view.findViewById(R.id.delete);
        if (isEditable) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so it deletes the position this row shows now, even
        // when the view is reused.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing first shifts later items up, which is why the insert index is adjusted
                // afterwards. With insertIndex 3, deleting row 1 gives 2, deleting row 3 gives -1,
                // and deleting row 5 leaves 3.
                list.remove(position);

                // 删除的正是插入位置，就取消插入位置
                if (insertIndex == position) {
                    insertIndex = -1;
                } else if (insertIndex > position) {// 插入位置在被删项之后，就前移一格
                    insertIndex--;
                }
                // Redraws the rows so that the positions and highlight match the shortened list.
                notifyDataSetChanged();
            }
        });

        // 插入位置高亮显示
        if (insertIndex >= 0 && insertIndex == position) {
            view.setBackgroundColor(0xffffff00);
        } else {
            view.setBackgroundColor(0xffffffff);
        }

        return view;

    }

    /**
     * Joins the type label, a comma, the position label, the combination label and the values
     * separated by commas; type 1, position 0 and values {2,5,7} end in "2,5,7". Type and position
     * must be valid indices into the activity's arrays.
     */
    private String genContentStr(PositionGenNumRuleItem item) {

        String ret = "";

        // 1、拼接类型
        ret += TwoPositionZuheActivity.typeArray[item.getType()];

        // 2、拼接逗号
        ret += ",";

        // 3、拼接位置
        ret += TwoPositionZuheActivity.positionArray[item.getPosition()];

        // 4、拼接组合数
        ret += "组合数：";
        if (null != item.getValue()) {
            for (int i = 0; i < item.getValue().length - 1; i++) {
                ret += item.getValue()[i];
                ret += ",";
            }
            // The last value is appended without a trailing comma, so a non-null value array must
            // hold at least one entry.
            ret += item.getValue()[item.getValue().length - 1];
        }

        return ret;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

}
