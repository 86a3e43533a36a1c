package com.hz.lottery.common.constant;

public class CommonConstant {

	/**
	 * 大厅 梦想 虎牌 历史信息 页面 的 请求 标识	
	 */
	public static final String REQUESTTAG_ALL = "requsttag_all";
	
	/**
	 * 模仿摇一摇彩种 每笔开奖结果的 元素个数
	 */
	public static final int IMITATE_LOTTERY_CONTENT_ELEMENT_COUNT = 5;
	
	/**
	 * 彩票播报条显示的彩票虎牌的元素个数
	 */
	public static final int LOTTERY_PAPERMSGLIST_ELEMENT_COUNT = 200;
	
	
	/**
	 * 梦想页面每页 显示的梦想个数
	 */
	public static final int PER_PAGE_DREAM_COUNT = 50;
	
	/**
	 * 历史信息 显示信息 类别 1 常跳消息
	 */
	public static final int SHOWMSGTYPE_CHANGTIAO = 1;
	
	/**
	 *  历史信息 显示信息 类别 2 非常跳消息
	 */
	public static final int SHOWMSGTYPE_NOTCHANGTIAO = 2;
	
	/**
	 *  历史信息 显示信息 类别 0 全部消息
	 */
	public static final int SHOWMSGTYPE_ALL = 0;
	
	
	/**
	 * 消息类别2 表示常跳消息
	 */
	public static final int MSGTYPE_CHANGTIAOID = 2;
}
