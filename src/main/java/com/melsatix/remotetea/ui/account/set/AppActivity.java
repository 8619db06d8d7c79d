/*
 * Shows a paged list of downloadable applications fetched over HTTP, with pull-to-refresh and
 * load-more. initView issues the first request for page 0, onRefresh resets to page 0 and clears
 * the rows, and OnLoading advances pageindex and requests the next page. Every request ends in a
 * callback that stops both the refresh spinner and the list's loading state. On a successful
 * response, page 0 replaces the rows and any later page is appended to them.
 */
package com.melsatix.remotetea.ui.account.set;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.account.set.adapter.AppAdapter;
import com.melsatix.remotetea.ui.bean.AppBean;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		MyListView.OnListViewLoadListening {
	SwipeRefreshLayout refreshLayout;
	MyListView listView;

	private List<AppBean> appBeens;
	private AppAdapter appAdapter;
	/**
	 * Zero-based page number sent as PageIndex; only onRefresh sets it back to 0.
	 */
	private int pageindex = 0;
	private static final int PAGE_SIZE = 10;

	private void initListener(){
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_app);
		TitleUtils.initTitle(this, "应用程序");
		initView();
		initListener();
	}

	private void initView(){
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		listView = (MyListView) findViewById(R.id.base_lv);
		appBeens = new ArrayList<>();
		listView.setOnListViewLoadListening(this);
		// The adapter is given this same list instance, so changing appBeens and then calling
		// notifyDataSetChanged is what updates the rows.
		appAdapter = new AppAdapter(this, appBeens);
		listView.setAdapter(appAdapter);
		httpRequest();
	}

	private void httpRequest(){
		JSONObject json = new JSONObject();
		try {
			json.put("PageSize",PAGE_SIZE);
			json.put("PageIndex",pageindex);
			json.put("MemberTypeID", "2");
		}catch (JSONException e){
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://service.example:7001/CommonService.svc/GetApplicationDownloadInfo", json, new VolleyClient.IProcessHttpResult() {
				@Override
				public void onSuccess(JSONObject result) {
					// Both indicators are ended before the result is parsed, so neither stays
					// stuck on a bad code, an empty page or a parse error.
					refreshLayout.setRefreshing(false);
					listView.LoadOver();
					try {
						if (result.getInt("Code")==1){
							List<AppBean> lis = JSON.parseArray(result.get(
									"ApplicationDownloadJson")
									.toString(), AppBean.class);
							// An empty page leaves the rows unchanged, although OnLoading has
							// already advanced pageindex.
							if(lis.size() > 0){
								if (pageindex == 0) {
									appBeens.clear();
								}
								appBeens.addAll(lis);
								appAdapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
					refreshLayout.setRefreshing(false);
					listView.LoadOver();
				}
			});
	}

	@Override
	public void onRefresh() {
		pageindex = 0;
		if(!listView.isMore()){
			listView.setMore(true);
		}
		// Clearing here empties the list at once while page 0 reloads, and the clear in onSuccess
		// repeats it.
		appBeens.clear();
		appAdapter.notifyDataSetChanged();
		httpRequest();
	}

	@Override
	public void OnLoading() {
		pageindex++;
		httpRequest();
	}

}
