/*
 * Builds one list row per Lotterynumbers record, with five number cells and a sum cell, and reuses
 * recycled rows. getView hands every row to getViewPlw. That method colors the frame lines and
 * sets the row background and header. It then draws a boundary line whose thickness depends on ext
 * modulo 4 and fills the cells. The row at one end of the list becomes a placeholder, and the row
 * next to it turns red while the stored update time is under 12 hours old. The setter overrides
 * copy settings into inherited fields that getViewPlw reads, so new values reach only rows drawn
 * afterwards.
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
 * Inflater, list, colors, sizes and flags are not declared here; they come from NumbersListAdaper.
 */
public class NumbersListPlwAdaper extends NumbersListAdaper {
    public NumbersListPlwAdaper(LayoutInflater inflater, List<Lotterynumbers> list, boolean reloadview) {
        super( inflater, list ,  reloadview) ;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewPlw(position, convertView, parent) ;
    }

    private View getViewPlw(int position, View convertView, ViewGroup parent)
    {
        int color = Color.BLACK;
        View	view = convertView;
        // Line colors are set only when a row is first inflated, or on a recycled row when
        // isReloadview() is true. Without reload, a recycled row keeps the line colors it was
        // given earlier.
        if(convertView == null) {
            convertView = view = inflater.inflate(R.layout.listview_numbers_plw, null);

            view.findViewById(R.id.outline1).setBackgroundColor(color_outline) ;
            view.findViewById(R.id.outline2).setBackgroundColor(color_outline) ;
            view.findViewById(R.id.splitline1).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline2).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline3).setBackgroundColor(color_splitline) ;
            view.findViewById(R.id.splitline4).setBackgroundColor(color_splitline) ;

        } else if(isReloadview()){
            convertView.findViewById(R.id.outline1).setBackgroundColor(color_outline) ;
            convertView.findViewById(R.id.outline2).setBackgroundColor(color_outline) ;
            convertView.findViewById(R.id.splitline1).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline2).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline3).setBackgroundColor(color_splitline) ;
            convertView.findViewById(R.id.splitline4).setBackgroundColor(color_splitline) ;

        }
        // Example: position 3 gives 3 % 2 == 1, so color_bg1; even positions get color_bg2. The
        // placeholder row later reuses this color for its text, so its text matches its own
        // background.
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
        TextView sumtv = (TextView)view.findViewById(R.id.sum4);

        NumberView firsttv = (NumberView)view.findViewById(R.id.first);
        NumberView secondtv = (NumberView)view.findViewById(R.id.second);
        NumberView thirdtv = (NumberView)view.findViewById(R.id.third);
        NumberView fourthtv = (NumberView)view.findViewById(R.id.fourth);
        TextView fifthtv = (TextView)view.findViewById(R.id.fifth);

        Lotterynumbers numbers = getItem(position);
        View headerlayout = view.findViewById(R.id.headerlayout);
        // Date and week visibility is set only here. When SHOWSERIAL is false, a recycled row
        // keeps whatever visibility the placeholder branch below gave it.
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
            // A width of 0 with weight currentfactor makes the fifth cell's share of the free
            // width grow with the number-size setting.
            LinearLayout.LayoutParams sum4LayoutParamers = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    currentfactor);
            fifthtv.setLayoutParams(sum4LayoutParamers);
            if (SHOWGENERALSERIAL) {
                serialtv.setText(numbers.getSerial());
            } else {
                serialtv.setText(numbers.getExt());
            }
        } else {
            headerlayout.setVisibility(View.GONE);
        }

        View boundaryView = view.findViewById(R.id.boundary);
        boundaryView.setVisibility(View.GONE);
        sumtv.setText("");
        firsttv.setText("");
        secondtv.setText("");
        thirdtv.setText("");
        fourthtv.setText("");
        fifthtv.setText("");

        try{
            // If ext is not an integer, this throws and the catch skips everything up to it,
            // including the digit text below. The digits and boundary were cleared above, so a
            // recycled row shows them blank.
            // Example: ext 21 gives 21 % 4 == 1, so a thick boundary `height` pixels tall is
            // drawn.
            if(Integer.valueOf(numbers.getExt()) % 4 == 1){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height) ;
                boundaryView.setLayoutParams(lp) ;
                boundaryView.setBackgroundColor(color_splitline4) ;
                boundaryView.setVisibility(View.VISIBLE);
            }else{
                // A split line color equal to the default gives no boundary. Any other color gives
                // a 1-pixel line in that color.
                if(color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline){
                    boundaryView.setVisibility(View.GONE);
                }else{
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1) ;
                    boundaryView.setLayoutParams(lp) ;
                    boundaryView.setBackgroundColor(color_splitline) ;
                    boundaryView.setVisibility(View.VISIBLE);
                }
            }

            // && binds tighter than ||, so this reads as (ascending and not last) or (descending
            // and not first). That is every row except the placeholder end row.
            if(!_showdesc && position < list.size()-1 || _showdesc && position > 0) {
                // Pads a one-character ext2 with a leading zero, so "7" becomes "07" and an empty
                // value becomes "0".
                if(numbers.getExt2().length()<2){
                    sumtv.setText("0"+numbers.getExt2());
                }else{
                    sumtv.setText(numbers.getExt2());
                }
                // getNumbers() must hold at least five entries. A shorter array throws partway,
                // leaving the cells before the failure filled and the rest blank.
                firsttv.setText(numbers.getNumbers()[0]) ;
                secondtv.setText(numbers.getNumbers()[1]) ;
                thirdtv.setText(numbers.getNumbers()[2]) ;
                fourthtv.setText(numbers.getNumbers()[3]) ;

                fifthtv.setText(numbers.getNumbers()[4]) ;

            }
        }catch(Exception e){
        }
        // The four NumberViews use headsize and the fifth cell uses tailsize, both derived in
        // setCurrentfactor.
        firsttv.setTextSize(headsize);
        secondtv.setTextSize(headsize);
        thirdtv.setTextSize(headsize);
        fourthtv.setTextSize(headsize);
        fifthtv.setTextSize(tailsize);
        // The other theme paints the digits and sum with -1 (0xFFFFFFFF, opaque white), while
        // date, week and serial keep their previous colors.
        if (normaltheme) {
            datetv.setTextColor(color_time);
            weektv.setTextColor(color_time);
            serialtv.setTextColor(color_serial);

            sumtv.setTextColor(color_numbers);
            firsttv.setTextColor(color_numbers);
            secondtv.setTextColor(color_numbers);
            thirdtv.setTextColor(color_numbers);
            fourthtv.setTextColor(color_numbers);
            fifthtv.setTextColor(color_numbers);
        } else {
            sumtv.setTextColor(-1);
            firsttv.setTextColor(-1);
            secondtv.setTextColor(-1);
            thirdtv.setTextColor(-1);
            fourthtv.setTextColor(-1);
            fifthtv.setTextColor(-1);
        }
        // Targets the row adjacent to the placeholder: second-to-last when ascending, index 1 when
        // descending.
        if((!_showdesc && position == list.size()-2) || (_showdesc && position == 1)){
            //for 12 hours not refresh ,so change color.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());

            // Integer division truncates, so an update 11 h 59 min old gives 11, and the row turns
            // red. A missing key defaults to 0, which yields a very large count and no red. Only
            // the first four cells turn red.
            long timeOld = preferences.getLong("numbers_update_time_plw", 0);

            long timeNew = System.currentTimeMillis();

            int hours = (int) ((timeNew - timeOld) / (60 * 60 * 1000));
            if(hours < 12){
                firsttv.setTextColor(Color.RED) ;
                secondtv.setTextColor(Color.RED) ;
                thirdtv.setTextColor(Color.RED) ;
                fourthtv.setTextColor(Color.RED) ;
            }
        }

        // Dummy text is painted in the background color. The number cells become INVISIBLE rather
        // than GONE, so they keep their width and the columns stay aligned. The sum cell stays
        // visible but unreadable.
        if((!_showdesc && position == list.size()-1) || (_showdesc && position == 0)){
            sumtv.setText("10");
            firsttv.setText("0") ;
            secondtv.setText("0") ;
            thirdtv.setText("0") ;
            fourthtv.setText("0") ;
            fifthtv.setText("0") ;
            sumtv.setTextColor(color);
            firsttv.setTextColor(color);
            secondtv.setTextColor(color);
            thirdtv.setTextColor(color);
            fourthtv.setTextColor(color);
            fifthtv.setTextColor(color);
            firsttv.setVisibility(View.INVISIBLE);
            secondtv.setVisibility(View.INVISIBLE);
            thirdtv.setVisibility(View.INVISIBLE);
            fourthtv.setVisibility(View.INVISIBLE);
            fifthtv.setVisibility(View.INVISIBLE);
            weektv.setVisibility(View.GONE);
            datetv.setVisibility(View.GONE);
        }else{
            // Undoes the INVISIBLE a recycled placeholder row may carry. substring(5) drops the
            // first five characters, so "yyyy-MM-dd" becomes "MM-dd". A null or shorter date
            // throws and leaves the date and weekday blank.
            try{
                firsttv.setVisibility(View.VISIBLE);
                secondtv.setVisibility(View.VISIBLE);
                thirdtv.setVisibility(View.VISIBLE);
                fourthtv.setVisibility(View.VISIBLE);
                fifthtv.setVisibility(View.VISIBLE);
                datetv.setText("") ;
                weektv.setText("") ;
                weektv.setText(numbers.getWeekday()) ;
                datetv.setText(numbers.getDateString().substring(5)) ;
            } catch (Exception e) {
            }
        }
        return view;
    }

    @Override
    public void setSHOWSERIAL() {
        // Read from getmSettings() with a default of true; used by getViewPlw to show the header.
        SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial",true);
    }

    @Override
    public void setSHOWGENERALSERIAL() {
        SHOWGENERALSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial",true);
    }


    @Override
    public void setHeight() {
        // Thickness in pixels of the boundary drawn when ext % 4 == 1.
        height = LingLingApplication.instance().getmSettings().getInt("splitlineheight",LotterySettingConstant.SplitLinePX_Default);
    }


    @Override
    public void setCurrentfactor() {
        // Maps the setting from 0.5..1.0 to a factor of 0..1. Example: the default 0.8 gives (0.8
        // - 0.5) / 0.5 = 0.6, so headsize 32 - 8 * 0.6 = 27.2 and tailsize 13 + 11 * 0.6 = 19.6.
        // At 1.0 both are 24.
        currentfactor = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize",0.8f);
        float factor = currentfactor - 0.5f;
        factor = factor / 0.5f;
        headsize = 32 - 4 * 2 * factor;
        tailsize = 13 + 11 * factor;
    }

    @Override
    public void setJbDesc() {
        // Reads show_desc from the default shared preferences, whereas setShowdesc reads it from
        // getmSettings(). Both write _showdesc, so the later call decides the order.
        _showdesc = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getBoolean("show_desc", false);
    }

    @Override
    public void setShowdesc() {
        _showdesc = LingLingApplication.instance().getmSettings().getBoolean("show_desc", false);
    }
}
