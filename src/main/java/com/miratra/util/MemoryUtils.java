/*
 * Reports device-wide memory in megabytes. The free amount comes from ActivityManager.MemoryInfo
 * and the total is parsed from the first line of /proc/meminfo. showMemory shows both in a toast
 * and on standard output.
 */
package com.miratra.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * <p>
 * 获取系统内存,不能获取应用内存
 * 
 * @see {@link Runtime}
 */
public class MemoryUtils {

	/** 获取系统可用内存 */
	public static long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, so dividing twice by 1024 gives whole megabytes, truncated.
		return mi.availMem / 1024 / 1024;
	}

	/** 获取系统总内存 */
	public static long getTotalMemory() {
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2 = null;
		BufferedReader localBufferedReader = null;
		try {
			FileReader localFileReader = new FileReader(str1);
			localBufferedReader = new BufferedReader(localFileReader, 8);
			String line = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
			if (line != null) {
				str2 = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally whether or not the read succeeded.
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The number between ':' and the first 'k' is in kilobytes, so "MemTotal:  3882348 kB"
		// gives 3882348 / 1024 = 3791.
		return Integer.parseInt(str2.substring(str2.indexOf(':') + 1, str2.indexOf('k')).trim()) / 1024L;

	}

	protected void showMemory(Context context) {
		String cachMsg = "手机总内存: " + getTotalMemory() + ", 可用内存: " + getAvailMemory(context);
		
		ToastUtil.showToast(cachMsg);
		System.out.println(">>>cachMsg 内:" +   cachMsg);

	}

}
