package com.galtarex.util;

/**
 * A WeChat prepay order of a coin purchase (the screen holds one; the order itself travels as the
 * server's JSON answer to WXpayUtils).
 */
public class PrepayIdInfo {
}
