/*
 * Defines the tool ids 0 to 17, their display resources, and the shared most-recently-used list
 * behind the toolbar's recent slots. The list is loaded once from SharedPreferences as a JSON
 * array string, or filled with six default ids when nothing usable is stored. addLastUseItem moves
 * a tapped id to the end, and saveLastUseItemArray writes back only the last six. All state is
 * static, so every caller in the process shares it.
 */
package com.hz.LingLing.ui.disc;

import android.content.SharedPreferences;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 底部工具栏的各个常量
 */
public class ToolboardConstants {

    /**
     * Null until first requested; after that the same mutable instance goes to every caller, which
     * may keep a reference to it.
     */
    private static ArrayList<Integer> lastUseItemslist;
    /**
     * 用于记录数据
     */
    private static String LAST_USE_ITEMS = "last_use_items";

    // 信息类
    public final static int changtiao_No = 0; // 长条 公式纸
    /**
     * Each id is also the index of its entry in getInitToolItems and the value stored in
     * preferences, so renumbering changes both the icons shown and the meaning of saved data.
     */
    public final static int newspaper_No = 1; // 报纸
    public final static int statistic_No = 2; // 统计
    public final static int souma_No = 3; // 搜码

    // 推荐类
    public final static int tuya_No = 4; // 图雅
    public final static int nextserial_No = 5; // 最新白点
    public final static int ontarget_No = 6; // 最上白点

    // 解梦类
    public final static int dream_No = 7;// 经典解梦
    public final static int dream_gaolat_No = 8;// 高赖解梦
    public final static int dream_list_No = 9;// 号码卦象

    // 智能生成
    public final static int adgennumbers_No = 10; // 智能生成
    public final static int gensimple_No = 11;// 简易预测
    public final static int threeposition_No = 12; // N码选择3位
    public final static int twoposition_No = 13; // N码选择2位
    public final static int ndigitshow_No = 14; // N码通解

    // 彩种相关
    public final static int caishen_No = 15; // 彩神

    // 其他
    public final static int shake_No = 16; // 转运摇一摇
    public final static int rubber_No = 17; // 搓一搓
    
    /**
     * Used when nothing is stored. Its length, six, is also how many ids saveLastUseItemArray
     * keeps, and because the newest id is last, the recent slots first show 0, 4, 1 and 7.
     */
    private static int[] defaultLastUseItem = 
            {
    		adgennumbers_No,nextserial_No,dream_No,
            newspaper_No,tuya_No,changtiao_No
            }; // 默认的初始化数据
    /**
     * Builds a fresh array on each call; entry order must follow the id constants, since callers
     * index it by id.
     */
    public static ToolItem[] getInitToolItems(){
    	return new ToolItem[] { 
    						new ToolItem(R.string.activity_label_papermsglist_changtiao,R.string.changtiao_ico, R.color.changtiao), // 长条
                            new ToolItem(R.string.activity_label_papermsglist,R.string.newspaper_ico, R.color.newspaper), // 报纸
                            new ToolItem(R.string.activity_label_statistic, R.string.statistic_ico, R.color.statistic),// 统计
                            new ToolItem(R.string.activity_label_souma, R.string.souma_ico, R.color.souma), // 搜码
                            
                            new ToolItem(R.string.activity_label_tuya, R.string.tuya_ico, R.color.tuya),
                            new ToolItem(R.string.activity_label_autogen, R.string.nextserial_ico, R.color.nextserial),
                            new ToolItem(R.string.activity_label_lastserial, R.string.ontarget_ico, R.color.ontarget),
                            
                            new ToolItem(R.string.activity_label_classic_dream, R.string.dream_ico, R.color.dream),
                            new ToolItem(R.string.activity_label_gaolat_dream, R.string.dream_gaolat_ico, R.color.dream_gaolat),
                            new ToolItem(R.string.activity_label_dreamlistfornumbers, R.string.dream_list_ico, R.color.dream_list),
                            
                            new ToolItem(R.string.activity_label_adgennumber, R.string.adgennumbers_ico, R.color.adgennumbers), 
                            new ToolItem(R.string.activity_label_gennumberssimple, R.string.gensimple_ico, R.color.gensimple),
                            new ToolItem(R.string.activity_label_3positiongennumbers, R.string.threeposition_ico, R.color.threeposition),
                            new ToolItem(R.string.activity_label_2positiongennumbers, R.string.twoposition_ico, R.color.twoposition),
                            new ToolItem(R.string.activity_label_genndigit, R.string.ndigitshow_ico, R.color.ndigitshow),

                            new ToolItem(R.string.activity_label_caishen, R.string.caishen_ico, R.color.caishen),

                            new ToolItem(R.string.activity_label_shake, R.string.shake_ico, R.color.shake),
                            new ToolItem(R.string.activity_label_rubbler, R.string.rubber_ico, R.color.rubber)

                   }; // 全部工具项，下标与各_No常量对应
    }



