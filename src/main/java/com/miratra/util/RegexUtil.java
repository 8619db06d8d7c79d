package com.miratra.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexUtil {

	/** 密码：6-20位字母或数字 */
	public static boolean checkPwd(String pwd) {
		// Pattern.matches must match the whole string, so no anchors are needed.
		return pwd != null && Pattern.matches("[A-Za-z0-9]{6,20}", pwd);
	}

	/** 手机号：1开头的11位数字 */
	public static boolean checkCellphone(String phone) {
		return phone != null && Pattern.matches("1\\d{10}", phone);
	}

	/** 身份证号：15位数字，或17位数字加一位数字或X */
	public static boolean checkPersonId(String id) {
		// Only the format is checked; the last digit's checksum is not.
		return id != null && Pattern.matches("\\d{15}|\\d{17}[0-9Xx]", id);
	}

	/** 是否含有中文和英文字母以外的字符 */
	public static boolean Stringcontains(String str) {
		// "" matches the pattern, so an empty string returns false. The range covers the common
		// CJK block only.
		return str != null && !Pattern.matches("[\\u4e00-\\u9fa5A-Za-z]*", str);
	}
}
