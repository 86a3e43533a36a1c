/*
 * Holds the totals for a set of imitation-lottery tickets: the coins won and the number of winning
 * bets, both summed by ImitateConstant.getWinCoinCountFromNumbersArray.
 */
package com.hz.lottery.imitatelottery.ui;

/**
 * 模拟彩票的中奖结果：可获得的金币数和中奖注数
 *
 */
public class AwardResultForImitateLottery {
	private int awardCoinCount;
	private int winNumbersCount;
	public int getAwardCoinCount() {
		return awardCoinCount;
	}
	public void setAwardCoinCount(int awardCoinCount) {
		this.awardCoinCount = awardCoinCount;
	}
	public int getWinNumbersCount() {
		return winNumbersCount;
	}
	public void setWinNumbersCount(int winNumbersCount) {
		this.winNumbersCount = winNumbersCount;
	}
	
}
