/*
 * Lists the questions this user has already tagged, as a paged pull-to-refresh list with no click
 * actions. It follows the public tab's pattern: the Volley queue and image loader are built the
 * first time the tab is shown. refreshClassCourse then binds the list to a listener that fetches
 * pages through getErrorMarkData and fills rows through a cached view holder. Unlike the public
 * tab it shows no loading dialog. Any non-1 reply is reported with a fixed no-data message instead
 * of the server's text.
 */
package com.melsatix.remotetea.ui.errormark;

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
import com.melsatix.remotetea.ui.bean.YetTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BitmapCache;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已标记的CLASS
 */
public class FragmentYetErrorMark extends BaseClassFragment {
	private MyPullToRefresh listView;
	/**
	 * Feeds only mImageLoader; data requests go through the shared VolleyClient.
	 */
	private RequestQueue queue;
	private ImageLoader mImageLoader;
	private View view;
	private SparseArray<CountDownTimer> countDownCounters = new SparseArray<CountDownTimer>();

	/***fragment第一次显示时调用，只执行一次*/
	@Override
	protected void onFirstUserVisible() {
		init();
	}

	private void init() {
		queue = Volley.newRequestQueue(getActivity());
		mImageLoader = new ImageLoader(queue, new BitmapCache());
		refreshClassCourse();
	}

	@Override
	public void onDestroy() {
		if (queue != null) {
			// Stops pending thumbnail loads when the fragment is destroyed.
			queue.stop();
		}
		super.onDestroy();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view must be inflated here before refreshClassCourse runs, since that method uses
		// listView.
		view = inflater.inflate(R.layout.fragment_error_mark, null);
		listView = (MyPullToRefresh) view.findViewById(R.id.class_listview);
		return view;
	}

