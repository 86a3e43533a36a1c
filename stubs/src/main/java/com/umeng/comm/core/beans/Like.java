/*
 * Replacement for the community SDK core: a like of a feed (the app only names the type).
 */
package com.umeng.comm.core.beans;

public class Like {
}
