/*
 * Declares one argument-free callback, doAfterFetchUser, for implementers.
 */
package com.hz.coinsystem;

public interface FetchUserInterface {
	 void doAfterFetchUser();
}
