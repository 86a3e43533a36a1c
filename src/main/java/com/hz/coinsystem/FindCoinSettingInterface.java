/*
 * Declares one argument-free callback, doAfterFindCoinSetting, for implementers.
 */
package com.hz.coinsystem;

public interface FindCoinSettingInterface {
	 void doAfterFindCoinSetting();
}
