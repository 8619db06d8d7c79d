package com.miratra.util;

/**
 * 字符串判空与显示处理。服务器返回的空值可能是 null、"" 或字符串 "null"，这里都按空处理。
 */
public class StringUtil {

	private static boolean empty(String str) {
		// "null" is compared case-sensitively, so "NULL" counts as content.
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/** 空值返回 ""，否则原样返回 */
	public static String isNull(String str) {
		return empty(str) ? "" : str;
	}

	/** 空值返回 "0"，用于数量、金额等数字显示 */
	public static String isNull0(String str) {
		return empty(str) ? "0" : str;
	}

	/** 空值返回 "0.0"，用于评分、鱼丸等小数显示 */
	public static String isNull0_0(String str) {
		return empty(str) ? "0.0" : str;
	}

	/** 空值返回 "" */
	public static String isNull1(String str) {
		// Only null maps to "", so the text "null" passes through unchanged.
		return str == null ? "" : str;
	}

	/** 是否为空（null、""、"null"） */
	public static boolean isNullBool(String str) {
		return empty(str);
	}

	/** 是否有内容，与 isNullBool 相反 */
	public static boolean isNullbool(String str) {
		return !empty(str);
	}

	public static boolean isEmpty(String str) {
		// Unlike isNullBool, the text "null" counts as content here.
		return str == null || str.length() == 0;
	}

	public static boolean isNotNullOrEmpty(String str) {
		return !empty(str);
	}

	/** 为空或只有空白 */
	public static boolean isBlank(String str) {
		// trim removes only characters up to U+0020, so a full-width space is not blank.
		return str == null || str.trim().length() == 0;
	}

	/** 超过10个字时截断并加省略号 */
	public static String getPointStr(String str) {
		return getPointStr(str, 10);
	}

	/** 超过 maxLength 个字时截断并加省略号 */
	public static String getPointStr(String str, int maxLength) {
		if (empty(str)) {
			return "";
		}
		if (str.length() > maxLength) {
			// Length counts UTF-16 units, so a surrogate pair can be cut. "abcdefghijkl" with max
			// 10 gives "abcdefghij...".
			return str.substring(0, maxLength) + "...";
		}
		return str;
	}

	/** 姓名显示，超过4个字时截断并加省略号 */
	public static String getPointStr1(String str) {
		return getPointStr(str, 4);
	}

	/** 把逗号分隔的字符串拆成数组，空值得到空数组 */
	public static String[] getStringArr(String str) {
		if (empty(str)) {
			return new String[0];
		}
		// split drops trailing empty parts: "a,b," gives [a, b], while "a,,b" keeps the empty
		// middle.
		return str.split(",");
	}

	/** 把服务器文本中的换行标记（\n 字面量、<br>）换成真正的换行 */
	public static String lineFeed(String str) {
		if (empty(str)) {
			return "";
		}
		// Matching is exact, so "<BR>" and "<br />" are left as they are.
		return str.replace("\\n", "\n").replace("<br/>", "\n").replace("<br>", "\n");
	}
}
