/*
 * Renders a string's MD5 digest as 32 lowercase hex characters; checkSum returns the same value.
 */
package com.iflytek.elpmobile.utils;

import java.security.NoSuchAlgorithmException;

/**
 * 校验工具
 */
public class PackageUtils {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 字符串MD5，小写十六进制
	 */
	public static String getMd5(String origin) {
		byte[] digest;
		try {
			digest = CryptoUtils.getMd5(origin);
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this is rethrown unchecked instead of
			// burdening every caller.
			throw new IllegalStateException(e);
		}
		char[] str = new char[digest.length * 2];
		int k = 0;
		for (byte b : digest) {
			// Precedence makes this (b >> 4) & 0xf, and the mask drops the sign bits the shift
			// keeps, e.g. byte 0xA5 (-91) gives 'a' then '5'.
			str[k++] = HEX[b >> 4 & 0xf];
			str[k++] = HEX[b & 0xf];
		}
		return new String(str);
	}

	/**
	 * 内容的校验和(MD5十六进制串)
	 */
	public static String checkSum(String content) {
		return getMd5(content);
	}
}
