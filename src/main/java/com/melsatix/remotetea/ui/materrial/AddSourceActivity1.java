/*
 * Shows the account's materials in a pull-to-refresh list and lets the user view one, delete one,
 * add one to a lesson, or hand one back to the calling screen. init reads the launch extras, sets
 * up the title bar and calls refreshListData. refreshListData installs a listener: its getData
 * fetches pages through getResourceData, and its getItemView binds each row's buttons. Deleting
 * and joining each send one request and, on Code 1, call refreshListData again to reload.
 * ResourseIDs is shared state: joinLesson appends to it and getResourceData reads it. Each way out
 * of this class sets RESULT_OK before finishing.
 */
package com.melsatix.remotetea.ui.materrial;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.GsonHelper;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSourceActivity1 extends BaseActivity {
	private MyPullToRefresh listView;
	private LoadingUtils loading;
	/**
	 * Lesson that joinLesson sends as its target; set from the launch extras in init.
	 */
	private String ClassLessonID="";
	/**
	 * The default "1" is replaced in init by the "Type" extra, which is null when the extra is
	 * absent.
	 */
	private String Type="1";
	/**
	 * True selects meeting mode, in which rows show the import button instead of the add-to-lesson
	 * button.
	 */
	private boolean IsMeet=false;
	/**
	 * Comma-terminated id list: each successful join appends one id plus ",", so joining ids 12
	 * and then 15 from an empty start gives "12,15,".
	 */
	private String ResourseIDs="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_source1);
		loading=new LoadingUtils(context);
		init();
	}
	private void init() {
		// The extras overwrite the field defaults. A missing string extra yields null, and putOpt
		// skips null values, so such a key is left out of the requests built from it.
		IsMeet=getIntent().getBooleanExtra("IsMeet", false);
		Type=getIntent().getStringExtra("Type");
		ClassLessonID=getIntent().getStringExtra("ClassLessonID");
		ResourseIDs=getIntent().getStringExtra("ResourseIDs");
		// Both title buttons finish with RESULT_OK and no Intent data, unlike the import button,
		// which returns the chosen item.
		TitleUtils.initRightTitle(this, "我的素材库", "完成",
				new TitleUtils.OnBackRightTitleListenter() {
					@Override
					public void onBackClick() {
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onRightClick() {
						setResult(RESULT_OK);
						finish();
					}
				});
		listView = (MyPullToRefresh) findViewById(R.id.homework_listview);
		refreshListData();
	}

	public void refreshListData() {
		// Each call installs a fresh listener on the same view, which is how the list reloads
		// after a delete or a join. The holder field is shared by all rows and reassigned on every
		// getItemView call, so it only points at the row currently being bound.
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
			ViewHolder holder=null;
			@Override
			public void getData(Page pager, PullToRefreshInterf back) {
				getResourceData(pager, back);
			}

			@Override
			public View getItemView(final int position, View convertView, ViewGroup parent, Object o) {
				final ClassLesResDto model = (ClassLesResDto) o;
				// A recycled row reuses the holder stored in its tag, so findViewById runs only
				// when a row is first inflated.
				if (convertView == null) {
					holder=new ViewHolder();
					convertView = View.inflate(context, R.layout.activity_class_material_listitem, null);
					holder.name=(TextView) convertView.findViewById(R.id.material_name);
					holder.type=(TextView) convertView.findViewById(R.id.material_type);
					holder.item_chakan=(LinearLayout) convertView.findViewById(R.id.ll_material_item_chakan);
					holder.item_tianjiakeshi=(LinearLayout) convertView.findViewById(R.id.ll_material_item_tianjiakeshi);
					holder.item_daorubaiban=(LinearLayout) convertView.findViewById(R.id.ll_material_item_daorubaiban);
					holder.item_delete=(LinearLayout) convertView.findViewById(R.id.ll_material_item_delete);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// INVISIBLE hides the button but keeps its space. The IsMeet branch below sets
				// this same button again, so IsMeet decides its final visibility.
				if(model.isJion()){
				   holder.item_tianjiakeshi.setVisibility(View.INVISIBLE);
				}else{
					 holder.item_tianjiakeshi.setVisibility(View.VISIBLE);
				}
				// Meeting mode removes the add-to-lesson button from the layout and shows the
				// import button; otherwise the reverse.
				if(IsMeet){
					   holder.item_tianjiakeshi.setVisibility(View.GONE);
					   holder.item_daorubaiban.setVisibility(View.VISIBLE);
				}else{
					holder.item_tianjiakeshi.setVisibility(View.VISIBLE);
					holder.item_daorubaiban.setVisibility(View.GONE);
				}
				// Label plus name and type joined by a dot: name "notes" and type "pdf" show as
				// "notes.pdf" after the label.
				holder.name.setText("资源名称:"+model.getResourceName()+"."+model.getResourceType());
				holder.type.setVisibility(View.GONE);
				// Listeners are set again on every bind, so a recycled row acts on its current
				// model rather than the one it showed before.
				holder.item_chakan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showMater(model);
					}
				});
				 holder.item_tianjiakeshi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							joinLesson(model,position);
						}
					});
				 
				 holder.item_daorubaiban.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							  // Returns the chosen item with an int Type of 0 and closes the
							  // screen. The putExtra overload that takes the model requires
							  // ClassLesResDto to be Serializable or Parcelable.
							  Intent data=new Intent();
							  data.putExtra("ClassLesResDto", model);
							  data.putExtra("Type", 0);
							  setResult(RESULT_OK, data);
							  finish();
						}
					});
				holder.item_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String hint = "";
						// The relation lesson id, passed through StringUtil.isNull1, equal to "0"
						// selects the plain confirmation. Any other value selects the warning that
						// the material will also be removed from its lesson.
						if (StringUtil.isNull1(model.getRelationClassLessonID()).equals("0")) {
							hint = "确定要删除该素材吗？";
						} else {
							hint = "该素材已加入课时,删除将会从课时移除,您确定要删除吗？";
						}
						NatureDialogUtils.showConfirmCancleDialog(context, "提示", hint, "确认", "取消",
								new NatureDialogUtils.OnDialogClickListener() {
									@Override
									public void onDialogResult(int index, DialogInterface dialog, int id) {
										// Index 0 deletes and then dismisses, index 2 only
										// dismisses, and any other index is ignored.
										switch (index) {
										case 0:
											//删除素材
											deleteMater(model);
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
	/** 删除素材 */
	private void deleteMater(ClassLesResDto model)  {
		// The body carries only the resource id. A JSONException is printed, and the request is
		// still sent.
		JSONObject js=new JSONObject();
		try {
			js.putOpt("ClassLessonResourceID", model.getClassLessonResourceID());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Code 1 shows success and reloads the list, and any other code shows the server's
		// Message. onFailure is empty, so a network error produces no feedback.
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/LessonResourceDelete", js, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject json) {
				try {
					int code=json.getInt("Code");
					String message=json.getString("Message");
					if(code==1){
						ToastUtil.showToast("删除素材成功");
						refreshListData();
					}else{
						ToastUtil.showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String errorMsg) {}
		});
	}
	private void showMater(ClassLesResDto model) {
		AppUtils.showMater(AddSourceActivity1.this, model);
	}
	/**
	 * 加入课时接口
	 */
	private void joinLesson(final ClassLesResDto model, final int position) {
		// The body carries the target lesson, the material's name and type, and the Type taken
		// from the extras.
		JSONObject js=new JSONObject();
		try {
			js.putOpt("ClassLessonID", ClassLessonID);
			js.putOpt("ResourceName", model.getResourceName());
			js.putOpt("ResourceType", model.getResourceType());
			js.put("Type", Type);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/CheckClassLessonResourceIsExists_New",js, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject json) {
				try {
					int code=json.getInt("Code");
					String message=json.getString("Message");
					// On Code 1 the resource id is appended to ResourseIDs before the reload, so
					// the next getResourceData call reads the updated list.
					if(code==1){
						ToastUtil.showToast("素材加入课时成功");
						ResourseIDs+=model.getClassLessonResourceID()+",";
						refreshListData();
					}else{
						ToastUtil.showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String errorMsg) {}
					});
	}
	private void getResourceData(final Page pager,final PullToRefreshInterf back) {
		// The loading indicator is dismissed on every branch of the response handling below.
		loading.setHint("正在加载！");
		loading.show(false);
		JSONObject js=new JSONObject();
		try {
			// Each key is written twice, and a later putOpt on the same key replaces the earlier
			// value. The body actually sent therefore has empty ClassIDs, ResourceName,
			// ResourceTypes, Type and ClassLessonResourceIDs, the pager's page number, and
			// PageSize 20.
			js.putOpt("ClassIDs", "");
			js.putOpt("ResourceName", "");
			js.putOpt("ResourceTypes", "");
			js.putOpt("ClassLessonResourceIDs", ResourseIDs);
			js.putOpt("Type", "");
			js.putOpt("PageIndex", pager.getPageNo());
			js.putOpt("PageSize", 15);
			js.putOpt("ClassIDs", "");
			js.putOpt("ResourceName", "");
			js.putOpt("ResourceTypes", "");
			js.putOpt("Type", "");
			js.putOpt("ClassLessonResourceIDs", "");
			js.putOpt("PageIndex", pager.getPageNo());
			js.putOpt("PageSize", 20);
			
		} catch (JSONException e) {
			// A build error only hides the loading indicator and shows a toast; the request below
			// is still sent.
			loading.dismiss();
			ToastUtil.showToast("加载失败");
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetClassLessonResourceByAccountID_New",js, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject json) {
				try {
					int code=json.getInt("Code");
					String message=json.getString("Message");
					// Code 1 passes the page count and the parsed list to back. Code 2 passes zero
					// pages and an empty list. Any other code only shows the Message and leaves
					// back uncalled.
					if(code==1){
						int pagecount=json.getInt("PageCount");
						JSONArray array=json.getJSONArray("ClassLessonResourceInfoDto");
						back.onSuccess(pagecount, GsonHelper.fromJsonList(array.toString(), ClassLesResDto.class));
						loading.dismiss();
					}else if(code==2){
						back.onSuccess(0, new ArrayList());
						loading.dismiss();
						ToastUtil.showToast("没有数据");
					}else{
						loading.dismiss();
						ToastUtil.showToast(message);
					}
				} catch (JSONException e) {
					loading.dismiss();
					ToastUtil.showToast("加载失败");
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String errorMsg) {
				// A failure hides the loading indicator and shows the error text; back is not
				// called.
				loading.dismiss();
				ToastUtil.showToast(errorMsg);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
/**
 * Holds one row's six views so that binding a recycled row skips the lookups.
 */
private class ViewHolder {
	private LinearLayout item_chakan;
	private LinearLayout item_tianjiakeshi;
	private TextView name;
	private TextView type;
	private LinearLayout item_daorubaiban;
	private LinearLayout item_delete;
}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// This branch runs for every back-key event, press and release alike, and the event is
		// still passed on to super afterwards.
		int keycode = event.getKeyCode();
		if (keycode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}

		return super.dispatchKeyEvent(event);
	}
}
