/*
 * Two private fields, belongId and content, with no accessors or constructor.
 */
package com.hz.coinsystem;

public class Message {
	private long belongId;
	private String content;

}
