/*
 * Binds a video-lesson row with knowledge points, description and upload time (each with a
 * placeholder when empty), a position-based title, duration, price and cover. Cover taps go to the
 * item-child listener. The more button has its own click listener, set on each bind, which opens a
 * two-item popup. The popup passes the chosen action to the owner through
 * OnObtainedAdapterInterface: the first item calls onEdit and the second calls courseOn.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.utils.Utils;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.miratra.widget.view.PopWinTvSingle;

public class OffVCLesAdapter extends BaseQuickAdapter<CourseMyListInfo, BaseViewHolder> {
    public OffVCLesAdapter() {
        super(MyApplication.IsPhone ? R.layout.adapter_off_vc_les_s : R.layout.adapter_off_vc_les);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMyListInfo item) {
        // Long.valueOf needs a numeric duration string; otherwise the bind throws
        // NumberFormatException.
        String convertVideoDuration = Utils.convertVideoDuration(Long.valueOf(item.getDuration()));
        if(TextUtils.isEmpty(item.getKnowledgeNames())){
            helper.setText(R.id.offvc_les_knowledge,String.format("知识点:无"));
        }else{
            helper.setText(R.id.offvc_les_knowledge,String.format("知识点:%s",item.getKnowledgeNames()));
        }
        if(TextUtils.isEmpty(item.getDescribe())){
            helper.setText(R.id.offvc_les_desc,String.format("课时描述:无"));
        }else{
            helper.setText(R.id.offvc_les_desc,String.format("课时描述:%s",item.getDescribe()));
        }
        if(TextUtils.isEmpty(item.getCreateDate())){
            helper.setText(R.id.offvc_les_uploadtime,String.format("上传时间:无"));
        }else{
            helper.setText(R.id.offvc_les_uploadtime,String.format("上传时间:%s",item.getCreateDate()));
        }

        // The lesson number is the adapter position plus one, e.g. the third row shows 第3节.
        helper.setText(R.id.offvc_les_title,item.getName()+String.format("  第%s节",helper.getAdapterPosition()+1))
                .setText(R.id.offvc_les_duration,String.format("视频时长:"+convertVideoDuration))
                .setText(R.id.offvc_les_price,String.format("%s鱼丸",item.getPrice()))
                .addOnClickListener(R.id.offvc_les_cover);
        RoundedImageView roundedImageView = helper.getView(R.id.offvc_les_cover);
        String coverPath = item.getCoverPath();
        if(!TextUtils.isEmpty(coverPath)){
            GlideUtils.load((FragmentActivity) mContext,coverPath,roundedImageView,R.drawable.teadet_introduction_defaultimg1);
        }else{
            roundedImageView.setImageResource(R.drawable.teadet_introduction_defaultimg1);
        }
        View les_more = helper.getView(R.id.offvc_les_more);
        // Each bind sets a new listener that replaces the one on the recycled view and captures
        // this item. The position is read when the tap happens, not at bind time.
        les_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popLesMore(les_more,item,helper.getAdapterPosition());
            }
        });
    }

    /**
     * Builds a new popup on each tap, three anchor widths wide and shifted right by one anchor
     * width. Index 0 calls onEdit and any other index calls courseOn. When no interface is
     * registered, a choice only closes the popup.
     */
    private void popLesMore(View anchor, CourseMyListInfo myListInfo , int position) {
        String[] clsTystr ={"编辑" ,"上架"};
        PopWinTvSingle mPopWin = new PopWinTvSingle(anchor.getWidth() * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.init(mContext, clsTystr, new PopWinTvSingle.IPosClickListener() {
            @Override
            public void clickPos(int pos) {
                if(pos==0){
                    if (inter != null) {
                        // The second argument is the menu index, which is 0 in this branch, not
                        // the adapter position passed into popLesMore.
                        inter.onEdit(myListInfo, pos);
                    }
                }else{
                    if (inter != null) {
                        inter.courseOn(myListInfo);
                    }
                }
                mPopWin.dismiss();
            }
        });
        mPopWin.showAsDropDown(anchor, anchor.getWidth(), 0);

    }

    /**
     * Owner callback set through setOnObtainedAdapterInterface; it may stay null, and both calls
     * check for that.
     */
    private OnObtainedAdapterInterface inter;

    /**
     * Callbacks for the popup's two actions; each receives the row's item.
     */
    public interface OnObtainedAdapterInterface {
        void onEdit(CourseMyListInfo myListInfo, int pos);
        void courseOn(CourseMyListInfo myListInfo);
    }
    public void setOnObtainedAdapterInterface(OnObtainedAdapterInterface inter) {
        this.inter = inter;
    }
}
