/*
 * Callback run after a columnist has been followed successfully.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

public interface FollowColumnistInterface {
    public void doAfterFollow();
}
