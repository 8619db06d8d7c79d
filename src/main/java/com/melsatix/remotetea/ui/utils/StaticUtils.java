/*
 * Holds two global refresh flags as mutable static state.
 */
package com.melsatix.remotetea.ui.utils;

public class StaticUtils {
	public static boolean CourseRefresh = false;
	public static boolean ClassRefresh = false;
}
