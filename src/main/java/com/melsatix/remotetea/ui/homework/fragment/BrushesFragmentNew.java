/*
 * Shows an answer image on a drawing Slate so the user can mark it up in red, then saves and
 * uploads the result. find() sets up the pen and starts LoadImageFromUrl, which fetches the image
 * on a worker thread through GetLocalOrNetBitmap and paints it onto the slate, and mHand closes
 * the progress dialog afterwards. clickSave and saveDrawing write the slate to a cache file,
 * upload it, and report back to the caller's Handler with what 222 (a "filename" extra, empty when
 * nothing was saved) or -222 on failure. The answer field is set only by the two-argument
 * constructor, so the save, clear and initial load paths all need it.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.apps.brushes.Slate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.homework.unit.Answer;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Suppressed because the constructors take arguments; a fragment rebuilt by the framework goes
 * through the no-argument constructor, so answer and hand come back null.
 */
@SuppressLint("ValidFragment")
public class BrushesFragmentNew extends BaseFragment {
    private String answerUrl;
    private Slate slate;
    private Handler hand;
    /**
     * Holds the last bitmap decoded by GetLocalOrNetBitmap, so that onDestroyView can recycle it.
     */
    Bitmap bitmap = null;
    private Answer answer;

    public BrushesFragmentNew() {
    }

    public BrushesFragmentNew(Handler hand) {
        this.hand = hand;
    }

    public BrushesFragmentNew(Answer answer, Handler hand) {
        this.answer = answer;
        this.hand = hand;
    }

