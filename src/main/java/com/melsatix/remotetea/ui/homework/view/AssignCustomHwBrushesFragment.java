/*
 * A drawing screen that connects a panel of tool, pen-type and color buttons to a Slate canvas. It
 * stores the last chosen tool tag, pen-type tag and color in the activity's private preferences
 * and restores them whenever the fragment becomes visible. find() looks up the views, gives every
 * button one shared callback, then loads settings and clicks the active buttons so the slate
 * receives real pen settings; depending on the constructor it may also load a drawing file. Images
 * can be painted in from a file or URL off the main thread, and saving writes the slate bitmap to
 * a timestamped file in the background, reporting to a caller's Handler with message 222 or -222.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.brushes.Slate;
import com.google.android.apps.brushes.ToolButton;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.BaseFragment;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.homework.base.NetUtil;
import com.melsatix.remotetea.ui.homework.base.StrUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedList;

/**
 * The lint suppression is needed because the class declares constructors that take arguments;
 * which constructor is used decides what find() does at start-up.
 */
@SuppressLint("ValidFragment")
public class AssignCustomHwBrushesFragment extends BaseFragment {

    /**
     * Each Active/Last pair holds the selected button of one group and the one selected before it;
     * the callbacks deactivate the previous button when the two differ, and restore() clicks the
     * previous one to return to it.
     */
    private ToolButton mActiveTool;
    private ToolButton mLastTool;
    private ToolButton mActivePenType;
    private ToolButton mLastPenType;
    private ToolButton mActiveColor;
    private ToolButton mLastColor;
    private SharedPreferences mPrefs;
    private View mColorsView;
    private View mToolsView;
    private Slate mSlate;


    /**
     * Replaced by the first constructor.
     */
    private String urlTile = "teacher/";

    /**
     * A non-empty tag makes find() check the network and return early, skipping the drawing load.
     */
    private String urlTag = "";

    /**
     * Read only by find(): when isLoad is true and urlTag is empty, url is opened as a local file
     * path by loadDrawing.
     */
    private String url = "";
    private boolean isLoad = false;


    public static final String IMAGE_SAVE_DIRNAME = "Drawings";
    public static final String IMAGE_TEMP_DIRNAME = IMAGE_SAVE_DIRNAME + "/.temporary";
    public static final String WIP_FILENAME = "temporary.png";

    /**
     * The tool and tool_type keys hold button tags as strings, while the color key holds the color
     * int itself.
     */
    public static final String PREF_LAST_TOOL = "tool";
    public static final String PREF_LAST_COLOR = "color";
    public static final String PREF_LAST_HUDSTATE = "hudup";
    public static final String PREF_LAST_TOOL_TYPE = "tool_type";

    protected MediaScannerConnection mMediaScannerConnection;
    /**
     * Paths waiting for the media scanner; every access synchronizes on this list.
     */
    private LinkedList<String> mDrawingsToScan = new LinkedList<String>();
    /**
     * When a scanned path equals this one, a share chooser is opened for it.
     */
    private String mPendingShareFile;

