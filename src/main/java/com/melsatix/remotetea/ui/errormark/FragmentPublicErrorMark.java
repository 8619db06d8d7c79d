/*
 * Loads a paged list of public wrong-question marking requests into a pull-to-refresh list and
 * lets the user claim one for marking. On first visibility, init builds a Volley queue and image
 * loader, then refreshClassCourse registers a listener with the list: the list calls getData for
 * each page, which goes to getErrorMarkData, and getItemView for each row. A row's answer button
 * shows the shared loading dialog and calls checkIsLocked, which posts a lock request and opens
 * the marking screen only when the server returns Code 1. refreshClassCourse uses listView and
 * loading, which are assigned in onCreateView.
 */
package com.melsatix.remotetea.ui.errormark;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.bean.PublicTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BitmapCache;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPublicErrorMark extends BaseClassFragment {
	private MyPullToRefresh listView;
	/**
	 * Shared by every row's NetworkImageView so that fetched bitmaps are cached in one
	 * BitmapCache.
	 */
	private ImageLoader mImageLoader;
	private LoadingUtils loading;
	private View view;
	private SparseArray<CountDownTimer> countDownCounters = new SparseArray<CountDownTimer>();
	private String WrongQuestionID = "";
	/**
	 * Created in init and owned by this fragment; onDestroy stops it.
	 */
	private RequestQueue mQueue;

	@Override
	protected void onFirstUserVisible() {
		init();
	}

	private void init() {
		// Each fragment instance builds its own queue, and the image loader is tied to it.
		mQueue = Volley.newRequestQueue(getActivity());
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		refreshClassCourse();
	}

	@Override
	public void onDestroy() {
		// mQueue stays null if the fragment is destroyed before it was ever first visible, because
		// init never ran.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_error_mark, null);
		loading = new LoadingUtils(getActivity());
		listView = (MyPullToRefresh) view.findViewById(R.id.class_listview);
		return view;
	}

	public void refreshClassCourse() {
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
			// One holder field serves the whole listener and is reassigned on every getItemView
			// call, so it refers to the row currently being bound.
			PublicErrorMarkViewHolder holder = null;
			@Override
			public void getData(Page page, PullToRefreshInterf pullInterf) {
				getErrorMarkData(page, pullInterf);
			}

			@Override
			public View getItemView(int position, View xView, ViewGroup parent, final Object item) {
				final PublicTaggingWrongQuestionInfoDto model = (PublicTaggingWrongQuestionInfoDto) item;

				// A null xView means no recycled row exists, so the layout is inflated and its
				// child views are cached in a holder stored as the tag; a recycled row reuses that
				// tag.
				if (xView == null)
				{ 
					holder = new PublicErrorMarkViewHolder(); 
					xView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_public_error_mark_listitem, null); 
					holder.createtime = (TextView) xView.findViewById(R.id.tv_fragment_public_errormark_createtime); 
					holder.money = (TextView) xView.findViewById(R.id.tv_fragment_public_errormark_money);  
					holder.answer = (TextView) xView.findViewById(R.id.bt_fragment_public_errormark_answer);
					holder.imageview = (NetworkImageView) xView.findViewById(R.id.iv_fragment_public_errormark);
					xView.setTag(holder);
				}else { 
					holder = (PublicErrorMarkViewHolder) xView.getTag(); 
			    }
		
				try {
					if (AppUtils.legalPicAddress(model.getQuestionImage())) {
						String img="";
						// A multi-image value is a comma-separated list, and only the first entry
						// is shown; for "a.jpg,b.jpg" img becomes "a.jpg".
						if (model.getQuestionImage().contains(",")) {
							img=model.getQuestionImage().substring(0, model.getQuestionImage().indexOf(","));
						}else{
							img=model.getQuestionImage();
						}
						Log.i("info_img", "--向我提问--图片裁剪之后路径-->"+img);
						holder.imageview.setImageUrl(img, mImageLoader);
						holder.imageview.setTag(img);
					} else {
						// When the address fails the check, the row falls back to the default
						// drawable, whose id is also stored in the tag.
						holder.imageview.setImageResource(R.drawable.teadet_introduction_defaultimg1);
						holder.imageview.setTag(R.drawable.teadet_introduction_defaultimg1);
					}
					holder.createtime.setText("求助时间:" + StringUtil.isNull(model.getCreateDate()));
					holder.money.setText("悬赏鱼丸:" + StringUtil.isNull(model.getTaggingCost()));
					// The listener is set again on every bind, so a recycled button always acts on
					// the model of its current position.
					holder.answer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loading.setHint("正在处理");
							loading.show(false);
							checkIsLocked(model);
						}
					});
					// Clearing the listener leaves the answer button as the row's only action.
					xView.setOnClickListener(null);
				} catch (Exception e) {
					LogHelper.WriteErrLog("FragmentPublicErrorMark", "refreshClassCourse", e);
				}
				return xView;
			}
		});
	} 

	private void checkIsLocked(final PublicTaggingWrongQuestionInfoDto model) {
		JSONObject json = new JSONObject();
		try {
			json.put("WrongOutsideQuestionMarkID", model.getWrongOutsideQuestionMarkID());
			json.put("Type", "1");
		} catch (JSONException e) {
			loading.dismiss();
			LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
		}

		VolleyClient.getInstance().sendHttpRequestWithToken("http://question-service.example:7001/QuestionService.svc/WrongOutsideQuestionLockAndUnLock", json, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(final JSONObject jsonResult) {
				// The response can arrive after the fragment has been detached, and then there is
				// no activity to start the next screen from.
				if (getActivity() == null) return;
				int count = 0;
				try {
					count = jsonResult.getInt("Code");
					final String retValue = jsonResult.getString("Message");
					loading.dismiss();
					// Code 1 means the mark can be taken, and the model is passed to
					// MarkKnowLedgePublicActivity under request code 31. Because the activity's
					// startActivityForResult is used, the result goes to the hosting activity. Any
					// other code shows the server's Message.
					switch (count) {
					case 1:
						Intent intent = new Intent(getActivity(), MarkKnowLedgePublicActivity.class);
						intent.putExtra("Modle", model);
						getActivity().startActivityForResult(intent, 31);
						break;
					default:
						ToastUtil.showToast(retValue);
						break;
					} 
				} catch (JSONException e) {
					// The dialog is dismissed here as well, because getInt or getString can throw
					// before the earlier dismiss runs.
					loading.dismiss();
					ToastUtil.showToast("系统数据异常");
					LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
				}
			}
			@Override
			public void onFailure(String msg) {
				loading.dismiss();
				ToastUtil.showToast(msg);
			}
		});
	}

	private void getErrorMarkData(final Page page, final PullToRefreshInterf pullInterf) {
		loading.setHint("正在加载");
		loading.show(true);
		JSONObject json = new JSONObject();
		try {
			// The course id is read from preferences, so the list is scoped to the course stored
			// there.
			json.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
			json.put("Days", "0");
			json.put("Price", "0");
			// Paging comes from the Page object supplied by the list, so a refresh or load-more
			// only changes these two values.
			json.put("PageIndex", page.getPageNo());
			json.put("PageSize", page.getPageSize());
		} catch (JSONException e) {
			loading.dismiss();
			LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://question-service.example:7001/QuestionService.svc/TaggingWrongOutsideQuestionList", json,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jsonResult) {
						try {
							int status = jsonResult.getInt("Code");
							String msg = jsonResult.getString("Message");
							// When Code is not 1, the message is shown and an empty page with a
							// page count of 0 is reported, so the list still gets a completed
							// load.
							if (status == 1) {
								int countPage = jsonResult.getInt("PageCount");
								String listData = jsonResult.getString("PublicTaggingWrongQuestionInfoDto");
								List<PublicTaggingWrongQuestionInfoDto> list = GsonHelper.fromJsonList(listData, PublicTaggingWrongQuestionInfoDto.class);
								pullInterf.onSuccess(countPage, list);
							} else {
								ToastUtil.showToast(msg);
								pullInterf.onSuccess(0, new ArrayList());
							}
							loading.dismiss();
						} catch (JSONException e) {
							loading.dismiss();
							// A malformed response is reported to the list as an error rather than
							// as an empty page.
							pullInterf.onError("系统数据异常");
							ToastUtil.showToast("系统数据异常");
							LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
						}
					}

					@Override
					public void onFailure(String msg) {
						// Network or server failures are passed to the list as an error and also
						// shown as a toast.
						pullInterf.onError(msg);
						loading.dismiss();
						ToastUtil.showToast(msg);
					}
				});
	}
}
