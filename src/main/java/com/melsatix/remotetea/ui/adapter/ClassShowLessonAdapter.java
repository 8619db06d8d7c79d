/*
 * Binds a list of lesson records to rows showing title, lesson number, attendance counts, comment
 * count, time span and duration, and passes taps on each row's edit and delete icons to a listener
 * given at construction. getView inflates a row only when no recycled view is offered. It caches
 * the row's widgets in a ViewHolder stored as the view's tag and rebinds every field on each call.
 * The list given to the constructor or to setDataList is held by reference, so changes made to it
 * elsewhere show only after setDataList or notifyDataSetChanged.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;

import java.util.ArrayList;

public class ClassShowLessonAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<ClassLessonInfoDto> data;
    /**
     * Holds only the holder of the row being bound in the current getView call; each call
     * overwrites it.
     */
    private ViewHolder holder;

    /**
     * Widget references found once per inflated row and reused when the row is recycled, so
     * findViewById runs only on inflation.
     */
    public class ViewHolder {
        TextView name;//标题
        TextView series;//课时序号
        TextView attentNum;//听课人数
        TextView eva;//评论数目
        TextView time;//时间段
        TextView duration;//课程时长
        ImageView edit;
        ImageView delete;
    }

    /**
     * 课时列表适配器
     *
     * @param data 数据
     */
    public ClassShowLessonAdapter(ArrayList<ClassLessonInfoDto> data,
                                  Context ctx,ClassCourse2ListAdapterListener listener) {
        // No argument is checked: data must be non-null because getCount reads its size, and
        // listener must be non-null by the time an edit or delete icon is tapped.
        context = ctx;
        this.listener = listener;
        this.data = data;
    }

    /**
     * Replaces the list reference and refreshes; a null list makes the next getCount throw.
     */
    public void setDataList(ArrayList<ClassLessonInfoDto> freshNewsInfos) {
        this.data = freshNewsInfos;
        this.notifyDataSetChanged();
    }

    public ArrayList<ClassLessonInfoDto> getDataList() {
        return data;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // 加载条目视图
            convertView = View.inflate(context, R.layout.activity_classcourse2_item, null);

            holder.attentNum = (TextView) convertView.findViewById(R.id.classcourse2_item_attentNum);
            holder.delete = (ImageView) convertView.findViewById(R.id.classcourse2_item_delete);
            holder.edit = (ImageView) convertView.findViewById(R.id.classcourse2_item_edit);
            holder.duration = (TextView) convertView.findViewById(R.id.classcourse2_item_duration);
            holder.eva = (TextView) convertView.findViewById(R.id.classcourse2_item_eva);
            holder.name = (TextView) convertView.findViewById(R.id.classcourse2_item_name);
            holder.series = (TextView) convertView.findViewById(R.id.classcourse2_item_series);
            holder.time = (TextView) convertView.findViewById(R.id.classcourse2_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClassLessonInfoDto dto = data.get(position);
        holder.name.setText(dto.getLessonTitle());
        // Example: serial 3 gives "第3课时".
        holder.series.setText("第" + dto.getSerial() + "课时");
        // Shows lessonStuNums and listenNums joined by a slash, so 30 and 12 give "30/12".
        holder.attentNum.setText(StringUtil.isNull0(dto.getLessonStuNums()) + "/" + StringUtil.isNull0(dto.getListenNums()));
        holder.eva.setText("(" + StringUtil.isNull0(dto.getEvaluateCount()) + ")");
       
        String beginDate = dto.getBeginDate();
       	String  endDate  = dto.getEndDate();
       	// The span appears only when both dates are non-empty. Otherwise the text is cleared, so a
       	// recycled row does not keep the span of the item it showed before.
       	if(StringUtil.isNotNullOrEmpty(beginDate) && StringUtil.isNotNullOrEmpty(endDate)){
       		holder.time.setText(DateConverterUtils.getFormatStrDate(beginDate) + "-"+ DateConverterUtils.getFormatStrDate(endDate));
       	}else{
       		holder.time.setText("");
       	}
       	 holder.duration.setText("共"+StringUtil.isNull0(dto.getDuration())+"分钟");

        // dto and position are captured from this bind, and each bind installs a new listener, so
        // a recycled row always reports the item it currently shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnDelete(dto,position);
			}
		});
        
        
        holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnEdit(dto,position);
			}
		});
        
        
        return convertView;
    }
    
    
    private ClassCourse2ListAdapterListener listener;
    /**
     * Callbacks for a row's icons; both receive the record and its position in the list.
     */
    public interface ClassCourse2ListAdapterListener {
        void OnDelete(ClassLessonInfoDto classLessonInfoDto,int position);
        void OnEdit(ClassLessonInfoDto classLessonInfoDto,int position);
    }
}