    /**
     * Scans queued files one at a time: connecting scans the first, each completion scans the
     * next, and an empty queue disconnects.
     */
    private MediaScannerConnection.MediaScannerConnectionClient mMediaScannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {

        @Override
        public void onMediaScannerConnected() {
            LogUtil.e("media scanner connected");
            scanNext();
        }

        // Disconnecting on an empty queue ends the chain, so the connection is not held open after
        // the last file.
        private void scanNext() {
            synchronized (mDrawingsToScan) {
                if (mDrawingsToScan.isEmpty()) {
                    mMediaScannerConnection.disconnect();
                    return;
                }
                String filename = mDrawingsToScan.removeFirst();
                mMediaScannerConnection.scanFile(filename, "image/png");
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            LogUtil.e("File scanned: " + path);
            synchronized (mDrawingsToScan) {
                // Cleared after the chooser starts, so a share request opens the chooser at most
                // once.
                if (path.equals(mPendingShareFile)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Send drawing to:"));
                    mPendingShareFile = null;
                }
                scanNext();
            }
        }
    };


    public AssignCustomHwBrushesFragment(String urlTile, String urlTag) {
        this.urlTile = urlTile;
        this.urlTag = urlTag;
    }

    public AssignCustomHwBrushesFragment(String url, boolean isLoad) {
        this.url = url;
        this.isLoad = isLoad;
    }

    /**
     * Leaves urlTag and url empty and isLoad false, so find() neither checks the network nor loads
     * a drawing.
     */
    public AssignCustomHwBrushesFragment() {
    }

    @Override
    protected int setContentView() {
        return R.layout.hard_11;
    }


    /**
     * Order matters: setupLayers needs both panel views, and mSlate must exist before any button
     * click reaches the callbacks.
     */
    @Override
    protected void find() {
        mToolsView = view.findViewById(R.id.tools);
        mColorsView = view.findViewById(R.id.colors);
        setupLayers();
        mSlate = (Slate) view.findViewById(R.id.slate);
        mMediaScannerConnection = new MediaScannerConnection(getActivity(), mMediaScannerClient);

        // Each setter first applies the choice to the slate, then shifts active to last, and only
        // when the button really changed deactivates the old one and saves the new tag or color.
        ToolButton.ToolCallback toolCB = new ToolButton.ToolCallback() {
            @Override
            public void setPenMode(ToolButton view, float major, float minor) {
                mSlate.setPenSize(major, minor);
                mLastTool = mActiveTool;
                mActiveTool = view;
                if (mLastTool != mActiveTool) {
                    mLastTool.deactivate();
                    mPrefs.edit().putString(PREF_LAST_TOOL, (String) mActiveTool.getTag()).commit();
                }
            }

            @Override
            public void setPenColor(ToolButton view, int color) {
                AssignCustomHwBrushesFragment.this.setPenColor(color);
                mLastColor = mActiveColor;
                mActiveColor = view;
                if (mLastColor != mActiveColor) {
                    mLastColor.deactivate();
                    mPrefs.edit().putInt(PREF_LAST_COLOR, color).commit();
                }
            }

            @Override
            public void setPenType(ToolButton view, int type) {
                AssignCustomHwBrushesFragment.this.setPenType(type);
                mLastPenType = mActivePenType;
                mActivePenType = view;
                if (mLastPenType != mActivePenType) {
                    mLastPenType.deactivate();
                    mPrefs.edit().putString(PREF_LAST_TOOL_TYPE, (String) mActivePenType.getTag()).commit();
                }
            }

            // Pressing the already active tool or color a second time returns to the previous
            // selection by clicking it; the color branch saves the previous swatch's color
            // directly.
            @Override
            public void restore(ToolButton view) {
                LogUtil.e("tool########" + view);
                if (view == mActiveTool && view != mLastTool) {
                    mLastTool.click();
                    mPrefs.edit().putString(PREF_LAST_TOOL, (String) mActiveTool.getTag()).commit();
                } else if (view == mActiveColor && view != mLastColor) {
                    mLastColor.click();
                    mPrefs.edit().putInt(PREF_LAST_COLOR, ((ToolButton.SwatchButton) mLastColor).color).commit();
                }
            }

            @Override
            public void setBackgroundColor(ToolButton view, int color) {
                mSlate.setDrawingBackground(color);
            }

        };


        // get tools
        descend((ViewGroup) mColorsView, new ViewFunc() {
            public void apply(View v) {
                ToolButton.SwatchButton sb = (ToolButton.SwatchButton) v;
                if (sb != null)
                    sb.setCallback(toolCB);
            }
        });
        // pen_thin, pen_thick and whiteboard_brush are used without a null check, so the layout
        // must contain them; the other brushes are optional.
        ToolButton tb;
        tb = (ToolButton) view.findViewById(R.id.pen_thin);
        tb.setCallback(toolCB);
        tb = (ToolButton) view.findViewById(R.id.pen_medium);
        if (tb != null) {
            tb.setCallback(toolCB);
        }
        tb = (ToolButton) view.findViewById(R.id.pen_thick);
        tb.setCallback(toolCB);
        tb = (ToolButton) view.findViewById(R.id.fat_brush);
        if (tb != null)
            tb.setCallback(toolCB);
        ToolButton whiteboard = (ToolButton) view.findViewById(R.id.whiteboard_brush);
        whiteboard.setCallback(toolCB);
        tb = (ToolButton) view.findViewById(R.id.felttip_brush);
        if (tb != null)
            tb.setCallback(toolCB);
        tb = (ToolButton) view.findViewById(R.id.airbrush_brush);
        if (tb != null)
            tb.setCallback(toolCB);
        tb = (ToolButton) view.findViewById(R.id.fountainpen_brush);
        if (tb != null) {
            tb.setCallback(toolCB);
        }

        // Whiteboard is the starting pen type; loadSettings then replaces it with the button whose
        // tag was saved.
        mActivePenType = mLastPenType = whiteboard;
        loadSettings();

        // Make sure the setOnClickListeners are called,
        // so that the pens and paints are actually set up:
        mActiveTool.click();
        mActivePenType.click();

        // A non-empty urlTag wins over isLoad: even with isLoad true, no drawing is loaded in that
        // case.
        if (urlTag.length() > 0) {
            if (!NetUtil.hasNetwork(getActivity())) {
                return;
            }
        } else if (isLoad) {
            loadDrawing(url);
            return;
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * What 0 closes the progress dialog; what 1 redraws the slate, and this handler is passed to
     * paintBitmap for that.
     */
    @SuppressLint("HandlerLeak")
    private Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissDialog();
                    break;
                case 1:
                    mSlate.invalidate();
                default:
                    break;
            }
        }
    };

