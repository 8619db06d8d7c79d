/*
 * Previews chosen questions, each row showing its number, type, difficulty, knowledge points and
 * content as text or an image. A question with child questions nests another
 * QuestionPreViewAdapter in child_lv, passing its own position as fartherPos and the same Handler;
 * a leaf question instead shows a NumberPicker for its score. Each picker change is sent to the
 * Handler as message 1 with the new score, fartherPos and position. This lets one handler find the
 * edited question at either level, with fartherPos -1 marking a top-level one.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.widget.LinearLayoutForListView;

import java.util.List;

public class QuestionPreViewAdapter extends BaseAdapter {
    private Context context;
    private List<ChooseQuestion> list;
    /**
     * -1 for the top-level list; otherwise the position of the parent question, used for numbering
     * and sent with every score change.
     */
    private int fartherPos;
    /**
     * Receives every score change from this list and from any nested child lists, which share it.
     */
    private Handler hand;

    public QuestionPreViewAdapter(Context context, List<ChooseQuestion> list,
                                  int fartherPos, Handler hand) {
        this.context = context;
        this.list = list;
        this.fartherPos = fartherPos;
        this.hand = hand;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewUnit viewUnit;
        if (convertView == null) {
            viewUnit = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_questin_preview, null);

            viewUnit.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            viewUnit.content_tv = (TextView) convertView
                    .findViewById(R.id.content_tv);
            viewUnit.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            viewUnit.easy_tv = (TextView) convertView.findViewById(R.id.easy_tv);
            viewUnit.socre_np = (NumberPicker) convertView
                    .findViewById(R.id.socre_np);
            viewUnit.points_tv = (TextView) convertView
                    .findViewById(R.id.points_tv);
            viewUnit.content_iv = (ImageView) convertView
                    .findViewById(R.id.content_iv);

            viewUnit.child_lv = (LinearLayoutForListView) convertView
                    .findViewById(R.id.child_lv);
            convertView.setTag(viewUnit);
        } else {
            viewUnit = (ViewUnit) convertView.getTag();
        }

        final ChooseQuestion question = list.get(position);
        // Child rows are numbered parent.child with both parts 1-based: fartherPos 1 and position
        // 2 give "2.3 "; top-level position 0 gives "1 ".
        if (fartherPos != -1) {
            viewUnit.num_tv
                    .setText((fartherPos + 1) + "." + (position + 1) + " ");
        } else {
            viewUnit.num_tv.setText((position + 1) + " ");
        }
        viewUnit.type_tv.setText("题型:" + question.getQuestionExtendTypeName());
        viewUnit.easy_tv.setText("难度:" + question.getDifficultyLevelName());
        // Knowledge points are shown only when the value is non-null, non-empty and not the
        // literal string "null"; otherwise the row is hidden.
        if (question.getKnowledgePointNames() != null
                && question.getKnowledgePointNames().length() > 0 && !question.getKnowledgePointNames().equals("null")) {
            viewUnit.points_tv.setVisibility(View.VISIBLE);
            viewUnit.points_tv.setText("知识点:"
                    + question.getKnowledgePointNames());
        } else {
            viewUnit.points_tv.setVisibility(View.GONE);
        }

        // Only the exact string "1" selects text content; any other value hides the text and shows
        // the image view.
        if (question.getIsText().equals("1")) {
            viewUnit.content_tv.setVisibility(View.VISIBLE);
            viewUnit.content_iv.setVisibility(View.GONE);
            viewUnit.content_tv.setText(question.getContent());
        } else {
            viewUnit.content_tv.setVisibility(View.GONE);
            viewUnit.content_iv.setVisibility(View.VISIBLE);
            // The image is requested only when AppUtils.legalPicAddress accepts the stored path,
            // which is appended to the fixed image base URL.
            if (AppUtils.legalPicAddress(question.getContentImage())) {
                MyApplication
                        .getInstance()
                        .getImageLoader()
                        .displayImage(
                                "https://images.example/"
                                        + question.getContentImage(),
                                viewUnit.content_iv,
                                MyApplication.getInstance().getOptions());
            }
        }

        // A question with children hides its own score picker and lists its children instead; a
        // new nested adapter is built on every bind, with this row's position as its fartherPos.
        List<ChooseQuestion> mlist = question.getListHomeworkQuestionDto();
        if (mlist != null && mlist.size() > 0) {
            viewUnit.child_lv.setVisibility(View.VISIBLE);
            viewUnit.socre_np.setVisibility(View.GONE);
            QuestionPreViewAdapter adapter = new QuestionPreViewAdapter(
                    context, mlist, position, hand);
            viewUnit.child_lv.setAdapter(adapter);
        } else {
            viewUnit.child_lv.setVisibility(View.GONE);
            viewUnit.socre_np.setVisibility(View.VISIBLE);
        }

        // The range is set before the value, so the question's score is applied against the 0 to
        // 60 bounds.
        viewUnit.socre_np.setMinValue(0);
        viewUnit.socre_np.setMaxValue(60);
        viewUnit.socre_np.setValue(question.getScore());
        // The listener is replaced on every bind, so it always reports the position and fartherPos
        // of the question currently in this row.
        viewUnit.socre_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                // Message 1 carries keys "socre", "fartherPos" and "pos"; the handler must read
                // these exact spellings.
                Message msg = new Message();
                Bundle bd = new Bundle();
                bd.putInt("socre", newVal);
                bd.putInt("fartherPos", fartherPos);
                bd.putInt("pos", position);
                msg.what = 1;
                msg.setData(bd);
                hand.sendMessage(msg);
            }
        });
        return convertView;
    }


    /**
     * Caches the row's views, including the nested child list and the score picker, so they are
     * looked up once per inflated row.
     */
    class ViewUnit {
        private TextView num_tv; // 题号
        private TextView content_tv;// 题干
        private ImageView content_iv;
        private TextView type_tv;// 类型

        private TextView easy_tv;// 难度
        private TextView points_tv; // 知识点
        private NumberPicker socre_np;

        private LinearLayoutForListView child_lv;

    }
}
