/*
 * Shows a tree of the accounts that trace back to the logged-in account through their referrer
 * IDs. initData requests the referral records and, when the reply code is 1, stores them in list
 * and calls showTree. showTree seeds myKeys with the stored account ID, and getNewList walks the
 * records level by level into list2. Each record then becomes a tree node under its referrer, and
 * a TextView adapter draws the nodes with the root hidden.
 */
package com.melsatix.remotetea.ui.account.set;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.person.tree.ExpandableTreeAdapter;
import com.melsatix.remotetea.ui.person.tree.ExpandableTreeListView;
import com.melsatix.remotetea.ui.person.tree.RefererInfoDto;
import com.melsatix.remotetea.ui.person.tree.TreeListNodeData;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的推荐人
 */
public class RecommendActivity extends BaseActivity {

	/**
	 * Holds only the records reachable from the account, appended one level at a time by
	 * getNewList.
	 */
	private List<RefererInfoDto> list2 = new ArrayList<RefererInfoDto>();
	/**
	 * Holds the account IDs of the level being searched; getNewList replaces it after each level.
	 */
	private List<String> myKeys = new ArrayList<String>();
	private List<RefererInfoDto> list = new ArrayList<RefererInfoDto>();

	private LoadingUtils loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		loading = new LoadingUtils(this.context);
		TitleUtils.initTitle(RecommendActivity.this, "我的推荐人");
		initData();
	}

	private void initData() {

		loading.setHint("正在加载...");
		loading.show(false);
		JSONObject json = new JSONObject();
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/UserCenterService.svc/GetRefererIDsByTeacherAccountID", json,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							// Only Code 1 builds the tree; any other code shows a toast and leaves
							// the list empty.
							if (result.getInt("Code") == 1) {
								list.clear();
								// Replaces the list with a new parsed instance, so the clear above
								// only empties the previous object.
								list = GsonHelper.fromJsonList(result.getString("RefererInfoDto"), RefererInfoDto.class);
								showTree();
								loading.dismiss();
							} else {
								loading.dismiss();
								ToastUtil.showToast("没有数据");
							}
						} catch (JSONException e) {
							loading.dismiss();
							ToastUtil.showToast("数据异常");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String result) {
						loading.dismiss();
						ToastUtil.showToast(result);
					}
				});
	}

	/**
	 * 显示树状列表
	 */
	protected void showTree() {
		String agentID= PreferencesUtils.getString(KeysPref.AccountID);
		myKeys.add(agentID);
		getNewList(list);

		ExpandableTreeListView treeListView = (ExpandableTreeListView) this.findViewById(R.id.recommend_listView);
		List<TreeListNodeData> node = new ArrayList<TreeListNodeData>();
		// The root's parent is -1 and its ID is the account ID, so first-level records, whose
		// RefererID equals that ID, attach under it; a non-numeric ID makes parseInt throw.
		node.add(new TreeListNodeData(-1,Integer.parseInt(agentID),
				"root"));
		for (int i = 0; i < list2.size(); i++) {
			node.add(new TreeListNodeData(Integer.parseInt(list2
					.get(i).getRefererID()), Integer.parseInt(list2.get(i)
					.getAccountID()), list2.get(i).getName()));
		}
		treeListView.setAdapter(new ExpandableTreeAdapter(node) {

			/**
			 * 你只需要实现该方法
			 */
			@Override
			protected View getConvertView(TreeListNodeData node,
					View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = new TextView(RecommendActivity.this);
				}
				TextView textView = (TextView) convertView;
				textView.setPadding(10, 10, 10, 10);
				String s = "";
				// Adds six spaces for each level the node reports, so deeper referrals appear
				// further right.
				for(int i = 0;i<node.getLevel();i++){
					s+="      ";
				}
				textView.setText(s+node.getContents().toString());
				return textView;
			}

			/**
			 * 是否显示顶层Root节点
			 */
			@Override
			protected boolean showRoot() {
				return false;
			}

		});
	}

	/**
	 * Example with account 5 and records (referrer 5, account 7), (7, 9), (3, 4): the first pass
	 * adds 7, the second adds 9, and the third finds nothing and stops, so (3, 4) is never added.
	 */
	private void getNewList(List<RefererInfoDto> objList) {
		List<String> myKeys2 = new ArrayList<String>();
		for (int i = 0; i < objList.size(); i++) {
			for (int j = 0; j < myKeys.size(); j++) {
				if (objList.get(i).getRefererID().equals(myKeys.get(j))) {
					list2.add(objList.get(i));
					myKeys2.add(objList.get(i).getAccountID());
				}
			}
		}
		// Recursion stops only when a pass adds no records.
		if (myKeys2.size() > 0) {
			myKeys.clear();
			myKeys.addAll(myKeys2);
			getNewList(objList);
		}
	}

}
