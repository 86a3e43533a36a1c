/*
 * Entry point that only constructs CandidateTuguiMultiOccur, running no generation or export.
 */
package com.hz.lottery.tugui;

public class MainClass {
	public static void main(String[] args) {
		new CandidateTuguiMultiOccur() ;
	}
}