    /**
     * The null test and the painting each call GetLocalOrNetBitmap, so the URL is read and decoded
     * twice; message 0 is sent either way, so the dialog closes even when loading fails.
     */
    public void LoadImageFromUrl(final String url) {
        showDialog();
        new Thread() {
            public void run() {
                if (GetLocalOrNetBitmap(url) != null) {
                    mSlate.paintBitmap(GetLocalOrNetBitmap(url), hand);
                    mSlate.setmChange(true);
                }
                hand.sendEmptyMessage(0);
            }
        }.start();
    }


    /**
     * Reads the whole stream into memory through copy and decodes the bytes; both file: and
     * network URLs work through URL.openStream. Any exception gives null, and undecodable bytes
     * also give null from BitmapFactory.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream());
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream);
            copy(in, out);
            out.flush();
            final byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }


    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte stream takes writes of 1024,
     * 1024 and 452.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    @Override
    public void reFresh() {
    }

    /**
     * Every time the page becomes visible the saved choices are reapplied, so choices made in
     * another instance sharing the activity's preferences carry over.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e("path#########" + urlTag + "######isVisibleToUser#####" + isVisibleToUser);
        if (isVisibleToUser) {
            loadSettings();
        }
    }

    /**
     * Callback applied by descend to each leaf view.
     */
    public interface ViewFunc {
        public void apply(View v);
    }


    /**
     * Without a context there are no preferences, so nothing is restored.
     */
    private void loadSettings() {
        if (context == null) {
            LogUtil.e("return##########");
            return;
        }
        mPrefs = ((Activity) context)
                .getPreferences(Context.MODE_PRIVATE);

        // A missing or unknown tool tag falls back to pen_thin.
        String toolTag = mPrefs.getString(PREF_LAST_TOOL, null);
        if (toolTag != null) {
            mActiveTool = (ToolButton) mToolsView.findViewWithTag(toolTag);
        }
        if (mActiveTool == null) {
            mActiveTool = (ToolButton) mToolsView.findViewById(R.id.pen_thin);
        }
        // Setting last equal to active before clicking makes the callback see no change, so it
        // neither deactivates a button nor rewrites the preference.
        mLastTool = mActiveTool;
        if (mActiveTool != null)
            mActiveTool.click();

        // The default tag selects the whiteboard pen type when nothing has been saved.
        String typeTag = mPrefs.getString(PREF_LAST_TOOL_TYPE, "type_whiteboard");
        mActivePenType = (ToolButton) mToolsView.findViewWithTag(typeTag);
        mLastPenType = mActivePenType;
        if (mActivePenType != null)
            mActivePenType.click();

        // Black is the default color; the swatch whose color equals the saved one becomes active,
        // the last match wins when several share it, and with no match mActiveColor keeps its
        // earlier value.
        final int color = mPrefs.getInt(PREF_LAST_COLOR, Color.BLACK);
        descend((ViewGroup) mColorsView, new ViewFunc() {
            public void apply(View v) {
                ToolButton.SwatchButton sb = (ToolButton.SwatchButton) v;
                if (sb != null && color == sb.color) {
                    mActiveColor = sb;
                }
            }
        });
        mLastColor = mActiveColor;
        if (mActiveColor != null)
            mActiveColor.click();
    }

