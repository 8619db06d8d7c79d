/*
 * Lists the students of one class page by page and lets each row remove its student after a reason
 * is typed. onCreateView inflates the layout and creates the loading indicator, and
 * onFirstUserVisible later reads the class from the arguments and wires up the list, so that order
 * must hold before getData or any row runs. getData posts the class ID and page number to the
 * ClassStudentList service method and hands the decoded rows, or an empty page, back to the list.
 * A removal sends the reason through ClassApplyUtils with status -2, re-initialises the list on
 * success, and pushes a notice to the student over XMPP.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassJoinTeaF;
import com.welvelix.push.MessageDto;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.ClassStudentApplyListInfoDto;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级管理-学生列表
 */
public class ClassStudentListFragment extends BaseFragment {
	/**
	 * One image loader shared by every row for head images; it is set in init.
	 */
	private ImageLoader loader;
	/**
	 * Root view from onCreateView; initV looks the list up in it, so it must exist before
	 * onFirstUserVisible runs.
	 */
	private View view;
	/**
	 * Shown while a page loads and dismissed on each reply path of getData.
	 */
	private LoadingUtils loading;
	/**
	 * Its ID goes into every page request and removal, and its ID and name go into the removal
	 * notice.
	 */
	private ClassListInfoDto classModel;
	private MyPullToRefresh listView;

	@Override
	protected void onFirstUserVisible() {
		init();
	}