    /**
     * The "url" argument is read nowhere in this class and answer stays null, so a fragment made
     * here loads no image and clickSave reports an empty filename.
     */
    public static BrushesFragmentNew newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        BrushesFragmentNew fragment = new BrushesFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.frag_brushes;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override

    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("brush", "BrushesFragment#########onDestroy");
        // The isRecycled check keeps a bitmap from being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (slate != null) {
            slate.recycle();
        }
    }

    @Override
    public void reFresh() {
    }

    /**
     * Runs on the main thread. Both 0 and -1 close the dialog opened by LoadImageFromUrl, and 1
     * also redraws the slate.
     */
    private Handler mHand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    slate.invalidate();
                    dismissDialog();
                    break;
                case 0:
                    dismissDialog();
                    break;
                case -1:
                    try {
                        dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        ;
    };

    @Override
    protected void find() {
        slate = (Slate) view.findViewById(R.id.slate);
        //设置画笔宽度
        slate.setPenSize(2, 2);
        //设置画笔颜色
        slate.setPenColor(context.getResources().getColor(R.color.red));
        //原图加载
        if (answer != null) {
            // The address is the answer joined with its end part, and LoadImageFromUrl checks it
            // before anything is loaded.
            LoadImageFromUrl(answer.getAnswer() + answer.getEnd());
        }
    }

    public void LoadImageFromUrl(final String url) {
        if (!AppUtils.legalPicAddress(url)) {
            return;
        }
        // Every path in the worker thread below sends -1, so the dialog is closed on success, on a
        // null bitmap and on an exception alike.
        showDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    String realUrl = "";
                    if (url.contains("https://")) {
                        realUrl = url;
                    } else {
                        realUrl = "https://homework-bucket.example/" + url;
                    }
                    // The local variable hides the field, but GetLocalOrNetBitmap also stores the
                    // same bitmap in the field.
                    Bitmap bitmap = GetLocalOrNetBitmap(realUrl);
                    if (bitmap != null) {
                        slate.paintBitmap(bitmap, mHand);
                        slate.setmChange(true);
                    }
                    mHand.sendEmptyMessage(-1);
                } catch (Exception e) {
                    mHand.sendEmptyMessage(-1);
                    LogHelper.WriteErrLog("BrushesFragment", "LoadImageFromUrl", e);
                }
            }

            ;
        }.start();
    }

    public void clickUndo() {
        try {
            slate.undo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns early when there is no answer or the address fails legalPicAddress, so the
     * reload below only runs for answers it accepts.
     */
    public void clickClear() {
        if (answer == null) {
            return;
        }
        String _url = answer.getAnswer();
        if (!AppUtils.legalPicAddress(_url)) {
            return;
        }
        // Unlike LoadImageFromUrl, this always adds the bucket prefix and a ".jpg" suffix, and it
        // leaves out answer.getEnd().
        final String answerStr = "https://homework-bucket.example/" + _url + ".jpg";
        if (slate == null) {
            return;
        }
        slate.clear();
        new Thread() {
            @Override
            public void run() {
                // loadImageSync blocks until the image arrives, which is why it runs on its own
                // thread. No dialog message is sent here, and if the bitmap is null the slate
                // simply stays cleared.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(answerStr);
                if (bitmap != null) {
                    slate.paintBitmapInvalidate(bitmap, mHand);
                    slate.setmChange(true);
                }
            }

            ;
        }.start();

    }

    /**
     * Reads the whole response into memory and then decodes it. The result is null when an
     * IOException occurs or when BitmapFactory cannot decode the bytes.
     */
    public Bitmap GetLocalOrNetBitmap(String url) {
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream());
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream);
            copy(in, out);
            // The flush has to come before toByteArray, because BufferedOutputStream keeps up to
            // 8192 bytes in its buffer; without it a small image would give an empty or cut-off
            // array.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the count
     * actually read each time.
     */
    private void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * The caller always gets a 222 message: with an empty filename if the slate is missing, empty,
     * or has no answer, and otherwise from saveDrawing. The returned name is the answer file name
     * plus "(3)", with no extension.
     */
    public String clickSave(Handler handler) {
        if (slate == null) {
            Message m = Message.obtain();
            m.what = 222;
            Bundle bundle = new Bundle();
            bundle.putString("filename", "");
            m.setData(bundle);
            handler.sendMessage(m);
            return "";
        }
        if (slate.isEmpty()) {
            Message m = Message.obtain();
            m.what = 222;
            Bundle bundle = new Bundle();
            bundle.putString("filename", "");
            m.setData(bundle);
            handler.sendMessage(m);
            return "";
        }
        if (answer == null) {
            Message m = Message.obtain();
            m.what = 222;
            Bundle bundle = new Bundle();
            bundle.putString("filename", "");
            m.setData(bundle);
            handler.sendMessage(m);
            return "";
        }
        String _filename = answer.getFile() + "(3)";
        saveDrawing(_filename, handler);
        return _filename;
    }

    public void saveDrawing(final String _filename, final Handler sHand) {
        // An empty filename is reported when the slate cannot produce a bitmap.
        final Bitmap localBits = slate.copyBitmap(false);
        if (localBits == null) {
            LogUtil.e("save: null bitmap");
            Message m = Message.obtain();
            m.what = 222;
            Bundle bundle = new Bundle();
            bundle.putString("filename", "");
            m.setData(bundle);
            sHand.sendMessage(m);
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String res = null;
                try {
                    final String fileStr = _filename + ".jpg";
                    // The upload key comes from the answer path rather than the file name. For
                    // example, an answer "a/b" gives "a\b(3).jpg", and if the key holds the
                    // backslash form of the bucket prefix, that prefix is removed.
                    String key = answer.getAnswer() + "(3).jpg";
                    key = key.replace("/", "\\");
                    final File file = new File(FileUtil.getTempCacheDir() + "/" + fileStr);
                    FileOutputStream fos = new FileOutputStream(file);
                    // The file keeps the .jpg name but is written as PNG, and PNG ignores the
                    // quality value of 50.
                    localBits.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    fos.close();
                    if (key.contains("https:\\\\homework-bucket.example\\")) {
                        key = key.replace("https:\\\\homework-bucket.example\\", "");
                    }
                    UploadMultiImageUtils.getInstance().uploadSinglePic(context, key, file, new UploadMultiImageUtils.OnUploadMultiImageListener() {
                        @Override
                        public void onFinish(String str) {
                            Message m = new Message();
                            m.what = 222;
                            Bundle bundle = new Bundle();
                            bundle.putString("filename", _filename);
                            m.setData(bundle);
                            sHand.sendMessage(m);
                            // localBits is recycled only after a successful upload.
                            localBits.recycle();
                        }

                        @Override
                        public void onFinishFail() {
                            // A failed upload and any exception while writing or uploading both
                            // send -222, which carries no filename.
                            sHand.sendEmptyMessage(-222);
                        }
                    });
                } catch (Exception e) {
                    sHand.sendEmptyMessage(-222);
                }
                return res;
            }
        }.execute();
    }
}
