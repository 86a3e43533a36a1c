/*
 * Home-screen widget provider that shows up to four lottery number records read from the local
 * database. A refresh happens on each system update callback and on a broadcast with the action
 * broadCastString. Both paths go through updateRemoteView, which builds the widget layout, makes a
 * tap open MainViewpagerActivity, fills the rows and pushes the result to every instance of this
 * widget. Enabling the first instance and removing the last one each record an analytics event.
 */
package com.hz.LingLing.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class LotteryWidget extends AppWidgetProvider {
    /**
     * Custom broadcast action that makes onReceive reload the rows from the database; an intent
     * with this action from any sender that reaches this receiver triggers a refresh.
     */
    public static final String broadCastString="com.hz.lottery.appwidgetUpdate";
    /**
     * Removing individual instances needs nothing beyond the default handling.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // the widget is deleted
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // the last instance of the widget is removed
        MobclickAgent.onEvent(LingLingApplication.instance(),"widget","discreate");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        //an instance of the widget is created
        super.onEnabled(context);
        // Runs when the first instance is placed and reports the widget event with the value
        // create.
        MobclickAgent.onEvent(LingLingApplication.instance(),"widget","create");

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The custom action is handled before the super call. Other actions, such as the system's
        // update broadcast, reach onUpdate through super.onReceive.
        if(intent.getAction().equals(broadCastString)){
            // receive the broadcast,update the views
            updateRemoteView(context);
        }
        super.onReceive(context, intent);
    }

    private void updateRemoteView( Context context){
        // A new RemoteViews is built on every refresh, so every view property the widget needs,
        // the click handler included, is set again here.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
        Intent click = new Intent(context, MainViewpagerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across refreshes and
        // updates it in place.
        PendingIntent clickpending = PendingIntent.getActivity(context,0,click,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_linearlayout,clickpending);

        updateNumbersList(context, remoteViews);

        // Targeting the provider class instead of specific ids updates all placed instances with
        // the same views.
        ComponentName componentName = new ComponentName(context,LotteryWidget.class);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(componentName,remoteViews);
    }
    private void updateNumbersList(Context context, RemoteViews remoteViews){
        // Queries the database with arguments 1, 0 and 4. The checks below fill at most four rows
        // from the result and call size() on it, so the list must not be null.
        List<Lotterynumbers> lotterynumbersList = LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getNumbersList(1,0,4);
        // The progress bar is hidden on every refresh, including when the list is empty and no row
        // is filled.
        remoteViews.setViewVisibility(R.id.progressBar,View.GONE);
        // Each row block makes its layout visible and fills it only when the list is long enough.
        // Rows past the list size are not touched, so they keep their layout defaults.
        if(lotterynumbersList.size()>=1){
            remoteViews.setViewVisibility(R.id.linearlayout1,View.VISIBLE);
            Lotterynumbers lotterynumbers1 = lotterynumbersList.get(0);
            remoteViews.setTextViewText(R.id.serial_1,lotterynumbers1.getSerial());
            remoteViews.setTextViewText(R.id.sum4_1,lotterynumbers1.getExt2());
            // Each row shows seven values, positions 0 to 6 of the record's numbers, converted to
            // text.
            remoteViews.setTextViewText(R.id.first_1,String.valueOf(lotterynumbers1.getElemetFromNumbers(0)));
            remoteViews.setTextViewText(R.id.second_1,String.valueOf(lotterynumbers1.getElemetFromNumbers(1)));
            remoteViews.setTextViewText(R.id.third_1,String.valueOf(lotterynumbers1.getElemetFromNumbers(2)));
            remoteViews.setTextViewText(R.id.fourth_1,String.valueOf(lotterynumbers1.getElemetFromNumbers(3)));
            remoteViews.setTextViewText(R.id.fifth_1,String.valueOf(lotterynumbers1.getElemetFromNumbers(4)));
            remoteViews.setTextViewText(R.id.sixth_1,String.valueOf(lotterynumbers1.getElemetFromNumbers(5)));
            remoteViews.setTextViewText(R.id.seventh_1,String.valueOf(lotterynumbers1.getElemetFromNumbers(6)));
            // Ext2 must parse as an integer. Values below 10 replace the text set above with a
            // leading zero, so 7 becomes 07, while 12 stays as written.
            if(Integer.valueOf(lotterynumbers1.getExt2())<10){
                remoteViews.setTextViewText(R.id.sum4_1,"0"+lotterynumbers1.getExt2());
            }
        }
        if(lotterynumbersList.size()>=2){
            remoteViews.setViewVisibility(R.id.linearlayout2,View.VISIBLE);
            Lotterynumbers lotterynumbers2 = lotterynumbersList.get(1);
            remoteViews.setTextViewText(R.id.serial_2,lotterynumbers2.getSerial());
            remoteViews.setTextViewText(R.id.sum4_2,lotterynumbers2.getExt2());
            remoteViews.setTextViewText(R.id.first_2,String.valueOf(lotterynumbers2.getElemetFromNumbers(0)));
            remoteViews.setTextViewText(R.id.second_2,String.valueOf(lotterynumbers2.getElemetFromNumbers(1)));
            remoteViews.setTextViewText(R.id.third_2,String.valueOf(lotterynumbers2.getElemetFromNumbers(2)));
            remoteViews.setTextViewText(R.id.fourth_2,String.valueOf(lotterynumbers2.getElemetFromNumbers(3)));
            remoteViews.setTextViewText(R.id.fifth_2,String.valueOf(lotterynumbers2.getElemetFromNumbers(4)));
            remoteViews.setTextViewText(R.id.sixth_2,String.valueOf(lotterynumbers2.getElemetFromNumbers(5)));
            remoteViews.setTextViewText(R.id.seventh_2,String.valueOf(lotterynumbers2.getElemetFromNumbers(6)));
            if(Integer.valueOf(lotterynumbers2.getExt2())<10){
                remoteViews.setTextViewText(R.id.sum4_2,"0"+lotterynumbers2.getExt2());
            }
        }
        if(lotterynumbersList.size()>=3){
            remoteViews.setViewVisibility(R.id.linearlayout3,View.VISIBLE);
            Lotterynumbers lotterynumbers3 = lotterynumbersList.get(2);
            remoteViews.setTextViewText(R.id.serial_3,lotterynumbers3.getSerial());
            remoteViews.setTextViewText(R.id.sum4_3,lotterynumbers3.getExt2());
            remoteViews.setTextViewText(R.id.first_3,String.valueOf(lotterynumbers3.getElemetFromNumbers(0)));
            remoteViews.setTextViewText(R.id.second_3,String.valueOf(lotterynumbers3.getElemetFromNumbers(1)));
            remoteViews.setTextViewText(R.id.third_3,String.valueOf(lotterynumbers3.getElemetFromNumbers(2)));
            remoteViews.setTextViewText(R.id.fourth_3,String.valueOf(lotterynumbers3.getElemetFromNumbers(3)));
            remoteViews.setTextViewText(R.id.fifth_3,String.valueOf(lotterynumbers3.getElemetFromNumbers(4)));
            remoteViews.setTextViewText(R.id.sixth_3,String.valueOf(lotterynumbers3.getElemetFromNumbers(5)));
            remoteViews.setTextViewText(R.id.seventh_3,String.valueOf(lotterynumbers3.getElemetFromNumbers(6)));
            if(Integer.valueOf(lotterynumbers3.getExt2())<10){
                remoteViews.setTextViewText(R.id.sum4_3,"0"+lotterynumbers3.getExt2());
            }
        }
        // This test uses == rather than >=, so the fourth row appears only when exactly four
        // records come back; with more than four, only three rows are shown.
        if(lotterynumbersList.size()==4){
            remoteViews.setViewVisibility(R.id.linearlayout4,View.VISIBLE);
            Lotterynumbers lotterynumbers4 = lotterynumbersList.get(3);
            remoteViews.setTextViewText(R.id.serial_4,String.valueOf(lotterynumbers4.getSerial()));
            remoteViews.setTextViewText(R.id.sum4_4,lotterynumbers4.getExt2());
            remoteViews.setTextViewText(R.id.first_4,String.valueOf(lotterynumbers4.getElemetFromNumbers(0)));
            remoteViews.setTextViewText(R.id.second_4,String.valueOf(lotterynumbers4.getElemetFromNumbers(1)));
            remoteViews.setTextViewText(R.id.third_4,String.valueOf(lotterynumbers4.getElemetFromNumbers(2)));
            remoteViews.setTextViewText(R.id.fourth_4,String.valueOf(lotterynumbers4.getElemetFromNumbers(3)));
            remoteViews.setTextViewText(R.id.fifth_4,String.valueOf(lotterynumbers4.getElemetFromNumbers(4)));
            remoteViews.setTextViewText(R.id.sixth_4,String.valueOf(lotterynumbers4.getElemetFromNumbers(5)));
            remoteViews.setTextViewText(R.id.seventh_4,String.valueOf(lotterynumbers4.getElemetFromNumbers(6)));
            if(Integer.valueOf(lotterynumbers4.getExt2())<10){
                remoteViews.setTextViewText(R.id.sum4_4,"0"+lotterynumbers4.getExt2());
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The appWidgetIds argument does not limit the refresh, because updateRemoteView updates
        // every instance of this provider.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateRemoteView(context);
    }
}
