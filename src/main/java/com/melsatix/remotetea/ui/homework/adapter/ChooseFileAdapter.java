/*
 * Adapter for a ListView of StuFile entries. Each row shows a 1-based index, name, subject,
 * knowledge points, upload date, file format and description, plus an add button whose drawable
 * mirrors the file's click flag. Tapping that button flips the flag on the StuFile itself and
 * refreshes the list, so getView redraws the button from the model.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.homework.unit.StuFile;
import com.melsatix.remotetea.ui.widget.RoundProgressBar;

import java.util.List;

public class ChooseFileAdapter extends BaseAdapter {

    private Context context;
    private List<StuFile> list;

    public ChooseFileAdapter(Context context, List<StuFile> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Unlike getCount in ChooseClassRoomAdapter there is no null check here, so the list
        // passed in must not be null.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewUnit viewUnit = null;
        // Views are looked up once for each new row and kept in a ViewUnit tag, which recycled
        // rows reuse.
        if (convertView == null) {
            viewUnit = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classroomfile, null);
            viewUnit.Id = (TextView) convertView.findViewById(R.id.idx);
            viewUnit.Name = (TextView) convertView.findViewById(R.id.name);
            viewUnit.PublicTime = (TextView) convertView.findViewById(R.id.public_date);
            viewUnit.Category = (TextView) convertView.findViewById(R.id.category);
            viewUnit.Subject = (TextView) convertView.findViewById(R.id.subject);
            viewUnit.Knowledge = (TextView) convertView.findViewById(R.id.knowledge);
            viewUnit.KnowledgeInfo = (TextView) convertView.findViewById(R.id.documentinfo);

            viewUnit.knowledge_title = (TextView) convertView.findViewById(R.id.knowledge_title);
            viewUnit.Downloadbtn = (ImageButton) convertView.findViewById(R.id.downloadbtn);
            viewUnit.save_bt = (Button) convertView.findViewById(R.id.save_bt);
            viewUnit.cancle_bt = (Button) convertView.findViewById(R.id.cancle_bt);
            viewUnit.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
            convertView.setTag(viewUnit);
        } else {
            viewUnit = (ViewUnit) convertView.getTag();
        }
        final StuFile item = list.get(position);
        // Save and cancel buttons are hidden on every bind, so no row shows them.
        viewUnit.save_bt.setVisibility(View.GONE);
        viewUnit.cancle_bt.setVisibility(View.GONE);
        // The index is 1-based, so position 0 shows "1.".
        viewUnit.Id.setText((position + 1) + ".");
        viewUnit.Name.setText(item.getName());
        viewUnit.Subject.setText("科目：" + item.getCourseInfoName());
        viewUnit.Knowledge.setText(item.getKnowledgePointNames());
        // The date is written only when present; with a null date the field is left untouched and
        // may keep the text of the row that used this view before.
        if (item.getCreateDate() != null) {
            viewUnit.PublicTime.setText("上传日期："
                    + Tool.dateFormater4.get().format(item.getCreateDate()));
        }
        viewUnit.Category.setText("类型：" + item.getFileFormat());
        // The knowledge heading shows only for a non-null, non-empty name string: it is hidden for
        // "" and shown for any single character.
        if (item.getKnowledgePointNames() != null && item.getKnowledgePointNames().length() > 0) {
            viewUnit.knowledge_title.setVisibility(View.VISIBLE);
        } else {
            viewUnit.knowledge_title.setVisibility(View.GONE);
        }
        viewUnit.KnowledgeInfo.setText(item.getDescribe());
        // The drawable is chosen from isClick on every bind, which keeps recycled rows in step
        // with their own file.
        if (item.isClick()) {
            viewUnit.Downloadbtn.setBackgroundResource(R.drawable.question_isadd);
        } else {
            viewUnit.Downloadbtn.setBackgroundResource(R.drawable.question_add);
        }
        viewUnit.Downloadbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This flips the flag on the captured item, and notifyDataSetChanged then calls
                // getView again, which swaps the drawable.
                if (item.isClick()) {
                    item.setClick(false);
                } else {
                    item.setClick(true);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewUnit {
        public TextView Id;
        public TextView Name;
        public TextView PublicTime;
        public TextView Category;
        public TextView KnowledgeInfo;
        public TextView Knowledge;
        public TextView Subject;
        public ImageButton Downloadbtn;
        public ImageButton Downloadmp4;
        private Button save_bt;
        private Button cancle_bt;
        public TextView knowledge_title;
        public RoundProgressBar roundProgressBar;
    }
}
