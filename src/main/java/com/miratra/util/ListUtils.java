/*
 * Builds lists of numbered image paths and converts between comma-separated strings and string
 * lists. The parsing methods return an empty list rather than null for empty input.
 */
package com.miratra.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

	/**
	 * 服务器本地path 
	 */
	public static ArrayList<String> getMaterList(String path, int python_count) {
		ArrayList<String> filePath = new ArrayList<String>();

		// A path already ending in .jpg or .png, in lower or upper case, is returned alone.
		// Otherwise its last character is dropped and 1 to python_count is appended, so "img_"
		// with 3 gives "img1", "img2" and "img3". A count of zero or less gives an empty list.
		if (!path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".JPG") && !path.endsWith(".PNG")) {
			String substring = path.substring(0, path.length() - 1);
			for (int i = 1; i < python_count + 1; i++) {
				filePath.add(substring + i);
			}
		} else {
			filePath.add(path);
		}
		return filePath;
	}

	public static ArrayList<String> getMaterListNew(String path, int python_count) {
		ArrayList<String> filePath = new ArrayList<String>();

		if (!path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".JPG") && !path.endsWith(".PNG")) {
			
			// Unlike getMaterList, the whole path is kept and ".jpg" is added, so "img_" with 2
			// gives "img_1.jpg" and "img_2.jpg".
			for (int i = 1; i < python_count + 1; i++) {
				filePath.add(path+i+".jpg");
			}
		} else {
			filePath.add(path);
		}
		return filePath;
	}
	
	/***
	 * 转换list 为字符串
	 */
	public static String listToStr(List<String> SelectedKeys) {
		String result = "";
		for (int i = 0; i < SelectedKeys.size(); i++) {
			// No comma follows the last item, and an empty list gives "".
			if (i == SelectedKeys.size() - 1) {
				result += SelectedKeys.get(i);
			} else {
				result += SelectedKeys.get(i) + ",";
			}
		}
		return result;
	}
	
	/**
	 * 字符串转换为list
	 */
	public static List<String> strToList(String str) {
		List<String> list=new ArrayList<String>();
		if (!TextUtils.isEmpty(str)) {
			String[] splitStr = str.split(",");
			for (int i = 0; i < splitStr.length; i++) {
				if (!StringUtil.isNullBool(splitStr[i])) {
					list.add(splitStr[i]);
				}
			}
		}
		return list;
	
	}
	
	/**
	 * 字符串转换为list 有host的
	 */
	public static List<String> strToList(String str,String host) {
		List<String> list=new ArrayList<String>();
		if (!TextUtils.isEmpty(str)) {
			String[] splitStr = str.split(",");
			for (int i = 0; i < splitStr.length; i++) {
				// Entries equal to host itself are skipped and the rest get host prefixed, so
				// "a.jpg,b.jpg" with "h/" gives "h/a.jpg" and "h/b.jpg".
				if (!StringUtil.isNullBool(splitStr[i])&&!splitStr[i].equals(host)) {
					list.add(host+splitStr[i]);
				}
			}
		}
		return list;
	
	}
	
	/**
	 * 字符串转换为list 无host的
	 */
	public static List<String> strToListNoHost(String str) {
		List<String> list=new ArrayList<String>();
		if (!TextUtils.isEmpty(str)) {
			String[] splitStr = str.split(",");
			for (int i = 0; i < splitStr.length; i++) {
				if (!StringUtil.isNullBool(splitStr[i])) {
					list.add(splitStr[i]);
				}
			}
		}
		return list;
	}
	
	public static String getIndexStr(String imgs, int i) {
		List<String> list = strToListNoHost(imgs);
		// Returns "" instead of throwing when i is past the end of the list.
		if(list.size()>0&&i<list.size()){
			return list.get(i);
		}else{
			return "";
		}
		
	}

	
}
