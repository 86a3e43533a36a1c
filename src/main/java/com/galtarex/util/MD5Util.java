/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal. MD5Encode encodes
 * the text with the named charset, or with the platform default when charsetName is null or empty,
 * then digests the bytes. byteArrayToHexString turns the digest into text by appending two
 * characters per byte through byteToHexString and hexDigits. Any exception, including an unknown
 * charset or a null origin, makes the method return null.
 */
package com.galtarex.util;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * 转换字节数组为16进制字串
	 * 
	 * @param b
	 *            字节数组
	 * @return 16进制字串
	 */
	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		// The output is always twice the input length, so MD5's 16 bytes give 32 characters.
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	/**
	 * 转换byte到16进制
	 * 
	 * @param b
	 *            要转换的byte
	 * @return 16进制格式
	 */
	private static String byteToHexString(byte b) {
		int n = b;
		// Java bytes are signed, so negative values are shifted into 0..255; for example, -1
		// becomes 255, giving d1 = 15 and d2 = 15, which is "ff".
		if (n < 0) {
			n = 256 + n;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	/**
	 * MD5编码
	 * 
	 * @param origin
	 *            原始字符串
	 * @param charsetName
	 *            字符集
	 * @return 经过MD5摘要之后的16进制结果
	 */
	public static String MD5Encode(String origin, String charsetName) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			if (charsetName == null || "".equals(charsetName))
				resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
			else
				resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetName)));
		} catch (Exception exception) {
			resultString = null;
		}
		return resultString;
	}

	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5","6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
}
