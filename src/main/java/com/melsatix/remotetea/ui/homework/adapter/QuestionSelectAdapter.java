/*
 * Lists the questions selected for a homework, each row showing number, type, difficulty, score,
 * knowledge points and content as text or an image. A composite question hides its answer and
 * analysis and nests another QuestionSelectAdapter for its children, passing its position as
 * fartherPos and the same Handler. A plain question shows its answer and analysis, with choice
 * answers turned from digits to letters and true/false answers to 对/错. Only top-level rows show
 * the delete icon, whose click sends message 100 with the row position to the Handler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.widget.LinearLayoutForListView;

import java.util.List;

public class QuestionSelectAdapter extends BaseAdapter {
    private Context context;
    private List<Question> list;
    private int fartherPos; // 如果是大题，大题的位置
    private Handler hand; // 回调
    private OndeleteClickListener listener;

    public QuestionSelectAdapter() {
    }

    public QuestionSelectAdapter(Context context, List<Question> list, int fartherPos,
                                 Handler hand) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.fartherPos = fartherPos;
        this.hand = hand;
    }

    /**
     * Swaps in a new list and notifies the view, so the count is re-read and all rows rebind.
     */
    public void setList(List<Question> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewUnit viewUnit;
        if (convertView == null) {
            viewUnit = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_questionselect, null);
            viewUnit.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            viewUnit.content_tv = (TextView) convertView
                    .findViewById(R.id.content_tv);
            viewUnit.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            viewUnit.easy_tv = (TextView) convertView.findViewById(R.id.easy_tv);
            viewUnit.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            viewUnit.points_tv = (TextView) convertView.findViewById(R.id.points_tv);
            viewUnit.content_iv = (ImageView) convertView
                    .findViewById(R.id.content_iv);
            viewUnit.answer_tv = (TextView) convertView.findViewById(R.id.answer_tv);
            viewUnit.answer_iv = (ImageView) convertView
                    .findViewById(R.id.answer_iv);
            viewUnit.Analysis_tv = (TextView) convertView
                    .findViewById(R.id.Analysis_tv);
            viewUnit.Analysis_iv = (ImageView) convertView
                    .findViewById(R.id.Analysis_iv);

            viewUnit.delete_iv = (ImageView) convertView
                    .findViewById(R.id.delete_iv);
            viewUnit.child_lv = (LinearLayoutForListView) convertView
                    .findViewById(R.id.child_lv);
            viewUnit.Analysis_rl = (RelativeLayout) convertView
                    .findViewById(R.id.Analysis_rl);
            viewUnit.answer_rl = (RelativeLayout) convertView
                    .findViewById(R.id.answer_rl);

            convertView.setTag(viewUnit);
        } else {
            viewUnit = (ViewUnit) convertView.getTag();
        }

        Question question = list.get(position);
        // Child rows are numbered parent.child (fartherPos 0, position 1 gives "1.2 ") and hide
        // the delete icon, so only top-level questions can be removed.
        if (fartherPos != -1) {
            viewUnit.num_tv
                    .setText((fartherPos + 1) + "." + (position + 1) + " ");
            viewUnit.delete_iv.setVisibility(View.GONE);
        } else {
            viewUnit.num_tv.setText((position + 1) + " ");
            viewUnit.delete_iv.setVisibility(View.VISIBLE);
        }
        viewUnit.type_tv.setText("题型:" + question.getQuestionExtendTypeName());
        viewUnit.easy_tv.setText("难度:" + question.getDifficultyLevelName());
        // A score of 5 is shown as "5分".
        viewUnit.score_tv.setText(question.getScore() + "分");
        // Knowledge points appear only when non-null, non-empty and not the literal string "null".
        if (question.getKnowledgePointNames() != null
                && question.getKnowledgePointNames().length() > 0 && !question.getKnowledgePointNames().equals("null")) {
            viewUnit.points_tv.setVisibility(View.VISIBLE);
            viewUnit.points_tv.setText("知识点:"
                    + question.getKnowledgePointNames());
        } else {
            viewUnit.points_tv.setVisibility(View.GONE);
        }
        // Only the exact string "1" selects text content; any other value shows the image view
        // instead.
        if (question.getIsText().equals("1")) {
            viewUnit.content_tv.setVisibility(View.VISIBLE);
            viewUnit.content_iv.setVisibility(View.GONE);
            viewUnit.content_tv.setText(question.getContent());
        } else {
            viewUnit.content_tv.setVisibility(View.GONE);
            viewUnit.content_iv.setVisibility(View.VISIBLE);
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

        // The child list must be non-null, since its size is read directly.
        final List<Question> mlist = question.getListQuestionInfoDto();
        LogUtil.e("mlist#######" + mlist.size());
        // A composite question shows only its children; answer and analysis belong to the leaf
        // questions.
        if (mlist.size() > 0) {
            viewUnit.Analysis_rl.setVisibility(View.GONE);
            viewUnit.answer_rl.setVisibility(View.GONE);// 子题没有答案和解析
            viewUnit.child_lv.setVisibility(View.VISIBLE);
            // The nested adapter gets this row's position as fartherPos and the same Handler, so
            // its rows number as parent.child and hide their delete icons.
            QuestionSelectAdapter adapter = new QuestionSelectAdapter(
                    context, mlist, position, hand);
            viewUnit.child_lv.setAdapter(adapter);
        } else {
            viewUnit.child_lv.setVisibility(View.GONE);
            viewUnit.Analysis_rl.setVisibility(View.VISIBLE);
            viewUnit.answer_rl.setVisibility(View.VISIBLE);
            // As with content, only the exact string "1" shows the answer as text; otherwise the
            // answer image is used.
            if (question.getIsAnswerText().equals("1")) {
                viewUnit.answer_tv.setVisibility(View.VISIBLE);
                viewUnit.answer_iv.setVisibility(View.GONE);
                // An empty or null answer clears answer_tv, so a recycled row shows no earlier
                // row's text.
                if (question.getAnswer() != null && question.getAnswer().length() > 0) {
                    // Types 1 and 2 store choices as digits, replaced one by one with letters,
                    // e.g. "13" becomes "AC"; the letters hold no digits, so later replacements
                    // never touch earlier results.
                    if (question.getQuestionBasicTypeID() == 1
                            || question.getQuestionBasicTypeID() == 2) {
                        // 选择 多选
                        viewUnit.answer_tv.setText(question
                                .getAnswer()
                                .replace("1", "A")
                                .replace("2", "B")
                                .replace("3", "C")
                                .replace("4", "D")
                                .replace("5", "E")
                                .replace("6", "F").replace("7", "G"));
                    } else if (question.getQuestionBasicTypeID() == 5) {
                        // Type 5 maps "1" to 对 and "0" to 错, so "1" shows as "对".
                        viewUnit.answer_tv.setText(question.getAnswer()
                                .replace("1", "对").replace("0", "错"));
                    } else {
                        // All other types show the stored answer unchanged.
                        viewUnit.answer_tv.setText(question.getAnswer());
                    }
                } else {
                    viewUnit.answer_tv.setText("");
                }
            } else {
                viewUnit.answer_tv.setVisibility(View.GONE);
                viewUnit.answer_iv.setVisibility(View.VISIBLE);
                // The answer image path is appended to the fixed image base URL once
                // AppUtils.legalPicAddress accepts it.
                if (AppUtils.legalPicAddress(question.getAnswerContentImage())) {
                    MyApplication
                            .getInstance()
                            .getImageLoader()
                            .displayImage(
                                    "https://images.example/"
                                            + question.getAnswerContentImage(),
                                    viewUnit.answer_iv,
                                    MyApplication.getInstance()
                                            .getOptions());
                }
            }

            // In image mode the analysis value itself is used as the relative image path.
            if (question.getIsAnalysisText().equals("1")) {
                viewUnit.Analysis_tv.setVisibility(View.VISIBLE);
                viewUnit.Analysis_iv.setVisibility(View.GONE);
                viewUnit.Analysis_tv.setText(question.getAnalysis());
            } else {
                viewUnit.Analysis_tv.setVisibility(View.GONE);
                viewUnit.Analysis_iv.setVisibility(View.VISIBLE);
                if (AppUtils.legalPicAddress(question.getAnalysis())) {
                    MyApplication
                            .getInstance()
                            .getImageLoader()
                            .displayImage(
                                    "https://images.example/"
                                            + question.getAnalysis(),
                                    viewUnit.Analysis_iv,
                                    MyApplication.getInstance()
                                            .getOptions());
                }
            }
        }
        // The listener is set on every row, but child rows keep the icon hidden. Message 100
        // carries "position", the row's index within this adapter's own list.
        viewUnit.delete_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 100;
                Bundle bd = new Bundle();
                bd.putInt("position", position);
                msg.setData(bd);
                hand.sendMessage(msg);
            }
        });
        return convertView;
    }


    /**
     * Callback type for deleting by position; deletions in this adapter are sent through the
     * Handler instead.
     */
    public interface OndeleteClickListener {
        public void delete(int pos);
    }

    /**
     * Caches each row's views, including the answer and analysis containers and the nested child
     * list, so they are looked up once per inflated row.
     */
    class ViewUnit {
        private TextView num_tv; // 题号
        private TextView content_tv;// 题干
        private ImageView content_iv;
        private TextView type_tv;// 类型

        private TextView easy_tv;// 难度
        private TextView score_tv;// 分值
        private TextView points_tv; // 知识点

        private TextView answer_tv;// 答案
        private ImageView answer_iv;// 答案
        private TextView Analysis_tv;// 解析
        private ImageView Analysis_iv;// 解析

        private ImageView delete_iv;

        private LinearLayoutForListView child_lv;

        private RelativeLayout Analysis_rl;
        private RelativeLayout answer_rl;
    }
}
