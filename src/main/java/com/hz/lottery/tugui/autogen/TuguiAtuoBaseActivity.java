/*
 * Gives auto-generation screens a shared base that holds the number list for subclasses and keeps
 * a play-type flag in the application's SharedPreferences, so the chosen type lasts across screens
 * and launches.
 */
package com.hz.lottery.tugui.autogen;

import android.content.SharedPreferences;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.bean.Lotterynumbers;

import java.util.List;

/**
 * @Description: Activity的基类
 * @ClassName: TuguiAtuoBaseActivity
 */
public abstract class TuguiAtuoBaseActivity extends LingLingBarBaseActivity {

    private static String TuiGuiAutoForLotteryType = "TuiGuiAutoForLotteryType";//用SharedPreferences来标记玩法标志

    protected List<Lotterynumbers> list;


    public List<Lotterynumbers> getList() {
        return list;
    }


    protected void settList(List<Lotterynumbers> _list) {
        list = _list;
    }

    //get Set TuiGui_Lottery_Type
    public static int getTuiGui_Lottery_Type() {
        // Returns 1 when no type has been saved yet.
        return LingLingApplication.instance().getmSettings().getInt(TuiGuiAutoForLotteryType, 1);
    }

    public static void setTuiGui_Lottery_Type(int type) {
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt(TuiGuiAutoForLotteryType, type);
        // commit writes synchronously, so a getter call right after this sees the new value.
        editor.commit();
    }
}