	/**
	 * The arguments must hold a serializable ClassListInfoDto under "ClassListInfoDto", or the
	 * cast below yields null and later getClassID calls fail.
	 */
	private void init() {
		// 图片加载
		loader = ImageLoaderUtils.initLoader(getActivity());
		classModel = (ClassListInfoDto) getArguments().getSerializable("ClassListInfoDto");// 取传过来的班级信息
		initV();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_class_manager, null);
		loading = new LoadingUtils(getActivity());
		return view;
	}

	private void initV() {
		listView = (MyPullToRefresh) view.findViewById(R.id.mptr_fragment_class_manager);
		// Must match the PageSize of 15 sent in getData so the list's paging agrees with the
		// server's pages.
		listView.setPageSize(15);
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

			// One holder field is shared by all getItemView calls; each call reassigns it from a
			// new or recycled row before use, so it only ever refers to the row being bound.
			ViewHolder holder = null;// 定义内部类

			class ViewHolder {
				private ImageView studentimg;
				private TextView studentname;
				private TextView district;
				private TextView school;
				private TextView createtime;
				private TextView remove;
				private TextView status;


			}

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object obj) {
				final ClassStudentApplyListInfoDto model = (ClassStudentApplyListInfoDto) obj;
				// A new row finds its views once and keeps them in its tag; a recycled row reads
				// them back from the tag.
				if (convertView == null) {
					convertView = View.inflate(getActivity(), R.layout.class_listitem_manageclass, null);
					holder = new ViewHolder();
					// 把所有的控件都必保存在ViewHolder
					holder.studentimg = (ImageView) convertView.findViewById(R.id.mgeclass_studentimg);
					holder.studentname = (TextView) convertView.findViewById(R.id.mgeclass_studentname);
					holder.district = (TextView) convertView.findViewById(R.id.mgeclass_district);
					holder.school = (TextView) convertView.findViewById(R.id.mgeclass_school);
					holder.createtime = (TextView) convertView.findViewById(R.id.mgeclass_createtime);
					holder.remove = (TextView) convertView.findViewById(R.id.mgeclass_remove);
					holder.status = (TextView) convertView.findViewById(R.id.mgeclass_status);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Only addresses accepted by legalPicAddress are loaded; any other value shows the
				// placeholder, which also clears a head image left on a recycled row.
				if (AppUtils.legalPicAddress(model.getHeadImage())) {
					loader.displayImage(model.getHeadImage() + "", holder.studentimg, ImageLoaderUtils.getHeadOptions());
				} else {
					holder.studentimg.setImageResource(R.drawable.universal_loading_headimg);
				}
				holder.studentname.setText(model.getName());
				// Joins province and city with a dash and appends the switchDistrict result, e.g.
				// province A and city B give "A-B" followed by that text.
				holder.district.setText(model.getProvince() + "-" + model.getCity() + AppUtils.switchDistrict(model.getDistrict()));
				holder.school.setText(model.getSchool());
				holder.createtime.setText(model.getJoinDate());
				// A new listener is set on each bind, so a click acts on this row's student rather
				// than on the one a recycled row showed before.
				holder.remove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 弹框
						View view = View.inflate(getActivity(), R.layout.class_listitem_leave_apply, null);

						final EditText apply_edit = (EditText) view.findViewById(R.id.apply_edit);

						NatureDialogUtils.showCustomViewDialog(getActivity(), "请输入移除班级原因!", view, "确认", new NatureDialogUtils.OnDialogClickListener() {
							@Override
							public void onDialogResult(int which, DialogInterface dialog, int button) {
								// An empty reason only shows a toast and sends nothing.
								if (TextUtils.isEmpty(apply_edit.getText().toString())) {
									ToastUtil.showToast("请输入移除班级原因!");
								} else {
									// Only a which value of 0 triggers the removal; any other
									// value does nothing.
									if (which == 0) {
										ClassApplyUtils.apply(getActivity(), classModel.getClassID(), model.getStudentAccountID(), -2, apply_edit.getText().toString().trim(),  new ClassApplyUtils.onClassApplyListener() {
																  @Override
																  public void onSuccess() {
																	  // Re-runs initV, which passes a new listener to the
																	  // list, so the data is fetched again after the
																	  // removal.
																	  initV();
																  }
															  });
																	  // This sits outside the success callback, so the
																	  // notice is sent right after the request starts,
																	  // whatever its outcome.
																	  sendMessage(which, model, apply_edit.getText().toString().trim());
									}
								}
							}
						});

					}
				});
				return convertView;
			}


			@Override
			public void getData(final Page page, final PullToRefreshInterf pullInterf) {
				loading.setHint("正在加载...");
				LogUtil.i("______________________________________________________" + "123");
				loading.show(false);
				// 参数
				JSONObject params = new JSONObject();
				try {
					// The concatenation yields the string "2,6", which is sent as one
					// comma-separated Status value.
					params.putOpt("Status", 2+","+6);
					params.putOpt("ClassID", classModel.getClassID());
					// The page number comes from the list's Page, so loading more asks for the
					// next index.
					params.putOpt("PageIndex", page.getPageNo());
					params.putOpt("PageSize", 15);
				} catch (JSONException e) {
					pullInterf.onError("系统异常");
					loading.dismiss();
					ToastUtil.showToast("系统异常");
					e.printStackTrace();
				}
				VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/"
								+ "ClassStudentList", params,
						new VolleyClient.IProcessHttpResult() {

							@Override
							public void onSuccess(JSONObject result) {
								try {
									// If Code or Message is missing, a JSONException is thrown,
									// and the catch reports an error to the list.
									int Code = result.getInt("Code");
									String Message = result.getString("Message");
									// 若Code为1(正常)
									if (Code == 1) {
										// PageCount tells the list whether more pages remain; Gson
										// decodes the array into ClassStudentApplyListInfoDto
										// rows.
										int PageCount = result.getInt("PageCount");
										JSONArray jsonArray = result.getJSONArray("ClassStudentListInfoDto");
										pullInterf.onSuccess(PageCount,
												GsonHelper.fromJsonList(jsonArray.toString(),ClassStudentApplyListInfoDto.class));
										loading.dismiss();
									} else {
										// Any other Code ends the load with zero pages and no
										// rows, then shows the server's Message.
										pullInterf.onSuccess(0, new ArrayList<>());
										loading.dismiss();
										ToastUtil.showToast(Message);
									}
								} catch (JSONException e) {
									pullInterf.onError("系统异常");
									loading.dismiss();
									ToastUtil.showToast("系统异常");
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String error) {
								// A network failure is reported to the list twice, first as a
								// fixed network message and then as the error text.
								pullInterf.onError("网络异常");
								loading.dismiss();
								pullInterf.onError(error);
							}

						});
			}
		});
	}

	/**
	 * XMPP MSG
	 */
	private void sendMessage(int which, ClassStudentApplyListInfoDto dto, String remark) {
		// The title is a fixed prefix followed by the student's name; the class ID and name travel
		// in the notice body.
		ClassJoinTeaF one = new ClassJoinTeaF("您已被老师移出班级:" + dto.getName(),0,classModel.getClassID(),classModel.getName());
		MessageDto oneM = new MessageDto();
		// Type 209 is set here and passed again to sendMsgByServer below.
		oneM.setType(209);
		oneM.setBody(GsonHelper.toStrJson(one));
		oneM.setSendTime(DateConverterUtils.getCurrentDate());
		oneM.setMembertype(2);
		oneM.setTxAccount(dto.getStudentAccountID());
		// The sender is the account ID stored in preferences under KeysPref.AccountID.
		oneM.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
		// The message goes to the student's account; both callbacks are empty, so a failed send is
		// not shown.
		XmppUntils.sendMsgByServer(209, 1, dto.getStudentAccountID(), one.getTitle(), oneM, new XmppUntils.onSendMsgByServerListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFail(String error) {
			}
		});
	}

}
