/*
 * Declares one argument-free callback, doAfterFindPriorList, for implementers.
 */
package com.hz.coinsystem;

public interface FindPriorListInterface {
	 void doAfterFindPriorList();
}
