/*
 * Callback receiving the server's result state after a simulated lottery purchase.
 */
package com.hz.coinsystem;

public interface BuyImitateLotteryInterface {

	//参数resultState，其中0表示购买成功，其他值表示购买失败。
	void doAfterBuyImitateLottery(int resultState);
}
