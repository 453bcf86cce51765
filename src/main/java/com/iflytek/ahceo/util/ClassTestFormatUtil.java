/*
 * Maps option indexes to letters for the class-test pages.
 */
package com.iflytek.ahceo.util;

/**
 * 随堂检测选项格式化
 */
public class ClassTestFormatUtil {

	/**
	 * 选项序号(从0开始)转成字母：0为"A"，1为"B"……
	 */
	public static String formatNumber(int index) {
		// Adds the index to 'A': 2 gives 'C'.
		return String.valueOf((char) ('A' + index));
	}
}
