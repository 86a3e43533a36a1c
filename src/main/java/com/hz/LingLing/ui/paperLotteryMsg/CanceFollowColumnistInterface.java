/*
 * Callback run after a columnist follow has been cancelled successfully.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

public interface CanceFollowColumnistInterface {
    public void doAfterCanceFollow();
}
