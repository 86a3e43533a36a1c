/*
 * Spinner adapter that draws the closed spinner as small blue centred text and dropdown rows as
 * larger grey text, both using labels from the constructor's array. Each getter reuses convertView
 * when one is passed in and inflates the matching platform layout otherwise.
 */
package com.galtarex.prediction;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerArrayAdapter extends ArrayAdapter<String>{

    private Context mContext;
    private String[] mStringArray;
    public SpinnerArrayAdapter(Context context, String[] objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        mContext = context;
        // Rows are labelled from this array by direct position index, so the position must be
        // within its length.
        mStringArray = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // A recycled row is only restyled, not inflated again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        // TextView.setTextSize(float) uses sp units, so dropdown rows use 20sp and the closed view
        // uses 13sp.
        tv.setTextSize(20);
        tv.setTextColor(Color.parseColor("#9B9B9B"));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setTextSize(13);
        tv.setTextColor(Color.BLUE);
        tv.setGravity(17);
        return convertView;
    }

}
