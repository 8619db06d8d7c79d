/*
 * Shows the users a server lists as not having done a piece of homework, or a correction, and
 * sends the ones the user picks a reminder with a title and text. find() reads the "cuijiao_type"
 * extra and sets the shared url and responseString fields, and the radio group changes them again
 * later; HttpRequest() reads both, so they must be set before it runs. initData() uses fields that
 * find() sets, builds the grid over the shared list and starts the first fetch. Tapping a cell
 * toggles that entry's selection. The send button posts the selected IDs to the SendMessage
 * endpoint and, on success, pushes one XMPP message per ID and closes the screen.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassLessonCallHomeWork;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.UrgeGridAdapter1;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.unit.UrgeInfo1;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 催交作业和催交订正通知
 */
public class UrgeActivity extends BaseFragmentActivity {
    private GridView gv_gridview;
    private EditText content_et;
    private EditText title_tv;
    private RadioGroup first_rg;
    private TextView first_rg_title_tv;
    private List<UrgeInfo1> list;
    private UrgeGridAdapter1 urgeGridAdapter;

    /**
     * Mode code from the intent: "0" reminds about homework, "3" is a targeted homework reminder
     * whose URL the caller supplies, and any other value reminds about corrections.
     */
    private String cuijiao_type = "0";
    private String title;
    /**
     * When this is "2", initData hides the radio group and its label, so the mode cannot be
     * switched.
     */
    private String WorkType="1";//作业类型
    /**
     * Endpoint for the user list; find() and the radio listener replace it to match the current
     * mode.
     */
    private String url = "http://homework-api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID";//获取人员
    /**
     * Name of the response field holding the user array; the homework endpoints use one name and
     * the correction endpoint another.
     */
    private String responseString="NoDoHomeworkUserInfoDto";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadView(R.layout.activity_urge);
    }

    @Override
    protected void find() {

        DefaultTopView topView=new DefaultTopView(findViewById(R.id.common_top));
        topView.initTop("返回","催交通知","发送通知");
        topView.top_left_ll.setOnClickListener(finishlistener);
        topView.top_right_tv.setOnClickListener(this);
        gv_gridview= (GridView) findViewById(R.id.gv_gridview);
        content_et= (EditText) findViewById(R.id.content_et);
        title_tv= (EditText) findViewById(R.id.title_tv);
        first_rg = (RadioGroup)findViewById(R.id.first_rg);
        // Decides the endpoint, the response field and the title prefix for this screen.
        cuijiao_type=getIntent().getStringExtra("cuijiao_type");
        if(cuijiao_type.equals("0")){//===================催作业
            first_rg.check(R.id.first_rb_0);
            url="http://homework-api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID";
            responseString="NoDoHomeworkUserInfoDto";
            // replace swaps only the prefix and keeps the rest of the title; text without the
            // other prefix is left unchanged.
            title_tv.setText(title_tv.getText().toString().replace("催交订正", "催交作业"));
        }else if(cuijiao_type.equals("3")){//===============定向催交作业
            // Targeted mode hides the correction choice and takes its endpoint from the intent's
            // "url" extra.
            first_rg.findViewById(R.id.first_rb_1).setVisibility(View.GONE);
            url=getIntent().getStringExtra("url");
            responseString="NoDoHomeworkUserInfoDto";
            title_tv.setText(title_tv.getText().toString().replace("催交订正", "催交作业"));
        }else{//=========================================催订正作业
            first_rg.check(R.id.first_rb_1);
            url = "http://homework-api.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID";
            responseString = "UserInfoDto";
            title_tv.setText(title_tv.getText().toString().replace("催交作业","催交订正"));
        }
        first_rg_title_tv = (TextView) findViewById(R.id.first_rg_title_tv);
        // Gives the content field focus so typing goes straight into the notice body.
        content_et.setFocusable(true);
        content_et.setFocusableInTouchMode(true);
        content_et.requestFocus();

    }

    @Override
    public void setListener() {
        first_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode resets url, responseString and the title prefix the same way
                // find() does for modes "0" and other.
                if(checkedId==R.id.first_rb_0){
                    url="http://homework-api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID";
                    responseString="NoDoHomeworkUserInfoDto";
                    title_tv.setText(title_tv.getText().toString().replace("催交订正", "催交作业"));
                }else{
                    url = "http://homework-api.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID";
                    responseString = "UserInfoDto" ;
                    title_tv.setText(title_tv.getText().toString().replace("催交作业","催交订正"));
                }
                // Clears the old entries and their selections before refetching, so IDs from the
                // other mode cannot be sent while the new list loads.
                list.clear();
                urgeGridAdapter.notifyDataSetChanged();
                showDialog();
                HttpRequest();
            }
        });
    }

    @Override
    protected void initData() {
        WorkType=getIntent().getStringExtra("WorkType");
        if(WorkType.equals("2")){
            first_rg.setVisibility(View.GONE);
            first_rg_title_tv.setVisibility(View.GONE);
        }
        title=getIntent().getStringExtra("title");
        // Homework modes always add the prefix; correction mode adds it only if missing, e.g.
        // "Unit 3" becomes "催交订正   Unit 3", while "催交订正 Unit 3" stays as it is.
        title_tv.setText(cuijiao_type.equals("0")||cuijiao_type.equals("3") ? "催交作业   "+title
                : (title.startsWith("催交订正") ? title : "催交订正   "+title));
        // The adapter keeps this same list object, so later updates must change its contents
        // rather than assign a new list.
        list=new ArrayList<UrgeInfo1>();
        urgeGridAdapter=new UrgeGridAdapter1(this,list);
        gv_gridview.setAdapter(urgeGridAdapter);
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips the entry's selected flag, and the grid is redrawn to show it.
                if(list.get(position).isClick()){
                    list.get(position).setClick(false);
                }else{
                    list.get(position).setClick(true);
                }
                urgeGridAdapter.notifyDataSetChanged();
            }
        });
        showDialog();
        HttpRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.top_right_tv://发送
                if (title_tv.getText().toString().trim().length()==0) {
                    ToastUtil.showToast("请填写标题！");
                    title_tv.requestFocus();
                    return;
                }
                if (content_et.getText().toString().trim().length()==0) {
                    ToastUtil.showToast("请填写内容！！");
                    content_et.requestFocus();
                    return;
                }
                // Builds a comma-joined ID string with a leading comma; picking users 12 and 34
                // gives ",12,34".
                String ids="";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isClick()) {
                        ids=ids+","+list.get(i).getUserID();
                    }
                }
                // Length above 1 means at least one user was picked; substring(1) drops the
                // leading comma, giving "12,34".
                if(ids.length()>1){
                    showDialog();
                    httpSend(ids.substring(1));
                }else{
                    ToastUtil.showToast("请选择发送通知的人员！");
                }
                break;

            default:
                break;
        }

    }
    /**
     * 请求数据
     */
    protected void HttpRequest() {

        JSONObject params = new JSONObject();
        try {
            // Only the custom-homework endpoint, which can arrive through mode "3", takes a
            // CustomHomeworkID read as a String extra; every other endpoint gets HomeworkInfoID
            // read as an int, 0 when absent, then sent as text.
            if("http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetNoDoCustomHomeworkObjectListByCustomHomeworkInfoID".equals(url)){
                params.put("CustomHomeworkID", getIntent().getStringExtra("HomeworkInfoID"));
            }else {
                params.put("HomeworkInfoID", getIntent().getIntExtra("HomeworkInfoID", 0) + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(url, params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Code 1 means the list is present; any other code shows "no data" and leaves
                    // the grid empty. Every path closes the progress dialog.
                    int code = response.getInt("Code");
                    if (code == 1) {
                        // responseString picks the array field that matches the endpoint currently
                        // in url.
                        handData(response.getString(responseString));
                        dismissDialog();
                    }else{
                        dismissDialog();
                        ToastUtil.showToast("没有数据");
                    }
                } catch (JSONException e) {
                    dismissDialog();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String failMsg) {
                dismissDialog();
                ToastUtil.showToast(failMsg);
            }
        });
    }
    /**
     * Replaces the list contents in place and redraws, so all earlier selections are dropped.
     */
    private void handData(String data) {
        list.clear();
        List<UrgeInfo1> mList=JSON.parseArray(data, UrgeInfo1.class);
        Log.i("mList",""+mList.size());
        list.addAll(mList);
        urgeGridAdapter.notifyDataSetChanged();
    }
    /**
     * 发送==================
     */
    protected void httpSend(final String UserIDs) {
        JSONObject params = new JSONObject();
        try {
            // The title and content are sent exactly as typed; only the empty check in onClick
            // trims them.
            params.put("MessageTitle", title_tv.getText().toString());
            params.put("MessageContent", content_et.getText().toString());
            params.put("UserIDs", UserIDs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://homework-api.example:7001/HomeworkInfoService.svc/SendMessage", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    // The dialog is closed before the code is checked, so it closes on success and
                    // on a reported failure alike.
                    dismissDialog();
                    if (code == 1) {
                        showToast("催交通知发送成功");
                        // HomeworkInfoID may have been stored as an int or a String, so extra()
                        // reads either as text before it is parsed to an int.
                        sendMsgs(UserIDs,Integer.parseInt(extra("HomeworkInfoID")),content_et.getText().toString(),title_tv.getText().toString());//发送消息通知
                    } else {
                        showToast("通知发送失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String failMsg) {
                dismissDialog();
                showToast("message！");
            }
        });
    }
    /**
     * 发送消息
     */
    private void sendMsgs(String ids, int hwID, String info, String title) {
        // Sends one push per comma-separated ID, in the order the users appear in the grid.
        String[] idss = ids.split(",");
        for (int i = 0; i < idss.length; i++) {
            sendMsg(idss[i], hwID, info, title);
        }
        // Closes the screen once every push has been started; the push callbacks do nothing, so a
        // failed push is not reported.
        finish();
    }
    /** An extra of the launching intent as text, as the caller put it (an int, or a custom homework's String); "0" when absent. */
    private String extra(String key) {
        Object value = getIntent().getExtras().get(key);
        // String concatenation turns whatever object is stored into text, e.g. an Integer 57
        // becomes "57".
        return value == null ? "0" : value + "";
    }
    private void sendMsg(String id, int hwID, String info, String title) {
        // The payload carries the lesson, homework ID, type, text and title; it is serialized to
        // JSON as the message body.
        ClassLessonCallHomeWork lw = new ClassLessonCallHomeWork();
        lw.setClassLessonID(extra("ClassLessonID"));
        lw.setHwID(hwID);
        lw.setHWType(extra("TypeID"));
        lw.setInfo(info);
        lw.setTitle(title);
        MessageDto m;
        m = new MessageDto();
        m.setType(XmppType.MessageType.MESSAGE_LESSSON_CallHomeWork);
        m.setBody(GsonHelper.toStrJson(lw));
        m.setSendTime(DateConverterUtils.getCurrentDate());
        m.setMembertype(2);
        // Each message is addressed to the single user ID given, and its sender is the account ID
        // saved in preferences.
        m.setTxAccount(id);
        m.setFrom(PreferencesUtils
                .getString(KeysPref.AccountID));
        // The message type, recipient and title are also passed outside the DTO along with the DTO
        // itself.
        XmppUntils.sendMsgByServer(XmppType.MessageType.MESSAGE_LESSSON_CallHomeWork, 1,id, lw.getTitle(), m, new XmppUntils.onSendMsgByServerListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFail(String error) {
            }
        });
    }
}
