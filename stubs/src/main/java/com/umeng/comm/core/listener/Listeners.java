/*
 * Replacement for the community SDK core: the one import of this package names the same listener
 * types as com.umeng.comm.core.listeners.Listeners, inherited from there.
 */
package com.umeng.comm.core.listener;

public class Listeners extends com.umeng.comm.core.listeners.Listeners {
}
