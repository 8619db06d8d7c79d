/*
 * Screen where a user writes a notice for one class and sends it through
 * XmppUntils.sendMsgByServer. The class comes from the "ClassID" intent extra, read once in
 * initView. Tapping next trims the text and requires it to be non-empty and at most 500
 * characters. It then builds a MessageDto and sends it with the same text. A successful send
 * closes the screen; a failed one leaves the text in place so the user can retry.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.ToastUtil;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.newpage.presenter.OfferClassPresenter;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.widget.MyScrollView;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

public class EditClassNoticeActivity extends BaseMvpActivity<OfferClassPresenter> implements MyScrollView.ScrollViewListener{

    /**
     * Set only in initView from the intent extra and passed unchanged as the target of every send.
     */
    private String ClassID ;
    @BindView(R.id.cls_notice_detail_edit)
    EditText clsNoticeDetailEdit;

    @Override
    protected OfferClassPresenter createPresenter() {
        return new OfferClassPresenter();
    }
    @Override
    public int getLayoutId() {
        return MyApplication.IsPhone ? R.layout.activity_class_notice_s : R.layout.activity_class_notice;
    }
    @Override
    public void initView() {
        super.initView();
        TitleUtils.initTitle(this,"通知详情");
        ClassID = getIntent().getStringExtra("ClassID");
        // Only warns; the screen stays open and ClassID keeps the empty or null value.
        if(TextUtils.isEmpty(ClassID)){
            ToastUtil.showToast("班级ID为空");
        }
    }
    @OnClick({R.id.cls_notice_btn_next})
    public void onClicked(View v) {
       switch (v.getId()){
           case R.id.cls_notice_btn_next:
               // Both checks use the trimmed text, so whitespace-only input counts as empty. A
               // 501-character entry fails the second check and goes to the else branch.
               if(!TextUtils.isEmpty(clsNoticeDetailEdit.getText().toString().trim())
                       && clsNoticeDetailEdit.getText().toString().trim().length()<=500){
                   MessageDto message = new MessageDto();
                   message.setType(XmppType.MessageType.MESSAGE_SEND_CLASS_NOTICE);
                   message.setBody( clsNoticeDetailEdit.getText().toString().trim());
                   message.setSendTime(DateConverterUtils.getCurrentDate());
                   message.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
                   message.setTxAccount("");
                   // The member type set here matches the 2 passed as the second argument of
                   // sendMsgByServer below.
                   message.setMembertype(2);
                   XmppUntils.sendMsgByServer(XmppType.MessageType.MESSAGE_SEND_CLASS_NOTICE, 2, ClassID, clsNoticeDetailEdit.getText().toString().trim(), message, new XmppUntils.onSendMsgByServerListener() {
                       @Override
                       public void onSuccess() {
                           Log.v("sendMsgByServer", "Success");
                           ToastUtil.showToast("发送成功");
                           // finish runs only on success, so after a failure the typed notice is
                           // still there for another attempt.
                           finish();
                       }

                       @Override
                       public void onFail(String reason) {
                           Log.v("sendMsgByServer", "fail"+reason);
                           ToastUtil.showToast("发送失败，请重试");
                       }
                   });
               }else{
                   // The else branch is reached either for empty text or for text over 500
                   // characters; this length test tells the two apart for the toast.
                   if(clsNoticeDetailEdit.getText().toString().trim().length()>500){
                       ToastUtil.showToast("内容不能超过500字");
                   }else{
                       ToastUtil.showToast("内容不能为空");
                   }
               }
               break;
       }
    }
    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Any scroll movement hides the soft keyboard.
        AppUtils.closeAllKeyNBoard(EditClassNoticeActivity.this);
    }
}
