package com.obtatix.taa.util;

import java.util.regex.Pattern;

/**
 * String helpers for input checks and for pulling numbers and letters out of text.
 */
public class StringUtil {

	/**
	 * 判断整个字符串是否匹配正则表达式
	 */
	public static boolean matchesRegex(String regex, String s) {
		// The regex is compiled on each call. matches() needs the whole string, so "1380" does not
		// match "\\d{3}".
		return Pattern.compile(regex).matcher(s).matches();
	}

	/**
	 * 只保留数字，例如 "05A" 得到 "05"，"VIP3" 得到 "3"
	 */
	public static String keepDigits(String s) {
		// Gives "" when the text has no digit.
		return s.replaceAll("[^0-9]", "");
	}

	/**
	 * 只保留英文字母，例如 "05A" 得到 "A"
	 */
	public static String keepLetters(String s) {
		return s.replaceAll("[^A-Za-z]", "");
	}

	/**
	 * 字母转为大写，例如 "g12" 得到 "G12"
	 */
	public static String upperCaseChars(String s) {
		return s.toUpperCase();
	}

	/**
	 * 把数字换成字母（0→a … 9→j），其他字符不变；用作分享链接中的用户编码
	 */
	public static String digitsToLetters(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '0' && c <= '9') {
				// 'a' plus the digit's value, so '7' becomes 'h'.
				c = (char) ('a' + (c - '0'));
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
