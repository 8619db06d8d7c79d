/*
 * Independent static helpers with no shared state. They compute an MD5 hex digest of a string,
 * read the app's version code, check whether a package is installed, launch another app by package
 * name, fetch the root of an activity's content view, and guess a text file's character encoding.
 */
package com.miratra.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.List;

public class CommonUtil {

	private static final String TAG = "CommonUtil";

	/**
	 * md5加密
	 */
	public static String MD5(String info) {
		String isMd5 = "MD5";
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(isMd5);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// Each char is cast to its low 8 bits rather than encoded, so only characters up to U+00FF
		// hash like their Latin-1 bytes; for ASCII input the result equals the usual MD5 of the
		// string.
		char[] chars = info.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}

		byte[] bs = md.digest(bytes);
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < bs.length; i++) {
			// Masking with 0xFF turns the signed byte into 0–255, and values below 16 get a
			// leading zero; for example, 0x0A becomes "0a", so the output is always 32 lowercase
			// hex characters.
			int b = bs[i] & 0xFF;
			if (b < 0x10) {
				buff.append("0");
			}
			buff.append(Integer.toHexString(b));
		}
		return buff.toString();
	}

	/**
	 * 获取版本code
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		// Stays -1 when the package info cannot be read.
		int versionCode = -1;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

	/**
	 * 读取版本信息，返回的是版本code
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionName(Context context) {
		// Returns the version code, the same value as getAppVersionCode, or -1 on failure.
		int versionCode = -1;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			String versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

	/**
	 * 判断指定包名的程序是否安装
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean isInstalled(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// Linear scan over every installed package with an exact, case-sensitive match; a null
		// packageName matches nothing and gives false.
		List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
		for (PackageInfo info : packageInfo) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static void startAPP(Context context, String appPackageName) {
		try {
			// Any exception from resolving or starting the launch intent is caught and reported
			// with a toast instead of propagating.
			context.startActivity(context.getPackageManager()
					.getLaunchIntentForPackage(appPackageName));
		} catch (Exception e) {
			ToastUtil.showToast("打开失败");
		}
	}

	/**
	 * 获取根视图
	 * 
	 * @param activity
	 * @return
	 */
	public static View getRootView(Activity activity) {
		// android.R.id.content holds the layout given to setContentView, so its first child is
		// that layout's root; getChildAt returns null if no content view has been set.
		return ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
	}
	
	  public static String getCharset(File file) {  
	        // GBK is returned when there is no byte-order mark and no three-byte UTF-8 sequence,
	        // and also when reading fails.
	        String charset = "GBK";  
	        byte[] first3Bytes = new byte[3];  
	        try {  
	            boolean checked = false;  
	            BufferedInputStream bis = new BufferedInputStream(  
	                    new FileInputStream(file));  
	            // The mark lets reset rewind to byte 0 after the three-byte peek, so the scan
	            // below starts from the first byte.
	            bis.mark(0);  
	            int read = bis.read(first3Bytes, 0, 3);  
	            // An empty file reads -1 here and keeps the GBK default.
	            if (read == -1)  
	                return charset;  
	            // Byte-order marks are checked first: FF FE means UTF-16LE, FE FF means UTF-16BE,
	            // and EF BB BF means UTF-8.
	            if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {  
	                charset = "UTF-16LE";  
	                checked = true;  
	            } else if (first3Bytes[0] == (byte) 0xFE  
	                    && first3Bytes[1] == (byte) 0xFF) {  
	                charset = "UTF-16BE";  
	                checked = true;  
	            } else if (first3Bytes[0] == (byte) 0xEF  
	                    && first3Bytes[1] == (byte) 0xBB  
	                    && first3Bytes[2] == (byte) 0xBF) {  
	                charset = "UTF-8";  
	                checked = true;  
	            }  
	            bis.reset();  
	            if (!checked) {  
	                int loc = 0;  
	  
	                // ASCII bytes are skipped. A byte of 0xF0 or above, or a stray continuation
	                // byte 0x80–0xBF, stops the scan. A two-byte lead with one continuation byte
	                // continues. A three-byte lead with two continuation bytes sets UTF-8. For
	                // example, E4 B8 AD yields UTF-8, while a file whose only non-ASCII bytes are
	                // C3 A9 stays GBK.
	                while ((read = bis.read()) != -1) {  
	                    loc++;  
	                    if (read >= 0xF0)  
	                        break;  
	                    if (0x80 <= read && read <= 0xBF)  
	                        break;  
	                    if (0xC0 <= read && read <= 0xDF) {  
	                        read = bis.read();  
	                        if (0x80 <= read && read <= 0xBF)  
	                            continue;  
	                        else  
	                            break;  
	                    } else if (0xE0 <= read && read <= 0xEF) {  
	                        read = bis.read();  
	                        if (0x80 <= read && read <= 0xBF) {  
	                            read = bis.read();  
	                            if (0x80 <= read && read <= 0xBF) {  
	                                charset = "UTF-8";  
	                                break;  
	                            } else  
	                                break;  
	                        } else  
	                            break;  
	                    }  
	                }  
	                // Prints the loop counter and the last value read to standard output; end of
	                // file, -1, prints as ffffffff.
	                System.out.println(loc + " " + Integer.toHexString(read));  
	            }  
	            bis.close();  
	        } catch (Exception e) {  
	            // Any I/O failure, including a missing file, is printed, and the charset chosen so
	            // far is returned.
	            e.printStackTrace();  
	        }  
	        return charset;  
	    }

}
