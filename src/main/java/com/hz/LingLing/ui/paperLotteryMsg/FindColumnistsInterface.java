/*
 * Callback run after the columnist list has been fetched and stored.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

public interface FindColumnistsInterface {
    public void doAfterFindColumnists();
}
