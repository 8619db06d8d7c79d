/*
 * Shows a paged pull-to-refresh list of students' requests to join one class, and lets the teacher
 * accept or reject the pending ones. The class comes from the fragment arguments. onCreateView
 * inflates the layout, and the list is wired up later, on first visibility. Each page is fetched
 * by posting the class ID and page number to a remote service, and the returned rows are parsed
 * into ClassStudentApplyListInfoDto items. Accepting or rejecting calls ClassApplyUtils.apply; on
 * success the row's status is changed locally, the adapter redraws, and sendMessage pushes a
 * notice to the student through XmppUntils.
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
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassJoinHistoryListFragment extends BaseFragment {

	/**
	 * Root layout set in onCreateView; initV looks the list up in it, so onCreateView must have
	 * run before init.
	 */
	private View view;
	private MyPullToRefresh listView;
	private ImageLoader loader;
	/**
	 * Class whose requests are listed; every request and outgoing message reads its ID, and it
	 * stays null until init runs.
	 */
	private ClassListInfoDto classModel;
	private LoadingUtils loading;

	/**
	 * Setup starts from this BaseFragment callback rather than from onCreateView.
	 */
	@Override
	protected void onFirstUserVisible() {
		init();
	}
	private void init() {
		loader=ImageLoaderUtils.initLoader(getActivity());
		// The arguments must hold a serializable ClassListInfoDto under this key, or classModel is
		// null and the first page request fails on getClassID.
		classModel = (ClassListInfoDto) getArguments().getSerializable("ClassListInfoDto");
		initV();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_class_manager, null);
		loading=new LoadingUtils(getActivity());
		return view;
	}
	private void initV() {
		listView=(MyPullToRefresh)view.findViewById(R.id.mptr_fragment_class_manager);
		// Must match the PageSize value sent in getData, which is also 15.
		listView.setPageSize(15);
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent,
					Object object) {
				final ViewHolder holder;
				final ClassStudentApplyListInfoDto model = (ClassStudentApplyListInfoDto) object;
				// Row views are inflated once and their children cached in a ViewHolder tag, so
				// recycled rows skip findViewById.
				if(convertView==null){
					holder=new ViewHolder();
					convertView=View.inflate(getActivity(), R.layout.class_listitem_joinclass, null);
					holder.studentimg=(ImageView) convertView.findViewById(R.id.joinclass_studentimg);
					holder.studentname=(TextView) convertView.findViewById(R.id.joinclass_studentname);
					holder.district=(TextView) convertView.findViewById(R.id.joinclass_district);
					holder.school=(TextView) convertView.findViewById(R.id.joinclass_school);
					holder.createtime=(TextView) convertView.findViewById(R.id.joinclass_createtime);
					holder.refuse=(TextView) convertView.findViewById(R.id.joinclass_refuse);
					holder.argree=(TextView) convertView.findViewById(R.id.joinclass_agree);
					holder.status=(TextView) convertView.findViewById(R.id.joinclass_status);
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				// When the address fails the check, the default head drawable is used instead;
				// this also resets a recycled row's old image.
				if (AppUtils.legalPicAddress(model.getHeadImage())) {
					loader.displayImage(""+ model.getHeadImage(),
							holder.studentimg, ImageLoaderUtils.getHeadOptions());
				} else {
					holder.studentimg.setImageResource(R.drawable.universal_loading_headimg);
				}
				
				holder.studentname.setText(model.getName());
				// Province and city are joined by a dash, and the converted district is appended
				// directly, so province "A" and city "B" give "A-B" followed by the district text.
				holder.district.setText(model.getProvince()+"-"+model.getCity()+AppUtils.switchDistrict(model.getDistrict()));
				holder.school.setText(model.getSchool());
				holder.createtime.setText(model.getJoinDate());
				// The status string is parsed as an integer. Only status 1 shows the accept and
				// reject buttons; 2, 3 and any other value hide them and show a status label.
				switch (Integer.parseInt(model.getStatus())) {
				case 1:
					holder.status.setText("申请入班中...");
					holder.argree.setVisibility(View.VISIBLE);
					holder.refuse.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.status.setText("允许入班");
					holder.argree.setVisibility(View.INVISIBLE);
					holder.refuse.setVisibility(View.INVISIBLE);
					break;
				case 3:
					holder.status.setText("拒绝入班");
					holder.argree.setVisibility(View.INVISIBLE);
					holder.refuse.setVisibility(View.INVISIBLE);
					break;
				default:
					holder.status.setText("无效状态");
					holder.argree.setVisibility(View.INVISIBLE);
					holder.refuse.setVisibility(View.INVISIBLE);
					break;
				}
				// Listeners are set again on every bind, because a recycled row would otherwise
				// act on the model of the row it showed before.
				holder.argree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClassApplyUtils.apply(getActivity(), classModel.getClassID(), model.getStudentAccountID(), 2, "", new ClassApplyUtils.onClassApplyListener() {
							@Override
							public void onSuccess() {
								// Setting status "2" and notifying the adapter rebinds the row
								// through case 2, which hides both buttons.
								model.setStatus("2");
								listView.getMyAdapter().notifyDataSetChanged();
								sendMessage(2,model,"");
							}
						});
					}
				});
				holder.refuse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new input view is inflated for each dialog, so no earlier reason
						// carries over.
						final View view2 = View.inflate(getActivity(),R.layout.class_listitem_leave_apply, null);
						final EditText apply_edit=(EditText) view2.findViewById(R.id.apply_edit);
						NatureDialogUtils.showCustomViewDialog(getActivity(),"请输入拒绝原因!", view2,"确认",new NatureDialogUtils.OnDialogClickListener() {
								@Override
								public void onDialogResult(int code,
										DialogInterface dialog, int action) {
									// The empty check runs before the code check, so an empty
									// field only shows a toast and returns, whatever button code
									// is reported.
									if (TextUtils.isEmpty(apply_edit.getText().toString())) {
										ToastUtil.showToast("请输入拒绝原因!");
										return;
									}
									// 拒绝
									if (code == 0) {
										// The trimmed text is both sent with the rejection and put
										// into the student's notice.
										final String reason = apply_edit.getText().toString().trim();
										ClassApplyUtils.apply(
												getActivity(),
												classModel.getClassID(),
												model.getStudentAccountID(), 3, reason, new ClassApplyUtils.onClassApplyListener() {
													@Override
													public void onSuccess() {
														model.setStatus("3");
														listView.getMyAdapter().notifyDataSetChanged();
														sendMessage(3,model,reason);
													}
												});
									}
								}
							});
					}
				});
				return convertView;
			}
			class ViewHolder{
				private TextView status,argree,refuse,createtime,school,district,studentname;
				private ImageView studentimg;
			}
			@Override
			public void getData(Page currentPageNo,
					final PullToRefreshInterf pullInterf) {
				// The indicator is shown for every page fetch, and each branch below dismisses it.
				loading.setHint("正在加载...");
				loading.show(false);
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.putOpt("ClassID", classModel.getClassID());
					// The status filter is sent as this comma-separated string, unchanged.
					jsonObject.putOpt("Status", "-1,2,3,4,5,6,7");
					jsonObject.putOpt("PageIndex", currentPageNo.getPageNo());
					jsonObject.putOpt("PageSize", 15);
				} catch (JSONException e) {
					loading.dismiss();
					pullInterf.onError("系统异常");
					ToastUtil.showToast("系统异常");
					e.printStackTrace();
				}
				VolleyClient.getInstance().sendHttpRequestWithToken(
						"http://class-service.example:7001/MyClassService.svc/GetClassStudentListByStatus", jsonObject,
						new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject json) {
								try {
									int c = json.getInt("Code");
									String m=json.getString("Message");
									// Only Code 1 is treated as success; PageCount and the
									// ClassStudentListInfoDto array are then read and handed to
									// the list.
									if (c == 1) {
										int page=json.getInt("PageCount");
										JSONArray arr = json.getJSONArray("ClassStudentListInfoDto");
										List<ClassStudentApplyListInfoDto> list = GsonHelper
												.fromJsonList(arr.toString(),
														ClassStudentApplyListInfoDto.class);
										
										// 把得到的数据传给下拉刷新处理
										pullInterf.onSuccess(page,list);
										loading.dismiss();
									} else {
										// Any other code gives the list an empty page with page
										// count 0, then shows the server's Message as a toast.
										List<ClassStudentApplyListInfoDto> list = new ArrayList<>();
										pullInterf.onSuccess(0,list);
										loading.dismiss();
										ToastUtil.showToast(m);
									}
								} catch (JSONException e) {
									loading.dismiss();
									pullInterf.onError("系统异常");
									ToastUtil.showToast("系统异常");
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String error) {
								// The transport error text goes straight to the list's error
								// handler, with no toast.
								loading.dismiss();
								pullInterf.onError(error);
							}
						});
			}
		});
	}
	
	/**
	 * Builds a type-204 notice addressed to the student, with the current account as sender, and
	 * sends it through the server.
	 */
	private void sendMessage(int status,ClassStudentApplyListInfoDto model,String reason) {
		MessageDto messageDto=new MessageDto();
		messageDto.setType(204);
		messageDto.setSendTime(DateConverterUtils.getCurrentDate());
		ClassJoinTeaF classjoin = null;
		// Only status 2 or 3 produces a body. The callers in this class pass exactly these values,
		// 2 after an accept and 3 with the trimmed reason after a reject.
		if (status==2) {
			classjoin=new ClassJoinTeaF("老师同意你加入班级:"+model.getName(), 0, classModel.getClassID(), classModel.getName());
		}else if (status==3) {
			classjoin=new ClassJoinTeaF("老师拒绝了你"+model.getName()+"的班级申请(原因:"+reason+")", 1, classModel.getClassID(), classModel.getName());
		}
		messageDto.setBody(GsonHelper.toStrJson(classjoin));
		messageDto.setTxAccount(model.getStudentAccountID());
		messageDto.setMembertype(2);
		messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
		
		// The success and failure callbacks are empty, so the list row keeps its new status
		// whether or not the notice is delivered.
		XmppUntils.sendMsgByServer(204, 1, model.getStudentAccountID(),
				classjoin.getTitle(), messageDto,new XmppUntils.onSendMsgByServerListener() {
			@Override
			public void onSuccess() {
			}
			@Override
			public void onFail(String message) {
			}
		});
		
	}

}
