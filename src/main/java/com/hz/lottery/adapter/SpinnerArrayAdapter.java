/*
 * Spinner adapter that draws each string from the given array itself. The closed spinner shows
 * centered 22sp text in the RoyalBlue colour resource, and drop-down rows show 20sp black text.
 * Both methods reuse convertview when given and otherwise inflate the matching platform layout.
 */
package com.hz.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

public class SpinnerArrayAdapter extends ArrayAdapter<String> {
    private Context mContext;
    /**
     * Both view methods index this array directly rather than calling getItem, so it must line up
     * with the array given to super.
     */
    private String[] mStringArray;

    public SpinnerArrayAdapter(Context context, String[] array){
        super(context, android.R.layout.simple_spinner_item, array);
        mContext = context;          //传递进来的数据
        mStringArray = array;
    }

    @Override
    public View getDropDownView(int position,View convertview,ViewGroup parent){
        if(convertview == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertview = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,parent,false);
        }

        // text1 is the text view id in both platform layouts used here, so the same lookup serves
        // both methods.
        TextView t = (TextView)convertview.findViewById(android.R.id.text1);
        t.setText(mStringArray[position]);

        // setTextSize without a unit uses sp, so the text scales with the user's font setting.
        t.setTextSize(20f);
        t.setTextColor(Color.BLACK);
        return convertview;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        if(convertview == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertview = inflater.inflate(android.R.layout.simple_spinner_item,parent,false);
        }

        TextView t = (TextView)convertview.findViewById(android.R.id.text1);
        t.setText(mStringArray[position]);

        t.setTextSize(22f);
        t.setTextColor(mContext.getResources().getColor(R.color.RoyalBlue));//内部字体颜色
        t.setGravity(Gravity.CENTER);
        return convertview;
    }
}
