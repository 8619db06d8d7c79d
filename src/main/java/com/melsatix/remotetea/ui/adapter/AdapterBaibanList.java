/*
 * Supplies numbered thumbnail rows for a list of TeaBroadBean items and reports a tapped row's
 * BroadId through the ClickBaibanBj callback. Each thumbnail is loaded with Glide, either from a
 * web address or from a local file path. setList swaps the backing list and refreshes the widget,
 * and getView reuses rows through a ViewHolder tag. Errors while building the adapter or binding a
 * row are written through LogHelper and not rethrown. The nested MyNet task downloads bytes over
 * HTTP on a background thread. It decodes them into an ImageView only if that view's tag still
 * equals the requested address.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.xmpp.TeaBroadBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

//讲课界面的白板缩略图
public class AdapterBaibanList extends BaseAdapter {

    private Context context;
    private List<TeaBroadBean> list;
    private ImageLoader loader;
    private ClickBaibanBj listener;
    private String ClassLessonID;

    public AdapterBaibanList(Context context, List<TeaBroadBean> list, String ClassLessonID, ClickBaibanBj listener) {
        // If initLoader throws, the exception is logged and listener is never assigned, because it
        // is set after the loader.
        try {
            this.context = context;
            this.list = list;
            this.ClassLessonID = ClassLessonID;
            this.loader = ImageLoaderUtils.initLoader(context);
            this.listener = listener;
        } catch (Exception e) {
            LogHelper.WriteErrLog("AdapterBaibanList", "AdapterBaibanList", e);
        }
    }

    /**
     * Only the reference is replaced, and then the whole widget redraws; passing null shows an
     * empty list because getCount treats null as zero.
     */
    public void setList(List<TeaBroadBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_baiban, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Row labels are 1-based, so position 0 shows "1".
            holder.tv.setText("" + (position + 1));
            final TeaBroadBean model = list.get(position);
            if (!TextUtils.isEmpty(model.getBroadImageUrl())) {
                String imageurl = model.getBroadImageUrl();
                // The old bitmap is cleared first, so a recycled row does not keep the previous
                // thumbnail.
                holder.iv.setImageBitmap(null);
                // Any address starting with "http", which includes "https", is loaded as a URL;
                // anything else is treated as a file path on the device.
                if (imageurl.startsWith("http")) {
                    Glide.with(context).load(imageurl).into(holder.iv);
                } else {
                    File image = new File(imageurl);
                    Glide.with(context).load(image).into(holder.iv);
                }
            } else {
                // A null or empty address falls back to the empty-board drawable.
                Glide.with(context).load(R.drawable.pic_empty_back).into(holder.iv);
            }
            // A new listener is attached on every bind, so the captured model always matches the
            // row's current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(model.getBroadId());
                }
            });
        } catch (Exception e) {
            // When binding fails, the error is logged and the row is still returned, possibly only
            // partly filled.
            LogHelper.WriteErrLog("AdapterBaibanList", "getView", e);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        ImageView iv, iv2;
    }

    /**
     * Takes the address as the first execute argument and returns the full response body as bytes,
     * or null.
     */
    class MyNet extends AsyncTask<String, Void, byte[]> {
        private ImageView iv;
        private String path;

        public MyNet(ImageView iv) {
            this.iv = iv;
        }

        @Override
        protected byte[] doInBackground(String... urlStr) {
            try {
                URL url = new URL(urlStr[0]);
                // path is stored so that onPostExecute can compare it with the ImageView's tag.
                path = urlStr[0];
                // HttpURLConnection也可以使用URLConnection
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 设置请求方式
                conn.setRequestMethod("GET");
                // 设置连接超时
                conn.setConnectTimeout(5 * 1000);
                // 设置读取超时
                conn.setReadTimeout(5 * 1000);
                // Connect and read are each limited to 5000 ms; a stall throws, is logged below,
                // and ends with null.
                conn.connect();
                // 判断请求成功还是失败,返回的是200 一切OK
                if (conn.getResponseCode() == 200 && !isCancelled()) {
                    // 获取服务器返回的数据
                    InputStream is = conn.getInputStream();
                    // 创建一个内存区
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // 设置缓冲区大小
                    byte[] buffer = new byte[1024 * 4];
                    int len = -1;
                    // The stream is copied 4096 bytes at a time until read returns -1 at the end
                    // of the stream.
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    is.close();
                    return baos.toByteArray();
                }
            } catch (Exception e) {
                LogHelper.WriteErrLog("AdapterBaibanList", "doInBackground", e);
            }
            // A non-200 status, a cancelled task or any exception all end here with null, and
            // onPostExecute ignores null.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // The view may have been reused for another address while the download ran,
                    // and decoding only on a tag match keeps a late result out of the wrong row; a
                    // null tag throws here and is logged.
                    if (iv.getTag().equals(path))
                        iv.setImageBitmap(BitmapFactory.decodeByteArray(result, 0, result.length));
                } catch (Exception e) {
                    LogHelper.WriteErrLog("AdapterBaibanList", "onPostExecute", e);
                }
            }
        }
    }

    /**
     * Implemented by the host screen; it receives the BroadId of the tapped row.
     */
    public interface ClickBaibanBj {
        void click(String broadId);
    }
}
