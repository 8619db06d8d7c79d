/*
 * Binds a finished class-lesson row: serial, title, start time, duration, description, attendance
 * and a fixed completed label. Taps on play, edit and confirm are routed to the owner's item-child
 * listener.
 */
package com.melsatix.remotetea.newpage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratra.util.DateConverterUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;

public class HistoryLesAdapter extends BaseQuickAdapter<ClassLessonInfoDto, BaseViewHolder> {
    public HistoryLesAdapter() {
        super(MyApplication.IsPhone ? R.layout.adapter_history_les_s : R.layout.adapter_history_les);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassLessonInfoDto item) {
        // Attendance reads listened over enrolled, e.g. 12 and 20 give 已到:12/20人. The status label
        // is the same for every row, and setGone with false hides the think view in every row.
        helper.setText(R.id.history_les_series, String.format("第%s节",item.getSerial()))
                .setText(R.id.history_les_title,item.getLessonTitle())
                .setText(R.id.history_les_begindate,String.format("上课时间:%s", DateConverterUtils.getFormatStrDate(item.getBeginDate())))
                .setText(R.id.history_les_duration,String.format("课时时长:%s分钟",item.getDuration()))
                .setText(R.id.history_les_desc,String.format("课时描述:%s",item.getLessonDescription()))
                .setText(R.id.history_les_student,String.format("已到:%s人",item.getListenNums()+"/"+item.getLessonStuNums()))
                .setText(R.id.history_les_status,"(课时完成)")
                .addOnClickListener(R.id.history_les_play)
                .addOnClickListener(R.id.history_les_editpreles)
                .addOnClickListener(R.id.history_confirm)
                .setGone(R.id.history_les_think,false);
    }

}
