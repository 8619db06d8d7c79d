/*
 * Shows one student's right/wrong results per question for a set of homework, and a radio group
 * filters them. onCreate reads the intent extras into fields, builds the adapter over a shared
 * list, then requests data. Each filter change sets IsCorrect and requests again. The response
 * rebuilds that same list in place and hands it to the adapter.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.homework.adapter.RightWrongAdapter;
import com.melsatix.remotetea.ui.homework.unit.HomeworkObjectQuestionDto;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightWrongDetailActivity extends BaseActivity {
	private ListView right_wrong_lv;
	private RightWrongAdapter adapter;
	private List<HomeworkObjectQuestionDto> list;
	private RadioGroup radiogroup;
	/**
	 * Filter sent as IsCorrect: empty for all questions, "1" for correct only, "0" for wrong only.
	 * The radio group sets it before each request.
	 */
	private String IsCorrect="";
	private int HomeworkInfoIDs=0;
	private String StudentUserID="";
	private String StudentName="";
	/**
	 * Incremented on every request, so a callback can tell whether a newer request has started
	 * since its own was sent.
	 */
	private int requestSeq=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_right_wrong_detail);
		// initView must run before initData, which attaches the adapter to right_wrong_lv.
		// initData must run before getHttpData, which uses list and adapter.
		initView();
		initData();
		// The title is set after initData so that StudentName already holds the intent extra.
		TitleUtils.initTitle(this, StringUtil.isNull(StudentName)+"对错明细");
		getHttpData();
	}

	private void initView(){
		right_wrong_lv=(ListView)findViewById(R.id.right_wrong_lv);
		
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
						switch (checkedId) {
						case R.id.radiobutton1:
							//全部
							IsCorrect = "";
							getHttpData();
							break;
						case R.id.radiobutton2:
							//正确
							IsCorrect = "1";
							getHttpData();
							break;
						case R.id.radiobutton3:
							//错误
							IsCorrect = "0";
							getHttpData();
							break;

						default:
							break;
						}
					}
				});
	}
	
	private void getHttpData(){
		// Empties the shared list, and below the adapter too, so the previous filter's rows
		// disappear while the new request is pending.
		list.clear();
		// Records this request's number. For example, tapping Correct and then Wrong quickly gives
		// seq 2 and 3, and only the callback holding seq 3 fills the list.
		final int seq = ++requestSeq;
		
		JSONObject body = new JSONObject();
        try {
        	body.put("HomeworkInfoIDs",HomeworkInfoIDs);
        	body.put("StudentUserID",StudentUserID);
        	body.put("IsCorrect",IsCorrect);
        } catch (JSONException e2) {
			e2.printStackTrace();
        }
		adapter.setList(list);
		
		 VolleyClient.getInstance().sendHttpRequestWithToken("http://kysj.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkCompletionDetailByHomeworkInfoIDsAndUserID", body, new VolleyClient.IProcessHttpResult() {
			
			@Override
			public void onSuccess(JSONObject joResult) {
				// Drops a response that a later request has overtaken, so rows from an older
				// filter are not appended to the cleared list.
				if (seq != requestSeq) {
					return;
				}
				try {
					int Code = joResult.getInt("Code");
					String Message = joResult.getString("Message");
					if (Code==1) {
						String questions = joResult
			      				.getString("HomeworkObjectQuestionDto");
						List<HomeworkObjectQuestionDto> mList = GsonHelper
			                .fromJsonList(questions,
			                		HomeworkObjectQuestionDto.class);
						if (mList != null && mList.size() > 0) {
			                // Flattens the result: each top-level question is added, followed by
			                // its nested questions, giving the adapter one row sequence.
			                for (int i = 0; i < mList.size(); i++) {
	                			list.add(mList.get(i));
			                	list.addAll(mList.get(i).getListofHomeworkObjectQuestionDto());
							}
		                }
						
						adapter.setList(list);
					}else {
						// When Code is not 1, the list stays empty and the server's message is
						// shown as a toast.
						adapter.setList(list);
						ToastUtil.showToast(Message);
					}
				} catch (JSONException e) {
					adapter.setList(list);
					Log.e(TAG, "error-msg"+ e.getMessage());
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String error) {
				ToastUtil.showToast(error);
			}
		});
	}

	private void initData(){
		StudentName=getIntent().getStringExtra("StudentName");
		HomeworkInfoIDs=getIntent().getIntExtra("HomeworkInfoIDs", 0);
		StudentUserID=getIntent().getStringExtra("StudentUserID");
		list=new ArrayList<HomeworkObjectQuestionDto>();
		adapter=new RightWrongAdapter(this, list,StudentUserID);
		right_wrong_lv.setAdapter(adapter);
	}
}