    /**
     * Depth-first walk that passes only leaf views to f; nested ViewGroups are entered but never
     * passed themselves.
     */
    public static void descend(ViewGroup vg, ViewFunc f) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                descend((ViewGroup) v, f);
            } else {
                f.apply(v);
            }
        }
    }

    public void setPenColor(int color) {
        mSlate.setPenColor(color);
    }

    public void setPenType(int type) {
        mSlate.setPenType(type);
    }


    //撤销操作
    public void clickUndo() {
        mSlate.undo();
    }

    /**
     * Replies to sHand with what 222 carrying pos and filename; the filename is empty when the
     * slate is empty or its bitmap copy fails, and a failed file write sends an empty -222 message
     * instead.
     */
    public void clickNoNetWorkSave(final View preview, final Handler sHand, final int pos) {
        final Message msg = Message.obtain();
        msg.what = 222;
        final Bundle b = new Bundle();
        b.putInt("pos", pos);
        if (mSlate.isEmpty()) {
            b.putString("filename", "");
            msg.setData(b);
            sHand.sendMessage(msg);
            return;
        }

        //击保存按钮
        preview.setEnabled(false);
        final Bitmap localBits = mSlate.copyBitmap(false);
        if (localBits == null) {
            LogUtil.e("save: null bitmap");
            b.putString("filename", "");
            msg.setData(b);
            sHand.sendMessage(msg);
            preview.setEnabled(true);
            return;
        }
        // The name is the current time in milliseconds plus ".jpg", although the bytes written are
        // PNG.
        String imagePath = System.currentTimeMillis() + "";
        final File pictures = FileUtil.getFileSdcard();
        final File file = new File(pictures, imagePath + ".jpg");

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String filename = null;
                try {
                    LogUtil.e("save: saving " + file.getAbsolutePath());
                    OutputStream os = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 0 has no effect; the bitmap is
                    // recycled after compressing since it is not used again.
                    localBits.compress(Bitmap.CompressFormat.PNG, 0, os);
                    localBits.recycle();
                    os.close();
                    if (file.exists()) {
                        filename = file.getAbsolutePath();
                    }
                } catch (Exception e) {
                    LogUtil.e("clickNoNetWorkSave#####" + e.getMessage());
                }
                return filename;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null result, from an exception or a missing file, takes the -222 branch.
                if (!StrUtils.isEmpty(result)) {
                    final Message msg = Message.obtain();
                    msg.what = 222;
                    Bundle b = new Bundle();
                    b.putInt("pos", pos);
                    b.putString("filename", result);
                    msg.setData(b);
                    sHand.sendMessage(msg);
                } else {
                    sHand.sendEmptyMessage(-222);
                }
            }
        }.execute();
        preview.setEnabled(true);
    }


    /**
     * Toggles both panels together based on the colors panel; isShown is also false when an
     * ancestor is hidden, which makes this call show the panels.
     */
    public void setVisible() {

        if (mColorsView.isShown()) {
            mColorsView.setVisibility(View.GONE);
            mToolsView.setVisibility(View.GONE);
        } else {
            mColorsView.setVisibility(View.VISIBLE);
            mToolsView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Only ever hides the panels; the flag has no effect on the result.
     */
    public void setVisible(boolean flag) {
        if (mColorsView.isShown()) {
            mColorsView.setVisibility(View.GONE);
            mToolsView.setVisibility(View.GONE);
        }
    }


    public void clickClear() {
        mSlate.clear();
    }


    /**
     * Uses the shared Pictures folder from API 8 on and a fixed sdcard path on older versions.
     */
    @SuppressLint("SdCardPath")
    public File getPicturesDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            return new File("/sdcard/Pictures");
        }
    }

    /**
     * From API 11 on, both panels are drawn in software layers; older versions skip this because
     * setLayerType does not exist there.
     */
    @TargetApi(11)
    private void setupLayers() {
        if (!hasAnimations()) {
            return;
        }
        mToolsView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mColorsView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    static final boolean hasAnimations() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Decodes at full size as ARGB_8888 with no density scaling or dithering, clears the slate and
     * paints the image; a missing or undecodable file returns false and leaves the slate
     * unchanged.
     */
    public boolean loadDrawing(final String file, boolean justInspect) {
        LogUtil.e("loadDrawing: " + file);
        if (new File(file).exists()) {

            BitmapFactory.Options utilOptions = new BitmapFactory.Options();
            utilOptions.inDither = false;
            utilOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            utilOptions.inScaled = false;
            Bitmap loadBitmap = BitmapFactory.decodeFile(file, utilOptions);
            if (loadBitmap != null) {
                mSlate.clear();
                mSlate.paintBitmap(loadBitmap, hand);
                mSlate.setmChange(true);
                return true;
            } else {
                return false;
            }


        }
        return false;
    }

    /**
     * Clean mode acts as an eraser, with pen size 18 to 48 and a transparent color; leaving it
     * reapplies the saved tool, pen type and color through loadSettings.
     */
    public void setClean(boolean isClean) {
        LogUtil.e("isClean########" + isClean);
        if (isClean) {
            mSlate.setPenSize(18, 48);
            mSlate.setPenColor(Color.TRANSPARENT);
        } else {
            loadSettings();
        }
    }

    /**
     * Same as the two-argument form with justInspect false.
     */
    public boolean loadDrawing(final String file) {
        return loadDrawing(file, false);
    }
}
