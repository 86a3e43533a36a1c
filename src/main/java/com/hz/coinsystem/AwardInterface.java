/*
 * Callback run after an award request succeeds, receiving the requested award type.
 */
package com.hz.coinsystem;

public interface AwardInterface {
	void doAfteraward(int awardType);
}
