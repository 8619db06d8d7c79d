package com.melsatix.remotetea.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.brushes.JarApplication;

/**
 * 保存一些基本类型用到SharedPreferences的工具类
 */
public class PreferencesUtils {
   /**
    * Static helpers only. Constructing one, even by reflection, throws.
    */
   private PreferencesUtils() {
      throw new AssertionError();
   }

   /**
    * Every method reads and writes this single preferences file.
    */
   public static String PREFERENCE_NAME = "MiratraTeaAndroidCommon";

   /**
    * 清除保存的信息
    */
   public static void clearPreferencesInfo() {
      // Removes every key in the shared file, not only the ones written here.
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = sp.edit();

      editor.clear();

      editor.commit();
   }

   /**
    * 保存String信息
    * @param key 对应的key
    * @param value String type
    * @return 保存的结果
    */
   public static boolean putString(String key, String value) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = sp.edit();

      editor.putString(key, value);

      // commit() writes synchronously and returns whether the write succeeded, so callers can
      // check the result.
      return editor.commit();
   }

   /**
    * 获取对应String值
    * @param key key
    * @return value
    */
   public static String getString(String key) {
      // Returns null when the key is absent.
      return getString(key, null);
   }

   /**
    * 获取对应String值
    * @param key key
    * @param defaultValue 没有key对应的值的时返回的默认值
    * @return value
    */
   public static String getString(String key, String defaultValue) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      return sp.getString(key, defaultValue);
   }

   /**
    * 保存int信息
    * @param key 对应的key
    * @param value int type
    * @return 保存的结果
    */
   public static boolean putInt(String key, int value) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = sp.edit();

      editor.putInt(key, value);

      return editor.commit();
   }

   /**
    * 获取对应int值
    * @param key key
    * @return value
    */
   public static int getInt(String key) {
      // -1 means absent here, so a stored -1 cannot be told apart from a missing key.
      return getInt(key, -1);
   }

   /**
    * 获取对应int值
    * @param key key
    * @param defaultValue 没有key对应的值的时返回的默认值
    * @return value
    */
   public static int getInt(String key, int defaultValue) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      return sp.getInt(key, defaultValue);
   }

   /**
    * 保存long信息
    * @param key 对应的key
    * @param value long type
    * @return 保存的结果
    */
   public static boolean putLong(String key, long value) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = sp.edit();

      editor.putLong(key, value);

      return editor.commit();
   }

   /**
    * 获取对应long值
    * @param key key
    * @return value
    */
   public static long getLong(String key) {
      // -1 is also the value returned for a missing key.
      return getLong(key, -1);
   }

   /**
    * 获取对应long值
    * @param key key
    * @param defaultValue 没有key对应的值的时返回的默认值
    * @return value
    */
   public static long getLong(String key, long defaultValue) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      return sp.getLong(key, defaultValue);
   }

   /**
    * 保存float信息
    * @param key 对应的key
    * @param value float type
    * @return 保存的结果
    */
   public static boolean putFloat(String key, float value) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = sp.edit();

      editor.putFloat(key, value);

      return editor.commit();
   }

   /**
    * 获取对应float值
    * @param key key
    * @return value
    */
   public static float getFloat(String key) {
      // -1 is also the value returned for a missing key.
      return getFloat(key, -1);
   }

   /**
    * 获取对应float值
    * @param key key
    * @param defaultValue 没有key对应的值的时返回的默认值
    * @return value
    */
   public static float getFloat(String key, float defaultValue) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      return sp.getFloat(key, defaultValue);
   }


   /**
    * 保存boolean信息
    * @param key 对应的key
    * @param value boolean type
    * @return 保存的结果
    */
   public static boolean putBoolean(String key, boolean value) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = sp.edit();

      editor.putBoolean(key, value);

      return editor.commit();
   }

   /**
    * 获取对应boolean值
    * @param key key
    * @return value
    */
   public static boolean getBoolean(String key) {
      // false is returned both for a missing key and for a stored false.
      return getBoolean(key, false);
   }

   /**
    * 获取对应boolean值
    * @param key key
    * @param defaultValue 没有key对应的值的时返回的默认值
    * @return value
    */
   public static boolean getBoolean(String key, boolean defaultValue) {
      SharedPreferences sp = JarApplication.getJarInstance()
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

      return sp.getBoolean(key, defaultValue);
   }
}
