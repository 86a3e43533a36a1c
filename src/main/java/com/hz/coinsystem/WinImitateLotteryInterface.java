/*
 * Callback reporting only whether an imitate lottery action succeeded.
 */
package com.hz.coinsystem;

public interface WinImitateLotteryInterface {
	 void doAfterWinImitateLottery(boolean isSuccess);
}
