/*
 * Fills one list row per CourseMyListInfo, picking the compact row layout when
 * MyApplication.IsPhone is set. Each bind writes the knowledge, description and upload-time
 * labels, using the placeholder 无 when a field is empty. It titles the row with the name plus a
 * 1-based lesson number and loads the cover through GlideUtils or a default drawable. Tapping the
 * more view opens a two-entry popup whose choice goes to the listener registered with
 * setOnAddedAdapterInterface. Cover taps are registered as child clicks for the host to handle.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.utils.Utils;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.miratra.widget.view.PopWinTvSingle;

public class AddedVCLesAdapter extends BaseQuickAdapter<CourseMyListInfo, BaseViewHolder> {

    private OnAddedAdapterInterface inter;

    public AddedVCLesAdapter() {
        // IsPhone is read once, when the adapter is built, so a later change does not affect rows
        // of an existing adapter.
        super(MyApplication.IsPhone ? R.layout.adapter_added_vc_les_s : R.layout.adapter_added_vc_les);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseMyListInfo item) {
        String durationStr = Utils.convertVideoDuration(Long.valueOf(item.getDuration()));
        // TextUtils.isEmpty is true for both null and "", so either case shows the 无 placeholder;
        // the next two fields follow the same rule.
        if (TextUtils.isEmpty(item.getKnowledgeNames())) {
            helper.setText(R.id.addvc_les_knowledge, String.format("知识点:%s", "无"));
        } else {
            helper.setText(R.id.addvc_les_knowledge, String.format("知识点:%s", item.getKnowledgeNames()));
        }
        if (TextUtils.isEmpty(item.getDescribe())) {
            helper.setText(R.id.addvc_les_desc, String.format("课时描述:%s", "无"));
        } else {
            helper.setText(R.id.addvc_les_desc, String.format("课时描述:%s", item.getDescribe()));
        }
        if (TextUtils.isEmpty(item.getCreateDate())) {
            helper.setText(R.id.addvc_les_uploadtime, String.format("上传时间:%s", "无"));
        } else {
            helper.setText(R.id.addvc_les_uploadtime, String.format("上传时间:%s", item.getCreateDate()));
        }
        // getAdapterPosition is 0-based, so the row at position 2 reads "第3节". The number follows
        // list order, not any field of the item.
        helper.setText(R.id.addvc_les_title, item.getName() + String.format("  第%s节", helper.getAdapterPosition() + 1))
                .setText(R.id.addvc_les_duration, "视频时长:" + durationStr)
                .setText(R.id.addvc_les_price, String.format("%s鱼丸", item.getPrice()))
                .addOnClickListener(R.id.addvc_les_cover);

        RoundedImageView cover = helper.getView(R.id.addvc_les_cover);
        String url = item.getCoverPath();
        if (!TextUtils.isEmpty(url)) {
            // The cast requires the context that inflated the rows to be a FragmentActivity, or it
            // throws ClassCastException.
            GlideUtils.load((FragmentActivity) mContext, url, cover, R.drawable.teadet_introduction_defaultimg1);
        } else {
            cover.setImageResource(R.drawable.teadet_introduction_defaultimg1);
        }
        View les_more = helper.getView(R.id.addvc_les_more);
        // Rows are recycled, so each bind replaces the previous click listener. The position is
        // read when the tap happens rather than at bind time.
        les_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popLesMore(les_more, item, helper.getAdapterPosition());
            }
        });
    }

    /**
     * The popup is three anchor-widths wide and drops down shifted right by one anchor width.
     * Entry 0 means edit, and any other entry means take the course off.
     */
    private void popLesMore(final View anchor, final CourseMyListInfo item, final int position) {
        String[] strings = new String[]{"编辑", "下架"};
        final PopWinTvSingle mPopWin = new PopWinTvSingle(anchor.getWidth() * 3, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWin.init(mContext, strings, new PopWinTvSingle.IPosClickListener() {
            @Override
            public void clickPos(int clickPos) {
                if (clickPos == 0) {
                    if (inter != null) {
                        inter.onEdit(item, clickPos);
                    }
                } else {
                    if (inter != null) {
                        inter.courseOff(item);
                    }
                }
                // The popup closes after every choice, even when no listener is set and the tap
                // does nothing.
                mPopWin.dismiss();
            }
        });
        mPopWin.showAsDropDown(anchor, anchor.getWidth(), 0);
    }

    /**
     * Only one listener is held, so setting a new one replaces the old one, and null turns both
     * popup actions into no-ops.
     */
    public void setOnAddedAdapterInterface(OnAddedAdapterInterface inter) {
        this.inter = inter;
    }

    public interface OnAddedAdapterInterface {
        void onEdit(CourseMyListInfo item, int position);

        void courseOff(CourseMyListInfo item);
    }
}
