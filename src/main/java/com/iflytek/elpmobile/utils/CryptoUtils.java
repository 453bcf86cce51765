/*
 * Hashes a string with MD5 over its UTF-8 bytes, so the 16-byte result does not depend on the
 * platform's default charset.
 */
package com.iflytek.elpmobile.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class CryptoUtils {

	/**
	 * 字符串(UTF-8)的MD5摘要，16字节
	 */
	public static byte[] getMd5(String origin) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		return md.digest(origin.getBytes(Charset.forName("UTF-8")));
	}
}
