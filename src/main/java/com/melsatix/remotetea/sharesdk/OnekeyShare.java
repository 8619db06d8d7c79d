package com.melsatix.remotetea.sharesdk;

import android.content.Context;
import android.widget.Toast;

/**
 * 一键分享：记下分享的标题和图片，show() 交给 ShareSDK 分享。
 * 这里的 ShareSDK(com.mob.MobSDK) 是不可达的替身服务，没有可用的分享平台，
 * 所以 show() 只提示用户分享服务不可用。
 */
public class OnekeyShare {

	private String title;
	private String imagePath;
	private boolean ssoDisabled;

	/** 关闭 SSO 授权，使用网页授权 */
	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 要分享的本地图片路径 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** 显示分享界面 */
	public void show(Context context) {
		// Only a short toast appears, shown with the given context; no share screen opens.
		Toast.makeText(context, "分享服务不可用", Toast.LENGTH_SHORT).show();
	}
}
