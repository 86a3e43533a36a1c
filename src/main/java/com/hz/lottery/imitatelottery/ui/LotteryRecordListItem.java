/*
 * Holds one issue's data for the record list: the serial, the drawn numbers, and four buy_ and
 * four record_ number strings for the seven, four, three-position and two-position groups. It also
 * keeps a matching 中注 string for each of those eight and two summary strings. Besides plain
 * getters and setters, hasLotteryBuy and hasLotteryRecord work out whether the buy or record panel
 * has anything to show. LotteryRecordAdapter uses them to show or hide those panels and reads the
 * other fields to fill them.
 */
package com.hz.lottery.imitatelottery.ui;

import com.hz.lottery.util.UtilTools;

/**
 * 购彩记录列表项数据
 */
public class LotteryRecordListItem {
	/**
	 * Shown as text in the row header by the adapter.
	 */
	private int serial;// 开奖的期号
	
	private int local_serial;
	
	/**
	 * The adapter treats null as not yet drawn and shows a placeholder message instead.
	 */
	private String kaijiang_numbers;// 开奖号码
	
	/**
	 * These four fields alone decide hasLotteryBuy; each one also controls its own group's tag and
	 * number views in the buy panel.
	 */
	private String buy_Numbers_seven;// 七开头购买号码
	private String buy_Numbers_four;// 四开头购买号码
	private String buy_Numbers_three_position;// 三直选购买号码
	private String buy_Numbers_two_position;// 二直选购买号码
	
	/**
	 * These four fields alone decide hasLotteryRecord and control their groups in the record panel
	 * in the same way.
	 */
	private String record_Numbers_seven;// 七开头记录购买号码
	private String record_Numbers_four;// 四开头记录购买号码
	private String record_Numbers_three_position;// 三直选记录购买号码
	private String record_Numbers_two_position;// 二直选记录购买号码
	
	/**
	 * Each 中注 field controls the visibility of its own view only; none of them affects
	 * hasLotteryBuy or hasLotteryRecord.
	 */
	private String buy_Numbers_seven_zhong;// 七开头中注号码
	private String buy_Numbers_four_zhong;// 四开头中注号码
	private String buy_Numbers_three_position_zhong;// 三直选中注号码
	private String buy_Numbers_two_position_zhong;// 二直选中注号码
	
	private String record_Numbers_seven_zhong;// 七开头中注号码
	private String record_Numbers_four_zhong;// 四开头中注号码
	private String record_Numbers_three_position_zhong;// 三直选中注号码
	private String record_Numbers_two_position_zhong;// 二直选中注号码
	
	/**
	 * Both summaries are shown without truncation and regardless of whether any group has content.
	 */
	private String lottery_record_buy_summary;//本期投注金额汇总
	private String lottery_record_record_summary;//本期开奖金额汇总

	public String getLottery_record_buy_summary() {
		return lottery_record_buy_summary;
	}

	public void setLottery_record_buy_summary(String lottery_record_buy_summary) {
		this.lottery_record_buy_summary = lottery_record_buy_summary;
	}

	public String getLottery_record_record_summary() {
		return lottery_record_record_summary;
	}

	public void setLottery_record_record_summary(
			String lottery_record_record_summary) {
		this.lottery_record_record_summary = lottery_record_record_summary;
	}

	public String getBuy_Numbers_seven_zhong() {
		return buy_Numbers_seven_zhong;
	}

	public void setBuy_Numbers_seven_zhong(String buy_Numbers_seven_zhong) {
		this.buy_Numbers_seven_zhong = buy_Numbers_seven_zhong;
	}

	public String getBuy_Numbers_four_zhong() {
		return buy_Numbers_four_zhong;
	}

	public void setBuy_Numbers_four_zhong(String buy_Numbers_four_zhong) {
		this.buy_Numbers_four_zhong = buy_Numbers_four_zhong;
	}

	public String getBuy_Numbers_three_position_zhong() {
		return buy_Numbers_three_position_zhong;
	}

	public void setBuy_Numbers_three_position_zhong(
			String buy_Numbers_three_position_zhong) {
		this.buy_Numbers_three_position_zhong = buy_Numbers_three_position_zhong;
	}

	public String getBuy_Numbers_two_position_zhong() {
		return buy_Numbers_two_position_zhong;
	}

	public void setBuy_Numbers_two_position_zhong(
			String buy_Numbers_two_position_zhong) {
		this.buy_Numbers_two_position_zhong = buy_Numbers_two_position_zhong;
	}

