/* Stand-in for the UpdateFun update checker, which is not rebuilt: its settings (unused). */
package cn.hugeterry.updatefun.config;

public class UpdateKey {
    public static int Down_notify_icon;
    public static String updateSetting;
}
