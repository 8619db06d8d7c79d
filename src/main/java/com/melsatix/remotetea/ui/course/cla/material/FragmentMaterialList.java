/*
 * Shows a pull-to-refresh list of class materials, either those attached to one lesson or the
 * account's own paged collection, and lets the user download, open, import or remove each entry.
 * onCreateView reads the lesson ID, list type and meeting flag from the arguments and resolves the
 * disk cache folder. The first time the fragment becomes visible, refreshMateriaList hands the
 * list a listener that loads data and builds rows. Each document row checks the cache folder to
 * choose between opening a local copy and downloading it into a .tmp file that is renamed when
 * complete. Delete and join requests post JSON through VolleyClient and reload the list or switch
 * tabs on success.
 */
package com.melsatix.remotetea.ui.course.cla.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.PackageUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.utils.UploadApkUtils;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.course.cla.manage.ClassMaterialActivity;
import com.melsatix.remotetea.ui.homework.base.AndroidFileUtil;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field below is set once in onCreateView and then read by the many callbacks created per
 * row, so the callbacks always see the values from the fragment's arguments.
 */
public class FragmentMaterialList extends BaseClassFragment {
    private View view;
    private MyPullToRefresh listView;
    /**
     * Read from the "Type" argument; it selects both the loader used in getData and the request
     * body and endpoint used in deleteMater.
     */
    private int type = 0;// 0:本节课素材列表 1:我的素材列表
    private String ClassLessonID;
    /**
     * When true, each row shows the item_daorubaiban action, whose click hands the item back to
     * the hosting activity through importWhiteboard.
     */
    private boolean IsMeet = false;
    /**
     * Downloaded files are stored here under the last segment of their FilePath, and getItemView
     * tests for that file to decide whether a row offers open or download.
     */
    private String sdPath;
    @Override
    protected void onFirstUserVisible() {
        init();
    }


    private void init() {
        refreshMateriaList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_class_material_fralist, null);
        listView = (MyPullToRefresh) view.findViewById(R.id.class_listview);
        // Bundle getters return null, 0 and false for missing keys, so absent arguments give a
        // null lesson ID, the lesson list type and no import action.
        Bundle bundle = getArguments();
        ClassLessonID = bundle.getString("ClassLessonID");
        type = bundle.getInt("Type");
        IsMeet = bundle.getBoolean("IsMeet");
        sdPath = FileUtil.getDiskCacheDir();

