/*
 * Binds an editable video-lesson row: knowledge points and description with a placeholder when
 * empty, a title with a position-based lesson number, duration, price and cover. Taps on the
 * cover, edit and delete views are routed to the owner's item-child listener.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.utils.Utils;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.utils.GlideUtils;

public class EditVCLesAdapter extends BaseQuickAdapter<CourseMyListInfo, BaseViewHolder> {
    public EditVCLesAdapter() {
        super(MyApplication.IsPhone ? R.layout.adapter_edit_vc_les_s : R.layout.adapter_edit_vc_les);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMyListInfo item) {
        // The duration string is parsed for Utils.convertVideoDuration. Long.valueOf throws
        // NumberFormatException when it is not numeric, which aborts the bind.
        String convertVideoDuration = Utils.convertVideoDuration(Long.valueOf(item.getDuration()));
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder text.
        if(TextUtils.isEmpty(item.getKnowledgeNames())){
            helper.setText(R.id.editvc_les_knowledge,String.format("知识点:无"));
        }else{
            helper.setText(R.id.editvc_les_knowledge,String.format("知识点:%s",item.getKnowledgeNames()));
        }
        if(TextUtils.isEmpty(item.getDescribe())){
            helper.setText(R.id.editvc_les_desc,String.format("课时描述:无"));
        }else{
            helper.setText(R.id.editvc_les_desc,String.format("课时描述:%s",item.getDescribe()));
        }
        // The lesson number is the adapter position plus one, e.g. position 0 shows 第1节. It
        // follows list order, not any field of the item.
        helper.setText(R.id.editvc_les_title,item.getName()+String.format("  第%s节",helper.getAdapterPosition()+1))
                .setText(R.id.editvc_les_duration,String.format("视频时长:"+convertVideoDuration+"      价格:"))
                .setText(R.id.editvc_les_price,String.format("%s鱼丸",item.getPrice()))
                .addOnClickListener(R.id.editvc_les_cover)
                .addOnClickListener(R.id.editvc_les_complier)
                .addOnClickListener(R.id.editvc_les_delete);
        RoundedImageView roundedImageView = helper.getView(R.id.editvc_les_cover);
        String coverPath = item.getCoverPath();
        // An empty cover path skips Glide and shows the default drawable. The Glide call needs
        // mContext to be a FragmentActivity.
        if(!TextUtils.isEmpty(coverPath)){
            GlideUtils.load((FragmentActivity) mContext,coverPath,roundedImageView,R.drawable.teadet_introduction_defaultimg1);
        }else{
            roundedImageView.setImageResource(R.drawable.teadet_introduction_defaultimg1);
        }
    }
}
