/*
 * Builds one list row per Lotterynumbers record, with eight cells, and reuses recycled rows.
 * getView hands every row to getViewQlc, which follows the same order of steps as the five-cell
 * adapter: it colors the lines, background and header, then draws the boundary, fills the cells,
 * handles the red recency rule and handles the placeholder end row. The differences are a boundary
 * on ext % 4 == 0, one text size for every cell, a separate color for the eighth cell, and cells
 * that are not blanked before filling. Colors, sizes, flags and the list come from
 * NumbersListAdaper and its setters.
 */
package com.hz.lottery.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.view.NumberView;

import java.util.List;

/**
 * Reuses the parent's settings setters unchanged; only row rendering differs.
 */
public class NumbersListQlcAdaper extends NumbersListAdaper {
    public NumbersListQlcAdaper(LayoutInflater inflater, List<Lotterynumbers> tdHttpGetlist, boolean reloadview) {
        super( inflater, tdHttpGetlist ,  reloadview) ;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewQlc(position, convertView, parent) ;
    }

    private View getViewQlc(int position, View convertView, ViewGroup parent)
    {
        int color = Color.BLACK;
        View	view = convertView;
        // Lines are colored on first inflate, or on a recycled row when isReloadview() is true.
        // Six split lines are colored here, against four in the five-cell layout.
        if(convertView == null) {
            convertView = view = inflater.inflate(R.layout.listview_numbers_qlc, null);

            view.findViewById(R.id.outline1).setBackgroundColor(color_outline) ;
            view.findViewById(R.id.outline2).setBackgroundColor(color_outline) ;
            view.findViewById(R.id.splitline1).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline2).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline3).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline4).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline5).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline6).setBackgroundColor(color_splitline) ;

        } else if(isReloadview()){
            convertView.findViewById(R.id.outline1).setBackgroundColor(color_outline) ;
            convertView.findViewById(R.id.outline2).setBackgroundColor(color_outline) ;
            convertView.findViewById(R.id.splitline1).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline2).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline3).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline4).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline5).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline6).setBackgroundColor(color_splitline) ;

        }
        // Example: position 4 gives 4 % 2 == 0, so color_bg2. The placeholder branch reuses this
        // color for its text.
        if (this.normaltheme) {
            int[] itemBgColor = new int[]{color_bg2, color_bg1};
            color = itemBgColor[position % 2];
        } else {
            color = Color.BLACK;
        }
        view.setBackgroundColor(color);

        TextView datetv = (TextView)view.findViewById(R.id.date);
        TextView weektv = (TextView)view.findViewById(R.id.week);
        TextView serialtv = (TextView)view.findViewById(R.id.serial);

        NumberView firsttv = (NumberView)view.findViewById(R.id.first);
        NumberView secondtv = (NumberView)view.findViewById(R.id.second);
        NumberView thirdtv = (NumberView)view.findViewById(R.id.third);
        NumberView fourthtv = (NumberView)view.findViewById(R.id.fourth);
        TextView fifthtv = (TextView)view.findViewById(R.id.fifth);
        TextView sixthtv = (TextView)view.findViewById(R.id.sixth);
        TextView seventhtv = (TextView)view.findViewById(R.id.seventh);
        TextView eighthtv = (TextView)view.findViewById(R.id.eighth);

        Lotterynumbers numbers = getItem(position);
        View headerlayout = view.findViewById(R.id.headerlayout);
        // Date and week visibility is reset only inside this branch. With SHOWSERIAL false, a
        // recycled row keeps any GONE set by the placeholder branch.
        if (SHOWSERIAL) {
            headerlayout.setVisibility(View.VISIBLE);
            if (!isSHOWDATE()) {
                datetv.setVisibility(View.GONE);
            } else {
                datetv.setVisibility(View.VISIBLE);
            }
            if (!isSHOWWEEK()) {
                weektv.setVisibility(View.GONE);
            } else {
                weektv.setVisibility(View.VISIBLE);
            }

            if (SHOWGENERALSERIAL) {
                serialtv.setText(numbers.getSerial());
            } else {
                serialtv.setText(numbers.getExt());
            }
        } else {
            headerlayout.setVisibility(View.GONE);
        }

        View boundaryView = view.findViewById(R.id.boundary);

        // The boundary is not reset first, so an ext that is not an integer throws. The row then
        // keeps whatever boundary state the recycled view last had.
        try{
            // Example: ext 20 gives 20 % 4 == 0, so a boundary height pixels tall is drawn in
            // color_splitline4. Ext 21 gets the thin or hidden line instead.
            if(Integer.valueOf(numbers.getExt()) % 4 == 0){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height) ;
                boundaryView.setLayoutParams(lp) ;
                boundaryView.setBackgroundColor(color_splitline4) ;
                boundaryView.setVisibility(View.VISIBLE);
            }else{
                if(color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline){
                    boundaryView.setVisibility(View.GONE);
                }else{
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1) ;
                    boundaryView.setLayoutParams(lp) ;
                    boundaryView.setBackgroundColor(color_splitline) ;
                    boundaryView.setVisibility(View.VISIBLE);
                }
            }

        }catch(Exception e){
        }

        // && binds tighter than ||, so every row except the placeholder end row is filled.
        if(!_showdesc && position < list.size()-1 || _showdesc && position > 0) {
            // The cells are not cleared beforehand. If getNumbers() has fewer than eight entries,
            // the throw leaves the remaining cells with the text they last held.
            try{
                firsttv.setText(numbers.getNumbers()[0]) ;
                secondtv.setText(numbers.getNumbers()[1]) ;
                thirdtv.setText(numbers.getNumbers()[2]) ;
                fourthtv.setText(numbers.getNumbers()[3]) ;
                fifthtv.setText(numbers.getNumbers()[4]) ;

                sixthtv.setText(numbers.getNumbers()[5]) ;
                seventhtv.setText(numbers.getNumbers()[6]) ;
                eighthtv.setText(numbers.getNumbers()[7]) ;
            }catch(Exception e){
            }
        }

        // All eight cells use tailsize; headsize is not applied in this layout.
        firsttv.setTextSize(tailsize);
        secondtv.setTextSize(tailsize);
        thirdtv.setTextSize(tailsize);
        fourthtv.setTextSize(tailsize);
        fifthtv.setTextSize(tailsize);
        sixthtv.setTextSize(tailsize);
        seventhtv.setTextSize(tailsize);
        eighthtv.setTextSize(tailsize);
        // In the normal theme the eighth cell takes color_numbers2, unlike the first seven. The
        // other theme paints every cell -1 (opaque white).
        if (normaltheme) {
            datetv.setTextColor(color_time);
            weektv.setTextColor(color_time);
            serialtv.setTextColor(color_serial);

            firsttv.setTextColor(color_numbers);
            secondtv.setTextColor(color_numbers);
            thirdtv.setTextColor(color_numbers);
            fourthtv.setTextColor(color_numbers);
            fifthtv.setTextColor(color_numbers);
            sixthtv.setTextColor(color_numbers);
            seventhtv.setTextColor(color_numbers);
            eighthtv.setTextColor(color_numbers2);
        } else {
            firsttv.setTextColor(-1);
            secondtv.setTextColor(-1);
            thirdtv.setTextColor(-1);
            fourthtv.setTextColor(-1);
            fifthtv.setTextColor(-1);
            sixthtv.setTextColor(-1);
            seventhtv.setTextColor(-1);
            eighthtv.setTextColor(-1);
        }

        // Targets the row next to the placeholder: second-to-last when ascending, index 1 when
        // descending.
        if((!_showdesc && position == list.size()-2) || (_showdesc && position == 1)){
            //for 12 hours not refresh ,so change color.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());

            // The key is specific to this adapter. With no stored value, timeOld is 0, the hour
            // count is very large and nothing turns red.
            long timeOld = preferences.getLong("numbers_update_time_Qlc", 0);
            long timeNew = System.currentTimeMillis();

            // Truncating division: 5 hours and 40 minutes gives 5, which is below 12, so cells one
            // through seven turn red. The eighth keeps its color.
            int hours = (int) ((timeNew - timeOld) / (60 * 60 * 1000));
            if(hours < 12){
                firsttv.setTextColor(Color.RED) ;
                secondtv.setTextColor(Color.RED) ;
                thirdtv.setTextColor(Color.RED) ;
                fourthtv.setTextColor(Color.RED) ;
                fifthtv.setTextColor(Color.RED) ;
                sixthtv.setTextColor(Color.RED) ;
                seventhtv.setTextColor(Color.RED) ;

            }
        }

        // Placeholder end row: "00" text in the background color, with every cell INVISIBLE so the
        // columns keep their width. Date and week become GONE.
        if((!_showdesc && position == list.size()-1) || (_showdesc && position == 0)){
            firsttv.setText("00") ;
            secondtv.setText("00") ;
            thirdtv.setText("00") ;
            fourthtv.setText("00") ;
            fifthtv.setText("00") ;
            sixthtv.setText("00") ;
            seventhtv.setText("00") ;
            eighthtv.setText("00") ;
            firsttv.setTextColor(color);
            secondtv.setTextColor(color);
            thirdtv.setTextColor(color);
            fourthtv.setTextColor(color);
            fifthtv.setTextColor(color);
            sixthtv.setTextColor(color);
            seventhtv.setTextColor(color);
            eighthtv.setTextColor(color);
            firsttv.setVisibility(View.INVISIBLE);
            secondtv.setVisibility(View.INVISIBLE);
            thirdtv.setVisibility(View.INVISIBLE);
            fourthtv.setVisibility(View.INVISIBLE);
            fifthtv.setVisibility(View.INVISIBLE);
            sixthtv.setVisibility(View.INVISIBLE);
            seventhtv.setVisibility(View.INVISIBLE);
            eighthtv.setVisibility(View.INVISIBLE);
            weektv.setVisibility(View.GONE);
            datetv.setVisibility(View.GONE);
        }else{
            // Undoes the INVISIBLE a recycled placeholder row may carry. substring(5) turns
            // "yyyy-MM-dd" into "MM-dd". A null or shorter date throws and leaves the date and
            // weekday blank.
            try{
                firsttv.setVisibility(View.VISIBLE);
                secondtv.setVisibility(View.VISIBLE);
                thirdtv.setVisibility(View.VISIBLE);
                fourthtv.setVisibility(View.VISIBLE);
                fifthtv.setVisibility(View.VISIBLE);
                sixthtv.setVisibility(View.VISIBLE);
                seventhtv.setVisibility(View.VISIBLE);
                eighthtv.setVisibility(View.VISIBLE);
                datetv.setText("") ;
                weektv.setText("") ;
                // Date is set before the weekday here, so a substring failure also skips the
                // weekday, which stays blank after the reset above.
                datetv.setText(numbers.getDateString().substring(5)) ;
                weektv.setText(numbers.getWeekday()) ;
            } catch (Exception e) {
            }
        }
        return view;
    }

}
