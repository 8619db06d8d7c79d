/*
 * Shows a class's details inside a pull-to-refresh fragment. The first time the user sees the
 * fragment, or on each refresh, it requests the class by its id with a token. A success response
 * fills the description, cover images and header, then starts a second request for the system
 * rules, which fill three text views. The cover image paths are kept in a shared list so that
 * tapping an image opens a gallery at that image's position.
 */
package com.melsatix.remotetea.ui.course.cla;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.GetSysRulesInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.EvaulateUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassCourseDetailFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Root layout kept from onCreateView; init and every later lookup depend on it being set
	 * first.
	 */
	private View view;
	private String ClassId;
	/**
	 * Holds every cover path from the last load. It is final and refilled in place, so onClick's
	 * gallery indexes always match the current images.
	 */
	final ArrayList<String> images = new ArrayList<String>();
	private TextView class_description;
	/**
	 * Set only when the details response has Code 1; the description, image and header steps all
	 * read it.
	 */
	private ClassListInfoDto classModel;
	
	
	
	@Override
	protected void onFirstUserVisible() {
		init();
	};

	private void init() {
		// Needs arguments set by the caller; a missing key yields a null id, which putOpt then
		// leaves out of the request.
		ClassId = getArguments().getString("ClassId");
		initPtrFrameLayout(view);
		initView();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_classdetail, null);
		return view;
	}
	
	@Override
	protected void onPtrFrameLayoutRefreshBegin() {
		super.onPtrFrameLayoutRefreshBegin();
		// Skips the reload once the fragment is detached, since the callbacks use the activity.
		if (getActivity() == null) {
			return;
		}
		initView();
	}
	
	private void initView() {
		JSONObject param = new JSONObject();
		try {
			param.putOpt("ClassID", ClassId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/MyClassService.svc/ClassDetails", param,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int code = result.getInt("Code");
							// Any other code, or a failure, leaves the current content unchanged
							// and shows nothing.
							if (code == 1) {
								// The whole response, not a nested object, is mapped to the class
								// model.
								classModel=(ClassListInfoDto) GsonHelper
										.fromJson(result.toString(),
												ClassListInfoDto.class);
								// The class model must be assigned before these three steps. The
								// rules request starts only after the details have loaded.
								initWebView();
								ClassApplyUtils.initClassDetailHeader(getActivity(), view, classModel, true);
								initRule();
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
					}
				});
	}

	private void initRule() {
		JSONObject param = new JSONObject();
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/CommonService.svc/GetSysRules", param,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int code = result.getInt("Code");
							String message = result.getString("Message");
							// The rules object is read before the code is checked, so a response
							// without it ends in the catch block and shows no toast.
							JSONObject jO=result.getJSONObject("GetSysRulesInfoDto");
							if (code == 1) {
								GetSysRulesInfoDto dto=GsonHelper.fromJson(jO.toString(), GetSysRulesInfoDto.class);
								showRule(dto);
							} else {
								ToastUtil.showToast("网络错误");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
					}
				});
	}

	private void initWebView() {
		class_description = (TextView) view.findViewById(R.id.cordet_class_description);
		class_description.setText(classModel.getDescribe());

		initImg();
	}
	
	private void showRule(GetSysRulesInfoDto dto) {
		try {
			TextView tv_TransferRule = (TextView) view.findViewById(R.id.cordet_class_TransferRule);//转让课程规则
			TextView tv_QuitRule = (TextView) view.findViewById(R.id.cordet_class_QuitRule);//退课规则
			TextView tv_TeachingRule = (TextView) view.findViewById(R.id.cordet_class_TeachingRule);//教学规则
			// Each rule text passes through StringUtil.lineFeed before display. Any exception here
			// logs and closes the activity.
			tv_TransferRule.setText(StringUtil.lineFeed(dto.getTransferRule()));
			tv_QuitRule.setText(StringUtil.lineFeed(dto.getQuitRule()));
			tv_TeachingRule.setText(StringUtil.lineFeed(dto.getTeachingRule()));
		} catch (Exception e) {
			LogHelper.WriteErrLog("ClassCourseDetailFragment", "initImg", e);
			getActivity().finish();
		}
	}

	
	private void initImg(){
		try {
			ImageView iv0 = (ImageView) view.findViewById(R.id.cordet_class_imageView0);
			ImageView iv1 = (ImageView) view.findViewById(R.id.cordet_class_imageView1);
			ImageView iv2 = (ImageView) view.findViewById(R.id.cordet_class_imageView2);
			iv0.setOnClickListener(this);
			iv1.setOnClickListener(this);
			iv2.setOnClickListener(this);
			
			List<String> ls = new ArrayList<String>();
			// Cleared before refilling so paths from an earlier load are not kept. If the cover
			// path is not legal, ls stays empty and all three views are hidden.
			images.clear();
			if (AppUtils.legalPicAddress(classModel.getCoverPath())) {
				ls = ListUtils.strToList(classModel.getCoverPath(),"");
				images.addAll(ls);
			}
			// The number of paths picks how many views are shown and loaded. For example, two
			// paths show and load iv0 and iv1 and hide iv2. With more than three paths, the
			// default case changes nothing, and the views keep their earlier visibility.
			switch (ls.size()) {
			case 0:
				iv0.setVisibility(View.GONE);
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.GONE);
				break;
			case 1:
				iv0.setVisibility(View.VISIBLE);
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.GONE);
				
				AppUtils.initHostImg(getActivity(), iv0, ls.get(0),ImageLoaderUtils.getTeaDet3RectOptions());
				break;
			case 2: {
				iv0.setVisibility(View.VISIBLE);
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.GONE);
				
				AppUtils.initHostImg(getActivity(), iv0, ls.get(0),ImageLoaderUtils.getTeaDet3RectOptions());
				AppUtils.initHostImg(getActivity(), iv1, ls.get(1),ImageLoaderUtils.getTeaDet3RectOptions());
				break;
			}
			case 3: {
				iv0.setVisibility(View.VISIBLE);
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.VISIBLE);
				
				AppUtils.initHostImg(getActivity(), iv0, ls.get(0),ImageLoaderUtils.getTeaDet3RectOptions());
				AppUtils.initHostImg(getActivity(), iv1, ls.get(1),ImageLoaderUtils.getTeaDet3RectOptions());
				AppUtils.initHostImg(getActivity(), iv2, ls.get(2),ImageLoaderUtils.getTeaDet3RectOptions());
				break;
			}

			default:
				break;
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ClassCourseDetailFragment", "initImg", e);
			getActivity().finish();
		}
	}
	@Override
	public void onClick(View view) {
		try {
			// The parameter hides the view field, so the id is that of the tapped image. Its fixed
			// position, 0 to 2, is passed with the full path list to the gallery.
			switch (view.getId()) {
			case R.id.cordet_class_imageView0: {
				EvaulateUtils.goToGallay(getActivity(), images, 0);
				break;
			}
			case R.id.cordet_class_imageView1: {
				EvaulateUtils.goToGallay(getActivity(), images, 1);
				break;
			}
			case R.id.cordet_class_imageView2: {
				EvaulateUtils.goToGallay(getActivity(), images, 2);
				break;
			}
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ClassCourseDetailFragment", "onClick", e);
			getActivity().finish();
		}
	}

}
