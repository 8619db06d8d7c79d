/*
 * Shows question numbers as tags labelled "题" plus the serial number. A question whose isClick
 * flag is set is drawn white on blue, and every other question black on gray, so the caller marks
 * the selected question by setting the flag and refreshing the adapter.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.Question;

import java.util.List;

public class QuestionNumAdapter extends BaseAdapter {
    private Context context;
    private List<Question> list;

    public QuestionNumAdapter(Context context, List<Question> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    /**
     * Suppresses lint warnings for inflating with a null root and for the colour-resource calls
     * below.
     */
    @SuppressLint({ "InflateParams", "ResourceAsColor" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewUnit viewUnit;
        // Rows are inflated once with no parent root and the tag view is cached; recycled rows
        // reuse the cached view.
        if (convertView == null) {
            viewUnit = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_sort, null);

            viewUnit.tag_tv = (TextView) convertView
                    .findViewById(R.id.tag_tv);
            convertView.setTag(viewUnit);
        } else {
            viewUnit = (ViewUnit) convertView.getTag();
        }
        Question question = list.get(position);
        // Serial number 3 gives the label "题3".
        viewUnit.tag_tv.setText("题"+question.getSerialNumber());
        // Both branches set text and background colours, so a recycled cell never keeps another
        // question's highlight.
        if(question.isClick()){
            viewUnit.tag_tv.setTextColor(context.getResources().getColor(R.color.white));
            viewUnit.tag_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }else {
            viewUnit.tag_tv.setTextColor(context.getResources().getColor(R.color.black));
            viewUnit.tag_tv.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
        }

        return convertView;
    }

    class ViewUnit {
        private TextView  tag_tv;
    }
}