        return view;
    }

    /**
     * Builds a new listener on every call; besides the first display it is called again after a
     * successful delete so the list reloads from the server.
     */
    public void refreshMateriaList() {
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public void getData(Page page, PullToRefreshInterf pullToRefreshInterf) {
                // Any type other than 0 or 1 matches neither branch, so no request is made.
                if (type == 0) {
                    initCurrentMater(page, pullToRefreshInterf);
                } else if (type == 1) {
                    initHistoryMater(page, pullToRefreshInterf);
                }

            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent,
                                    final Object object) {
                // Standard row recycling: a holder is created once per inflated view and stored in
                // its tag, so every field set below has to be reset on each bind or a recycled row
                // would keep the previous item's state.
                ViewHolder holder = null;
                final ClassLesResDto model = (ClassLesResDto) object;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(getActivity(), R.layout.activity_class_material_listitem_new, null);
                    holder.name = (TextView) convertView.findViewById(R.id.material_name);
                    holder.type = (TextView) convertView.findViewById(R.id.material_type);
                    holder.item_chakan = (LinearLayout) convertView.findViewById(R.id.ll_material_item_chakan);
                    holder.iv_chakan = (ImageView) convertView.findViewById(R.id.iv_material_item_chakan);
                    holder.tv_chakan = (TextView) convertView.findViewById(R.id.tv_material_item_chakan);
                    holder.item_tianjiakeshi = (LinearLayout) convertView.findViewById(R.id.ll_material_item_tianjiakeshi);
                    holder.item_daorubaiban = (LinearLayout) convertView.findViewById(R.id.ll_material_item_daorubaiban);
                    holder.item_delete = (LinearLayout) convertView.findViewById(R.id.ll_material_item_delete);
                    holder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.item_tianjiakeshi.setVisibility(View.GONE);
                holder.name.setText("资源名称:" + model.getResourceName() + "." + model.getResourceType());
                holder.type.setVisibility(View.GONE);
                if (IsMeet) {
                    holder.item_daorubaiban.setVisibility(View.VISIBLE);
                } else {
                    holder.item_daorubaiban.setVisibility(View.GONE);
                }
                // Example: a FilePath of a\b\doc.pptx becomes a/b/doc.pptx, name is doc.pptx and
                // filename is the extension pptx; with no dot, lastIndexOf returns -1 and
                // substring(0) yields the whole name.
                final String[] split = model.getFilePath().replace("\\", "/").split("/");
                final String name = split[split.length - 1];
                final String filename = name.substring(name.lastIndexOf(".") + 1);
                // The tag ties this progress bar to the file it currently represents; download
                // callbacks compare it with their own name so that a row rebound to another item
                // is not updated by an earlier download.
                holder.roundProgressBar.setTag(name);
                holder.roundProgressBar.setVisibility(View.GONE);
                holder.roundProgressBar.setProgress(0);
                // Only extensions accepted by AppUtils.isDoc get the action button; every other
                // row hides it.
                if (AppUtils.isDoc(filename)) {
                    holder.item_chakan.setVisibility(View.VISIBLE);
                    File file = new File(sdPath, name);
                    // After a download finishes, notifyDataSetChanged rebinds the row, this check
                    // now finds the renamed file, and the button switches to open.
                    if (file.exists()) {
                        openFile(holder, file, model.getResourceType());
                    } else {
                        downLoadFile(holder, model, name);
                    }
                } else {
                    holder.item_chakan.setVisibility(View.GONE);
                }
                // Listeners are reattached on every bind so that they capture this position's
                // model rather than the one a recycled view was first built for.
                holder.item_tianjiakeshi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        joinLesson(model);
                    }
                });

                holder.item_daorubaiban.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        importWhiteboard(model);
                    }
                });
                holder.item_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Type 0 keeps the remove-from-lesson text; in the account list, a
                        // RelationClassLessonID of "0" (after StringUtil.isNull1) asks for a plain
                        // delete, and any other value warns that deleting also removes it from its
                        // lesson.
                        String content = "确定要将该素材从该课时移除吗？";

                        if (type == 0) {
                            content = "确定要将该素材从该课时移除吗？";
                        } else if (StringUtil.isNull1(model.getRelationClassLessonID()).equals("0")) {
                            content = "确定要删除该素材吗？";
                        } else {
                            content = "该素材已加入课时,删除将会从课时移除,您确定要删除吗？";
                        }
                        NatureDialogUtils.showConfirmCancleDialog(getActivity(), "提示", content, "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int which, DialogInterface dialog, int position) {
                                // In this dialog's callback, 0 is the confirm button and 2 the
                                // cancel button; the delete request starts before the dialog
                                // closes.
                                switch (which) {
                                    case 0:
                                        deleteMater(model, name);
                                        dialog.dismiss();
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * Fetches all materials of ClassLessonID in one unpaged request, so every path reports a page
     * count of 0. Failures, non-1 codes and parse errors still call onSuccess with an empty list,
     * so the list receives a result on every path; only a non-1 code also shows the server
     * message.
     */
    private void initCurrentMater(final Page page, final PullToRefreshInterf pullToRefreshInterf) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ClassLessonID", ClassLessonID);
            jsonObject.putOpt("Type", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String classurl = "http://service.example:7001/MyClassService.svc/GetClassLessonResource_New";
        VolleyClient.getInstance().sendHttpRequestWithToken(classurl, jsonObject, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int Code = result.getInt("Code");
                    String Message = result.getString("Message");
                    if (Code == 1) {
                        // The list arrives as a JSON array and is turned back into text so
                        // GsonHelper can map it to ClassLesResDto objects.
                        String object = result.getJSONArray("ClassLessonResourceInfoDto").toString();
                        List<ClassLesResDto> list = (List<ClassLesResDto>) GsonHelper.fromJsonList(object, ClassLesResDto.class);
                        pullToRefreshInterf.onSuccess(0, list);
                    } else {
                        pullToRefreshInterf.onSuccess(0, new ArrayList<ClassLesResDto>());
                        ToastUtil.showToast(Message);
                    }
                } catch (JSONException e) {
                    pullToRefreshInterf.onSuccess(0, new ArrayList<ClassLesResDto>());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                pullToRefreshInterf.onSuccess(0, new ArrayList<ClassLesResDto>());
            }
        });
    }

    /**
     * Loads the account's materials one page at a time: PageIndex comes from the list's Page and
     * each page holds 20 entries. The empty filter fields are sent alongside, and the server's
     * PageCount is passed on so the list can tell how many pages exist.
     */
    private void initHistoryMater(final Page page, final PullToRefreshInterf pullToRefreshInterf) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ClassIDs", "");
            jsonObject.putOpt("ResourceName", "");
            jsonObject.putOpt("ResourceTypes", "");
            jsonObject.putOpt("Type", "");
            jsonObject.putOpt("ClassLessonResourceIDs", "");
            jsonObject.putOpt("PageIndex", page.getPageNo());
            jsonObject.putOpt("PageSize", 20);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String classurl = "http://service.example:7001/MyClassService.svc/GetClassLessonResourceByAccountID_New";
        VolleyClient.getInstance().sendHttpRequestWithToken(classurl, jsonObject, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int Code = result.getInt("Code");
                    String Message = result.getString("Message");
                    if (Code == 1) {
                        int pages = result.getInt("PageCount");
                        // Android's JSONObject.getString returns the text of any non-null value,
                        // so an array here yields the same JSON text that initCurrentMater gets
                        // from getJSONArray.
                        String object = result.getString("ClassLessonResourceInfoDto");
                        List<ClassLesResDto> list = (List<ClassLesResDto>) GsonHelper.fromJsonList(object, ClassLesResDto.class);
                        pullToRefreshInterf.onSuccess(pages, list);
                    } else {
                        // Unlike initCurrentMater, a non-1 code here does not toast the server
                        // message.
                        pullToRefreshInterf.onSuccess(0, new ArrayList<ClassLesResDto>());
                    }
                } catch (JSONException e) {
                    pullToRefreshInterf.onSuccess(0, new ArrayList<ClassLesResDto>());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                pullToRefreshInterf.onSuccess(0, new ArrayList<ClassLesResDto>());
            }
        });
    }

    /**
     * Type 0 unlinks the resource from this lesson (both IDs sent) and type 1 deletes it from the
     * account (resource ID only). On code 1 the cached copy named name is deleted so the row
     * cannot show a stale open button, then the whole list reloads.
     */
    private void deleteMater(ClassLesResDto model, final String name) {

        JSONObject jsonObject = new JSONObject();
        String url = "";
        if (type == 0) {
            try {
                jsonObject.putOpt("ClassLessonID", ClassLessonID);
                jsonObject.putOpt("ClassLessonResourceID", model.getClassLessonResourceID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = "http://service.example:7001/MyClassService.svc/ClassLessonResourceDelete";
        } else if (type == 1) {
            try {
                jsonObject.putOpt("ClassLessonResourceID", model.getClassLessonResourceID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = "http://service.example:7001/MyClassService.svc/LessonResourceDelete";
        }


        VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int Code = result.getInt("Code");
                    String Message = result.getString("Message");
                    if (Code == 1) {
                        // FileUtil.getDiskCacheDir() is the same folder stored in sdPath, so this
                        // targets the file written by downLoadFile.
                        File file = new File(FileUtil.getDiskCacheDir(), name);
                        if (file.exists()) {
                            file.delete();
                        }
                        ToastUtil.showToast("删除素材成功");
                        refreshMateriaList();
                    } else {
                        ToastUtil.showToast(Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    private void showMater(ClassLesResDto model) {
        AppUtils.showMater(getActivity(), model);
    }

    /**
     * Returns the chosen item with Type 0 to whatever started the hosting activity and closes that
     * activity; the button that calls it is shown only when IsMeet is true.
     */
    private void importWhiteboard(ClassLesResDto model) {
        Intent intent = new Intent();
        intent.putExtra("ClassLesResDto", model);
        intent.putExtra("Type", 0);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Sends the lesson ID with the item's resource name and type. On code 1 it confirms with a
     * toast and, when the host is ClassMaterialActivity, calls setSelect0; other codes show the
     * server message.
     */
    private void joinLesson(final ClassLesResDto model) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ClassLessonID", ClassLessonID);
            jsonObject.putOpt("ResourceName", model.getResourceName());
            jsonObject.putOpt("ResourceType", model.getResourceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String classurl = "http://service.example:7001/MyClassService.svc/CheckClassLessonResourceIsExists";
        VolleyClient.getInstance().sendHttpRequestWithToken(classurl, jsonObject, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int Code = result.getInt("Code");
                    String Message = result.getString("Message");
                    if (Code == 1) {
                        ToastUtil.showToast("素材加入课时成功");
                        // The instanceof test is also false when getActivity() returns null after
                        // the fragment detaches, so a late response does not cast a missing
                        // activity.
                        if (getActivity() instanceof ClassMaterialActivity) {
                            ((ClassMaterialActivity) getActivity()).setSelect0();
                        }
                    } else {
                        ToastUtil.showToast(Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * Sets the row's action to download. A click streams the file to name plus ".tmp" in sdPath
     * and only renames it to name on success, so a partial file never satisfies the existence
     * check in getItemView.
     */
    private void downLoadFile(final ViewHolder holder, final ClassLesResDto item, final String name) {
        holder.tv_chakan.setText("下    载");
        holder.iv_chakan.setImageResource(R.drawable.ic_mater_download);
        holder.item_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A download already in progress is not restarted
                if (holder.roundProgressBar.getProgress() > 0 && holder.roundProgressBar.getProgress() < 100) {
                } else {
                    // The bar is shown and zeroed at click time so the row displays the download
                    // before the first progress callback arrives.
                    holder.roundProgressBar.setVisibility(View.VISIBLE);
                    holder.roundProgressBar.setProgress(0);
                    String url_file = item.getFilePath();
                    // FilePath is used directly as the download URL, and the request is tagged
                    // with the hosting activity.
                    OkHttpUtils.get().url(url_file).tag(getActivity()).build().execute(new FileCallBack(sdPath, name + ".tmp") {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The holder may have been rebound to another item while the download
                            // ran; the bar is reset only if it still belongs to this file. The
                            // toast and removal of the partial .tmp file happen regardless.
                            if (name.equals(holder.roundProgressBar.getTag())) {
                                holder.roundProgressBar.setVisibility(View.GONE);
                                holder.roundProgressBar.setProgress(0);
                            }
                            ToastUtil.showToast("下载失败");
                            File file = new File(sdPath, name + ".tmp");
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // Moving the finished .tmp file to its final name is what makes the
                            // next bind pick openFile for this item.
                            response.renameTo(new File(sdPath, name));
                            if (name.equals(holder.roundProgressBar.getTag())) {
                                holder.roundProgressBar.setVisibility(View.GONE);
                            }
                            // Rebinding every row refreshes this item's button without needing to
                            // know which view currently shows it.
                            listView.getMyAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // progress is a fraction from 0 to 1; for example 0.456 becomes 45
                            // after truncation, and a 0 value is not drawn, so the bar updates
                            // only once data has arrived.
                            int load_progress = (int) (progress * 100);
                            if (load_progress > 0 && name.equals(holder.roundProgressBar.getTag())) {
                                holder.roundProgressBar.setVisibility(View.VISIBLE);
                                holder.roundProgressBar.setProgress(load_progress);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Sets the row's action to open a cached file. A click first checks through PackageUtil that a
     * required office package is installed; if so AndroidFileUtil opens the absolute path and any
     * exception becomes a failure toast, otherwise the install dialog is offered.
     */
    private void openFile(final ViewHolder holder, final File file, String type) {
        holder.tv_chakan.setText("演    示");
        holder.iv_chakan.setImageResource(R.drawable.ic_mater_chakan);
        holder.item_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PackageUtil.checkPackage("cn.wps.moffice_eng")) {
                    try {
                        AndroidFileUtil.openFile(getActivity(), file.getAbsolutePath());
                    } catch (Exception e) {
                        ToastUtil.showToast("打开失败");
                        e.printStackTrace();
                    }
                } else {
                    showWpsDialog();
                }
            }
        });
    }

    /**
     * 显示 wps 下载对话框。
     */
    private void showWpsDialog() {
        // Uses the context inherited from BaseClassFragment. Confirm (0) starts an APK download
        // through UploadApkUtils into MyApplication.ApkSDPath with a progress title; cancel (2)
        // only dismisses, and other values do nothing.
        DialogUtil.showConfirmCancleDialog(context, "WPS下载", "演示文档功能使用了WPS,安装后才可使用", "下载", "取消", new DialogUtil.OnDialogClickListener() {
            @Override
            public void onDialogResult(int which, Dialog dialog, int position) {
                switch (which) {
                    case 0:
                        new UploadApkUtils(context).startDownloadApk(JarApplication.WPSURL, MyApplication.ApkSDPath, "/WPS.apk", "WPS下载中");
                        dialog.dismiss();
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Holds the views of one row so getItemView avoids repeated lookups; download and click
     * callbacks capture a holder, which is why the progress bar's tag is checked before it is
     * updated.
     */
    private class ViewHolder {
        private TextView name, type;
        private LinearLayout item_chakan, item_tianjiakeshi, item_daorubaiban, item_delete;
        private ImageView iv_chakan;
        private TextView tv_chakan;
        private RoundProgressBar roundProgressBar;
    }
}
