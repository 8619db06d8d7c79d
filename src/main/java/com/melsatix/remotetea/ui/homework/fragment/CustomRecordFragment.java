/*
 * Lists a homework's recorded voice attachments in a ListView. newInstance puts the attachment
 * DTOs into the arguments, initView turns each one into a Voice with an mm:ss length label, and
 * CustomHwRecordAdapter plays them, which stopPlay can halt.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.CustomHwRecordAdapter;
import com.melsatix.remotetea.ui.homework.unit.CustomHomeworkAttachmentObjectListDto;
import com.melsatix.remotetea.ui.utils.Voice;
import com.melsatix.remotetea.ui.utils.VoiceTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomRecordFragment extends BaseFragmentNew {

    ListView listView;
    private CustomHwRecordAdapter adapter;

    public static CustomRecordFragment newInstance(List<CustomHomeworkAttachmentObjectListDto> list) {
        CustomRecordFragment fragment = new CustomRecordFragment();
        Bundle bundle = new Bundle();
        // The cast only works when the caller passes an ArrayList; any other List type throws
        // ClassCastException.
        bundle.putParcelableArrayList("list", (ArrayList) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.lv);
        List<Voice> list = new ArrayList<>();
        List<CustomHomeworkAttachmentObjectListDto> dto = getArguments().getParcelableArrayList("list");
        if (dto == null) {
            return;
        }
        for (CustomHomeworkAttachmentObjectListDto customAnswerDto : dto) {
            Voice voice = new Voice();
            // The duration must parse as a long, or NumberFormatException ends initView. For
            // example, if VoiceTimeUtils gives minute 1 and second 5, the label is "01:05".
            voice.setLength(Long.parseLong(customAnswerDto.getDuration()));
            voice.setFilePath(customAnswerDto.getStudentAnswer());
            VoiceTimeUtils utils = VoiceTimeUtils.timeSpanSecond(Long.parseLong(customAnswerDto.getDuration()));
            voice.setStrLength(String.format("%02d:%02d", utils.mSpanMinute, utils.mSpanSecond));
            list.add(voice);
        }
        adapter = new CustomHwRecordAdapter(mCtx, list);
        listView.setAdapter(adapter);
    }

    public void stopPlay() {
        try {
            // If there were no arguments list or initView has not run, adapter is null, and the
            // catch absorbs the resulting exception.
            adapter.stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_custom_record;
    }
}
