/*
 * Lists a class's lessons and passes edit taps to a ClassEditLessonAdapterListener. Each row shows
 * a 1-based lesson number, attendance as two counts, an evaluation count, a duration, a time
 * range, and a title with a status label. setDataList swaps the data and redraws. Each
 * ClassLessonInfoDto's status text is parsed to an int that both picks the label and decides
 * whether editing is allowed. Rows with status 2, 3 or 4 show a toast instead of calling OnEdit.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;

import java.util.List;

public class ClassEditLessonAdapter extends BaseAdapter {
	private ClassEditLessonAdapterListener listener;
	private Context context;
	private List<ClassLessonInfoDto> data;
	private ViewHolder holder;
	
	/**
	 * This field is shared across getView calls and is reset to the unknown label before each
	 * switch, so one row's label never carries into the next.
	 */
	private String statusName;
	
	
	/**
	 * Implemented by the host; the edit button calls OnEdit with the row's DTO and its position.
	 */
	public interface ClassEditLessonAdapterListener{
		public void OnEdit(final ClassLessonInfoDto item,int position);
		public void OnDelete(final ClassLessonInfoDto item,int position);
	}
	
	
	public void setDataList(List<ClassLessonInfoDto> datalist){
		this.data=datalist;
		notifyDataSetChanged();
	}
	
	public ClassEditLessonAdapter(List<ClassLessonInfoDto> data,Context context,
			ClassEditLessonAdapterListener listener){
		this.context=context;
		this.listener=listener;
		this.data=data;
	}
	
	@Override
	public int getCount() {
		// data must not be null when the widget asks for the count.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_classcourse2_item,null);
			holder.attentNum=(TextView) convertView.findViewById(R.id.classcourse2_item_attentNum);
			holder.delete=(ImageView) convertView.findViewById(R.id.classcourse2_item_delete);
			holder.edit=(ImageView) convertView.findViewById(R.id.classcourse2_item_edit);
			holder.duration=(TextView) convertView.findViewById(R.id.classcourse2_item_duration);
			holder.eva=(TextView) convertView.findViewById(R.id.classcourse2_item_eva);
			holder.name=(TextView) convertView.findViewById(R.id.classcourse2_item_name);
			holder.series=(TextView) convertView.findViewById(R.id.classcourse2_item_series);
			holder.time=(TextView) convertView.findViewById(R.id.classcourse2_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The DTO is final so that the click listener below captures this row's own item.
		final ClassLessonInfoDto dto=data.get(postion);
		
		//课时
		holder.series.setText("第"+(postion+1)+"课时");
		//听课人数
		holder.attentNum.setText(StringUtil.isNull0(dto.getLessonStuNums())+"/"+StringUtil.isNull0(dto.getListenNums()));
		
		//评价
		holder.eva.setText("("+StringUtil.isNull0(dto.getEvaluateCount())+")");
		//时长
		holder.duration.setText("共"+StringUtil.isNull0(dto.getDuration())+"分钟");
		//时间
		String time_begin = dto.getBeginDate();
		String time_end = dto.getEndDate();
		Log.i("time","--编辑课时--time_begin--"+time_begin+"--time_end--"+time_end);
		// Both dates must be present; if either one is null or empty, the field is cleared instead
		// of showing half a range.
		if(StringUtil.isNotNullOrEmpty(time_begin) && StringUtil.isNotNullOrEmpty(time_end)){
			holder.time.setText(DateConverterUtils.getFormatStrDate(time_begin)+"-"+ DateConverterUtils.getFormatStrDate(time_end));
		}else{
			holder.time.setText("");
		}
		
		// The status text must parse as an integer, or parseInt throws NumberFormatException; the
		// value is final so the edit listener sees this row's status.
		final int status = Integer.parseInt(dto.getStatus());
		statusName="未知";
		// Statuses 3 and 4 share one label, and any value not listed, such as 0, keeps the 未知
		// label set just above.
		switch (status) {
		case -1:
			statusName="已删除";
			break;
		case 1:
			statusName="未上课";
			break;
		case 2:
			statusName="正在上课";
			break;
		case 3:
			statusName="已上课";
			break;
		case 4:
			statusName="已上课";
			break;
		case 5:
			statusName="超时未上课";
			break;
		default:
			break;
		}
		
		//标题
		holder.name.setText(dto.getLessonTitle()+"("+statusName+")");
		//隐藏删除按钮,为编辑按钮设置监听器
		holder.delete.setVisibility(View.GONE);
		// The listener is rebuilt on every bind, so a recycled row checks the status of its
		// current lesson.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//正在上课,已上课不能编辑
				if(status==2 || status==3 || status==4){
					ToastUtil.showToast("该课程已上课,不能进行编辑");
					return;
				}
				// OnEdit is reached only for statuses other than 2, 3 and 4.
				listener.OnEdit(dto, postion);
			}
		});
		
		
		return convertView;
	}

	public class ViewHolder {
		TextView duration,attentNum,eva,time,series,name;
		ImageView edit,delete;
	}
}
