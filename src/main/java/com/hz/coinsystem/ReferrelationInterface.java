/*
 * Callback passing an error code, days left, referrer and success flag.
 */
package com.hz.coinsystem;

public interface ReferrelationInterface {
	 void doAfterReferrelation(int errCode,int dayleft,String referrer, boolean isSuccess);
}
