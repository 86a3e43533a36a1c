/*
 * Names the columns of the drawn-numbers table built by LotteryNumbersData and pairs eight integer
 * lottery codes, 1 to 8, with short string codes. Extending BaseColumns adds the _id and _count
 * names, which the created table does not define as columns.
 */
package com.hz.lottery.database;

import android.provider.BaseColumns;

public interface LotteryNumbersConstants extends BaseColumns{
    
    public final static String TABLE_NAME = "lotterynumberstable";
    
    public final static String SERIAL = "serial";
    
    public final static String opencode = "opencode";
    
    public final static String opentime = "opentime";
    
    public final static String lottery = "lottery";
    
    public final static String ext = "ext";
    
    /**
     * Each integer code matches the _str constant in the same position below, e.g. LotteryType_3d
     * (5) pairs with LotteryType_3d_str.
     */
    public final static int LotteryType_qxc = 1;
    
    public final static int LotteryType_plw = 2;
    
    public final static int LotteryType_pls = 3;
    
    public final static int LotteryType_dlt = 4;
    
    public final static int LotteryType_3d = 5;
    
    public final static int LotteryType_qlc = 6;
    
    public final static int LotteryType_ssq = 7;
    
    public final static int LotteryType_lhc = 8;
    
    public final static String LotteryType_qxc_str = "qxc";
    
    public final static String LotteryType_plw_str = "pl5";
    
    public final static String LotteryType_pls_str = "pl3";
    
    public final static String LotteryType_dlt_str = "dlt";
    
    public final static String LotteryType_3d_str = "fc3d";
    
    public final static String LotteryType_qlc_str = "qlc";
    
    public final static String LotteryType_ssq_str = "ssq";
    
    public final static String LotteryType_lhc_str = "hk6";
}
