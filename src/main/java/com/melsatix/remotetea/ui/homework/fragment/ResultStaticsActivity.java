/*
 * Shows homework result statistics in a list, in one of four modes: by question, by student, by
 * knowledge point, or by question type. On creation it reads HomeworkInfoID and UserIDs from the
 * intent, binds an empty list to the adapter and requests mode 1. Checking a radio button stores
 * that mode's endpoint in the shared url field and then calls HttpRequest with the mode number.
 * Each response replaces the adapter's list and passes the mode to changeVisible, which shows the
 * matching header row. HttpRequest reads url rather than taking it as a parameter, so url must be
 * set before each call.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.homework.adapter.ResultStaticsAdapter;
import com.melsatix.remotetea.ui.homework.unit.HomeworkQuestionDto;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultStaticsActivity extends BaseActivity {
    private RadioGroup radiogroup;
    /**
     * Four header rows, one per statistics mode; changeVisible leaves at most one of them visible.
     */
    private LinearLayout item_result_statics1, item_result_statics2,
            item_result_statics3, item_result_statics4;
    private ListView static_lv;
    private List<HomeworkQuestionDto> list;
    private ResultStaticsAdapter adapter;
    /**
     * Starts on the question-based endpoint so that the first HttpRequest(1) from initData goes to
     * the endpoint for mode 1.
     */
    private String url = "http://kysj.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetHomeworkStatisticsByQuestionIDs";
    /**
     * Stays 0 when the intent carries no HomeworkInfoID extra.
     */
    private int HomeworkInfoID = 0;
    private String UserIDs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_statics);
        initView();
        initData();
        TitleUtils.initTitle(ResultStaticsActivity.this, "结果统计");
    }

    private void initView() {
        static_lv = (ListView) findViewById(R.id.result_statistics_lv);

        item_result_statics1 = (LinearLayout) findViewById(R.id.item_result_statics1);
        // Header 1 is shown from the start because the initial request uses mode 1.
        item_result_statics1.setVisibility(View.VISIBLE);
        item_result_statics2 = (LinearLayout) findViewById(R.id.item_result_statics2);
        item_result_statics3 = (LinearLayout) findViewById(R.id.item_result_statics3);
        item_result_statics4 = (LinearLayout) findViewById(R.id.item_result_statics4);

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // Each case assigns url before calling HttpRequest; for example,
                        // radiobutton3 sets the knowledge point endpoint and sends HttpRequest(3).
                        switch (checkedId) {
                            case R.id.radiobutton1:
                                // 按题目排序
                                url = "http://kysj.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetHomeworkStatisticsByQuestionIDs";
                                HttpRequest(1);
                                break;
                            case R.id.radiobutton2:
                                // 按学生排序
                                url = "http://kysj.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetHomeworkStatisticsByStudents";
                                HttpRequest(2);
                                break;
                            case R.id.radiobutton3:
                                // 按知识点排序
                                url = "http://kysj.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetHomeworkStatisticsByKnowledgePointIDs";
                                HttpRequest(3);
                                break;
                            case R.id.radiobutton4:
                                // 按题目类型排序
                                url = "http://kysj.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkStatisticsByQuestionExtendTypeID";
                                HttpRequest(4);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    /**
     * Hides all four headers, then shows only the one for type, so a type outside 1–4 leaves all
     * of them hidden. The work is posted with runOnUiThread so the view changes run on the UI
     * thread even when called from the HTTP callbacks.
     */
    private void changeVisible(final int type) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                item_result_statics1.setVisibility(View.GONE);
                item_result_statics2.setVisibility(View.GONE);
                item_result_statics3.setVisibility(View.GONE);
                item_result_statics4.setVisibility(View.GONE);

                switch (type) {
                    case 1:
                        item_result_statics1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        item_result_statics2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        item_result_statics3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        item_result_statics4.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void initData() {
        list = new ArrayList<HomeworkQuestionDto>();
        HomeworkInfoID = getIntent().getIntExtra("HomeworkInfoID", 0);
        UserIDs = getIntent().getStringExtra("UserIDs");
        // The adapter starts in mode 1 and shares the same empty list instance until a response
        // replaces it.
        adapter = new ResultStaticsAdapter(this, list, 1, UserIDs,HomeworkInfoID);
        static_lv.setAdapter(adapter);

        HttpRequest(1);

    }

    
    /**
     * Shows a loading dialog that is not cancelable. Every outcome clears the list or replaces it,
     * passes it to the adapter with the mode, and dismisses the dialog.
     */
    protected void HttpRequest(final int type) {
        final LoadingUtils loading=new LoadingUtils(this);
        loading.setHint("正在加载...");
        loading.show(false);
        
        JSONObject body = new JSONObject();
        try {
        	body.put("UserIDs",UserIDs);
            // The mode 4 endpoint takes the singular key HomeworkInfoID. The other three take
            // HomeworkInfoIDs, which holds the same single ID.
            if (type == 4) {
            	body.put("HomeworkInfoID", HomeworkInfoID);
            } else {
            	body.put("HomeworkInfoIDs", HomeworkInfoID);
			}
        } catch (JSONException e2) {
            list.clear();
            adapter.setList(list, type);
            changeVisible(type);
            loading.dismiss();
            e2.printStackTrace();
        }
        
        // Sends the body with the user's token to whichever endpoint url currently holds.
        VolleyClient.getInstance().sendHttpRequestWithToken(url, body, new VolleyClient.IProcessHttpResult() {
			
			@Override
			public void onSuccess(JSONObject joResult) {
				try {
	    	      	int Code = joResult.getInt("Code");
	    	      	String Message = joResult.getString("Message");
	    	      	// Only Code 1 counts as success; any other code shows the server's Message.
	    	      	if (Code == 1) {
	    	      		String HomeworkQuestionDto = "";
	    	      		// Mode 4 responses carry their array under a different key from the other
	    	      		// three modes.
	    	      		if (type == 4) {
	    	      			HomeworkQuestionDto = joResult.getString("GetQuestionExtendTypeInfoDto");
	    	      		} else {
	    	      			HomeworkQuestionDto = joResult.getString("HomeworkQuestionDto");
	    	      		}
	    	      		list.clear();
	    	      		// parseArray returns a new list, so the field now refers to a new object.
	    	      		// The adapter gets it through setList, and the clear on the line above
	    	      		// only empties the old list.
	    	      		list = JSON.parseArray(HomeworkQuestionDto,
									HomeworkQuestionDto.class);
	    	      		adapter.setList(list, type);
	    	  			loading.dismiss();
	    	      	}else {
	    	      		list.clear();
	    	      		adapter.setList(list, type);
	    	  			loading.dismiss();
	    	  			ToastUtil.showToast(Message);
					}
	    	      	
	    	      	changeVisible(type);
				} catch (JSONException e) {
					// A missing Code, Message or array key lands here and leaves the list empty.
					list.clear();
      		adapter.setList(list, type);
      		changeVisible(type);
  			loading.dismiss();
					e.printStackTrace();
				}
			}
						
			@Override
			public void onFailure(String error) {
				// On a network failure the list is emptied and the error text is shown as a toast.
				list.clear();
            adapter.setList(list, type);
            changeVisible(type);
			loading.dismiss();
			ToastUtil.showToast(error);
			}
		});

    }

    /**
     * 按百分比排序
     */
    private void sortByRightRate() {
        // Orders by RightRate in descending order. The comparator returns 1 when the left item's
        // rate is lower, so "0.9" comes before "0.5". A RightRate that cannot be parsed as a
        // double throws NumberFormatException.
        Collections.sort(list, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                HomeworkQuestionDto one = (HomeworkQuestionDto) lhs;
                HomeworkQuestionDto two = (HomeworkQuestionDto) rhs;
                if (Double.parseDouble(one.getRightRate()) < Double
                        .parseDouble(two.getRightRate())) {
                    return 1;
                }
                if (Double.parseDouble(one.getRightRate()) == Double
                        .parseDouble(two.getRightRate())) {
                    return 0;
                }
                return -1;
            }
        });

    }

}
