/*
 * Backs a homework student list in which each row shows a name, a checkbox and a done/not-done
 * label. A row counts as done when its student answer is non-null, non-empty and not the text
 * "null". Tapping a done row flags its AnswerInfo as clicked, makes it the single selected
 * position, reports that position to the listener and redraws so only that row shows checked.
 * Tapping a row that is not done only shows a toast. The listener must be set before a done row is
 * tapped, because the click handler calls it without a null check.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.utils.LogHelper;

import java.util.List;

public class OnLineHomeWorkStudentsAdapter extends BaseAdapter {

    private Context context;
    private List<AnswerInfo> list;
    private OnChooseHomeWorkStudentListener listener;
    /**
     * -1 matches no position, so every row draws unchecked until a done row is tapped.
     */
    private int select = -1;

    public OnLineHomeWorkStudentsAdapter(Context context, List<AnswerInfo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public List<AnswerInfo> getList() {
        return list;
    }

    public void setList(List<AnswerInfo> list) {
        // The selection is cleared because a stored index would point at a different student in
        // the new list.
        this.select = -1;
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnChooseHomeWorkListener(OnChooseHomeWorkStudentListener listener) {
        this.listener = listener;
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
        // The row index serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewUnit holder = null;
        // A fresh row is inflated once and its views are cached in the tag holder; recycled rows
        // reuse them without calling findViewById again.
        if (convertView == null) {
            holder = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(R.layout.online_student_select_item, null);
            holder.student_item_ll = (LinearLayout) convertView.findViewById(R.id.online_line_student_item_ll);
            holder.student_item_iv = (ImageView) convertView.findViewById(R.id.online_line_student_item_iv);
            holder.student_item_tv = (TextView) convertView.findViewById(R.id.online_line_student_item_tv);
            holder.student_item_tv2 = (TextView) convertView.findViewById(R.id.online_line_student_item_tv2);
            convertView.setTag(holder);

        } else {
            holder = (ViewUnit) convertView.getTag();
        }

        try {
            final AnswerInfo answerInfo = list.get(position);
            if (answerInfo.getName() != null) {
                holder.student_item_tv.setText(answerInfo.getName());//用户名
            }

            // Both branches set the drawable and background explicitly, because a recycled view
            // keeps whatever state its previous row left on it.
            if (select == position) {
                holder.student_item_iv.setBackgroundResource(R.drawable.checkbox_checked);
                holder.student_item_ll.setBackgroundColor(context.getResources().getColor(R.color.alpha_gray));

            } else {
                holder.student_item_iv.setBackgroundResource(R.drawable.checkbox_uncheck);
                holder.student_item_ll.setBackgroundColor(context.getResources().getColor(R.color.bg_header));
            }

            // Null, "" and the literal string "null" all count as not done; the same test is
            // repeated in the click handler to decide whether selection is allowed.
            if (answerInfo.getStudentAnswer() != null
                    && !answerInfo.getStudentAnswer().equals("")
                    && !answerInfo.getStudentAnswer().equals("null")) {
                holder.student_item_tv2.setText("已做");
                holder.student_item_tv2.setTextColor(context
                        .getResources().getColor(
                                R.color.color_common_green));

            } else {
                holder.student_item_tv2.setText("未做");
                holder.student_item_tv2.setTextColor(context
                        .getResources().getColor(R.color.alpha_gray));
            }
            // Keeps the row index for the click listener created below.
            final int position1 = position;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (answerInfo.getStudentAnswer() != null
                            && !answerInfo.getStudentAnswer().equals("")
                            && !answerInfo.getStudentAnswer().equals("null")) {
                        if (list.size() > 0) {
                            list.get(position1).setClick(true);
                            // select is updated before notifyDataSetChanged, so the redraw moves
                            // the check mark to this row and clears it from the previously
                            // selected one.
                            select = position1;
                            listener.onChooseStudents(position1);
                            notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showToast("该学生未做此题");
                    }


                }
            });
        } catch (Resources.NotFoundException e) {
            // Only missing-resource errors are caught; they are logged and the partly bound row is
            // still returned.
            LogHelper.WriteErrLog("OnChooseHomeWorkStudentListener", "getView", e);
        }
        return convertView;
    }

    class ViewUnit {
        private LinearLayout student_item_ll;
        private ImageView student_item_iv;
        private TextView student_item_tv;
        private TextView student_item_tv2;
    }

    public interface OnChooseHomeWorkStudentListener {
        void onChooseStudents(int position);
    }
}
