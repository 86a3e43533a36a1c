/*
 * Static helpers that ask Android system services about network state and produce a device
 * identifier. Each method takes a Context only to look up ConnectivityManager, WifiManager or
 * TelephonyManager, and it keeps no state between calls. getUniqueCode chains getMacAddress and
 * getDevidId and ends in a random fallback.
 */
package com.hz.lottery.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class BeemConnectivity {

    private BeemConnectivity() {
    }


    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check below
        // turns that case into false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null
                && (netInfo.isConnected()))
            return true;

        return false;
    }

    public static boolean isWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // OBTAINING_IPADDR counts as Wi-Fi too, so this returns true while the link is up but no
        // IP address has been assigned yet.
        if (info != null
                && (WifiInfo.getDetailedStateOf(info.getSupplicantState()) == NetworkInfo.DetailedState.OBTAINING_IPADDR
                || WifiInfo.getDetailedStateOf(info.getSupplicantState()) == NetworkInfo.DetailedState.CONNECTED)) {
            return true;
        }
        return false;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Either a missing Wi-Fi service or missing connection info yields "" rather than null.
        WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
        return (info != null) ? info.getMacAddress() : "";

    }

    public static String getDevidId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }


    public static String getUniqueCode(Context context) {
        String code = getMacAddress(context);
        if ((code == null) || ("".equals(code))) {
            // Any exception from reading the device ID, such as a missing phone-state permission,
            // is swallowed so the random fallback can run.
            try {
                code = getDevidId(context);
            } catch (Exception ex) {
            }
            if ((code == null) || ("".equals(code))) {
                // The fallback is a random value from 0 to 999999999. It is not stored, so two
                // calls on a device without a MAC address or device ID can return different codes.
                code = String.valueOf((long) (Math.random() * 1000000000));
            }
        }
        return code;
    }

    public static boolean isUmts(Context context) {
        TelephonyManager thisTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Compares the raw network type code; any code of 3 or more gives true.
        return (thisTelephonyManager.getNetworkType() >= 3);
    }

    public static boolean isEdge(Context context) {
        TelephonyManager thisTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (thisTelephonyManager.getNetworkType() == 2);
    }
}
