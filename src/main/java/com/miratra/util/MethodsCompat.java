/*
 * Static wrappers around platform calls that arrived in later API levels. @TargetApi only tells
 * lint which level a method assumes. recreate, setLayerType and setUiOptions also check SDK_INT at
 * run time and do nothing on older versions, while the other three call the platform directly.
 */
package com.miratra.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

public class MethodsCompat {
    @TargetApi(5)
    public static void overridePendingTransition(Activity activity,int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @TargetApi(7)
    public static Bitmap getThumbnail(ContentResolver resolver, long origId, int kind, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(resolver, origId, kind, options);
    }

    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
    
    @TargetApi(11)
    public static void recreate(Activity activity) {
    	// Below Honeycomb the activity is left as it is and no error is raised.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    		activity.recreate();
    }
    
    @TargetApi(11)
	public static void setLayerType(View view,int layerType,Paint paint){
		// Below Honeycomb the view keeps its current layer type.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			view.setLayerType(layerType, paint);
		}
	}
    
    @TargetApi(14)
    public static void setUiOptions(Window window,int uiOptions){
    	// Below Ice Cream Sandwich the requested UI options are ignored.
    	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
    		window.setUiOptions(uiOptions);
    	}
    }
}