	/**
	 * Installs a fresh listener each time, which restarts paging from the list's first page.
	 */
	public void refreshClassCourse() {
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
			// One holder field is shared by all rows and reassigned at the start of every
			// getItemView call before it is used.
			YetErrorMarkViewHolder holder = null;
			@Override
			public void getData(Page page, PullToRefreshInterf pullInterf) {
				getErrorMarkData(page, pullInterf);
			}

			@Override
			public View getItemView(int position, View xView, ViewGroup parent, Object item) {
				YetTaggingWrongQuestionInfoDto model = (YetTaggingWrongQuestionInfoDto) item;
				// A null item produces no row view at all.
				if (model == null) {
					return null;
				}  

				// A null xView means no recycled row is available; otherwise the holder cached by
				// setTag is reused.
				if (xView == null)
				{ 
					holder = new YetErrorMarkViewHolder(); 
					xView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_yet_error_mark_listitem, null);
					holder.imageview = (NetworkImageView) xView.findViewById(R.id.iv_fragment_yet_errormark); 
					holder.errormark_from = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_from); 
					holder.errormark_konwledge = (TextView)xView.findViewById(R.id.tv_fragment_yet_errormark_konwledge); 
					holder.errormark_provice = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_provice); 
					holder.errormark_city = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_city); 
					holder.errormark_quyu = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_quyu); 
					holder.errormark_school = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_school); 
					holder.errormark_name = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_name); 
					holder.errormark_fish = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_fish);
					holder.errormark_pingjia = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_pingjia); 
					holder.errormark_creattime = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_creattime); 
					holder.errormark_marktime = (TextView) xView.findViewById(R.id.tv_fragment_yet_errormark_marktime); 
					xView.setTag(holder);
					 }else { 
							holder = (YetErrorMarkViewHolder) xView.getTag(); 
					    } 

				try {
					if (AppUtils.legalPicAddress(model.getQuestionImage())) {
						String img="";
						// Only the first of several comma-joined addresses is shown, e.g.
						// "a.jpg,b.jpg" becomes "a.jpg".
						if (model.getQuestionImage().contains(",")) {
							img=model.getQuestionImage().substring(0, model.getQuestionImage().indexOf(","));
						}else{
							img=model.getQuestionImage();
						}
						Log.i("info_img", "--向我提问--图片裁剪之后路径-->"+img);
						holder.imageview.setImageUrl(img, mImageLoader);
						holder.imageview.setTag(img);
					} else {
						holder.imageview.setImageResource(R.drawable.teadet_introduction_defaultimg1);
						holder.imageview.setTag(R.drawable.teadet_introduction_defaultimg1);
					}
					// IsAskMe of "0" labels the source as the question square; any other value
					// labels it as asked of me.
					if (StringUtil.isNull(model.getIsAskMe()).equals("0")) {
						holder.errormark_from.setText("问题广场");
					} else {
						holder.errormark_from.setText("向我提问");
					}
					holder.errormark_konwledge.setText(StringUtil.isNull(model.getKnowledgeName()));
					// Province, city, district and school read as one line, joined by "-" and
					// spaces.
					holder.errormark_provice.setText(StringUtil.isNull(model.getStuProvince()+"-"));
					holder.errormark_city.setText(StringUtil.isNull(model.getStuCity())+"-");
					holder.errormark_quyu.setText(StringUtil.isNull(model.getStuDistrict())+" ");
					holder.errormark_school.setText(StringUtil.isNull(model.getSchoolName())+" ");
					holder.errormark_name.setText(StringUtil.isNull(model.getStuName()));
					holder.errormark_fish.setText(StringUtil.isNull(model.getTaggingCost()));
					holder.errormark_creattime.setText(StringUtil.isNull(model.getCreateDate()));
					holder.errormark_marktime.setText(StringUtil.isNull(model.getToggingDate()));
					// IsEvaluate "0" hides the evaluation mark with INVISIBLE, which keeps its
					// space so the row layout does not shift.
					if (StringUtil.isNull(model.getIsEvaluate()).equals("0")) {
						holder.errormark_pingjia.setVisibility(View.INVISIBLE);
					} else {
						holder.errormark_pingjia.setVisibility(View.VISIBLE);
					}
					// Clears any click handler left on a recycled row, so rows have no click
					// action.
					xView.setOnClickListener(null);
				} catch (Exception e) {
					// A binding failure is logged and the partly filled row is still returned.
					LogHelper.WriteErrLog("FragmentYetErrorMark", "refreshClassCourse", e);
				}
				return xView;
			}
		});
	} 

	private void getErrorMarkData(final Page page, final PullToRefreshInterf pullInterf) {
		JSONObject json = new JSONObject();
		try {
			json.put("PageIndex", page.getPageNo());
			json.put("PageSize", page.getPageSize());
			// TaggingStatus and Days are fixed at "0"; this tab offers no filter controls.
			json.put("TaggingStatus", "0");
			json.put("Days", "0");
		} catch (JSONException e) {
			pullInterf.onError("系统数据错误");
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://question-service.example:7001/QuestionService.svc/TaggingWrongOutsideQuestionYetList", json,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jsonResult) {
						try {
							int status = jsonResult.getInt("Code");
							String msg = jsonResult.getString("Message");
							if (status == 1) {
								// PageCount tells the list when to stop asking for more pages.
								int countPage = jsonResult.getInt("PageCount");
								// The rows arrive as a JSON string field and are parsed by Gson
								// into DTOs.
								String listData = jsonResult.getString("YetTaggingWrongQuestionInfoDto");
								List<YetTaggingWrongQuestionInfoDto> list = GsonHelper
										.fromJsonList(listData, YetTaggingWrongQuestionInfoDto.class);
								pullInterf.onSuccess(countPage, list);
							} else {
								ToastUtil.showToast("没有数据");
								// An empty result with zero pages ends the refresh cleanly instead
								// of leaving the list waiting.
								pullInterf.onSuccess(0, new ArrayList());
							}
						} catch (JSONException e) {
							// Parse errors end the refresh through onError without a toast.
							pullInterf.onError("系统数据错误");
							LogHelper.WriteErrLog("FragmentYetErrorMark", "getErrorMarkData", e);
						}
					}

					@Override
					public void onFailure(String msg) {
						ToastUtil.showToast(msg);
						// The server or network message is shown and also handed to the list so
						// its refresh state ends.
						pullInterf.onError(msg);
					}
				});
	}	
}
