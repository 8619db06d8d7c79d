/*
 * Provides a chat input bar inflated from a layout: a text field with a send button, an emoticon
 * panel, and a picture panel holding a grid of uploaded images. The face panel and the picture
 * panel exclude each other, and touching the text field closes both. Picture results reach the
 * view only through setActivityResult, which the host activity must forward. Picked or captured
 * images go to cropping, and the cropped file is uploaded, deleted locally, and its URL appended
 * to the grid's list. Pressing send hands the text and image list to the registered listener and
 * then resets both.
 */
package com.melsatix.remotetea.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.eva.SelectFaceHelper;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.adapter.ImagePublishAdapter;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendEditMessageView extends LinearLayout {

    /**
     * Container for the emoticon panel, also handed to SelectFaceHelper; its visibility is
     * mirrored by isVisbilityFace.
     */
    private View add_tool;
    /**
     * Container for the picture grid; its visibility is mirrored by isVisbilityPic.
     */
    private View add_pictool;
    private ImageView mFaceBtn;
    private EditText mEditMessageEt;
    private Button mSentBtn;
    /**
     * These flags mirror the panels' visibility, and the click handlers use them to toggle;
     * showing either panel clears the other flag.
     */
    private boolean isVisbilityFace;
    private boolean isVisbilityPic;

    private ImageView btn_to_pic;

    private SelectFaceHelper mFaceHelper;
    private FragmentActivity activity;
    /**
     * Holds the text captured in beforeTextChanged, which onTextChanged compares with the new text
     * to detect removal of a trailing ']'.
     */
    private String beforeTextChanged = "";
    private String afterTextChanged = "";

    private GridView gridview;
    private ImagePublishAdapter adapter;
    /**
     * Image URLs for the grid; reassigned from the adapter on picture-button clicks and replaced
     * with a fresh list after each send.
     */
    private List<String> dataList = new ArrayList<String>();
    private int max_size = 3;

    public SendEditMessageView(Context context) {
        super(context);
        // The cast requires the view to be created with a FragmentActivity context; any other
        // context throws ClassCastException here.
        activity = (FragmentActivity) context;
        init();
    }

    public SendEditMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (FragmentActivity) context;
        init();
    }

    public void setBtnPic(boolean isCaption){
        if(isCaption) {
            btn_to_pic.setVisibility(VISIBLE);
        } else {
            btn_to_pic.setVisibility(GONE);
        }
    }

    public void init() {
        setOrientation(LinearLayout.VERTICAL);

        View view = View.inflate(activity, R.layout.eva_sendmsg_view, this);
        add_tool = (View) view.findViewById(R.id.add_tool);
        add_pictool = view.findViewById(R.id.add_pictool);
        mEditMessageEt = (EditText) view.findViewById(R.id.txtMessage);
        mSentBtn = (Button) view.findViewById(R.id.btnSend);
        mFaceBtn = (ImageView) view.findViewById(R.id.btn_to_face);
        mFaceBtn.setOnClickListener(faceClick);

        // Touching the field closes both panels; returning false lets the EditText still handle
        // the touch for focus and cursor placement.
        mEditMessageEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVisbilityFace = false;
                isVisbilityPic = false;

                add_tool.setVisibility(View.GONE);
                add_pictool.setVisibility(View.GONE);
                return false;
            }
        });
        mEditMessageEt.addTextChangedListener(onTextChange());
        initGridView(view);
    }

    private TextWatcher onTextChange() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the old text equals the new text plus ']', i.e. a ']' at the
                // very end was deleted; then, if the '[' before the cursor is 5 or 6 characters
                // back, the rest of the tag is removed too. Example: 'hi[abcd]' becomes 'hi[abcd',
                // the cursor is at 7, the last '[' is at 2, the length is 5, and 2..7 is deleted,
                // leaving 'hi'.
                afterTextChanged = s.toString();
                String text = afterTextChanged + "]";
                if (text.equals(beforeTextChanged)) {
                    int selectionStart = mEditMessageEt.getSelectionStart();
                    String substring = mEditMessageEt.getText().toString();
                    if (selectionStart > 0) {
                        int start_ind = substring.substring(0, selectionStart).lastIndexOf("[");
                        int length = selectionStart - start_ind;
                        if (start_ind >= 0 && (length == 5 || length == 6)) {
                            // This delete re-enters the watcher, but the nested call compares
                            // 'hi]' with 'hi[abcd', fails the check, and stops.
                            mEditMessageEt.getText().delete(start_ind, selectionStart);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextChanged = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Call this from the host's onActivityResult. Code 1 with non-null data (any result code)
     * resolves the picked URI to a path, and code 2 with RESULT_OK uses PictureUtil.mpath; both
     * start the cropper, whose RESULT_OK result under CropImageUtils.ApplyPicCode carries the
     * cropped file in the "path" extra.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                String p = UriUtils.getPath(getContext(),uri);
                CropImageUtils.startApplyPicCroper(activity, p);
            }
        } else if (requestCode == 2 && resultCode == activity.RESULT_OK) {
            String p = PictureUtil.mpath;
            CropImageUtils.startApplyPicCroper(activity, p);
        } else if (resultCode == activity.RESULT_OK && requestCode == CropImageUtils.ApplyPicCode) {
            if (data != null) {
                final String file_path = data.getStringExtra("path");
                CosHelper.getInstance(activity).CommonUpload(CosUploadType.GetUploadUrl("Evaluate", "jpg"), file_path, new CosHelper.UploadListener() {

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // The cropped file is removed whether the upload fails or succeeds.
                        FileUtil.deleteFile(new File(file_path));
                    }

                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        FileUtil.deleteFile(new File(file_path));
                        dataList.add("https://" + result.accessUrl);
                        // The refresh is posted with runOnUiThread so the adapter is notified on
                        // the main thread, whichever thread delivers the callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onProgress(long progress, long max) {

                    }
                });
            }
        }
    }

    /*
     * 上传图片
     * */
    private void initGridView(View view) {
        btn_to_pic = (ImageView) view.findViewById(R.id.btn_to_pic);
        btn_to_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the adapter's list so later upload results append to the list the
                // adapter returns.
                dataList = adapter.getDataList();
                if (isVisbilityPic) {
                    isVisbilityPic = false;
                    add_pictool.setVisibility(View.GONE);

                } else {
                    isVisbilityPic = true;
                    add_pictool.setVisibility(View.VISIBLE);
                    hideInputManager(activity);
                }
                add_tool.setVisibility(View.GONE);
                isVisbilityFace = false;
            }
        });

        gridview = (GridView) view.findViewById(R.id.gridview);
        adapter = new ImagePublishAdapter(activity, dataList, true, max_size, 0);
        gridview.setAdapter(adapter);
    }

    /**
     * The send button does nothing until a listener is registered here. On each click, order
     * matters: rate-limit check, empty check with a toast, then capture and clear the text, hide
     * the keyboard, and pass the text and images. Finally the adapter gets a new empty list rather
     * than having the old one cleared, so the list handed to the listener is not emptied.
     */
    public void setOnSendEditMsgListenter(final OnSendEditMsgListenter listenter) {
        mSentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ratLimit returns true, the click is ignored and the typed text stays in the
                // field.
                if(listenter.ratLimit()){
                    return;
                }
                
                if (mEditMessageEt.getText().toString().equals("")) {
                    ToastUtil.showToast("输入不能为空,请重新输入!");
                    return;
                }
                String msgStr = mEditMessageEt.getText().toString();
                System.out.println("SendEditMsg==msgStr" + msgStr);
                mEditMessageEt.setText("");
                hideInputManager(activity);
                List<String> imgList = adapter.getDataList();
                listenter.onMessage(msgStr, imgList);

                dataList = new ArrayList<String>();
                adapter.setDataList(dataList);
            }
        });
    }

    /**
     * Callbacks for the send button: ratLimit is asked first on every click, and onMessage is
     * called only for non-empty text.
     */
    public interface OnSendEditMsgListenter {
        void onMessage(String message, List<String> imgList);

        boolean ratLimit();
    }

    OnClickListener faceClick = new OnClickListener() {
        public void onClick(View v) {

            // Created on the first click and reused afterwards; it is given add_tool as its panel.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(activity, add_tool);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            if (isVisbilityFace) {
                isVisbilityFace = false;
                add_tool.setVisibility(View.GONE);
            } else {
                isVisbilityFace = true;
                add_tool.setVisibility(View.VISIBLE);
                hideInputManager(activity);
            }

            add_pictool.setVisibility(View.GONE);
            isVisbilityPic = false;
        }
    };


    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmoticon) {
            // Inserts the emoticon span at the cursor; a null span is ignored.
            int index = mEditMessageEt.getSelectionStart();
            if (null != spanEmoticon) {
                mEditMessageEt.getText().insert(index, spanEmoticon);
            }
        }

        @Override
        public void onFaceDeleted() {
            // Backspace from the emoticon panel. If the text before the cursor ends with ']' and
            // contains '[', it removes from the last '[' to the cursor, so 'ok[ab]' with the
            // cursor at 6 becomes 'ok'. Otherwise it removes one character, and at position 0 it
            // does nothing.
            int selection = mEditMessageEt.getSelectionStart();
            String text = mEditMessageEt.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(0, selection);
                if (text2.endsWith("]")) {
                    int start = text2.lastIndexOf("[");
                    int end = selection;
                    if (start >= 0) {
                        mEditMessageEt.getText().delete(start, end);
                        return;
                    }
                }
                mEditMessageEt.getText().delete(selection - 1, selection);
            }
        }
    };

    /**
     * For the host's back handling: when the face panel is open it closes the panels instead of
     * leaving; otherwise it finishes the activity.
     */
    public void onBackPressed() {
        if (isVisbilityFace) {
            isVisbilityFace = false;
            add_tool.setVisibility(View.GONE);
            add_pictool.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }

    /**
     * Hides the keyboard for the view focused in con's window; any exception, such as having no
     * focused view, is swallowed and the keyboard stays as it is.
     */
    public void hideInputManager(Context con) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) con).getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
