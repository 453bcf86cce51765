/*
 * Fills numeric placeholders in chapter title templates. A dirType of "1" keeps plain digits; any
 * other dirType renders the number in Chinese numerals through format. Level-one and level-two
 * titles replace "{0}". The combined form replaces "{1}.{0}" with either the first index alone or
 * both indices joined by a dot.
 */
package com.iflytek.ahceo.util;

import com.iflytek.elpmobile.utils.StringUtils;

import io.vov.vitamio.utils.Log;

public class DirTitleFormatUtil {
	/**
	 * Indexed by digit value, except that slot 0 holds the character for ten; format uses it as
	 * the tens marker, never as zero.
	 */
	private static String[] ZH = new String[] { "十", "一", "二", "三", "四", "五",
			"六", "七", "八", "九" };

	private static boolean checkTypeIsZh(String dirType) {
		boolean isZh = true;
		// Only "1" selects digits; every other value selects numerals.
		if (StringUtils.isEqual(dirType, "1")) {
			isZh = false;
		}
		return isZh;
	}

	// 01:{0}.
	public static String formatTitleLevel1(int index, String title,
			String dirType) {
		return title.replace("{0}", format(dirType, String.valueOf(index)));
	}

	// 01:{1}.{0}
	public static String formatTitleLevel2_1(int level1, int level2,
			String title, String dirType, String level) {
		String res = null;
		// For level "second", only level1 is written and level2 is ignored. Otherwise the result
		// is "level1.level2"; for example, digits with 3 and 2 give "3.2".
		if(StringUtils.isEqual("second", level)){
			res = title.replace("{1}.{0}", format(dirType, String.valueOf(level1)));
		}else{
			res = title.replace("{1}.{0}", format(dirType, String.valueOf(level1))
					+ "."
					+ format(dirType, String.valueOf(level2)));
		}
		return res;
	}

	// 01:{0}.
	public static String formatTitleLevel2(int index, String title,
			String dirType) {
		return title.replace("{0}", format(dirType, String.valueOf(index)));
	}



	/**
	 * Works digit by digit. Traces: "7" gives ZH[7]; "10" sets res to ZH[0] at the tens digit and
	 * adds nothing for the 0; "15" gives ZH[0] then ZH[5]; "23" gives ZH[2], then ZH[0] and ZH[3];
	 * "20" gives ZH[2] then ZH[0]. Non-numeric input throws NumberFormatException.
	 */
	private static String format(String dirType, String val) {
		boolean zh = checkTypeIsZh(dirType);
		String res = "";
		if (zh) {// 中文显示
			char[] code = val.toCharArray();
			if (10 == Integer.parseInt(val)) {
				Log.d("", "");
			}
			for (int index = 0; index < code.length; index++) {
				if (1 == index) {// 当为十位数
					if (String.valueOf(0).toCharArray()[0] == code[index]) {// 个位数为0
						if (String.valueOf(1).toCharArray()[0] == code[0]) {
						} else {
							res += ZH[0];
						}
					} else if (1 == Integer.parseInt(String.valueOf(code[0]))) {// 十位数为1
						res += ZH[Integer.parseInt(String.valueOf(code[index]))];
					} else {
						res += ZH[0]
								+ ZH[Integer.parseInt(String
										.valueOf(code[index]))];
					}
				} else {
					if (2 == code.length) {
						if (String.valueOf(1).toCharArray()[0] == code[index]) {
							// This assignment rather than an append makes a leading 1 read as ten
							// alone, not one-ten.
							res = ZH[0];
						} else {
							res += ZH[Integer.parseInt(String
									.valueOf(code[index]))];
						}
					} else {
						res += ZH[Integer.parseInt(String.valueOf(code[index]))];
					}
				}
			}
		} else {
			res = val;
		}
		return res;
	}
}
