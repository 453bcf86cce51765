/*
 * Small integer helpers: splitting a digit string and computing a percentage.
 */
package com.iflytek.ahceo.util;

/**
 * 数字工具
 */
public class IntegerUtil {

	/**
	 * 数字串转成每位数字的数组，如"1235"为{1,2,3,5}
	 */
	public static int[] int2IntArray(String posture) {
		int[] result = new int[posture.length()];
		for (int i = 0; i < posture.length(); i++) {
			// Subtracting '0' gives the digit value; a non-digit yields a number outside 0-9, not
			// an error.
			result[i] = posture.charAt(i) - '0';
		}
		return result;
	}

	/**
	 * 完成百分比(0-100)，总数未知(不大于0)时为0
	 */
	public static int returnProgress(int finished, int total) {
		if (total <= 0) {
			return 0;
		}
		// The long multiply keeps finished*100 from overflowing int; 7 of 9 gives 700/9, truncated
		// to 77.
		return (int) (finished * 100L / total);
	}
}
