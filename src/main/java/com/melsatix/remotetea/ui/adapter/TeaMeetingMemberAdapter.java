/*
 * Renders meeting members for the teacher. Members with listenPeople == 1 have their whole row
 * hidden. Another member with a non-empty VoIP account that differs from the stored AccountID gets
 * speak-request approve/reject buttons, a mute toggle, eye and camera buttons, and a control row
 * driven by a countdown; the local user's row hides these tools. Offline members get a gray
 * background, their controls hidden, controlStu reset to 0 and their timer cancelled. Timers live
 * in a SparseArray keyed by the hash of a row's control_line view, so they belong to row views
 * rather than to members, and the shared holder must point at the row being bound whenever a timer
 * method runs.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.bean.StuMeetingMemberInfoDto;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.util.List;

public class TeaMeetingMemberAdapter extends BaseAdapter {

    /**
     * Shared holder set by getView and read by setMemberVisible and the timer methods during the
     * same bind.
     */
    MeetingHolder holder = null;
    /**
     * One timer per row view, keyed by control_line.hashCode().
     */
    SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();
    private Context context;
    private List<StuMeetingMemberInfoDto> list;
    private OnSpeakStatusListener listener;

    public TeaMeetingMemberAdapter(Context context, List<StuMeetingMemberInfoDto> list,
                                   OnSpeakStatusListener onSpeakStatusListener) {
        this.context = context;
        this.list = list;
        this.listener = onSpeakStatusListener;
    }

    public void setList(List<StuMeetingMemberInfoDto> list) {
        this.list = list;
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.common_avtivity_multiply_memberitem, null);
            holder = new MeetingHolder();

            holder.line = (LinearLayout) convertView
                    .findViewById(R.id.member_line);
            holder.name = (TextView) convertView.findViewById(R.id.member_name);
            holder.ismute = (ImageView) convertView
                    .findViewById(R.id.meeting_ismute);

            holder.tool_line = (LinearLayout) convertView
                    .findViewById(R.id.meeting_tool_line);
            holder.preanswer = (TextView) convertView
                    .findViewById(R.id.meeting_preanswer);
            holder.eye = (TextView) convertView.findViewById(R.id.meeting_eye);

            holder.tongyi_jujue_line = (LinearLayout) convertView
                    .findViewById(R.id.meeting_tongyi_jujue_line);
            holder.control_line = (LinearLayout) convertView
                    .findViewById(R.id.meeting_control_line);
            holder.tongyi = (ImageView) convertView
                    .findViewById(R.id.meeting_tongyi);
            holder.jujue = (ImageView) convertView
                    .findViewById(R.id.meeting_jujue);
            holder.student_camera = (TextView) convertView
                    .findViewById(R.id.student_camera);

            convertView.setTag(holder);
        } else {
            holder = (MeetingHolder) convertView.getTag();
        }
        try {
            StuMeetingMemberInfoDto model = list.get(position);

            // The row is hidden but binding still continues to the online check below, so offline
            // listen-only members are reset too.
            if (model.getListenPeople() == 1) {

                holder.line.setVisibility(View.GONE);
                System.out.println(">>>StuMeetingMemberInfoDto:" + model.getName() + "为试听人员");
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.name.setText(StringUtil.getPointStr1(model.getName()));// 姓名
                // Tools are shown only for other members; the local account, or a member without a
                // VoIP account, takes the branch that hides them.
                if (!PreferencesUtils.getString(KeysPref.AccountID).equals(
                        model.getVoipAccount())
                        && !StringUtil.isEmpty(model.getVoipAccount())) {//对方

                    setMemberVisible(model, convertView);

                } else {//自己
                    holder.tool_line.setVisibility(View.GONE);
                    holder.tongyi_jujue_line.setVisibility(View.GONE);
                    holder.ismute.setVisibility(View.INVISIBLE);
                }
            }


            // This check runs after the branch above, so for offline members it overrides the eye,
            // camera and control visibility that setMemberVisible just set.
            if (!model.isOnline()) {

                holder.line.setBackgroundColor(context.getResources().getColor(R.color.color_bg_gray));
                holder.eye.setVisibility(View.GONE);
                holder.student_camera.setVisibility(View.GONE);
                // Changes the model itself, not just the view, so the control row stays off on
                // later binds too.
                model.setControlStu(0);
                holder.control_line.setVisibility(View.GONE);
                cancelCurrentTimer(model);

            } else {
                holder.line.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            LogHelper.WriteErrLog("TeaMeetingMemberAdapter", "getView", e);
        }
        return convertView;
    }

    private void setMemberVisible(
            final StuMeetingMemberInfoDto model, View convertView) {
        try {
            // A pending speak request shows approve (true) and reject (false) buttons, both
            // reporting through StuApplyingStatus.
            if (model.isStuApplying()) {
                holder.tongyi_jujue_line.setVisibility(View.VISIBLE);
                holder.tongyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.StuApplyingStatus(true, model);
                    }
                });

                holder.jujue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.StuApplyingStatus(
                                false, model);
                    }
                });
            } else {
                holder.tongyi_jujue_line.setVisibility(View.GONE);
            }

            // The countdown is restarted on every bind. Because onTick stores the remaining time
            // in the model, a re-bind resumes from it: after 7 s of a 20 000 ms countdown, a
            // redraw starts a new timer of about 13 000 ms.
            if (model.getControlStu() == 1) {
                holder.control_line.setVisibility(View.VISIBLE);
                beginCountDownTimer(model);
            } else {
                holder.control_line.setVisibility(View.GONE);
                cancelCurrentTimer(model);
            }

            holder.ismute.setVisibility(View.VISIBLE);
            if (!model.isCanSpeak()) { // 静音状态
                holder.ismute.setImageResource(R.drawable.ic_tablet_mute);
            } else { // 非静音状态
                holder.ismute.setImageResource(R.drawable.ic_tablet_nomute);
            }
            holder.ismute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reuses the approve/reject callback, sending true when the member is muted
                    // now and false when they can speak.
                    listener.StuApplyingStatus(
                            !model.isCanSpeak(), model);
                }
            });

            holder.tool_line.setVisibility(View.VISIBLE);
            holder.preanswer.setVisibility(View.GONE);
            // Only states 1 and 0 change the eye button; any other state leaves its recycled
            // visibility in place.
            if (model.getState() == 1) {
                holder.eye.setVisibility(View.VISIBLE);

                holder.eye.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEyeClick(model);
                        }
                    }
                });
            } else if (model.getState() == 0) {
                holder.eye.setVisibility(View.GONE);
            }

            holder.student_camera.setVisibility(View.VISIBLE);
            holder.student_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.studentCamera(model);
                    }
                }
            });
        } catch (Exception e) {
            LogHelper.WriteErrLog("TeaMeetingMemberAdapter", "setMemberVisible", e);
        }
    }

    private void cancelCurrentTimer(StuMeetingMemberInfoDto model) {
        // The stored time is in milliseconds as passed to CountDownTimer, so this resets it to 20
        // 000 ms, or 20 seconds, for the next start.
        model.setSpeakCountDownMinutes(20 * 1000);
        int key = holder.control_line.hashCode();
        System.out.println(">>>SparseArray2 key:" + key);
        // The timer is cancelled but stays in the map; beginCountDownTimer replaces it under the
        // same key.
        final CountDownTimer current = countDownCounters.get(key);
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * 取消所有定时器
     */
    public void cancelCountDownTimer() {
        // Only clears controlStu on every member; the redraw then takes the control-off path,
        // which cancels the timer of each row it binds.
        try {
            if (list == null) return;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                final StuMeetingMemberInfoDto infoDto = list.get(i);
                infoDto.setControlStu(0);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求倒计时
     */
    public void beginCountDownTimer(final StuMeetingMemberInfoDto model) {
        // The key comes from the current holder, so this must be called while that holder belongs
        // to the model's row.
        int key = holder.control_line.hashCode();
        System.out.println(">>>SparseArray1 key:" + key);
        final CountDownTimer current = countDownCounters.get(key);
        if (current != null) {
            // Cancelling first keeps at most one running timer per row view.
            current.cancel();
        }
        // The timer starts from the model's remaining time and ticks once per second.
        final CountDownTimer countDownTimer = new CountDownTimer(model.getSpeakCountDownMinutes(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                model.setSpeakCountDownMinutes(millisUntilFinished);
                System.out.println(">>>SparseArray1 millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // On expiry it toasts, turns control off for this member and redraws, which hides
                // the control row and resets the time through cancelCurrentTimer.
                ToastUtil.showToast("打开超时");
                model.setControlStu(0);
                notifyDataSetChanged();

            }
        }.start();
        countDownCounters.put(key, countDownTimer);
    }

    class MeetingHolder {
        // 所有布局
        LinearLayout line;
        TextView name;// 姓名
        ImageView ismute;// 静音

        // (试听人员 没有工具栏)
        LinearLayout tool_line;//工具栏布局
        TextView preanswer;// 点击预答
        TextView eye;// 查看预答
        TextView student_camera;//学生摄像头

        // (是否有人申请发言)
        LinearLayout tongyi_jujue_line;// 同意或拒绝申请发言布局
        ImageView tongyi;// 同意申请发言
        ImageView jujue;// 拒绝申请发言

        LinearLayout control_line;// 老师替学生打开麦克风或者摄像头布局
    }

    public interface OnSpeakStatusListener {
        /**
         * type is true to allow speaking and false to refuse or mute, as passed by the approve,
         * reject and mute buttons.
         */
        void StuApplyingStatus(boolean type, StuMeetingMemberInfoDto model);

        void onEyeClick(StuMeetingMemberInfoDto model);

        void studentCamera(StuMeetingMemberInfoDto model);
    }

}
