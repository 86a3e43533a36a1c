/* Stand-in for the Umeng push SDK, which is not rebuilt: a push message with the fields the app
   reads. */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String ticker;
    public String title;
    public String text;
    public String custom;
    public int builder_id;
    public Map<String, String> extra;
}
