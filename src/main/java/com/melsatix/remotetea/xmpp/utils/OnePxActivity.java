/*
 * Activity whose window is shrunk to one pixel at the top-left corner and which finishes itself
 * when it receives a broadcast whose action equals OnePxFinishBro. The receiver is registered in
 * onCreate and unregistered in onDestroy, so the two calls stay paired over the activity's life.
 */
package com.melsatix.remotetea.xmpp.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class OnePxActivity extends Activity {

	//一像素Activity结束广播
	public static String OnePxFinishBro = "OnePxActivity";

	/**
	 * Finishes only when the action equals OnePxFinishBro, the same string used for the filter
	 * registered in onCreate.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println(">>>OnePxActivity 已收到销毁广播 Action:" + intent.getAction());
			if (intent.getAction().equals(OnePxFinishBro)) {
				finish();  //finish自身
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化一像素
		initOnePxWindow();
		System.out.println(">>>OnePxActivity onCreate");
		//注册接受销毁广播
		registerReceiver(receiver, new IntentFilter(OnePxFinishBro));
	}
	
	/**
	 * 开启一像素
	 */
	private void initOnePxWindow() {
		Window mWindow = getWindow();
		// With LEFT | TOP gravity, x and y of 0 place the window at the screen's top-left corner.
		mWindow.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.x = 0;
		params.y = 0;
		// A width and height of 1 leave a single-pixel window, so the activity takes up almost no
		// visible space.
		params.width = 1; //宽
		params.height = 1; //高
		mWindow.setAttributes(params);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver matches the registerReceiver in onCreate; unregistering a receiver
		// that was never registered throws.
		super.onDestroy();
		//解绑广播
		unregisterReceiver(receiver);
		System.out.println(">>>OnePxActivity onDestroy");
	}
}
