/*
 * Holds two permission name strings as constants under Manifest.permission.
 */
package com.hz.LingLing.ui;

public final class Manifest {
    public static final class permission {
        public static final String LotteryInfoService="com.hz.lottery.LotteryInfoService";
        public static final String ui="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.hz.LingLing.ui";
    }
}
