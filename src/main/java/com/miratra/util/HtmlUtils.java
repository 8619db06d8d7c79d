/*
 * Turns plain text with line breaks into paragraph-tagged HTML, and picks simple HTML strings
 * apart into paragraph texts, image URLs, inline tag contents and colour values. addTag is the one
 * pipeline, and its steps run in this order: replaceRN turns newlines into "<br/>",
 * dealWithRnAfter opens a "<p>" after each break, dealWithRnBefore closes a "</p>" before each
 * break, and finalStep wraps the two ends. All parsing is plain indexOf and substring work on
 * exact lowercase markers such as "<p>", "<br/>" and "<img", so other spellings of a tag are not
 * recognised. The methods are static and share no state.
 */
package com.miratra.util;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

	/**
	 * * 判断有无特殊字符
	 */
	public static boolean hasStringFilter(String str) {
		// The character class matches any single one of the listed ASCII and full-width
		// punctuation marks, and find() reports true as soon as one occurs anywhere in the string.
		String regEx = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);

		boolean m = matcher.find();
		return m;
	}

	public static String addTag(String content) {
		String result = null;
		// Null, empty or whitespace-only content yields null rather than an empty string.
		if (content == null || content.trim().equals("")) {
			return result;
		}

		// Example: "a\nb" becomes "a<br/>b", then "a<br/><p>b", then "a</p><br/><p>b", and
		// finalStep returns "<p>a</p><br/><p>b</p>".
		result = replaceRN(content);
		result = dealWithRnAfter(result);
		result = dealWithRnBefore(result);
		result = finalStep(result);
		return result;
	}

	public static String finalStep(String content) {
		// Content that starts with an image tag gets no opening "<p>", and content ending in "/>"
		// (a trailing "<br/>" or a self-closing image) gets no closing "</p>".
		if (!content.startsWith("<img")) {
			content = "<p>" + content;
		}
		if (!content.endsWith("/>")) {
			content += "</p>";
		}
		return content;
	}

	// \r\n和\n转换为：<br/>
	public static String replaceRN(String content) {
		// "\r\n" must be replaced before the bare "\n", otherwise each Windows line ending would
		// leave a stray "\r" in front of its "<br/>".
		content = content.replaceAll("\r\n", "<br/>");
		content = content.replaceAll("\n", "<br/>");

		return content;
	}

	/***
	 * 处理<br/>之前的内容，结尾 处理>之前的，先
	 * 
	 */
	public static String dealWithRnBefore(String content) {
		String result = "";
		String end = "";
		String start = "";
		// Walks backwards: each pass cuts at the last "<br/>", prepends the marker and everything
		// after it to result, and closes the text before it with "</p>" unless that text already
		// ends in "/>". The text left with no marker is put in front of result at the end.
		while (content.indexOf("<br/>") != -1) {
			start = content.substring(0, content.lastIndexOf("<br/>"));
			end = content.substring(content.lastIndexOf("<br/>")) + result;
			result = end;
			if (start != null) {
				content = start;
			} else {
				break;
			}

			if (start.endsWith("/>")) {
				continue;
			} else {
				content += "</p>";
			}
		}
		if (content != null) {
			result = content + result;
		}
		if (result != null) {
			content = result;
		}
		return content;
	}

	/*** 处理<br/>之后的内容，开头 */
	public static String dealWithRnAfter(String content) {
		String result = "";
		String end = "";
		String start = "";

		// Walks forwards: each pass moves everything up to and including the first "<br/>" onto
		// result, then opens the remainder with "<p>" unless it already starts with an image, a
		// paragraph or another break.
		while (content.indexOf("<br/>") != -1) {
			start = content.substring(content.indexOf("<br/>") + "<br/>".length());
			end = content.substring(0, content.indexOf("<br/>") + "<br/>".length());
			result = result + end;
			if (start != null) {
				content = start;
			} else {
				break;
			}

			// 不以<img、<p>、<br/>开头,添加开头<p>
			if (start.startsWith("<img") || start.startsWith("<p>") || start.startsWith("<br/>")) {
				continue;
			} else {
				content = "<p>" + content;
			}
		}
		if (content != null) {
			result = result + content;
		}

		if (result != null) {
			content = result;
		}
		return content;
	}

	public static LinkedList<String> getStampShowInfoTags(String content) {
		LinkedList<String> tags = null;
		content = content.trim();
		if (StringUtil.isEmpty(content))
			return null;
		tags = new LinkedList<String>();

		if (!content.startsWith("<")) {
			content = "<p>" + content + "</p>";
		}
		if (!content.endsWith(">")) {
			content = "<p>" + content + "</p>";
		}

		return null;
	}

	// 如果不以<p>开头，添加<p>，再按</p>拆分
	public static LinkedList<String> getStampShowTags(String content) {
		LinkedList<String> tags = new LinkedList<String>();

		// Text before the first paragraph becomes a paragraph of its own, so "x<p>y</p>" turns
		// into "<p>x</p><p>y</p>" and then into the entries "x" and "y".
		if (!content.startsWith("<p>")) {
			content = content.replaceFirst("<p>", "</p><p>");
			content = "<p>" + content;
		}
		String[] split = content.split("</p>");
		for (int i = 0; i < split.length; i++) {
			tags.add(split[i].replaceAll("<p>", "").replaceAll("<br>", "").replaceAll("<br />", "")
					.replaceAll("\r\n", "").replaceAll("\r\n\t", ""));
		}
		return tags;
	}

	public static LinkedList<String> getTags(String content) {

		LinkedList<String> tags = new LinkedList<String>();
		String curP = null;

		// Each pass cuts the content through the next "/p>". When the piece does not begin with a
		// bare "<p>", it is cut after its first ">", which drops any text before the paragraph
		// along with the attributes of its opening tag.
		while (content.indexOf("<p") != -1) {
			curP = content.substring(0, content.indexOf("/p>") + 3);
			content = content.substring(curP.length());
			if (!curP.startsWith("<p>")) {
				curP = curP.substring(curP.indexOf(">") + 1);
			}
			// 为了显示，去掉<p>， </p>
			curP = curP.replace("\r\n", "").replace("\t", "").replace("<p>", "").replace("</p>", "");
			// A paragraph that holds a line break but no image is kept as an empty entry, so the
			// list still has one slot per paragraph.
			if (curP.contains("<br") && !curP.contains("<img")) {
				curP = "";
			}
			tags.add(curP);

		}

		return tags;
	}

	public static boolean dealWithEdit(String content) {

		if (content == null || content.trim().equals("")) {
			return false;
		}
		if (content.endsWith("\n")) {
			return false;
		} else {
			return true;
		}
	}

	// 获取最开始的数据，如果没有<p>，添加<p>
	public static String addPrifx(String content) {

		// Content with no "<" is wrapped whole in a paragraph.
		int indexOf = content.indexOf("<");
		if (indexOf == -1) {
			return "<p>" + content + "</p>";
		}
		// If content starts with "<", the prefix is empty and an empty "<p></p>" is still put in
		// front.
		String sub = content.substring(0, indexOf);
		String sub2 = content.substring(indexOf);

		return "<p>" + sub + "</p>" + sub2;
	}

	public static String addSuffix(String content) {

		// Text after the last ">" is wrapped, so "<p>a</p>b" gives "<p>a</p><p>b</p>". With no ">"
		// at all the index is -1, the cut falls at 0, and the whole content is wrapped.
		int lastIndexOf = content.lastIndexOf(">");

		String sub = content.substring(0, lastIndexOf + ">".length());
		String sub2 = content.substring(lastIndexOf + ">".length());

		return sub + "<p>" + sub2 + "</p>";
	}

	/**
	 * 获取资源地址
	 */
	public static LinkedList<String> getPicsUrl(String content) {
		LinkedList<String> md5s = null;
		if (StringUtil.isEmpty(content))
			return null;
		md5s = new LinkedList<String>();

		// The bar is escaped because split takes a regular expression, and trailing empty parts
		// are dropped.
		String[] split = content.split("\\|");

		for (int i = 0; i < split.length; i++) {
			md5s.add(split[i]);
		}

		return md5s;
	}

	/**
	 * 获取图片所在位置
	 */
	public static int getPicsPosition(String content, LinkedList<String> srcList) {

		// Returns the 1-based position of the last equal element, so [a, b, a] with "a" gives 3.
		// With no match it gives 1, the same as a match at the first position.
		int position = 1;
		for (int i = 0; i < srcList.size(); i++) {
			if (srcList.get(i).equals(content)) {
				position = i + 1;
			}
		}

		return position;
	}

	/***
	 * 解析出图片的路径 imgUrl
	 */
	public static LinkedList<String> getPicsUrlFromHtml(String content) {

		LinkedList<String> imgs = new LinkedList<String>();
		String tempImg = null;
		String res = null;
		String substring = null;
		// Each pass takes one image tag up to its ">" and then continues after it. The first image
		// tag without "http" ends the whole scan.
		while (content.indexOf("<img") != -1) {
			substring = content.substring(content.indexOf("<img"));

			tempImg = substring.substring(0, substring.indexOf(">"));
			content = substring.substring(tempImg.length());
			if (!tempImg.contains("http")) {
				break;
			}
			tempImg = tempImg.substring(tempImg.indexOf("http"));

			if (tempImg.indexOf("\"") == -1) {
				tempImg = tempImg.substring(0, tempImg.indexOf("'") - 1);
			} else {
				tempImg = tempImg.substring(0, tempImg.indexOf("\"") - 1);
			}
			res = tempImg.replace("\\", "");
			imgs.add(res);
		}

		return imgs;
	}

	// 获取最开始的数据，如果没有<p>，添加<p>
	public static LinkedList<String> getStampMenuItemTagsFromHtml(String content) {
		LinkedList<String> tags = new LinkedList<String>();
		String curP = null;
		String substring = null;

		while (content.indexOf("<p") != -1) {
			substring = content.substring(content.indexOf("<p"));
			// A piece runs from "<p" through the next "p>", or only through the next ">" when no
			// "p>" follows.
			if (substring.indexOf("p>") != -1) {
				curP = substring.substring(0, substring.indexOf("p>") + 2);
			} else if (substring.indexOf(">") != -1) {
				curP = substring.substring(0, substring.indexOf(">") + 1);
			} else {
				break;
			}
			content = substring.substring(curP.length());
			// Text pieces lose their opening tag. Pieces with an image keep their markup and, when
			// more markup follows, are trimmed to start at their first "<".
			if (curP.indexOf(">") != -1 && !curP.contains("<img")) {
				curP = curP.substring(curP.indexOf(">") + 1);
			}
			if (content.indexOf("<") != -1 && curP.contains("<img")) {
				curP = curP.substring(curP.indexOf("<"));
			}
			tags.add(curP);

		}

		return tags;
	}

	/*** 去掉<p> 和</p> */
	public static String getStringFromTagP(String content) {

		// <p><br/></p>
		int indexOf = content.indexOf(">");
		int lastIndexOf = content.indexOf("</p>");
		// Takes the text between the first ">" and the first "</p>", trimmed, so "<p class=x> hi
		// </p>" gives "hi". The two methods below do the same for their own closing tags.
		String sub = content.substring(indexOf + ">".length(), lastIndexOf).trim();
		return sub;
	}

	/*** 去掉<strong> 和</strong> */
	public static String removeStrongTag(String content) {

		// <strong><br/></strong>
		int indexOf = content.indexOf(">");
		int lastIndexOf = content.indexOf("</strong>");
		String sub = content.substring(indexOf + ">".length(), lastIndexOf).trim();
		return sub;
	}

	/*** 去掉<span> 和</span> */
	public static String removeSpanTag(String content) {

		// <span><br/></span>
		int indexOf = content.indexOf(">");
		int lastIndexOf = content.indexOf("</span>");
		String sub = content.substring(indexOf + ">".length(), lastIndexOf).trim();
		return sub;
	}

	/*** 获取颜色值 */
	public static String getColor(String style) {

		// color:#c9382d
		if (style.indexOf("color:") != -1) {
			// For "color:#c9382d;" this gives "#c9382d"; a colour not followed by ";" runs to the end.
			String color = style.substring(style.indexOf("color:") + "color:".length());
			if (color.indexOf(";") != -1) {
				color = color.substring(0, color.indexOf(";"));
			}
			return color;
		} else {
			return null;
		}
	}
}
