/*
 * Static helpers that read network and device state through Android system services: whether a
 * network or Wi-Fi link is up, the cellular network type, and several device identifiers.
 * getUniqueCode chains the identifier helpers into one fallback sequence: the WifiManager MAC,
 * then a MAC read from sysfs by getMac, then the telephony device ID, and finally a random number.
 * A later step is taken only when the earlier result is null or empty, or is rejected by
 * isAndroid6Later or isCorrectMac. The class keeps no state, and each call queries the services
 * again.
 */
package com.hz.lottery.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;

/**
 * 
 * 网络状态检测相关类。
 * <p>
 * 文件名称 : BeemConnectivity.java 
 * <p/>
 */
public final class BeemConnectivity {
	/**
	 * 将构造构造函数声明为私有类型，从而使类变成一个静态的工具类。
	 */
	private BeemConnectivity() {
	}

	/**
	 * 判断网络状态是否连接。
	 * @param context 应用程序上下文
	 */
	public static boolean isConnected(Context context) {
		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// gives false instead of throwing.
		final NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// 网络是否连接
		return info != null && info.isConnected();
	}

	/**
	 * 判断WiFi是否已连接或正在获取IP地址。
	 * @param context 应用程序上下文
	 */
	public static boolean isWifi(Context context) {
		final WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo info = wifiManager.getConnectionInfo();
		// The supplicant state is mapped to a detailed state. Only OBTAINING_IPADDR and CONNECTED
		// count, so a link that is still authenticating or scanning gives false.
		return info != null	&& (WifiInfo.getDetailedStateOf(info.getSupplicantState()) == NetworkInfo.DetailedState.OBTAINING_IPADDR || WifiInfo
				.getDetailedStateOf(info.getSupplicantState()) == NetworkInfo.DetailedState.CONNECTED);
	}

	/**
	 * 用于初始化网络
	 * @param context 应用程序上下文
	 */
	public static void initWifi(Context context) {
		// WiFi未开启时先开启再关闭
		WifiManager wManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Does nothing when Wi-Fi is already on or the service is missing.
		if(wManager != null && !wManager.isWifiEnabled()){
			wManager.setWifiEnabled(true);
			wManager.setWifiEnabled(false);	
		}
	}

	/**
	 * 获取MAC地址
	 * @param context 应用程序上下文
	 */
	public static String getMacAddress(Context context){
		final WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Returns "" when the service or the connection info is absent, and getUniqueCode treats
		// "" as a miss.
		final WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	/**
	 * 获取Mac_Address，先读wlan0，失败再读eth0
	 * @return MAC地址，获取失败时为""
	 */
	public static String getMac(){
		 String address = "";
		 Process process = null;
	     try {
	            // Reads the wlan0 address through a shell cat and keeps only the first line,
	            // trimmed.
	            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
	            InputStreamReader ir = new InputStreamReader(process.getInputStream());
	             LineNumberReader input = new LineNumberReader(ir);
	             String line = "";
	             while (line != null) {
	            	 line = input.readLine();
	            	 if (line != null) {
	            		 address = line.trim() ;
	            		 break;
	            	 }
	             }
	         } catch (Exception ex) {
	 			ex.printStackTrace();
	     } finally {
	    	 if (process != null) {
	    		 // destroy() also closes the process streams the reader wraps.
	    		 process.destroy();
	    	 }
	     }
	     // The eth0 fallback is upper-cased and cut to 17 characters, the length of six hex pairs
	     // joined by colons. A shorter file makes substring throw; the exception is caught and ""
	     // is returned.
	     if(address == null || "".equals(address)){
	    	 try {
		    	 return loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
	    	 } catch (Exception e) {
		 			e.printStackTrace();
		     }
	     }
		 return address;
	}
	
	//读取文件
	public static String loadFileAsString(String fileName) throws Exception {
		// The reader is closed here, after loadReaderAsString has read all of it.
		FileReader reader = new FileReader(fileName);
		String text = loadReaderAsString(reader);
		reader.close();
		return text; 
	}
	//读取字节流
	public static String loadReaderAsString(Reader reader)throws Exception {
		StringBuilder builder = new StringBuilder();
		// Reads in 4096-char chunks until read returns -1, so an empty source gives "". This
		// method does not close the reader; the caller owns it.
		char[] buffer = new char[4096]; 
		int readLength = reader.read(buffer);
		while (readLength >= 0) {
		builder.append(buffer, 0, readLength);
		readLength = reader.read(buffer);
		}
		return builder.toString();
	}
    /**
     * 获取手机IMEI（仅限纯手机）
     */
    public static String getDevidId(Context context) {
        // getUniqueCode wraps this call in a try block, so any exception from it becomes "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    
    public static String getUniqueCode(Context context){
    	String mac = BeemConnectivity.getMacAddress(context);
		// Example: for "02:00:00:00:00:00", isAndroid6Later is true, so getMac is tried. If that
		// result also fails isCorrectMac and there is no device ID, a random number is returned.
		if(mac == null || "".equals(mac) || BeemConnectivity.isAndroid6Later(mac) || !BeemConnectivity.isCorrectMac(mac)){
			// android6.0后获取不到macadress则 调用getMac()接口获取
			mac = BeemConnectivity.getMac();
			if(mac == null || "".equals(mac) || !BeemConnectivity.isCorrectMac(mac)){
			   try {
				mac = BeemConnectivity.getDevidId(context);
			   } catch (Exception e) {
				mac = "";
			   }
			}
			if(mac == null || "".equals(mac)){
				// Math.random() is below 1, so the value is in 0..999,999,999; for example 0.25
				// gives "250000000". The number is not stored, so a second call can return a
				// different code.
				double random = Math.random() * 1000000000;
				return String.valueOf((long) random);
			}
		}
		return mac;

    }
    

	public static  boolean isUmts(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Compares the numeric network-type constants, so any type at or above UMTS counts. EDGE
		// (2) gives false, while CDMA (4) and LTE (13) give true.
		return telephonyManager.getNetworkType() >= TelephonyManager.NETWORK_TYPE_UMTS;
	}
	 
    public static  boolean isEdge(Context context){
 	   TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(
     	        Context.TELEPHONY_SERVICE);
     	   return telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE;
 
    }

    public static boolean isAndroid6Later(String mac){
		// Trims before comparing, so surrounding whitespace still matches. A null mac throws, and
		// getUniqueCode avoids this by checking for null first.
		return "02:00:00:00:00:00".equals(mac.trim());
    }
    public static boolean isCorrectMac(String mac){
    	// Rejects any address containing five all-zero octets, or five all-ff octets in one case.
    	// Mixed case such as "Ff" passes. Example: "02:00:00:00:00:00" contains "00:00:00:00:00"
    	// and is rejected.
    	if(mac.contains("00:00:00:00:00") || mac.contains("ff:ff:ff:ff:ff") || mac.contains("FF:FF:FF:FF:FF")){
    		return false;
    	}
    	return true;
    }
}