    /**
     * 该模块是单例模式
     * 独立出来防止与其他集合干扰
     *
     * @return
     */
    public static ArrayList<Integer> getLastUseItemslist() {
        // Loaded on first use only; an empty or unreadable stored value falls back to the six
        // defaults.
        if (lastUseItemslist==null){// 初始化
        	lastUseItemslist = loadLastUseItemArray(); // 初始化加载本地的
        	if(lastUseItemslist==null || lastUseItemslist.isEmpty()){// 当本地没有
        		lastUseItemslist = new ArrayList<>();
        		for (int i=0;i<defaultLastUseItem.length;i++) {
        			lastUseItemslist.add(defaultLastUseItem[i]);
        		}
        	}
        }
        return lastUseItemslist;
    }

    public static void addLastUseItem(int index) {
        // Scans from the end and removes at most one match before appending, so each id appears
        // once and the tapped one becomes newest. Example: [10,5,7,1,4,0] plus 7 gives
        // [10,5,1,4,0,7], and a new id makes the list one longer.
        for (int i = getLastUseItemslist().size() - 1; i >= 0; i--) {// 与已产生的对比
            // The stored Integer is unboxed, so ids compare by value.
            if (getLastUseItemslist().get(i) == index) {// 发现已经存在，删除该项
                getLastUseItemslist().remove(i);
                break;
            }
        }
        // 不存在，或者存在删除后的
        getLastUseItemslist().add(index);
    }

    /**
     * 本地读取
     * @return
     */
    public static ArrayList<Integer> loadLastUseItemArray(){
        SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
        // Always returns a list: a missing key reads as "[]", and a parse error keeps the ids read
        // before it.
        ArrayList<Integer> last_use_items = new ArrayList<Integer>();
        try {
            JSONArray mJSONArray = new JSONArray(mSettings.getString(LAST_USE_ITEMS,
                    "[]"));
            for (int i = 0; i < mJSONArray.length(); i++) {
                last_use_items.add(mJSONArray.getInt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return last_use_items;
    }

    public static void saveLastUseItemArray() {
        SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
        JSONArray mJSONArray = new JSONArray();
        // 判断是否已加载
        if (lastUseItemslist==null)
            return;
        // Only the newest six ids are saved, oldest first. Example: 8 entries give startIndex 2,
        // so positions 2 to 7 are written. With fewer than six entries startIndex is negative, the
        // loop never runs, and "[]" is stored, which the next load replaces with the defaults.
        int startIndex = getLastUseItemslist().size()-defaultLastUseItem.length;
        for (int i=startIndex;i>=0 && i<getLastUseItemslist().size();i++){
            mJSONArray.put(getLastUseItemslist().get(i));
        }
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(LAST_USE_ITEMS, mJSONArray.toString());
        // commit writes synchronously, so when called from onStop the write happens on that
        // thread.
        editor.commit();
    }

    /**
     * Bean
     */
    static class ToolItem {
        /**
         * String resource for the label under the slot.
         */
        int titleResId;
        /**
         * String resource for the short text drawn on the coloured icon.
         */
        int icoTitleResId;
        /**
         * Color resource applied to the icon's background.
         */
        int colorResId;
        public ToolItem(int titleResId,int icoTitleResId, int colorResId) {
            this.titleResId = titleResId;
            this.icoTitleResId = icoTitleResId;
            this.colorResId = colorResId;
        }
    }
}