	public String getRecord_Numbers_seven_zhong() {
		return record_Numbers_seven_zhong;
	}

	public void setRecord_Numbers_seven_zhong(String record_Numbers_seven_zhong) {
		this.record_Numbers_seven_zhong = record_Numbers_seven_zhong;
	}

	public String getRecord_Numbers_four_zhong() {
		return record_Numbers_four_zhong;
	}

	public void setRecord_Numbers_four_zhong(String record_Numbers_four_zhong) {
		this.record_Numbers_four_zhong = record_Numbers_four_zhong;
	}

	public String getRecord_Numbers_three_position_zhong() {
		return record_Numbers_three_position_zhong;
	}

	public void setRecord_Numbers_three_position_zhong(
			String record_Numbers_three_position_zhong) {
		this.record_Numbers_three_position_zhong = record_Numbers_three_position_zhong;
	}

	public String getRecord_Numbers_two_position_zhong() {
		return record_Numbers_two_position_zhong;
	}

	public void setRecord_Numbers_two_position_zhong(
			String record_Numbers_two_position_zhong) {
		this.record_Numbers_two_position_zhong = record_Numbers_two_position_zhong;
	}

	public String getBuy_Numbers_seven() {
		return buy_Numbers_seven;
	}

	public void setBuy_Numbers_seven(String buy_Numbers_seven) {
		this.buy_Numbers_seven = buy_Numbers_seven;
	}

	public String getBuy_Numbers_four() {
		return buy_Numbers_four;
	}

	public void setBuy_Numbers_four(String buy_Numbers_four) {
		this.buy_Numbers_four = buy_Numbers_four;
	}

	public String getBuy_Numbers_three_position() {
		return buy_Numbers_three_position;
	}

	public void setBuy_Numbers_three_position(String buy_Numbers_three_position) {
		this.buy_Numbers_three_position = buy_Numbers_three_position;
	}

	public String getBuy_Numbers_two_position() {
		return buy_Numbers_two_position;
	}

	public void setBuy_Numbers_two_position(String buy_Numbers_two_position) {
		this.buy_Numbers_two_position = buy_Numbers_two_position;
	}

	public String getRecord_Numbers_seven() {
		return record_Numbers_seven;
	}

	public void setRecord_Numbers_seven(String record_Numbers_seven) {
		this.record_Numbers_seven = record_Numbers_seven;
	}

	public String getRecord_Numbers_four() {
		return record_Numbers_four;
	}

	public void setRecord_Numbers_four(String record_Numbers_four) {
		this.record_Numbers_four = record_Numbers_four;
	}

	public String getRecord_Numbers_three_position() {
		return record_Numbers_three_position;
	}

	public void setRecord_Numbers_three_position(
			String record_Numbers_three_position) {
		this.record_Numbers_three_position = record_Numbers_three_position;
	}

	public String getRecord_Numbers_two_position() {
		return record_Numbers_two_position;
	}

	public void setRecord_Numbers_two_position(String record_Numbers_two_position) {
		this.record_Numbers_two_position = record_Numbers_two_position;
	}

	public int getSerial() {
		return serial;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	public String getKaijiang_numbers() {
		return kaijiang_numbers;
	}

	public void setKaijiang_numbers(String kaijiang_numbers) {
		this.kaijiang_numbers = kaijiang_numbers;
	}

	public int getLocal_serial() {
		return local_serial;
	}

	public void setLocal_serial(int local_serial) {
		this.local_serial = local_serial;
	}
	
	/**
	 * 是否有投注记录
	 */
	public boolean hasLotteryBuy(){
		// Checks the groups in order and returns true at the first non-empty one. It returns false
		// only when all four fail UtilTools.isNullString, for example when only 中注 or summary
		// fields are set.
		if(!UtilTools.isNullString(buy_Numbers_seven))return true;
		if(!UtilTools.isNullString(buy_Numbers_four))return true;
		if(!UtilTools.isNullString(buy_Numbers_three_position))return true;
		if(!UtilTools.isNullString(buy_Numbers_two_position))return true;
		return false;
	}
	
	/**
	 * 是否有开奖记录
	 */
	public boolean hasLotteryRecord(){
		// Same rule as hasLotteryBuy, applied to the four record_ number fields.
		if(!UtilTools.isNullString(record_Numbers_seven))return true;
		if(!UtilTools.isNullString(record_Numbers_four))return true;
		if(!UtilTools.isNullString(record_Numbers_three_position))return true;
		if(!UtilTools.isNullString(record_Numbers_two_position))return true;
		return false;
	}
}
