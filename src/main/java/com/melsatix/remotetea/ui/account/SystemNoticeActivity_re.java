/*
 * Shows a pull-to-refresh list of system notices for the organization stored in preferences, and
 * opens a tapped notice in WebSystemNoticeActivity_re. init hands MyPullToRefresh one listener
 * that does both jobs: getData posts the OrganizationID through VolleyClient's token request and
 * passes the parsed HomeSystemNoticeBean list to the PullToRefreshInterf callback, and getItemView
 * binds one bean to one row.
 */
package com.melsatix.remotetea.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.model.HomeSystemNoticeBean;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNoticeActivity_re extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_system_notice_re);
        init();
    }

    /**
     * Must run after setContentView, because the refreshlayout lookup needs the inflated layout.
     */
    private void init() {
        TitleUtils.initTitle(this, "公告");

        MyPullToRefresh refreshLayout = findViewById(R.id.refreshlayout);
        refreshLayout.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object item) {
                final ViewHolder holder;
                final HomeSystemNoticeBean bean = (HomeSystemNoticeBean) item;
                // New rows are inflated once and tagged with a ViewHolder. Recycled rows reuse the
                // tagged holder, so findViewById runs only once per row view.
                if (convertView == null) {
                    View view = View.inflate(SystemNoticeActivity_re.this, R.layout.activity_account_system_notice_item_re, null);
                    holder = new ViewHolder();

                    holder.tv_content = view.findViewById(R.id.tv_content);
                    view.setTag(holder);
                    convertView = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.tv_content.setText(StringUtil.isNull(bean.getTitle()));
                // The click listener is set again on every bind. A recycled row therefore opens
                // the bean it now shows, not the one it was first built for.
                convertView.setOnClickListener(v -> {
                    Intent it = new Intent(context, WebSystemNoticeActivity_re.class);
                    // The notice's content field travels as the "url" extra, which the detail
                    // screen loads as a web address.
                    it.putExtra("url", StringUtil.isNull(bean.getContent()));
                    startActivity(it);
                });
                return convertView;
            }

            @Override
            public void getData(Page page, final PullToRefreshInterf refreshInterf) {
                JSONObject param = new JSONObject();
                try {
                    // Sends the organization id saved in preferences as the only request
                    // parameter. A JSONException here is logged and the request still goes out.
                    param.put("OrganizationID", PreferencesUtils.getString(KeysPref.OrganizationID));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/CommonService.svc/GetSystemNotice", param, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            // A Code of 1 means success. Any other code shows the server's Message
                            // and reports zero items with an empty list, so the refresh view still
                            // receives a result.
                            if (code == 1) {
                                // NoticeInfoDto holds a JSON array string, which fastjson turns
                                // into beans. The reported count is the list size, for example 3
                                // notices gives onSuccess(3, list).
                                List<HomeSystemNoticeBean> list = JSON.parseArray(jsonObject.getString("NoticeInfoDto"), HomeSystemNoticeBean.class);
                                refreshInterf.onSuccess(list.size(), list);
                            } else {
                                ToastUtil.showToast("" + message);
                                refreshInterf.onSuccess(0, new ArrayList());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // A network failure ends the same way as a non-success code: a toast, then
                        // an empty result.
                        ToastUtil.showToast("网络错误");
                        refreshInterf.onSuccess(0, new ArrayList());
                    }
                });
            }

            // Caches the row's title TextView so that rebinding skips the view lookup.
            class ViewHolder {
                TextView tv_content;
            }
        });
    }
}
