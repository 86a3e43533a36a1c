/*
 * Holds fixed analytics event-name strings, one per feature or notification source, each described
 * by its Javadoc; the class has no behavior.
 */
package com.hz.lottery.constant;

/**
 * Every value is distinct, so each event can be told apart by its string alone.
 */
public class MobclickAgentConstant {

	/**
	 * 彩神主事件
	 */
	public static final String EVENT_SOUMA = "souma";
	/**
	 * 桌面widget
	 */
	public static final String EVENT_WIDGET = "widget";

	/**
	 * 签到事件
	 */
	public static final String EVENT_SIGNIN = "signin";

	/**
	 * 统计事件
	 */
	public static final String EVENT_STATISTIC = "statistic";

	/**
	 * 纸报消息通知事件
	 */
	public static final String EVENT_NOTIFYPAPERMSG = "notifypapermsg";

	/**
	 * 开奖号码 推送 通知等事件
	 */
	public static final String EVENT_NOTIFYNUMBERS = "notifynumbers";
	/**
	 * 百度通知事件
	 */
	public static final String EVENT_NOTIFYNUMBERS_BAIDU = "notify_baidu";
	/**
	 * 友盟检查更新通知事件
	 */
	public static final String EVENT_NOTIFYNUMBERS_UMENG_UPDATESERVICE = "notify_umeng_updateservice";

	/**
	 * 检查更新通知事件
	 */
	public static final String EVENT_NOTIFYNUMBERS_GAOLAT_UPDATESERVICE = "notify_gaolat_updateservice";

	/**
	 * 抓取新期号事件
	 */
	public static final String EVENT_NOTIFYNUMBERS_GAOLAT_NUMBERACTIVITY = "notify_gaolat_numberactivity";
	/**
	 * 友盟推送通知事件
	 */
	public static final String EVENT_NOTIFYNUMBERS_UMENG_PUSH = "notify_umeng_push";
}
