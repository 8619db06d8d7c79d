/*
 * Shows one of three paged record lists in a pull-to-refresh list, chosen by the "status" fragment
 * argument: income, withdrawals, or pay records. onCreateView finds the list and sets its page
 * size. When the fragment first becomes visible, init reads status and installs a listener on the
 * list. Each listener's getData posts PageIndex and PageSize through VolleyClient and turns the
 * response array into DTO objects for the list. Its getItemView binds each DTO to a recycled row
 * through a view holder. onCreateView must run before onFirstUserVisible, because every refresh
 * method uses listView.
 */
package com.melsatix.remotetea.ui.person.treasure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.IncomeListInfoDto;
import com.melsatix.remotetea.ui.bean.PayListInfoDto;
import com.melsatix.remotetea.ui.bean.WithdrawListInfoDto;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入、提现、退款记录列表
 */
public class FragmentTreasureHistoryList extends BaseFragment {

	/**
	 * Set in onCreateView and used by all three refresh methods, each of which installs its own
	 * listener through initView.
	 */
	private MyPullToRefresh listView;

	/**
	 * Selects which list to show: 0 income, 1 withdrawals, 2 pay records. It is assigned only in
	 * init, and any other value leaves the list without a listener.
	 */
	private int status;

	/**
	 * Setup waits for the first-visible hook rather than onCreateView, so no request is sent
	 * before BaseFragment reports the fragment as visible.
	 */
	@Override
	protected void onFirstUserVisible() {
		init();
	}

	private void init() {
		// Bundle.getInt returns 0 for a missing key, so an argument bundle without "status" shows
		// the income list. getArguments() must be non-null here.
		status = getArguments().getInt("status");
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = View.inflate(getActivity(), R.layout.fragment_person_complainlist, null);
		listView = (MyPullToRefresh) v.findViewById(R.id.qh_td_course_common_listview);
		// This page size matches the "PageSize" of 20 sent in every request body below, so the two
		// must be changed together.
		listView.setPageSize(20);
		System.out.println("FragmentQHQuestionList  onCreateView");
		return v;
	}

	private void initView() {
		switch (status) {
		case 0:
			refreshIcomeView();
			break;
		case 1:
			refreshDepositList();
			break;
		case 2:
			refreshRefundView();
			break;
		}
	
	}
	
	/**
	 * Pay-record list: requests PayList pages, gives the list the page count and the
	 * PayListInfoDto objects, and shows amounts with a leading minus sign.
	 */
	private void refreshRefundView(){
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public void getData(Page page,
                    final PullToRefreshInterf pullInterf) {
                // The request body takes PageIndex from the Page object the list supplies on each
                // load and fixes PageSize at 20.
                JSONObject object = new JSONObject();
                try {
                    object.put("PageIndex", page.getPageNo());
                    object.put("PageSize", 20);
                } catch (JSONException e) {
                    pullInterf.onError("系统数据异常");
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://wealth.example:7001/MyWealthService.svc/PayList", object, new VolleyClient.IProcessHttpResult(){

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Only Code 1 counts as success. Any other code shows Message as a
                            // toast and reports "no data" to the list. Any missing field throws
                            // JSONException and is reported as a data error.
                            int Code = response.getInt("Code");
                            String Message = response.getString("Message");
                            if(Code == 1){
                                // PageCount tells the list how many pages exist. RowsCount is read
                                // and discarded, but if it is absent the parse still fails.
                                int PageCount = response.getInt("PageCount");
                                response.getInt("RowsCount");
                                JSONArray activityArray = response.getJSONArray("PayListInfoDto");
                                // getItemView later casts each item back to PayListInfoDto, so the
                                // DTO class here must match that cast.
                                pullInterf.onSuccess(PageCount,GsonHelper.fromJsonList(activityArray.toString(), PayListInfoDto.class));
                            }else{
                                ToastUtil.showToast(Message);
                                pullInterf.onError("没有数据");
                            }
                        } catch (JSONException e) {
                            pullInterf.onError("系统数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Network failures pass the transport message straight to the list's error
                        // handling.
                        pullInterf.onError(message);
                    }
                });
            }
            // One holder field is shared by the whole listener and reassigned on every getItemView
            // call, so it is only meaningful within a single call.
            ViewHolder2 holder = null;

