/*
 * Lets a user attach a material to a class lesson, either a document (doc, docx, ppt, pptx, pdf)
 * or an image, and registers it with the server. The radio group picks the mode, and the same
 * buttons behave differently in each. For documents, files are found through MediaStore and chosen
 * in a dialog; begin_upload asks the server whether the material exists and, on code 2, uploads to
 * COS and then registers the resulting URL. For images, the picker or camera result fills mpath,
 * and begin_upload uploads through UploadMultiImageUtils and then registers the material.
 * Selection state lives in fields shared between these callbacks, and each resume also rescans two
 * download directories into the media store.
 */
package com.melsatix.remotetea.ui.materrial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DialogUtil;
import com.miratra.util.DocBean;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.view.SVCircleProgressBar;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加素材
 **/
public class AddSourceActivity extends BaseActivity implements View.OnClickListener{
    private EditText choose_material_et,material_name_et;//素材路径、素材名称
    private TextView choose_material;//选择素材按钮
    private ImageView cover_image;//封面图片
    private LinearLayout coverimage_ll;//封面图片布局
    private RadioGroup chooseRg;//选择上传文件还是上传图片
    private Button begin_upload;//开始上传
    /**
     * Filled from the launching intent in onCreate and sent unchanged in both server requests;
     * getStringExtra gives null when the extra is absent, replacing the "" default.
     */
    private String ClassLessonID = "";
    private String Type = "";
    /**
     * Set from the chosen file's name without its extension, then overwritten from
     * material_name_et when begin_upload is pressed.
     */
    private String ResourceName = "";
    /**
     * Extension after the last dot of the chosen path, e.g. "/sdcard/doc/plan.pdf" gives "pdf";
     * sent as ResourceType.
     */
    private String ResourceType = "";
    /**
     * Server URL of the uploaded cover image in document mode, set in uploadCoverPath's onFinish
     * and sent as CoverPath; the cover_image click uses it to decide how to open the picker.
     */
    private String coverPath = "";
    /**
     * Local path of the document chosen in the file dialog; only document mode reads it.
     * clearEditext does not reset it.
     */
    private String filepath = "";
    /**
     * Local path of the image material in image mode, set from the picker or camera result.
     */
    private String mpath = "";
    private LoadingUtils loading;
    private String TitleName = "";
    /**
     * Progress dialog for the COS upload; createDialog makes a new one for each upload and the
     * upload callbacks dismiss it.
     */
    private Dialog dialog;
    private SVCircleProgressBar pro; //进度条
    private TextView pro_txt,pro_hint; //百分比，底部提示
    /**
     * COS object key built by CosUploadType for the current ResourceType.
     */
    private String targetPath;
    /**
     * Full https URL of the uploaded document. It differs from filepath only by case: filepath is
     * the local source, this is the remote result.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_source);
        // Intent extras are read inside try so a failure is only logged and the screen still
        // builds with whatever values were read.
        try{
            loading = new LoadingUtils(AddSourceActivity.this);
            ClassLessonID = getIntent().getStringExtra("ClassLessonID");
            Type = getIntent().getStringExtra("Type");
            TitleName = getIntent().getStringExtra("TitleName");
        }catch (Exception ex){
            LogHelper.WriteErrLog("AddSourceActivity","onCreate",ex);
        }
        // Both the right-hand button and the back arrow close the screen with RESULT_OK and no
        // data intent.
        TitleUtils.initRightTitle(AddSourceActivity.this, TitleName, "完成",new TitleUtils.OnBackRightTitleListenter() {
            @Override
            public void onRightClick() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onBackClick() {
                setResult(RESULT_OK);
                finish();
            }
        });
        begin_upload = (Button) findViewById(R.id.begin_upload);
        begin_upload.setOnClickListener(this);
        coverimage_ll = (LinearLayout) findViewById(R.id.coverimage_ll);
        choose_material_et = (EditText) findViewById(R.id.choose_material_et);
        material_name_et = (EditText) findViewById(R.id.material_name_et);
        choose_material = (TextView) findViewById(R.id.choose_material_tv);
        choose_material.setOnClickListener(this);
        cover_image = (ImageView) findViewById(R.id.cover_image);
        cover_image.setOnClickListener(this);
        chooseRg = (RadioGroup) findViewById(R.id.choose_rg);
        // Only changes fire this listener, so the cover layout's first visibility comes from the
        // layout file. Document mode shows the cover picker; image mode hides it because the image
        // itself is uploaded as the material.
        chooseRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.upload_file_rb:
                        coverimage_ll.setVisibility(View.VISIBLE);
                        break;
                    case R.id.upload_image_rb:
                        coverimage_ll.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Builds the percentage dialog, range 0 to 100, whose pro and pro_txt views are then updated
     * by uploadMaterialRes's onProgress. It cannot be cancelled by back or an outside touch, so it
     * stays until a callback dismisses it.
     */
    private void createDialog()
    {
        try{
            View myView = View.inflate(AddSourceActivity.this, R.layout.common_dialog_progress, null);
            pro = (SVCircleProgressBar) myView.findViewById(R.id.progress_bar);
            pro_txt = (TextView) myView.findViewById(R.id.progress_txt);
            pro_hint = (TextView) myView.findViewById(R.id.progress_hint);
            pro_hint.setText("素材上传中,请稍等...");
            pro.setProgress(0);
            pro.setMax(100);
            dialog = DialogUtil.showOnlyCustomViewDialog(AddSourceActivity.this, myView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }catch (Exception ex){
            LogHelper.WriteErrLog("AddSourceActivity","createDialog",ex);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key ends the screen with RESULT_OK, the same as the title buttons, and the
        // event is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 上传素材
     */
    private void uploadMaterialRes(String path) {
        // A null or missing path returns before any dialog is shown, so the user gets no feedback
        // in that case.
        if(path==null)
            return;
        if(!new File(path).exists())
            return;
        createDialog();
        // The file goes to COS under Resource/<AccountID>/<date>/, its progress shown on the dialog;
        // once it is there it is added as a material.
        targetPath = CosUploadType.GetUploadUrl("Resource", ResourceType);
        // Upload callbacks post their UI work through runOnUiThread so the dialog and text views
        // are touched only on the main thread.
        CosHelper.getInstance(JarApplication.getInstance()).CommonUpload(targetPath, path, new CosHelper.UploadListener() {
            @Override
            public void onProgress(final long complete, final long target) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Computed in long arithmetic before the int cast, so large byte counts
                        // don't overflow; e.g. 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                        // 10,000,000 = 25.
                        int progress = (int) (complete * 100 / target);
                        pro.setProgress(progress);
                        pro_txt.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                filePath = "https://" + result.accessUrl;
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // The same URL serves as both TargetPath and FilePath, with a page count
                        // of 1.
                        ClassLessonResource(filePath, filePath, 1);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        ToastUtil.showToast("上传素材失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan runs on a new thread each time the screen resumes. Constructing the client is
        // enough: it connects at once, and scanning starts in onMediaScannerConnected.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MyMediaScannerConnectionClient client = new MyMediaScannerConnectionClient(AddSourceActivity.this, Environment.getExternalStorageDirectory().toString() + "/tencent/QQfile_recv", Environment.getExternalStorageDirectory().toString() + "/tencent/MicroMsg/Download");
                }catch (Exception ex){
                    LogHelper.WriteErrLog("AddSourceActivity","onResume",ex);
                }
            }
        }).start();
    }

    /**
     * 将媒体库重新扫描
     */
    class MyMediaScannerConnectionClient implements
            MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * Connection shared by the callbacks below; scanFile checks isConnected before each
         * request.
         */
        private MediaScannerConnection mConn = null;
        private String firstDir = null;
        private String secondDir = null;

        /**
         * Keeps the two root paths for use once the connection is up, then connects; connect
         * returns before the service is bound.
         */
        public MyMediaScannerConnectionClient(Context context,
                                              final String firstDir, final String secondDir) {
            this.firstDir = firstDir;
            this.secondDir = secondDir;
            mConn = new MediaScannerConnection(context, this);
            mConn.connect();
        }

        /**
         * Entry point for the scan: both roots are walked only after the service is connected.
         */
        public void onMediaScannerConnected() {
            scanFile(firstDir, secondDir);
        }

        /**
         * Called by the scanner as each requested file completes, and disconnects the shared
         * connection.
         */
        public void onScanCompleted(String path, Uri uri) {
            mConn.disconnect();
        }

        /**
         * Walks the first path, then the second. A directory recurses into each child with an
         * empty second path, so children run only the first half; a file is queued with a null
         * MIME type, leaving the scanner to infer it. An empty or missing first path returns
         * before the second is looked at: scanFile(missingDir, existingDir) scans nothing.
         */
        public void scanFile(String firstPath, String secondPath) {
            // first List
            try {
                if (TextUtils.isEmpty(firstPath)) {
                    return;
                }
                final File firstDirFile = new File(firstPath);
                if (!firstDirFile.exists()) {
                    return;
                }
                if (mConn != null && mConn.isConnected()) {
                    if (firstDirFile.isDirectory()) {
                        final File firstList[] = firstDirFile.listFiles();
                        if (firstList != null && firstList.length > 0) {
                            for (final File f : firstList) {
                                scanFile(f.getAbsolutePath(), "");
                            }
                        }
                    } else {
                        mConn.scanFile(firstPath, null);
                    }
                }

                // 2nd List
                if (TextUtils.isEmpty(secondPath)) {
                    return;
                }
                final File secondDirFile = new File(secondPath);
                if (!secondDirFile.exists()) {
                    return;
                }
                if (mConn != null && mConn.isConnected()) {
                    if (secondDirFile.isDirectory()) {
                        final File secondList[] = secondDirFile.listFiles();
                        if (secondList != null && secondList.length > 0) {
                            for (final File f : secondList) {
                                scanFile(f.getAbsolutePath(), "");
                            }
                        }
                    } else {
                        mConn.scanFile(secondPath, null);
                    }
                }
            }catch (Exception ex){
                LogHelper.WriteErrLog("AddSourceActivity","scanFile",ex);
            }
        }
    }

    /**
     * Registers an uploaded material on the server, using the fields for name, type, lesson and
     * cover plus the given URLs and page count. Code 1 clears the form and reports success; any
     * other code shows the server's Message.
     */
    private void ClassLessonResource(String TargetPath,String FilePath,int FileCount) {
        // An empty URL means the upload produced nothing usable, so the request is skipped and the
        // loading view closed.
        if(StringUtil.isEmpty(TargetPath)||StringUtil.isEmpty(FilePath)){
            loading.dismiss();
            ToastUtil.showToast("添加失败");
            return;
        }
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("ClassLessonID", ClassLessonID);
            jObject.put("ResourceName", ResourceName);
            jObject.put("ResourceType", ResourceType);
            jObject.put("Type", Type);
            jObject.put("CoverPath", StringUtil.isNull1(coverPath));
            jObject.put("TargetPath", TargetPath);
            jObject.put("FilePath", FilePath);
            jObject.put("TotalPage", FileCount);

        } catch (JSONException e) {
            loading.dismiss();
            ToastUtil.showToast("添加素材失败");
            LogHelper.WriteErrLog("AddSourceActivity","ClassLessonResource_params",e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/AddClassLessonResource",
                jObject, new VolleyClient.IProcessHttpResult() {

                    public void onSuccess(JSONObject object) {
                        String Message;
                        try {
                            Message = object.getString("Message");
                            int Code = object.getInt("Code");
                            if (Code == 1) {
                                clearEditext();
                                loading.dismiss();
                                ToastUtil.showToast("添加素材成功");
                            } else {
                                loading.dismiss();
                                ToastUtil.showToast(Message);
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("上传素材失败");
                            LogHelper.WriteErrLog("AddSourceActivity","ClassLessonResource_onSuccess",e);
                        }
                    }

                    public void onFailure(String result) {
                        loading.dismiss();
                        ToastUtil.showToast(result);
                    }
                });
    }
    /**
     * Resets the name, type and cover state after a successful or already-present material, and
     * restores the placeholder cover image. filepath and mpath keep their values.
     */
    private void clearEditext(){
        ResourceName = "";
        coverPath = "";
        ResourceType = "";
        choose_material_et.getText().clear();
        material_name_et.getText().clear();
        cover_image.setImageResource(R.drawable.resource_pics);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the picker started by PictureUtil.show with last argument 1. Code 2 is
        // handled below with the same RESULT_OK check.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The returned Uri is turned into a local path by UriUtils. In document mode the
            // picked image is a cover and is uploaded at once; in image mode it becomes the
            // material, with name and type parsed from the path.
            if(data != null){
                try {
                    Uri uri = data.getData();
                    switch (chooseRg.getCheckedRadioButtonId()){
                        case R.id.upload_file_rb:
                            // This local variable hides the coverPath field; the field is set only
                            // when the upload's onFinish returns the server URL.
                            String coverPath = UriUtils.getPath(AddSourceActivity.this,uri);
                            uploadCoverPath(coverPath);
                            break;
                        case R.id.upload_image_rb:
                            mpath = UriUtils.getPath(AddSourceActivity.this,uri);
                            // Name is the text between the last slash and the last dot, e.g.
                            // "/DCIM/IMG_01.jpg" gives "IMG_01". A path with no dot makes
                            // substring throw, which the catch below logs, leaving the fields
                            // unchanged.
                            ResourceName = mpath.substring(mpath.lastIndexOf("/")+1,mpath.lastIndexOf("."));
                            ResourceType = mpath.substring(mpath.lastIndexOf(".")+1,mpath.length());
                            choose_material_et.setText(mpath);
                            material_name_et.setText(ResourceName);
                            break;
                    }
                }catch (Exception ex){
                    LogHelper.WriteErrLog("AddSourceActivity","GETPHOTO_OK",ex);
                }
            }
        }else if(resultCode == RESULT_OK && requestCode == 2){
            // The camera result carries no data Uri, so the path comes from PictureUtil.mpath
            // instead of the intent.
            try {
                switch (chooseRg.getCheckedRadioButtonId()){
                    case R.id.upload_file_rb:
                        // In document mode the photo just taken is uploaded as the cover, in the
                        // same way as a picked image.
                        mpath = PictureUtil.mpath;
                        uploadCoverPath(mpath);
                        break;
                    case R.id.upload_image_rb:
                        mpath = PictureUtil.mpath;
                        // PictureUtil.mpath is a static field read after the camera returns. This
                        // branch runs only when the capture returned RESULT_OK.
                        ResourceName = mpath.substring(mpath.lastIndexOf("/")+1,mpath.lastIndexOf("."));
                        ResourceType = mpath.substring(mpath.lastIndexOf(".")+1,mpath.length());
                        choose_material_et.setText(mpath);
                        material_name_et.setText(ResourceName);
                        break;
                }
            }catch (Exception ex){
                LogHelper.WriteErrLog("AddSourceActivity","TAKEPHOTO_OK",ex);
            }
        }
    }
    /**
     * 上传封面图片或图片素材
     */
    private void uploadCoverPath(String mpath){
        // An empty path does nothing. A single-element list is passed because the helper uploads
        // many images, and "Resource" is its folder argument.
        try {
            if (!StringUtil.isEmpty(mpath)) {
                List<String> files = new ArrayList<String>();
                files.add(mpath);
                UploadMultiImageUtils.getInstance().uploadPic(context, files, "Resource", new UploadMultiImageUtils.OnUploadMultiImageListener() {
                    @Override
                    public void onFinish(String imgPath) {
                        // The radio group is read when the upload finishes, not when it started,
                        // so the branch taken follows the mode selected at that moment.
                        switch (chooseRg.getCheckedRadioButtonId()){
                            case R.id.upload_file_rb:
                                // Shows the uploaded cover from its URL, falling back to the
                                // placeholder drawable, and keeps the URL for
                                // ClassLessonResource's CoverPath.
                                GlideUtils.load(AddSourceActivity.this, "" + imgPath, cover_image, R.drawable.resource_pics);
                                coverPath = imgPath;
                                break;
                            case R.id.upload_image_rb:
                                // In image mode the uploaded URL is registered straight away as
                                // the material, with a page count of 1.
                                ClassLessonResource(imgPath,imgPath,1);
                                break;
                        }
                    }

                    @Override
                    public void onFinishFail() {
                        loading.dismiss();
                        ToastUtil.showToast("上传素材失败");
                    }
                });
            }
        }catch (Exception ex){
            LogHelper.WriteErrLog("AddSourceActivity","uploadCoverPath",ex);
        }
    }
    /**
     * Asks the server whether a material with this lesson, name, type and Type already exists
     * before uploading. Codes 1, 3 and 4 are treated as already added and clear the form; only
     * code 2 continues to the upload; any other code shows the server's Message. The document path
     * is passed through to uploadMaterialRes.
     */
    private void CheckClassLessonResourceIsExists(final String filepath){
        loading.setHint("检测素材是否已存在...");
        loading.show(false);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("ClassLessonID", ClassLessonID);
            jObject.put("ResourceName", ResourceName);
            jObject.put("ResourceType", ResourceType);
            jObject.put("Type", Type);
        } catch (JSONException e) {
            loading.dismiss();
            ToastUtil.showToast("处理出现异常,请重新操作1");
            LogHelper.WriteErrLog("AddSourceActivity","CheckClassLessonResourceIsExists_params",e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/CheckClassLessonResourceIsExists_New",
                jObject, new VolleyClient.IProcessHttpResult() {

                    public void onSuccess(JSONObject object) {
                        String Message;
                        try {
                            int Code = object.getInt("Code");
                            Message = object.getString("Message");
                            if (Code == 1) {
                                clearEditext();
                                loading.dismiss();
                                ToastUtil.showToast("该素材已添加完成1");
                            }else if(Code == 2){
                                // uploadMaterialRes opens its own progress dialog, so the loading
                                // view is closed right after the upload starts.
                                uploadMaterialRes(filepath);
                                loading.dismiss();
                            }else if(Code == 3){
                                clearEditext();
                                loading.dismiss();
                                ToastUtil.showToast("该素材已添加完成3");
                            }else if(Code == 4){
                                clearEditext();
                                loading.dismiss();
                                ToastUtil.showToast("该素材已添加完成4");
                            }else {
                                ToastUtil.showToast(Message);
                                loading.dismiss();
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("处理出现异常,请重新操作2");
                            LogHelper.WriteErrLog("AddSourceActivity","CheckClassLessonResourceIsExists",e);
                        }
                    }

                    public void onFailure(String result) {
                        loading.dismiss();
                        ToastUtil.showToast(result);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // With no cover yet the picker opens with request code 1 so a new image can be chosen;
            // once a cover exists its URL is passed with 0.
            case R.id.cover_image:
                if(StringUtil.isEmpty(coverPath)){
                    PictureUtil.show(AddSourceActivity.this,false,cover_image,"",1);
                }else {
                    PictureUtil.show(AddSourceActivity.this,false,cover_image,coverPath,0);
                }
                break;
            case R.id.choose_material_tv:
                switch (chooseRg.getCheckedRadioButtonId()){
                    case R.id.upload_file_rb:
                        // The MediaStore query runs on a background thread behind a loading view,
                        // and its result is handed back through runOnUiThread before any dialog is
                        // shown.
                        loading.setHint("正在检索文件...");
                        loading.show(false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final List<DocBean> list = queryFiles();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loading.dismiss();
                                        // queryFiles returns null when the query fails and an
                                        // empty list when nothing matches; both give the same "no
                                        // files" toast.
                                        if(list != null && list.size()>0){
                                            DialogUtil.showFileChooseDialog(AddSourceActivity.this, "请选择要上传的文档", list ,"确定", "取消",new DialogUtil.OnDialogClickListener() {
                                                @Override
                                                public void onDialogResult(int which, Dialog dialog,int position) {
                                                    try{
                                                        // which 0 is the confirm button and a negative
                                                        // position means nothing was ticked; the dialog is
                                                        // dismissed in every case, including after an
                                                        // exception.
                                                        if (which == 0) {
                                                            if(position>=0){
                                                                filepath = list.get(position).getPath();
                                                                // The same slash and dot parsing as for images, e.g.
                                                                // "/sdcard/Download/week1.pptx" gives name "week1"
                                                                // and type "pptx".
                                                                ResourceName = filepath.substring(filepath.lastIndexOf("/")+1,filepath.lastIndexOf("."));
                                                                ResourceType = filepath.substring(filepath.lastIndexOf(".")+1,filepath.length());
                                                                choose_material_et.setText(filepath);
                                                                material_name_et.setText(ResourceName);
                                                            }else {
                                                                ToastUtil.showToast("您没有选择素材");
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }catch (Exception ex){
                                                        LogHelper.WriteErrLog("AddSourceActivity", "choose_material_tv", ex);
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                        }else {
                                            ToastUtil.showToast("您的手机上没有支持上传的文件");
                                        }
                                    }
                                });
                            }
                        }).start();
                        break;
                    case R.id.upload_image_rb:
                        PictureUtil.show(AddSourceActivity.this,false,cover_image,"",1);
                        break;
                }
                break;
            case R.id.begin_upload:
                switch (chooseRg.getCheckedRadioButtonId()){
                    case R.id.upload_file_rb:
                        // The typed name replaces the one parsed from the file. Checks run in
                        // order: length over 20, no document chosen, empty name, and the first
                        // that fails stops the upload.
                        ResourceName = material_name_et.getText().toString();
                        if(StringUtil.isNull1(ResourceName).length()>20){
                            ToastUtil.showToast("素材名称请不要过长");
                            return;
                        }
                        if(StringUtil.isEmpty(filepath)){
                            ToastUtil.showToast("请选择素材");
                            return;
                        }
                        if(StringUtil.isEmpty(ResourceName)){
                            ToastUtil.showToast("请输入素材名称");
                            return;
                        }
                        CheckClassLessonResourceIsExists(filepath);
                        break;
                    case R.id.upload_image_rb:
                        // Image mode has no length limit. It checks for a chosen image and a name,
                        // then uploads the image and registers it in onFinish.
                        ResourceName = material_name_et.getText().toString();
                        if(StringUtil.isEmpty(mpath)){
                            ToastUtil.showToast("请选择素材");
                            return;
                        }
                        if(StringUtil.isEmpty(ResourceName)){
                            ToastUtil.showToast("请输入素材名称");
                            return;
                        }
                        uploadCoverPath(mpath);
                        break;
                }
                break;
        }
    }
    /**
     * Reads the media store's external files table for paths ending in .doc, .docx, .ppt, .pdf or
     * .pptx, and builds one DocBean per row with id, path and size as strings. SQLite LIKE ignores
     * ASCII case, so ".PDF" also matches.
     */
    private List<DocBean> queryFiles() {
        try{
        List<DocBean> list = new ArrayList<>();
        String columns[] = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };

        Uri uri = Uri.parse("content://media/external/file");
        Cursor cursor = getContentResolver().query(uri, columns, MediaStore.Files.FileColumns.DATA + " like '%.doc'"
                + " or " + MediaStore.Files.FileColumns.DATA + " like '%.docx'"
                + " or " + MediaStore.Files.FileColumns.DATA + " like '%.ppt'"
                + " or " + MediaStore.Files.FileColumns.DATA + " like '%.pdf'"
                + " or " + MediaStore.Files.FileColumns.DATA + " like '%.pptx'"
                , null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id_index = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int path_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int size_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            do {
                DocBean info = new DocBean();
                String id = cursor.getString(id_index);
                String path = cursor.getString(path_index);
                String size = cursor.getString(size_index);
                info.setId(id);
                info.setPath(path);
                info.setSize(size);
                // The display name is everything after the last slash, with the extension kept,
                // unlike ResourceName.
                info.setName(path.substring(path.lastIndexOf("/")+1));
                list.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    } catch (Exception ex) {
        LogHelper.WriteErrLog("AddSourceActivity","queryFiles",ex);
    }
        // Reached only after an exception, so callers must handle a null list.
        return null;
    }}
