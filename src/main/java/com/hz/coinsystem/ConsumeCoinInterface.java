/*
 * Callback receiving a privilege id and whether a consume succeeded.
 */
package com.hz.coinsystem;

public interface ConsumeCoinInterface {
	 void doAfterConsume(int priorId,boolean isSusccess);
}
