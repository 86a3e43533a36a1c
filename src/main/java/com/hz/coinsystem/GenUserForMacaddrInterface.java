/*
 * Callback that reports only a success flag for user generation.
 */
package com.hz.coinsystem;

public interface GenUserForMacaddrInterface {
    void doAfterGenUserForMacaddr(boolean isSuccess);
}
