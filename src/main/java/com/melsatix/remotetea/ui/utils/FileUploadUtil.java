/*
 * Downloads a URL into the given directory and file name through OkHttpUtils and reports to an
 * onDownFileCallback. While loading it passes a whole-number percentage, then either the saved
 * file's path or an error message.
 */
package com.melsatix.remotetea.ui.utils;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class FileUploadUtil {
	public static void downBigFile(Context context,String url,String destFileDir,String destFileName, final onDownFileCallback callback){
		// Null is swapped for an empty string so that url() never receives null.
		if (url==null){
			url="";
		}
        OkHttpUtils
                .get()
                .url(url)
                .tag(context)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
						callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id)
                    {
                        super.inProgress(progress, total, id);
						// Progress arrives as a fraction, and multiplying by 100 then casting
						// truncates, so 0.426 is reported as 42.
						callback.onLoading((int) (progress * 100));
                    }

                    @Override
                    public void onResponse(File response, int id)
                    {
						callback.onSuccess(response.getPath());
                    }
                });
    }


	public interface onDownFileCallback{
		void onSuccess(String path);
		void onFailure(String error);
		void onLoading(int progress);
	}
}
