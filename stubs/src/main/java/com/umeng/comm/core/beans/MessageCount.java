/*
 * Replacement for the community SDK core: the counts of unread messages.
 */
package com.umeng.comm.core.beans;

public class MessageCount {
    public int unReadTotal;
    public int unReadNotice;
}