            @Override
            public View getItemView(int position, View view, ViewGroup parent,
                    Object object) {
            	PayListInfoDto bean2 = (PayListInfoDto) object;
                // A recycled row already carries its holder as its tag, so findViewById runs once
                // per inflated row. Each listener inflates only its own layout, so the cast to
                // ViewHolder2 matches.
                if (view == null) {
                    holder = new ViewHolder2();
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_treasure_refund_history_listview_item,
                            null);
                    holder.consume_IncomeAmount = (TextView) view.findViewById(R.id.consume_Amount);
                    holder.consume_CreateDate = (TextView) view.findViewById(R.id.consume_CreateDate);
                    holder.consume_Remark = (TextView) view.findViewById(R.id.consume_Remark);
                    holder.consume_Name = (TextView) view.findViewById(R.id.consume_Name);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder2) view.getTag();
                }
                // The amount is prefixed with "-", so an amount of 50 shows as "-50". The name
                // line joins the getName label for the pay type and the title with two spaces.
                holder.consume_IncomeAmount.setText("-"+ StringUtil.isNull1(bean2.getAmount()));
                holder.consume_CreateDate.setText(StringUtil.isNull1(bean2.getCreateDate())+"  "+StringUtil.isNull(bean2.getWeek()));
                holder.consume_Remark.setText("学生:"+StringUtil.isNull1(bean2.getStudentName()));
                holder.consume_Name.setText(getName(StringUtil.isNull1(bean2.getPayTypeID()))+"  "+ StringUtil.isNull1(bean2.getTitle()));
                return view;
            }
        });
	
	}
	

	/**
	 * Income list. Unlike the other two, every failure path here (a code other than 1, a parse
	 * error, a network failure) reports success with 0 pages and an empty list, so the list ends
	 * in an empty result and not an error.
	 */
	private void refreshIcomeView() {
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page,
					final PullToRefreshInterf pullInterf) {
				JSONObject object = new JSONObject();
				try {
					object.put("PageIndex", page.getPageNo());
					object.put("PageSize", 20);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				VolleyClient.getInstance().sendHttpRequestWithToken("http://wealth.example:7001/MyWealthService.svc/IncomeList", object, new VolleyClient.IProcessHttpResult() {
					
					@Override
					public void onSuccess(JSONObject response) {
							try {
								int Code = response.getInt("Code");
								String Message = response.getString("Message");
								
								
								if (Code == 1) {
									int PageCount = response.getInt("PageCount");
									response.getInt("RowsCount");
									JSONArray activityArray = response.getJSONArray("IncomeListInfoDto");
									pullInterf.onSuccess(PageCount,
											GsonHelper.fromJsonList(
													activityArray.toString(),
													IncomeListInfoDto.class));

								} else {
									ToastUtil.showToast(Message);
									// The server message reaches the user through the toast, while
									// the list still receives a finished, empty page.
									pullInterf.onSuccess(0,new ArrayList<IncomeListInfoDto>());
								}
							} catch (JSONException e) {
								// A parse error shows no toast and simply empties the result.
								pullInterf.onSuccess(0,new ArrayList<IncomeListInfoDto>());
							}
							}
					
					@Override
					public void onFailure(String message) {
						// Network failures are toasted here, because the list is given an empty
						// success and not the message.
						ToastUtil.showToast(message);
						pullInterf.onSuccess(0,new ArrayList<IncomeListInfoDto>());
					}
				});

				
			}

			// Same shared-holder pattern as the other listeners, typed to ViewHolder1 for this
			// layout.
			ViewHolder1 holder = null;

			@Override
			public View getItemView(int position, View view, ViewGroup parent,
					Object object) {
				IncomeListInfoDto bean1 = (IncomeListInfoDto) object;
				if (view == null) {
					holder = new ViewHolder1();
					view = LayoutInflater
							.from(getActivity())
							.inflate(
									R.layout.activity_treasure_income_history_listview_item,
									null);
					holder.consume_IncomeAmount = (TextView) view
							.findViewById(R.id.consume_Amount);
					holder.consume_CreateDate = (TextView) view
							.findViewById(R.id.consume_CreateDate);
					holder.consume_Remark = (TextView) view
							.findViewById(R.id.consume_Remark);
					holder.consume_Name = (TextView) view
							.findViewById(R.id.consume_Name);
					view.setTag(holder);
				} else {
					holder = (ViewHolder1) view.getTag();
				}
                // The income amount gets a leading "+". The pay type goes through getName before
                // StringUtil.isNull1, the reverse of the order used in the pay-record rows.
                holder.consume_IncomeAmount.setText("+"+bean1.getIncomeAmount());
                holder.consume_CreateDate.setText(StringUtil.isNull1(bean1.getCreateDate())+"  "+ StringUtil.isNull1(bean1.getWeek()));
                holder.consume_Remark.setText("学生:"+StringUtil.isNull1(bean1.getStudentName()));
                holder.consume_Name.setText(StringUtil.isNull1(getName(bean1.getPayType()))+"  "+StringUtil.isNull1(bean1.getTitle()));
				return view;
			}
		});

	}

	/**
	 * Maps a pay-type code string "1" to "11" to a fixed label, and any other string keeps the
	 * default unknown-type label. A String switch compares with equals, so "01" or " 1" fall to
	 * the default. The argument must be non-null, because a switch on a null String throws
	 * NullPointerException. The parameter shadows the status field and holds a pay-type code, not
	 * the list selector.
	 */
	public String getName(String status){
		String mString="未知类型";
		switch (status) {
		case "1":
			mString="问题求助";
			break;
		case "2":
			mString="报班课时";
			break;
		case "3":
			mString="退班扣费";
			break;
		case "4":
			mString="精品课程";
			break;
		case "5":
			mString="批改作业";
			break;
		case "6":
			mString="课时录像";
			break;
		case "7":
			mString="课时请假";
			break;
		case "8":
			mString="单独课时";
			break;
		case "9":
			mString="错题标注";
			break;
		case "10":
			mString="活动费用";
			break;
		case "11":
			mString="活动申诉费用";
			break;

		}
		return mString;
	}
	/**
	 * Withdrawal list: requests WithdrawList pages and turns the "WithdrawListInfoDto" array into
	 * WithdrawListInfoDto objects.
	 */
	private void refreshDepositList() {
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page,
					final PullToRefreshInterf pullInterf) {
				JSONObject object = new JSONObject();
				try {
					object.put("PageIndex", page.getPageNo());
					object.put("PageSize", 20);
				} catch (JSONException e) {
					pullInterf.onError("系统数据异常");
					e.printStackTrace();
				}
				// The request shape is the same as the other lists: PageIndex from the list's Page
				// and a fixed PageSize of 20.
				VolleyClient.getInstance().sendHttpRequestWithToken("http://wealth.example:7001/MyWealthService.svc/WithdrawList", object, new VolleyClient.IProcessHttpResult() {
					
					@Override
					public void onSuccess(JSONObject response) {
						try {
							int Code = response.getInt("Code");
							String Message = response.getString("Message");
							if(Code == 1){
								int PageCount = response.getInt("PageCount");
								response.getInt("RowsCount");
								JSONArray activityArray = response.getJSONArray("WithdrawListInfoDto");
								pullInterf.onSuccess(PageCount,GsonHelper.fromJsonList(activityArray.toString(), WithdrawListInfoDto.class));

							}else{
								ToastUtil.showToast(Message);
								// The server message is both toasted and passed as the error text,
								// unlike the pay-record list, which passes a fixed text.
								pullInterf.onError(Message);
							}
						} catch (JSONException e) {
							// A missing field or wrong type in the response ends here as a data
							// error for the list.
							pullInterf.onError("系统数据异常");
							e.printStackTrace();
						}
						}
					
					@Override
					public void onFailure(String message) {
						pullInterf.onError(message);
					}
				});

			}

			// The shared holder is reassigned per call and typed to ViewHolder for the withdrawal
			// row layout.
			ViewHolder holder = null;

			@Override
			public View getItemView(int position, View view, ViewGroup parent,
					Object object) {
				WithdrawListInfoDto bean = (WithdrawListInfoDto) object;
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater
							.from(getActivity())
							.inflate(
									R.layout.activity_treasure_withdraw_history_listview_item,
									null);
					holder.recharge_Amount = (TextView) view
							.findViewById(R.id.recharge_Amount);
					holder.recharge_CreateDate = (TextView) view
							.findViewById(R.id.recharge_CreateDate);
					holder.recharge_Name = (TextView) view
							.findViewById(R.id.recharge_Name);
					holder.recharge_Type = (TextView) view
							.findViewById(R.id.recharge_Type);
					holder.statusname = (TextView) view
							.findViewById(R.id.recharge_statusname);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				// The amount is shown twice: here with "+" and a currency suffix, so 100 becomes
				// "+100元", and plain in recharge_Name below.
				holder.recharge_Amount.setText("+" + StringUtil.isNull(bean.getAmount()) + "元");
                holder.recharge_CreateDate.setText(StringUtil.isNull(bean.getCreateDate()));
                holder.recharge_Name.setText(StringUtil.isNull(bean.getAmount()));
                // The bank name is followed by a fixed withdrawal suffix. Every field in this row
                // goes through StringUtil.isNull rather than isNull1.
                holder.recharge_Type.setText(StringUtil.isNull(bean.getBank())+"-提现");
                holder.statusname.setText(StringUtil.isNull(bean.getStatusName()));
				return view;
			}
		});

	}

	/**
	 * Holds the four TextViews of one pay-record row. Its fields match ViewHolder1, but only the
	 * pay-record listener casts tags to this type.
	 */
	private class ViewHolder2 {
		TextView consume_IncomeAmount;
		TextView consume_CreateDate;
		TextView consume_Remark;
		TextView consume_Name;
	}
	
	/**
	 * Holds the four TextViews of one income row, found once when the row layout is inflated.
	 */
	private class ViewHolder1 {
		TextView consume_IncomeAmount;
		TextView consume_CreateDate;
		TextView consume_Remark;
		TextView consume_Name;
	}
	/**
	 * Holds the five TextViews of one withdrawal row, including the status name, which the other
	 * row types lack.
	 */
	private class ViewHolder {
		TextView recharge_Amount;
		TextView recharge_CreateDate;
		TextView recharge_Type;
		TextView recharge_Name;
		TextView statusname;
	}
}
