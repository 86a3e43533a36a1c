/*
 * Static integer defaults for the tugui views, covering the starting number of displayed periods
 * and the target and forecast period counts; the class has no behavior.
 */
package com.hz.lottery.tugui;

public class TuguiConstant {

	/**
	 * 拖拽界面起始显示期数
	 */
	public static final int TUGUI_SHOW_NUMBER = 24;
	/**
	 * 拖拽终点期数
	 */
	public static final int TUGUI_TARGET_SHOW_SERIAL_PRIOR_DEFAULT_NUMBER = 1 ;
	public static final int TUGUI_TARGET_SHOW_SERIAL_PRIOR_NUMBER = 10;
	public static final int TUGUI_FORECAST_SHOW_SERIAL_DEFAULT_NUMBER = 2;
	public static final int TUGUI_FORECAST_SHOW_SERIAL_PRIOR_NUMBER = 10;
}
