/*
 * Binds a list of QuestionDetailMore entries into rows, one row per entry. Each row shows who
 * wrote the entry, a head image, the reply text, a formatted send time and a grid of attached
 * images. getView inflates a row or reuses a recycled one, caches the row's child views in a
 * ViewHolder stored as the row's tag, and then fills every field from the entry at that position.
 * Attached images come from the entry's comma-separated ContentImage string and are shown through
 * a fresh AdapterOneImage for each row.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.miratra.util.DateConverterUtils;
import com.miratra.widget.view.CircleImageView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.QuestionDetailMore;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

//答疑记录(回答问题)条目的adapter
public class AdapterAddAnswer extends BaseAdapter{

	private List<QuestionDetailMore> list;
	private Context context;
	//学生名字
	private String StudentName;
	/**
	 * StudentName is used as the label for every entry whose IsTeacher flag is not "1", and it
	 * stays the same for the adapter's whole life.
	 */
	public AdapterAddAnswer(Context context, List<QuestionDetailMore> list, String StudentName){
		this.context=context;
		this.list = list;
		this.StudentName = StudentName;
		}



	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives, but
		// getItem still needs a non-null list.
		if(list==null)
			return 0;
		return list.size();
		}


	@Override
	public Object getItem(int position) {
		return list.get(position);
		}


	@Override
	public long getItemId(int position) {
		return position;
		}

	
	/**
	 * This holder is shared by every getView call and only ever refers to the holder of the row
	 * being bound at that moment.
	 */
	ViewHolder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new ViewHolder();
			// Each child view is looked up once per inflated row; reused rows get them from the
			// tag instead of calling findViewById again.
			convertView = View.inflate(context, R.layout.adapter_question_answer_add,null);
			holder.iv_head_img =(CircleImageView) convertView.findViewById(R.id.iv_adapter_question_answer_add_head_img);
			holder.gv = (GridView) convertView.findViewById(R.id.gv_adapter_question_answer_add);
			holder.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_adapter_question_answer_add_teacher_name);
			holder.tv_answer_brief = (TextView) convertView.findViewById(R.id.tv_adapter_question_answer_answer_add_brief);
			holder.tv_answer_time = (TextView) convertView.findViewById(R.id.tv_adapter_question_answer_add_time);
			holder.tv_answer_content = (TextView) convertView.findViewById(R.id.tv_adapter_question_answer_add_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		//判断是老师还是学生,if是老师-显示（“老师+老师名字”），else是学生-显示（“学生+学生名字”）
		if(list.get(position).getIsTeacher().equals("1")){
			// The teacher name comes from preferences under KeysPref.Name, not from the entry, so
			// every teacher row shows the same name.
			holder.tv_teacher_name.setText("老师:"+PreferencesUtils.getString(KeysPref.Name));
		}else{
			holder.tv_teacher_name.setText("学生:"+StudentName);
		}

		//问题头像
		String teacherheadImage = list.get(position).getHeadImage();
		if(AppUtils.legalPicAddress(teacherheadImage)){
			MyApplication.getInstance().getImageLoader().displayImage(""+teacherheadImage, holder.iv_head_img);
			// Tagging the view with the address pairs the image view with the image it was last
			// asked to load.
			holder.iv_head_img.setTag(list.get(position).getHeadImage());
		}else{
			// Setting the placeholder here also replaces any head image left over from a recycled
			// row.
			holder.iv_head_img.setImageResource(R.drawable.universal_loading_headimg);
		}
		Log.i("info_teac","--老师继续追答-->"+list.get(position).toString());

		//TODO 缺少摘要

		//回复内容描述
		String contentDescription = list.get(position).getContentDescription();
		// Both null and empty text hide the view, and the other branch sets VISIBLE again because
		// a recycled row may arrive hidden.
		if(contentDescription == null || list.get(position).getContentDescription().length() <= 0){
			holder.tv_answer_content.setVisibility(View.GONE);
		}else{
			holder.tv_answer_content.setVisibility(View.VISIBLE);
			holder.tv_answer_content.setText(""+list.get(position).getContentDescription());
		}
		
		
		//答疑的发送时间
		String createDate = list.get(position).getCreateDate();
		if(createDate == null || "".equals(createDate)){
			// The time is cleared so that a reused row does not keep the previous entry's time.
			holder.tv_answer_time.setText("");
		}else{
			String time = "";
			time = DateConverterUtils.getFormatStrDate(createDate);
			holder.tv_answer_time.setText(""+time);
		}
		
		//多张图片
		List<String> imageUrlList = new ArrayList<String>();
		String contentImage = list.get(position).getContentImage();
		// A null or empty ContentImage clears the grid so a reused row does not keep older images.
		if(contentImage != null && contentImage.length() > 0){
			if(contentImage.contains(",")){
				// For example, "a.jpg,b.jpg" yields two addresses. Java's split drops trailing
				// empty strings, so "a.jpg," yields one address, while ",a.jpg" yields an empty
				// first entry.
				String[]str = contentImage.split(",");
				for(int i = 0;i<str.length;i++){
					imageUrlList.add(str[i]);
				}
			}else{
				imageUrlList.add(contentImage);
			}
			//给他们显示
			AdapterOneImage adapter = new AdapterOneImage(context, imageUrlList);
			holder.gv.setAdapter(adapter);
		}else{
			holder.gv.setAdapter(null);
		}
			
		
		return convertView;
		}

	
	class ViewHolder{
		CircleImageView iv_head_img;//头像
		GridView gv;//上传的图片
		TextView  tv_teacher_name,tv_answer_brief, tv_answer_time, tv_answer_content;
		}
	
	}
