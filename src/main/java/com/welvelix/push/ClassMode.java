/*
 * Integer constants naming four class display modes, numbered 1 to 4.
 */
package com.welvelix.push;

public class ClassMode {
	public static final int WhiteBoard = 1;
	public static final int ScreenFlow = 2;
	public static final int MediaFileStream = 3;
	/**
	 * 相机内容的直播流
	 */
	public static final int CameraFlow = 4;
}
