/*
 * Hosts a Slate drawing surface on which the user marks up an answer image and then uploads the
 * result. On first setup, find() sets a red pen and, when an Answer was supplied, downloads its
 * image on a background thread and paints it onto the slate. A progress dialog stays up during the
 * download and is closed through mHand. clickUndo and clickClear edit the drawing, and clickClear
 * reloads the original image after wiping it. clickSave writes the slate to a temp file and
 * uploads it, then reports to the caller's Handler with what 222 and a filename, or with -222 on
 * failure.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class BrushesFragment extends com.melsatix.remotetea.ui.homework.base.BaseFragment {
    private Slate slate;
    /**
     * Holds the last bitmap decoded by GetLocalOrNetBitmap. onDestroyView recycles it.
     */
    Bitmap bitmap = null;
    private Answer answer;
    private Handler hand;


    public BrushesFragment() {
    }

    /**
     * Both values are only held in fields. A fragment recreated by the system goes through the
     * empty constructor, which leaves answer null, so find() loads no image and clickClear returns
     * early.
     */
    public BrushesFragment(Answer answer, Handler hand) {
        this.answer = answer;
        this.hand = hand;
    }

    @Override
    public void onDestroyView() {
        // Frees native bitmap memory once the view is gone. Errors are only logged, so teardown
        // continues.
        super.onDestroyView();
        try {
            LogUtil.e("brush", "BrushesFragment#########onDestroy");
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            if (slate != null) {
                slate.recycle();
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("BrushesFragment", "onDestroyView", e);
        }
    }

    @Override
    protected void find() {
        try {
            slate = (Slate) view.findViewById(R.id.slate);
            slate.setPenSize(2, 2);
            slate.setPenColor(context.getResources().getColor(R.color.red));
            if (answer != null) {
                // The download path is getAnswer() followed directly by getEnd(), with nothing
                // between them.
                LoadImageFromUrl(answer.getAnswer() + answer.getEnd());
            }
        } catch (Exception ex) {
            LogHelper.WriteErrLog("BrushesFragment", "find", ex);
        }
    }

    private void LoadImageFromUrl(final String url) {
        // Addresses rejected by legalPicAddress return before the dialog is shown, so no dialog is
        // left open.
        if (!AppUtils.legalPicAddress(url)) {
            return;
        }
        showDialog();
        new Thread() {
            public void run() {
                try {
                    // The blocking download runs off the main thread, with a fixed host prefix
                    // placed before the relative path.
                    Bitmap bitmap = GetLocalOrNetBitmap("https://images.example/" + url);
                    if (bitmap != null) {
                        slate.paintBitmap(bitmap, mHand);
                        slate.setmChange(true);
                    }
                    // -1 is sent whether or not a bitmap arrived, so the dialog closes in every
                    // case. A failed download may already have posted -1 from GetLocalOrNetBitmap,
                    // and the second message only dismisses again.
                    mHand.sendEmptyMessage(-1);
                } catch (Exception ex) {
                    mHand.sendEmptyMessage(-1);
                    LogHelper.WriteErrLog("BrushesFragment", "LoadImageFromUrl", ex);
                }
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * dismissDialog and invalidate run on that thread. what 1 also redraws the slate, while 0 and
     * -1 only close the dialog.
     */
    private Handler mHand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        slate.invalidate();
                        dismissDialog();
                        break;
                    case 0:
                        dismissDialog();
                        break;
                    case -1:
                        dismissDialog();
                        break;
                }
            } catch (Exception ex) {
                dismissDialog();
                LogHelper.WriteErrLog("BrushesFragment", "handleMessage", ex);
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    protected int setContentView() {
        return R.layout.frag_brushes;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void reFresh() {
    }

    public void clickUndo() {
        slate.undo();
    }

    public void clickClear() {
        // Nothing is reloaded if the fragment was built without an answer.
        if (answer == null || !AppUtils.legalPicAddress(answer.getAnswer())) {
            return;
        }
        // The reload URL uses the fixed host, the answer path and .jpg, whereas the first load
        // appends getEnd().
        final String answerStr = "https://images.example/" + answer.getAnswer() + ".jpg";
        if (slate == null) {
            return;
        }
        // The slate is wiped on the calling thread before the background reload, and no progress
        // dialog is shown for this load.
        slate.clear();
        new Thread() {
            public void run() {
                try {
                    // loadImageSync blocks, so it runs on this worker thread. A null result leaves
                    // the slate blank.
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(answerStr);
                    if (bitmap != null) {
                        slate.paintBitmapInvalidate(bitmap, mHand);
                        slate.setmChange(true);
                    }
                } catch (Exception ex) {
                    LogHelper.WriteErrLog("BrushesFragment", "clickClear", ex);
                }
            }
        }.start();
    }

    public Bitmap GetLocalOrNetBitmap(String url) {
        try {
            // Reads the whole response into memory through the 1 KB copy loop and then decodes it,
            // also storing the result in the bitmap field. Data that is not an image decodes to
            // null.
            BufferedInputStream in = new BufferedInputStream(new URL(url)
                    .openStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedOutputStream o = new BufferedOutputStream(out);

            copy(in, o);
            o.flush();
            byte[] bytes = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap;
        } catch (IOException e) {
            // On an I/O failure, this closes the dialog and returns null. Other exception types
            // propagate to the caller.
            mHand.sendEmptyMessage(-1);
            LogHelper.WriteErrLog("BrushesFragment", "GetLocalOrNetBitmap", e);
        }
        return null;
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] b = new byte[1024];
            int read;
            while ((read = in.read(b)) != -1) {
                out.write(b, 0, read);
            }
        } catch (IOException e) {
            LogHelper.WriteErrLog("BrushesFragment", "copy", e);
            // Rethrown after logging so that GetLocalOrNetBitmap's handler still runs.
            throw e;
        }
    }

    public String clickSave(Handler handler) {
        try {
            LogUtil.e("isEmpty########" + slate.isEmpty() + "###isChange###" + slate.isChange());
            // An empty slate uploads nothing but still reports 222 with an empty filename, so the
            // caller gets the same message type either way.
            if (slate.isEmpty()) {
                Message message = new Message();
                message.what = 222;
                Bundle bundle = new Bundle();
                bundle.putString("filename", "");
                message.setData(bundle);
                handler.sendMessage(message);
                return "";
            }

            // The returned name is the answer file with (3) appended; for example, file q1 gives
            // q1(3). It returns before the upload finishes, and the handler signals the outcome
            // later. Any exception makes it return null.
            String _filename = answer.getFile() + "(3)";
            saveDrawing(_filename, handler);
            return _filename;
        } catch (Exception ex) {
            LogHelper.WriteErrLog("BrushesFragment", "clickSave", ex);
            return null;
        }
    }

    public void saveDrawing(final String _filename, final Handler sHand) {
        try {
            // The copy is taken on the caller's thread, and the worker thread receives only that
            // copy.
            final Bitmap localBits = slate.copyBitmap(false);
            if (localBits == null) {
                LogUtil.e("save: null bitmap");
                Message message = new Message();
                message.what = 222;
                Bundle bundle = new Bundle();
                bundle.putString("filename", "");
                message.setData(bundle);
                sHand.sendMessage(message);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String temp = _filename + ".jpg";
                        // The server path reuses the answer path with (3).jpg and backslash
                        // separators. For example, a/b becomes a\b(3).jpg.
                        String uploadPath = (answer.getAnswer() + "(3).jpg").replace("/", "\\");
                        File file = new File(FileUtil.getTempCacheDir() + "/" + temp);
                        FileOutputStream os = new FileOutputStream(file);
                        // Bitmap.compress ignores the quality value for PNG, so 50 has no effect
                        // here.
                        localBits.compress(Bitmap.CompressFormat.PNG, 50, os);
                        os.close();
                        // On success, this posts 222 with the local filename and recycles the
                        // copy. On upload failure, it posts -222.
                        UploadMultiImageUtils.getInstance().uploadSinglePic(context, uploadPath, file, new UploadMultiImageUtils.OnUploadMultiImageListener() {
                            @Override
                            public void onFinish(String path) {
                                Message message = new Message();
                                message.what = 222;
                                Bundle bundle = new Bundle();
                                bundle.putString("filename", _filename);
                                message.setData(bundle);
                                sHand.sendMessage(message);
                                localBits.recycle();
                            }

                            @Override
                            public void onFinishFail() {
                                sHand.sendEmptyMessage(-222);
                            }
                        });
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("BrushesFragment", "saveDrawing1", ex);
                        // A failure while writing the file or starting the upload reports -222,
                        // the same as an upload failure.
                        sHand.sendEmptyMessage(-222);
                    }
                }
            }).start();
        } catch (Exception ex) {
            LogHelper.WriteErrLog("BrushesFragment", "saveDrawing2", ex);
        }
    }
}
