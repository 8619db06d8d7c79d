/*
 * Binds each Question in the list to one recycled item_classroomdetail row showing its number,
 * type, difficulty, knowledge points, content, answer, analysis and class statistics, and chooses
 * text or a loaded image for each part by its flag. Button and panel visibility is reset and then
 * overridden in a fixed order, so later rules win over earlier ones. Cancel and save clicks are
 * not handled here but posted to the supplied Handler with the row position. The other two buttons
 * start the answer-list or proofreading activities directly.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.StrUtils;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.view.ProofreadActivity;
import com.melsatix.remotetea.ui.homework.view.StudentAnswerActivity;
import com.melsatix.remotetea.ui.homework.view.StudentAnswerObjectiveActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.widget.LinearLayoutForListView;

import java.io.Serializable;
import java.util.List;

public class ClassRoomDetailAdapter extends BaseAdapter {
	private Context context;
	private List<Question> list;
	private boolean IsBefore;
	private String ClassID;
	private String ClassLessonID;
	/**
	 * getView compares this with "3" and "4" to hide the cancel and save buttons; the constructor
	 * replaces this default with its lessonStatus argument.
	 */
	private String LessonStatus = "";
	/**
	 * Receives the messages built by the cancel (what -1) and save (what 1) listeners in getView.
	 */
	private Handler hand;
	private int ClassType = 1;
	/**
	 * getView compares this with 预习 to decide on save_bt, and the urge_bt handler for objective
	 * questions reassigns it to "1" or "2", so that comparison changes for rows bound afterwards.
	 */
	private String TeachingQuestionType;

	public ClassRoomDetailAdapter(Context context, List<Question> list, int ClassType,String ClassID, Handler hand, boolean IsBefore,String TeachingQuestionType,String ClassLessonID,int classType,String lessonStatus) {
		this.ClassType = classType;
		this.context = context;
		this.list = list;
		this.ClassID = ClassID;
		this.hand = hand;
		this.IsBefore = IsBefore;
		this.ClassLessonID = ClassLessonID;
		this.TeachingQuestionType = TeachingQuestionType;
		this.LessonStatus = lessonStatus;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is just the position, so IDs do not stay with a question if the list changes.
		return position;
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewUnit viewUnit;
		// Views are inflated and looked up only for a new row and cached in its tag, so reused
		// rows skip findViewById; any view set conditionally below keeps the recycled row's state
		// on a path that does not set it.
		if (convertView == null) {
			viewUnit = new ViewUnit();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_classroomdetail, null);
			viewUnit.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			viewUnit.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			viewUnit.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			viewUnit.easy_tv = (TextView) convertView.findViewById(R.id.easy_tv);
			viewUnit.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
			viewUnit.points_tv = (TextView) convertView.findViewById(R.id.points_tv);
			viewUnit.content_iv = (ImageView) convertView.findViewById(R.id.content_iv);
			viewUnit.answer_tv = (TextView) convertView.findViewById(R.id.answer_tv);
			viewUnit.answer_iv = (ImageView) convertView.findViewById(R.id.answer_iv);
			viewUnit.Analysis_tv = (TextView) convertView.findViewById(R.id.Analysis_tv);
			viewUnit.Analysis_iv = (ImageView) convertView.findViewById(R.id.Analysis_iv);

			viewUnit.first_tv_0 = (TextView) convertView.findViewById(R.id.first_tv_0);
			viewUnit.first_tv_1 = (TextView) convertView.findViewById(R.id.first_tv_1);
			viewUnit.first_tv_2 = (TextView) convertView.findViewById(R.id.first_tv_2);
			viewUnit.first_tv_3 = (TextView) convertView.findViewById(R.id.first_tv_3);
			viewUnit.first_tv_4 = (TextView) convertView.findViewById(R.id.first_tv_4);

			viewUnit.child_lv = (LinearLayoutForListView) convertView.findViewById(R.id.child_lv);

			viewUnit.correct_rl = (RelativeLayout) convertView.findViewById(R.id.correct_rl);
			viewUnit.cancle_bt = (Button) convertView.findViewById(R.id.cancle_bt);
			viewUnit.save_bt = (Button) convertView.findViewById(R.id.save_bt);
			viewUnit.urge_bt = (Button) convertView.findViewById(R.id.urge_bt);

			viewUnit.statistics_ll = (LinearLayout) convertView.findViewById(R.id.statistics_ll);
			viewUnit.Analysis_rl = (RelativeLayout) convertView.findViewById(R.id.Analysis_rl);
			viewUnit.answer_rl = (RelativeLayout) convertView.findViewById(R.id.answer_rl);
			viewUnit.correct_v = (View) convertView.findViewById(R.id.correct_v);
			viewUnit.correct_bt = (Button) convertView.findViewById(R.id.correct_bt);

			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}
		// Any exception while binding, such as a null flag string reaching equals, is caught here:
		// a toast is shown, the error is logged, and the partly bound row is still returned.
		try {
			final Question homeWork = list.get(position);
			viewUnit.num_tv.setText(homeWork.getOrderNum());
			// This is only provisional, since the ParentID and lesson-status checks further down
			// set save_bt again.
			if(TeachingQuestionType.equals("预习")){
				viewUnit.save_bt.setVisibility(View.GONE);
			}else{
				viewUnit.save_bt.setVisibility(View.VISIBLE);
			}
			viewUnit.type_tv.setText("题型:"+homeWork.getQuestionExtendTypeName());
			viewUnit.easy_tv.setText("难度:"+homeWork.getDifficultyLevelName());
			if(!StrUtils.isEmpty(homeWork.getKnowledgePointNames())){
				viewUnit.points_tv.setVisibility(View.VISIBLE);
				viewUnit.points_tv.setText("知识点:"+homeWork.getKnowledgePointNames());
			}else{
				viewUnit.points_tv.setVisibility(View.GONE);
			}
			// Flag "1" shows text content; any other value shows the image, which loads only when
			// AppUtils.legalPicAddress accepts the path, prefixed with a fixed image host.
			if(homeWork.getIsText().equals("1")){
				viewUnit.content_tv.setVisibility(View.VISIBLE);
				viewUnit.content_iv.setVisibility(View.GONE);
				viewUnit.content_tv.setText(homeWork.getContent());
			}else{
				viewUnit.content_tv.setVisibility(View.GONE);
				viewUnit.content_iv.setVisibility(View.VISIBLE);
				if (AppUtils.legalPicAddress(homeWork.getContentImage())) {
					MyApplication.getInstance().getImageLoader().displayImage(
							"https://cos.example/" + homeWork.getContentImage(),
							viewUnit.content_iv);
				}
			}
			// These groups are reset on every bind because the row may be recycled; statistics_ll
			// can still be hidden again further down.
			viewUnit.correct_v.setVisibility(View.VISIBLE);
			viewUnit.child_lv.setVisibility(View.GONE);
			viewUnit.statistics_ll.setVisibility(View.VISIBLE);
			viewUnit.Analysis_rl.setVisibility(View.VISIBLE);
			viewUnit.answer_rl.setVisibility(View.VISIBLE);
			if(homeWork.getIsAnswerText().equals("1")){
				viewUnit.answer_tv.setVisibility(View.VISIBLE);
				viewUnit.answer_iv.setVisibility(View.GONE);
				viewUnit.answer_tv.setText("");
				// An empty or null answer leaves correct_bt as the recycled row had it.
				if(homeWork.getAnswer()!=null&&homeWork.getAnswer().length()>0){
					// Types 1 and 2 map option digits to letters, so an answer "13" shows as "AC",
					// and the correct button is hidden for them.
					if(homeWork.getQuestionBasicTypeID()==1||homeWork.getQuestionBasicTypeID()==2){
						viewUnit.answer_tv.setText(homeWork.getAnswer().replace("1", "A").replace("2", "B").replace("3", "C").replace("4", "D").replace("5", "E").replace("6", "F").replace("7", "G"));
						viewUnit.correct_bt.setVisibility(View.GONE);
					}else if(homeWork.getQuestionBasicTypeID()==5){
						// Type 5 shows 1 as 对 and 0 as 错, so "10" shows as "对错".
						viewUnit.answer_tv.setText(homeWork.getAnswer().replace("1", "对").replace("0", "错"));
						viewUnit.correct_bt.setVisibility(View.GONE);
					}else{
						// Any other type shows the answer unchanged and offers the correct button.
						viewUnit.answer_tv.setText(homeWork.getAnswer());
						viewUnit.correct_bt.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// An image answer always shows the correct button, whatever the question type.
				viewUnit.answer_tv.setVisibility(View.GONE);
				viewUnit.answer_iv.setVisibility(View.VISIBLE);
				viewUnit.correct_bt.setVisibility(View.VISIBLE);
				if (AppUtils.legalPicAddress(homeWork.getAnswerContentImage())) {
					MyApplication.getInstance().getImageLoader().displayImage(
							"https://cos.example/" + homeWork.getAnswerContentImage(),
							viewUnit.answer_iv);
				}
			}
			// When the flag is not "1", the getAnalysis value itself is used as the image path.
			if(homeWork.getIsAnalysisText().equals("1")){
				viewUnit.Analysis_tv.setVisibility(View.VISIBLE);
				viewUnit.Analysis_iv.setVisibility(View.GONE);
				viewUnit.Analysis_tv.setText(homeWork.getAnalysis());
			}else{
				viewUnit.Analysis_tv.setVisibility(View.GONE);
				viewUnit.Analysis_iv.setVisibility(View.VISIBLE);
				if (AppUtils.legalPicAddress(homeWork.getAnalysis())) {
					MyApplication.getInstance().getImageLoader().displayImage(
							"https://cos.example/" + homeWork.getAnalysis(),
							viewUnit.Analysis_iv);
				}
			}
			viewUnit.first_tv_0.setText("布置:"+homeWork.getSendQuestionCount()+"人");
			viewUnit.first_tv_1.setText("做题:"+homeWork.getDoneQuestionCount()+"人");
			// INVISIBLE rather than GONE keeps the row's layout space when nobody has answered.
			if(homeWork.getDoneQuestionCount()==0){
				viewUnit.correct_rl.setVisibility(View.INVISIBLE);
			}else{
				viewUnit.correct_rl.setVisibility(View.VISIBLE);
			}
			viewUnit.first_tv_2.setText("正确:"+homeWork.getRightQuestionCount()+"人");
			viewUnit.first_tv_3.setText("正确率:"+homeWork.getRightRate()+"%");
			viewUnit.first_tv_4.setText("待批阅:"+homeWork.getAwaitingCheckQuestionCount()+"人");
			// Rows without a ParentID show both buttons, which brings save_bt back even for 预习;
			// rows with one hide both.
			if(homeWork.getParentID()==null){
				viewUnit.cancle_bt.setVisibility(View.VISIBLE);
				viewUnit.save_bt.setVisibility(View.VISIBLE);
			}else{
				viewUnit.cancle_bt.setVisibility(View.GONE);
				viewUnit.save_bt.setVisibility(View.GONE);
			}
			// A non-empty child list hides the statistics; a null list throws here and lands in
			// the catch.
			if(homeWork.getListClassLessonTeachingQuestionDto().size()>0){
				viewUnit.statistics_ll.setVisibility(View.GONE);
			}
			// This check runs last, so statuses "3" and "4" leave both buttons INVISIBLE whatever
			// was decided above.
			if(LessonStatus.equals("3")||LessonStatus.equals("4")){
				viewUnit.cancle_bt.setVisibility(View.INVISIBLE);
				viewUnit.save_bt.setVisibility(View.INVISIBLE);
			}
			// Listeners are replaced on each bind and capture this row's question and position, so
			// a recycled row never fires for its previous item.
			viewUnit.cancle_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("QuestionInfoID", homeWork.getClassLessonTeachingQuestionID()+"");
					bundle.putInt("position", position);
					msg.what = -1;
					msg.setData(bundle);
					hand.sendMessage(msg);
				}
			});
			// This sends the same bundle as cancel, told apart only by what = 1.
			viewUnit.save_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("QuestionInfoID", homeWork.getClassLessonTeachingQuestionID()+"");
					bundle.putInt("position", position);
					msg.what = 1;
					msg.setData(bundle);
					hand.sendMessage(msg);
				}
			});
			// Types 1, 2 and 5 open the objective answer screen with the question ID as a string;
			// all others open StudentAnswerActivity with the ID as the getter returns it.
			viewUnit.urge_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//客观题 直接统计
					if(homeWork.getQuestionBasicTypeID()==1||homeWork.getQuestionBasicTypeID()==2||homeWork.getQuestionBasicTypeID()==5){
						Intent intent = new Intent(context, StudentAnswerObjectiveActivity.class);
						intent.putExtra("ClassLessonTeachingQuestionID", homeWork.getClassLessonTeachingQuestionID()+"");
						if(TeachingQuestionType.equals("预习")){
							TeachingQuestionType = "1";
						}else{
							TeachingQuestionType = "2";
						}
						intent.putExtra("isCorrect", false);
						intent.putExtra("isHomeWork", false);
						intent.putExtra("ClassLessonID", ClassLessonID);
						intent.putExtra("Content", StringUtil.isNull1(homeWork.getContent()));
						intent.putExtra("ContentImage", StringUtil.isNull1(homeWork.getContentImage()));
						intent.putExtra("IsText", StringUtil.isNull1(homeWork.getIsText()));
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, StudentAnswerActivity.class);
						intent.putExtra("ClassLessonTeachingQuestionID", homeWork.getClassLessonTeachingQuestionID());
						intent.putExtra("isCorrect", false);
						intent.putExtra("isClassRoom", false);
						intent.putExtra("ClassLessonID", ClassLessonID);
						intent.putExtra("Content", StringUtil.isNull1(homeWork.getContent()));
						intent.putExtra("ContentImage", StringUtil.isNull1(homeWork.getContentImage()));
						intent.putExtra("IsText", StringUtil.isNull1(homeWork.getIsText()));
						context.startActivity(intent);
					}
				}
			});
			viewUnit.correct_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// context must be a BaseActivity or this cast throws, outside the getView
					// catch. The whole list travels as an extra, so its implementation must be
					// Serializable, and request code 111 with the position comes back to the
					// caller.
					Intent intent = new Intent(context, ProofreadActivity.class);
					intent.putExtra("isCorrect", false);
					intent.putExtra("isHomeWork", false);
					intent.putExtra("position", position);
					intent.putExtra("ClassLessonID", ClassLessonID);
					intent.putExtra("list", (Serializable)list);
					((BaseActivity)context).startActivityForResult(intent,111);
				}
			});
		} catch (Exception e) {
			ToastUtil.showToast("抱歉，系统数据出现异常");
			LogHelper.WriteErrLog("ClassRoomDetailActivity", "handleMessage", e);
		}

		return convertView;
	}
	/**
	 * Holds a row's looked-up child views, stored as that row view's tag.
	 */
	class ViewUnit {
		private TextView num_tv, content_tv,type_tv,points_tv,easy_tv,score_tv,answer_tv,Analysis_tv,first_tv_0,first_tv_1,first_tv_2,first_tv_3,first_tv_4;
		private ImageView content_iv,answer_iv,Analysis_iv;
		private LinearLayoutForListView child_lv;
		private RelativeLayout correct_rl,answer_rl,Analysis_rl;
		private Button cancle_bt,save_bt,urge_bt,correct_bt;
		private LinearLayout statistics_ll;
		private View correct_v;
	}
}
