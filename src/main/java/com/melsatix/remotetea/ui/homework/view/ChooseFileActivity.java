/*
 * Screen for choosing study materials from a paged list and submitting the selection. onCreate
 * calls loadView, which runs find to wire the top bar, swipe refresh and the paged list with its
 * adapter over the shared list, and then initData to show loading and build the first page
 * request. Pull-to-refresh resets to page 1 and empties the list, and reaching the end of the list
 * requests the next page; handData appends each page and stops paging at a short page. The confirm
 * button joins the IDs of checked items and asks for confirmation; its positive button keeps the
 * dialog open through reflection while HttpSendRequest runs, and handSendData closes it and
 * finishes with RESULT_OK on success.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.ChooseFileAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.homework.unit.BoolValue;
import com.melsatix.remotetea.ui.homework.unit.StuFile;
import com.melsatix.remotetea.ui.homework.unit.User;
import com.melsatix.remotetea.ui.widget.MyListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseFileActivity extends BaseFragmentActivity {

    protected Calendar c;
    private MyListView list_lv;
    private SwipeRefreshLayout swipe_layout;

    private ChooseFileAdapter homeWorkAdapter;
    private List<StuFile> list;

    /**
     * Page numbers start at 1 and move on only when a full page arrives, so a short page is never
     * requested twice.
     */
    private int page = 1;
    private int pagesize = 10;
    private AlertDialog mAlertDialog;
    
    private User user;
    
    private DefaultTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadView(R.layout.activity_classroom);
    }

    @SuppressLint("InlinedApi")
	protected void find() {
    	
    topView= new DefaultTopView(findViewById(R.id.common_top));
		topView.initTop("返回", "素材选择", "确定");
		topView.top_left_ll.setOnClickListener(finishlistener);
    	topView.top_right_tv.setOnClickListener(this);
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        list_lv = (MyListView) findViewById(R.id.list);
        
        swipe_layout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //下拉刷新
                page = 1;
                // A refresh turns paging back on in case an earlier short page had turned it off.
                if (!list_lv.isMore()) {
                    list_lv.setMore(true);
                }
                // The list is emptied before the request so page 1 is not appended after the old
                // items.
                list.clear();
                homeWorkAdapter.notifyDataSetChanged();
                HttpRequest();
            }
        });
        list_lv.setMore(true);
        list_lv.setOnListViewLoadListening(new MyListView.OnListViewLoadListening() {

            @Override
            public void OnLoading() {
                LogUtil.e("OnListViewLoadListening###########");
                HttpRequest();
            }
        });

        // The list is created after the listeners that use it, which is safe because those
        // listeners fire only after find has returned.
        list = new ArrayList<StuFile>();
        homeWorkAdapter = new ChooseFileAdapter(this, list);
        list_lv.setAdapter(homeWorkAdapter);
    }

    protected void initData() {
        showDialog();
        HttpRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_tv:
                String studyMaterialsIDs = "";
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isClick()) {
                        // Builds a string with a leading comma: checked IDs 5 and 9 give ",5,9"
                        // and a count of 2, and substring(1) below turns this into "5,9".
                        studyMaterialsIDs = studyMaterialsIDs + "," + list.get(i).getStudyMaterialsID();
                        count++;
                    }
                }
                // A length over 1 means at least one item was checked, since an empty selection
                // leaves the string empty.
                if (studyMaterialsIDs.length() > 1) {
                    showAlertDialog(studyMaterialsIDs.substring(1), count);
                } else {
                    showToast("您还没有选择试题！");
                }
                break;
        }
    }

    /**
     * 获取列表
     */
    protected void HttpRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("PageIndex", "" + page);
        params.put("PageSize", "" + pagesize);
        params.put("UserID", "" + user.getUserID());
        params.put("CourseInfoID", "" + user.getCourseInfoID());
        // The library IDs are passed through as given in the starting intent's "testids" extra.
        params.put("StudyMaterialsLibraryIDs", getIntent().getStringExtra("testids"));
        LogUtil.e("params##############" + params);
    }

    private void handData(String str) {
        swipe_layout.setRefreshing(false);
        List<StuFile> list_temp = JSON.parseArray(str, StuFile.class);
        list.addAll(list_temp);
        // With pagesize 10, a page of 10 items increments page, while a page of 7 turns off
        // further loading.
        if (list_temp.size() < pagesize) {
            list_lv.setMore(false);
        } else {
            page++;
        }
        homeWorkAdapter.notifyDataSetChanged();
        list_lv.LoadOver();
    }

    /**
     * 提交操作
     */
    protected void HttpSendRequest(String studyMaterialsIDs) {
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ClassroomTeachingID", getIntent().getStringExtra("ClassroomTeachingID"));
        params.put("StudyMaterialsIDs", studyMaterialsIDs);
        LogUtil.e("params##############" + params);
    }

    protected void handSendData(String str) {
        BoolValue bv = JSON.parseObject(str, BoolValue.class);
        if (bv.getBoolValue()) {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
                try {
                    // Sets back the mShowing field that the positive button set to false to keep
                    // the dialog open.
                    Field field = mAlertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(mAlertDialog, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            showToast("布置失败，请检查网络后重试！");
        }
    }

    private void showAlertDialog(final String studyMaterialsIDs, int counts) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // mShowing lives on the dialog's superclass, so it is looked up there; if the
                    // reflection fails, the failure is only printed and the request below is still
                    // sent.
                    Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，使点击按钮后对话框不自动关闭
                    field.set(dialogInterface, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after the field change, so the dialog stays visible until handSendData or
                // the cancel button closes it.
                HttpSendRequest(studyMaterialsIDs);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                mAlertDialog.dismiss();
                try {
                    // Puts mShowing back to true after the manual dismiss, undoing the positive
                    // button's change.
                    Field field = mAlertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(mAlertDialog, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setTitle("添加提示");
        // The message shows the number of checked items counted in onClick.
        builder.setMessage("您已经选中" + counts + "个素材，请问是否确定添加这些素材？");
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Left empty because find already attaches every listener this screen uses.
     */
    @Override
    public void setListener() {

    }

}
