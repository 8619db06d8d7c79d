/*
 * Fills video-course list rows from CourseTitleMyListInfo items in BaseQuickAdapter.convert, with
 * extra controls chosen by the keystatus string given at construction. Keystatus "0,1,3" shows
 * review status plus submit and delete controls, whose clicks BaseQuickAdapter forwards to its
 * child-click listener. Keystatus "2,5" and "4" show view and comment counts plus a more button.
 * That button opens a one-entry popup, and the choice is reported through courseTitleOn or
 * courseTitleOff on the interface set with setOnVideoCourseInterface.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.apps.brushes.JarApplication;
import com.makeramen.roundedimageview.RoundedImageView;
import com.miratra.util.ListUtils;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.CourseTitleMyListInfo;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.miratra.widget.view.PopWinTvSingle;

import java.util.List;

public class VideoCourseAdapter extends BaseQuickAdapter<CourseTitleMyListInfo, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime. convert matches it as an exact string, so any other value
     * adds no status controls.
     */
    private final String keystatus;
    private OnVideoCourseInterface inter;

    public VideoCourseAdapter(String keystatus) {
        super(JarApplication.IsPhone ? R.layout.fragment_videocourse_listitem_re_s : R.layout.fragment_videocourse_listitem_re);
        this.keystatus = keystatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTitleMyListInfo item) {
        // A null or empty knowledge name shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(item.getKnowledgeName())) {
            helper.setText(R.id.myvc_knowledge, "知识点:无");
        } else {
            helper.setText(R.id.myvc_knowledge, "知识点:" + item.getKnowledgeName());
        }
        helper.setText(R.id.myvc_name, item.getName())
                .setText(R.id.myvc_stage_subject, "学段:" + item.getStage() + "-" + item.getCourseInfoName())
                .setText(R.id.myvc_create_data, "创建时间:" + item.getCreateDate())
                .setText(R.id.myvc_lesnum, "共" + item.getCourseCount() + "节");
        RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.myvc_img);
        // Only the first cover path is loaded, with the default drawable as placeholder. With no
        // paths, the default image is decoded directly.
        List<String> coverList = ListUtils.strToList(item.getCoverPath());
        if (coverList.size() > 0) {
            GlideUtils.load((FragmentActivity) mContext, coverList.get(0), imageView, R.drawable.teadet_introduction_defaultimg1);
        } else {
            imageView.setImageBitmap(BitmapFactory.
                    decodeResource(mContext.getResources(), R.drawable.teadet_introduction_defaultimg1));
        }
        switch (keystatus) {
            case "0,1,3":
                showOrHideBtn(helper, 0, item);
                break;
            case "2,5":
                showOrHideBtn(helper, 1, item);
                break;
            case "4":
                showOrHideBtn(helper, 2, item);
                break;
        }
    }

    /**
     * pos 0 is the review view, split further by item status "0", "1" or "3". pos 1 (listed) and
     * pos 2 (removed) differ only in the status image and in which action the more button's popup
     * offers.
     */
    private void showOrHideBtn(BaseViewHolder helper, int pos, final CourseTitleMyListInfo item) {
        AppCompatImageView courseSimg = (AppCompatImageView) helper.getView(R.id.myvc_course_status_img);
        AppCompatTextView evaluate = (AppCompatTextView) helper.getView(R.id.myvc_course_see_evaluate_num);
        AppCompatTextView status;
        final AppRoundImageButton titleBtn;
        switch (pos) {
            case 0:
                status = (AppCompatTextView) helper.getView(R.id.myvc_course_status_txt);
                status.setVisibility(View.VISIBLE);
                AppCompatTextView themeBtn = (AppCompatTextView) helper.getView(R.id.myvc_submit_review);
                // Registering these ids lets BaseQuickAdapter pass their clicks, with the row
                // position, to the adapter's child-click listener.
                helper.addOnClickListener(R.id.myvc_submit_review)
                        .addOnClickListener(R.id.myvc_delete);
                View delete = helper.getView(R.id.myvc_delete);
                // Statuses "0" and "3" both show delete and submit and differ in button text and
                // image. Status "1" hides both. Any other status changes none of these views.
                switch (item.getStatus()) {
                    case "0":
                        status.setText("等待提交审核");
                        delete.setVisibility(View.VISIBLE);
                        themeBtn.setVisibility(View.VISIBLE);
                        themeBtn.setText("提交审核");
                        courseSimg.setImageResource(R.drawable.mycls_pending_review);
                        break;
                    case "1":
                        status.setText("审核中,请等待");
                        delete.setVisibility(View.GONE);
                        themeBtn.setVisibility(View.GONE);
                        courseSimg.setImageResource(R.drawable.mycls_under_review);
                        break;
                    case "3":
                        status.setText("审核未通过");
                        delete.setVisibility(View.VISIBLE);
                        themeBtn.setVisibility(View.VISIBLE);
                        themeBtn.setText("重新提交");
                        courseSimg.setImageResource(R.drawable.mycls_nopass);
                        break;
                }
                break;
            case 1:
            case 2:
                evaluate.setVisibility(View.VISIBLE);
                evaluate.setText("观看量:" + item.getStudyCount() + "次      评论:" + item.getEvalCount() + "次");
                if (pos == 1) {
                    courseSimg.setImageResource(R.drawable.myvc_has_added);
                } else if (pos == 2) {
                    courseSimg.setImageResource(R.drawable.myvc_has_removed);
                }
                titleBtn = (AppRoundImageButton) helper.getView(R.id.addvc_les_more);
                titleBtn.setVisibility(View.VISIBLE);
                titleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos 2 offers the relist action and pos 1 the remove action.
                        boolean offTitleCourse = false;
                        if (pos == 2) {
                            offTitleCourse = true;
                        }
                        popLesMore(titleBtn, item, offTitleCourse);
                    }
                });
                break;
        }
    }

    /**
     * The popup is three times the anchor's width and drops below it, shifted right by the
     * anchor's width. Tapping its one entry calls courseTitleOn when offTitleCourse is true and
     * courseTitleOff otherwise, makes no call if no interface is set, and then dismisses the
     * popup.
     */
    private void popLesMore(View view, final CourseTitleMyListInfo item, final boolean offTitleCourse) {
        String[] snames;
        if (offTitleCourse) {
            snames = new String[]{"上架"};
        } else {
            snames = new String[]{"下架"};
        }
        final PopWinTvSingle mPopWin = new PopWinTvSingle(view.getWidth() * 3, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWin.init(mContext, snames, new PopWinTvSingle.IPosClickListener() {
            @Override
            public void clickPos(int i) {
                if (offTitleCourse) {
                    if (inter != null) {
                        inter.courseTitleOn(item);
                    }
                } else {
                    if (inter != null) {
                        inter.courseTitleOff(item);
                    }
                }
                mPopWin.dismiss();
            }
        });
        mPopWin.showAsDropDown(view, view.getWidth(), 0);
    }

    /**
     * Can be set after rows are bound, because the popup reads inter at click time.
     */
    public void setOnVideoCourseInterface(OnVideoCourseInterface inter) {
        this.inter = inter;
    }

    public interface OnVideoCourseInterface {
        void courseTitleOn(CourseTitleMyListInfo item);

        void courseTitleOff(CourseTitleMyListInfo item);
    }
}
