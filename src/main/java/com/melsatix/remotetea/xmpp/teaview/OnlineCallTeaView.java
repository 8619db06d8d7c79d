/*
 * Builds the whiteboard toolbar for an online call and links its buttons to a TEduBoardController
 * board and to an OnlineCallTeaInterface listener. The constructor inflates the layout and binds
 * each toolbar view. setTEduBoardController then places the board's render view and builds the
 * pen-settings dialog, so it must run before any pen, eraser or follow-finger button is used. Most
 * clicks either go straight to the listener or open a choice dialog whose pick is passed on. The
 * pen, eraser and follow-finger tools share isEraser, followFingerIsOpen and the saved
 * lastPaintType/lastPaintSize, so that leaving a temporary tool puts back the brush that was in
 * use before it.
 */
package com.melsatix.remotetea.xmpp.teaview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.tencent.teduboard.TEduBoardController;
import com.miratra.util.DialogUtil;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.welvelix.lnk.MaterialInk;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.xmpp.TeaBroadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every toolbar click itself: the constructor registers this view as the click listener
 * for each button, and onClick tells them apart by view id.
 */
public class OnlineCallTeaView extends LinearLayout implements View.OnClickListener {

    // 是否开启跟手笔迹
    private boolean followFingerIsOpen = false;
    // 是否开启橡皮擦
    private boolean isEraser = false;

    /**
     * 显示的位置
     */
    private int curShowPos = 0;//图片
    /**
     * Together with curShowPos, drives the arrow icons and the "n/total" counter in
     * setImgLeftOrRightView; neither is changed anywhere in this class.
     */
    private List<MaterialInk> showList = new ArrayList<>();
    private OnlineCallTeaInterface listener;
    private boolean isOnlyPen = false;
    /**
     * The brush saved before eraser or follow-finger mode switched the board away from it. It
     * starts as type 1 and thickness 3, is refreshed by onPointSelectClick and by closing the pen
     * dialog, and is reapplied when those modes end.
     */
    int lastPaintType = 1;
    int lastPaintSize = 3;//记录上次的笔粗细

    /**
     * Created once in initDialog, so it is null until setTEduBoardController has run.
     */
    private WhiteboardDrawToolBarDialog drawParamsDialog;
    private TEduBoardController mBoard;
    /**
     * 角度的矫正0，90，180，270
     */
    private int localCorrect = 0;
    /**
     * Like localCorrect, holds only 0, 90, 180 or 270, stepped by angleCorrect.
     */
    private int remoteCorrect = 0;
    /**
     * Labels for the angle dialog. Entry 0 mirrors localCorrect and entry 1 mirrors remoteCorrect;
     * angleCorrect rewrites them, and this same array is passed to the dialog the next time it
     * opens.
     */
    private String[] correctItemsString = {"本地纠正:" + 0, "远程纠正:" + 0};
    /**
     * Times of the previous and current import clicks, used to ignore repeat clicks less than one
     * second apart.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    private Context mContext;

    public OnlineCallTeaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.online_calltea_layout, this, true);
        mBoardContainer = (FrameLayout) findViewById(R.id.board_view_container);
        findViewById(R.id.hand_write_set_line).setOnClickListener(this);
        mPenSetting_iv = (ImageView) findViewById(R.id.hand_write_set_iv);
        mPenSetting_tv = (TextView) findViewById(R.id.hand_write_set_tv);
        findViewById(R.id.hand_write_moude_line).setOnClickListener(this);
        mMoudeSetting_tv = (TextView) findViewById(R.id.hand_write_moude_tv);
        mMoudeSetting_iv = (ImageView) findViewById(R.id.hand_write_moude_iv);
        findViewById(R.id.hand_write_lead_line).setOnClickListener(this);
        mHandWritLead_tv = (TextView) findViewById(R.id.hand_write_lead_tv);
        mHandWritLead_iv = (ImageView) findViewById(R.id.hand_write_lead_iv);
        findViewById(R.id.hand_write_onlypen_line).setOnClickListener(this);
        mHandWriteOnlyPen_iv = (ImageView) findViewById(R.id.hand_write_onlypen_iv);
        mHandWriteOnlyPen_tv = (TextView) findViewById(R.id.hand_write_onlypen_tv);
        findViewById(R.id.hand_write_clear_line).setOnClickListener(this);
        mHandWriteClear_tv = (TextView) findViewById(R.id.hand_write_clear_tv);
        mHandWriteClear_iv = (ImageView) findViewById(R.id.hand_write_clear_iv);
        findViewById(R.id.mul_tablet_follow_finger_line).setOnClickListener(this);
        mFollowFinger_tv = (TextView) findViewById(R.id.mul_tablet_follow_finger_tv);
        mFollowFinger_iv = (ImageView) findViewById(R.id.mul_tablet_follow_finger_iv);
        findViewById(R.id.mul_tablet_angle_correct).setOnClickListener(this);
        correct_tv = (TextView) findViewById(R.id.mul_tablet_angle_correct_tv);
        correct_iv = (ImageView) findViewById(R.id.mul_tablet_angle_correct_iv);
        findViewById(R.id.hand_write_checkPing).setOnClickListener(this);
        insert_line = (LinearLayout) findViewById(R.id.mul_tablet_insert_line);
        insert_line.setOnClickListener(this);
        insert_iv = (ImageView) findViewById(R.id.mul_tablet_insert_iv);
        insert_tv = (TextView) findViewById(R.id.mul_tablet_insert_tv);
        findViewById(R.id.mul_tablet_remove_line).setOnClickListener(this);
        remove_tv = (TextView) findViewById(R.id.mul_tablet_remove_tv);
        revoke_line = (LinearLayout) findViewById(R.id.mul_tablet_revoke_line);
        revoke_line.setOnClickListener(this);
        recovery_line = (LinearLayout) findViewById(R.id.mul_tablet_recovery_line);
        recovery_line.setOnClickListener(this);
        dqsucai_line = (LinearLayout) findViewById(R.id.mul_tablet_dqsucai_line);
        mul_tablet_dqsucai_tv = (TextView) findViewById(R.id.mul_tablet_dqsucai_tv);
        dqsucai_line.setOnClickListener(this);
        mNumber = (TextView) findViewById(R.id.mul_txt_number);
        mLeft = (ImageView) findViewById(R.id.mul_img_left);
        mRight = (ImageView) findViewById(R.id.mul_img_right);
        mLineLeftRight = (LinearLayout) findViewById(R.id.mul_line_left_right);

        mNumber.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        // Applies the starting off state to the only-pen icon and label so they match isOnlyPen
        // before the first click.
        setOnlyPen(isOnlyPen);
    }

    /**
     * Detaches the board's render view from the container. It does nothing if no controller has
     * been set or either view is null, so it is fine to call before setTEduBoardController.
     */
    public void removeBoardView() {
        if (mBoard != null) {
            View boardView = mBoard.getBoardRenderView();
            if (mBoardContainer != null && boardView != null) {
                mBoardContainer.removeView(boardView);
            }
        }
    }

    public void setTEduBoardController(TEduBoardController controller) {
        mBoard = controller;
        // The render view fills the container at MATCH_PARENT in both directions. Drawing is
        // switched on and the ratio fixed before the pen dialog is built, because that dialog is
        // given this same controller.
        View boardView = controller.getBoardRenderView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.mBoardContainer.addView(boardView, layoutParams);
        controller.setDrawEnable(true);
        controller.setBoardRatio("16:8");
        initDialog();
    }

    FrameLayout mBoardContainer;
    // 画笔设置相关
    private ImageView mPenSetting_iv;
    private TextView mPenSetting_tv;

    /**
     * Must be set before any click reaches onClick, since the listener is called there and in the
     * dialog callbacks with no null check.
     */
    public void setHandMultListener(OnlineCallTeaInterface listener) {
        this.listener = listener;
    }

    // 橡皮擦
    private TextView mMoudeSetting_tv;
    private ImageView mMoudeSetting_iv;

    private TextView mHandWritLead_tv;
    private ImageView mHandWritLead_iv;
    private ImageView mHandWriteOnlyPen_iv;
    private TextView mHandWriteOnlyPen_tv;

    private TextView mHandWriteClear_tv;
    private ImageView mHandWriteClear_iv;

    private TextView mFollowFinger_tv;
    private ImageView mFollowFinger_iv;


    private TextView correct_tv;
    private ImageView correct_iv;

    private LinearLayout insert_line;
    private ImageView insert_iv;
    private TextView insert_tv;

    private TextView remove_tv;

    private LinearLayout revoke_line;
    private LinearLayout recovery_line;

    private LinearLayout dqsucai_line;
    private TextView mul_tablet_dqsucai_tv;

    private TextView mNumber;
    private ImageView mLeft;
    private ImageView mRight;
    private LinearLayout mLineLeftRight;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hand_write_lead_line) {//导入图片
            // mCurTime moves forward even when a click is ignored. Clicks at 5000 ms and 5600 ms
            // differ by 600, so the second returns early, and a third at 6400 ms is measured from
            // 5600 ms and is ignored too. The first click always passes because mLastTime starts
            // at 0.
            mLastTime = mCurTime;
            mCurTime = System.currentTimeMillis();
            if (mCurTime - mLastTime < 1000) { // < 1s
                return;
            }
            final String[] itesm = {"拍    照", "相    册", "试    题", "素    材"};
            NatureDialogUtils.showSingleChoiceDialog(mContext, "请选择导入方式", itesm, "确认", "取消", 0, new NatureDialogUtils.OnDialogClickListener() {
                @Override
                public void onDialogResult(int which, DialogInterface dialog, int item) {
                    // Only which == 0 (the confirm button) acts. The chosen row index, 0 to 3,
                    // goes to onPicClick in the same order as the items array.
                    if (which == 0) {
                        switch (item) {
                            case 0:
                                dialog.dismiss();
                                listener.onPicClick(0);//拍照
                                break;
                            case 1:
                                dialog.dismiss();
                                listener.onPicClick(1);//相册
                                break;
                            case 2:
                                dialog.dismiss();
                                listener.onPicClick(2);//试题
                                break;
                            case 3:
                                dialog.dismiss();
                                listener.onPicClick(3);//素材
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                }
            });
        } else if (id == R.id.hand_write_clear_line) {//清空
            // 清空笔记
            clear();
        } else if (id == R.id.mul_tablet_follow_finger_line) {//画板
            // Turns off the eraser first, then toggles follow-finger. Passing true means that
            // switching it off puts back the saved brush thickness and type.
            restorePaintType(0);
            followFingerIsOpen = !followFingerIsOpen;
            setFollowFinger(true);
        } else if (id == R.id.hand_write_moude_line) {//橡皮
            // restorePaintType(1) leaves isEraser false, so when the rubberClear dialog opens,
            // picking either row toggles the eraser on. Cancelling the dialog leaves the eraser
            // off.
            restorePaintType(1);
            rubberClear();
        } else if (id == R.id.hand_write_set_line) {//画笔设置
            // Ends the eraser and follow-finger modes before the pen dialog opens, so the dialog
            // edits the normal brush.
            restorePaintType(1);
            onPenClick();
        } else if (id == R.id.hand_write_checkPing) {//检测网络
            listener.checkNet();
        } else if (id == R.id.hand_write_onlypen_line) {//是否只写画笔
            // The listener gets the new value before setOnlyPen flips isOnlyPen, so both are
            // passed the negation of the current state.
            listener.onlyPen(!isOnlyPen);
            setOnlyPen(!isOnlyPen);
        } else if (id == R.id.mul_tablet_angle_correct) {//角度纠正
            angleCorrect();
        } else if (id == R.id.mul_img_left) {//上一个
            listener.leftOrRight(-1);
        } else if (id == R.id.mul_img_right) {//下一个
            listener.leftOrRight(1);
        } else if (id == R.id.mul_txt_number) {
        } else if (id == R.id.mul_tablet_revoke_line) {//撤销
            listener.chexiao_huifu(-1);
        } else if (id == R.id.mul_tablet_recovery_line) {//恢复
            listener.chexiao_huifu(1);
        } else if (id == R.id.mul_tablet_insert_line) {//插入
            listener.insert();
        } else if (id == R.id.mul_tablet_remove_line) {//移除
            remove();
        } else if (id == R.id.mul_tablet_dqsucai_line) {//隐藏显示素材
            listener.dqsucai();
        }
    }

    // 设置是否只允许画笔书写
    private void setOnlyPen(boolean onOff) {
        // On shows the onlypen icon with an unselected "不可手写" label, and off shows the onlypens
        // icon with a selected "可手写" label. setCanDraw calls this again to redraw the current
        // state without changing it.
        isOnlyPen = onOff;
        if (onOff) {
            mHandWriteOnlyPen_iv.setImageResource(R.drawable.icon_tablet_onlypen);
            mHandWriteOnlyPen_tv.setSelected(false);
            mHandWriteOnlyPen_tv.setText("不可手写");
        } else {
            mHandWriteOnlyPen_iv.setImageResource(R.drawable.icon_tablet_onlypens);
            mHandWriteOnlyPen_tv.setSelected(true);
            mHandWriteOnlyPen_tv.setText("可手写");

        }

    }

    private void angleCorrect() {
        NatureDialogUtils.showSingleListDialog(mContext, "请点击不同条目,进行纠正", correctItemsString, new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int which, DialogInterface dialog, int item) {
                if (which == 0) {
                    switch (item) {
                        case 0://本地
                            // Each pick steps the angle by 90 and wraps after 270: 0→90→180→270→0.
                            // If localCorrect is 270, the next pick sets it to 0 and reports
                            // onAngleCorrect(0, 0).
                            if (localCorrect < 270) {
                                localCorrect += 90;
                            } else {
                                localCorrect = 0;
                            }
                            correctItemsString[0] = "本地纠正:" + localCorrect;

                            listener.onAngleCorrect(0, localCorrect);
                            dialog.dismiss();
                            break;
                        case 1://远程
                            if (remoteCorrect < 270) {
                                remoteCorrect += 90;
                            } else {
                                remoteCorrect = 0;
                            }
                            // The label is rebuilt before the listener call, so the next opening
                            // of this dialog shows the angle just sent for the remote side.
                            correctItemsString[1] = "远程纠正:" + remoteCorrect;
                            listener.onAngleCorrect(1, remoteCorrect);
                            dialog.dismiss();
                            break;

                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            }
        });

    }

    private void rubberClear() {
        String[] items = {"线性檫除", "区域檫除"};
        NatureDialogUtils.showSingleListDialog(mContext, "请选择橡皮檫除方式~", items, new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int which, DialogInterface dialog, int item) {
                if (which == 0) {
                    switch (item) {
                        case 0://线性
                            dialog.dismiss();
                            // Both rows toggle isEraser and then call setIsErase. Only the index
                            // passed to setIsErase differs between them; setIsErase's own branches
                            // look only at isEraser.
                            isEraser = !isEraser;
                            setIsErase(0);
                            break;
                        case 1://区域
                            dialog.dismiss();
                            isEraser = !isEraser;
                            setIsErase(1);
                            break;

                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            }
        });
    }

    private void remove() {
        DialogUtil.showConfirmCancleSmallMsgDialog(mContext, "提示", "确定要移除当前页吗？", "移除后当前页将不存在", "确定", "取消", new DialogUtil.OnDialogClickListener() {

            @Override
            public void onDialogResult(int which, Dialog dialog, int item) {

                // In this dialog, which == 0 is the confirm button, which calls listener.remove(),
                // and which == 2 is cancel, which only dismisses.
                if (which == 0) {
                    dialog.dismiss();
                    listener.remove();
                } else if (which == 2) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void clear() {
        String[] items = {"清空笔迹", "清空所有"};
        NatureDialogUtils.showSingleChoiceDialog(mContext, "请选择清空方式,并清空", items, "清空", "取消", 0, new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int which, DialogInterface dialog, int item) {
                // Row 0 (strokes only) and row 1 (everything) are forwarded unchanged to
                // onClearBoard. Cancel, or a confirm with no valid row, only closes the dialog.
                if (which == 0) {
                    switch (item) {
                        case 0:
                            dialog.dismiss();
                            listener.onClearBoard(0);
                            break;
                        case 1:
                            dialog.dismiss();
                            listener.onClearBoard(1);
                            break;

                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 恢复成原笔迹
     */
    private void restorePaintType(int what) {

        // Case 0 (follow-finger button) ends only the eraser. Case 1 (pen or eraser button) also
        // ends follow-finger, passing false so that setFollowFinger changes the icon without
        // resetting the brush. Any other value does nothing.
        switch (what) {
            case 0: // 单击画板
                if (isEraser) {
                    isEraser = false;
                    // isEraser is cleared first, so setIsErase takes its off branch and puts back
                    // lastPaintSize and lastPaintType.
                    setIsErase(-1);
                }
                break;
            case 1:// 设置画笔
                // 跟手笔迹
                if (isEraser) {
                    isEraser = false;
                    setIsErase(-1);
                }

                if (followFingerIsOpen) {
                    followFingerIsOpen = false;
                    setFollowFinger(false);
                }
                break;
        }
    }


    /**
     * 跟手笔迹
     */
    private void setFollowFinger(boolean isNeedRestore) {
        // On entry, onPointSelectClick saves the current brush before the thickness is set to 9 on
        // phones or 5 elsewhere and the tool type to 3. On exit with isNeedRestore, the saved
        // brush is put back.
        if (followFingerIsOpen) {
            mFollowFinger_iv.setImageResource(R.drawable.icon_table_followfingers);
            onPointSelectClick();
            if (JarApplication.IsPhone) {
                mBoard.setBrushThin(9);
            } else {
                mBoard.setBrushThin(5);
            }
            mBoard.setToolType(3);
        } else {
            mFollowFinger_iv.setImageResource(R.drawable.icon_table_followfinger);
            if (isNeedRestore) {
                mBoard.setBrushThin(lastPaintSize);
                mBoard.setToolType(lastPaintType);
            }
        }
    }

    /**
     * 点击橡皮擦按钮时
     */
    private void setIsErase(int shape) {
        // When turning on, the current brush is saved before the tool type becomes 2. When turning
        // off, the saved thickness and type are restored in that order.
        if (isEraser) {
            mMoudeSetting_iv.setImageResource(R.drawable.xiangpica_hover);
            onPointSelectClick();
            mBoard.setToolType(2);

        } else {
            mMoudeSetting_iv.setImageResource(R.drawable.xiangpica);
            mBoard.setBrushThin(lastPaintSize);
            mBoard.setToolType(lastPaintType);
        }
    }

    /**
     * 记录当前画笔类型和粗细
     */
    private void onPointSelectClick() {
        // Saves only when the current tool type is 1 or 4 to 8. Types 2 and 3, which the eraser
        // and follow-finger modes set, and any other value, are not saved, so restoring never
        // returns to one of those temporary tools.
        int toolType = mBoard.getToolType();
        switch (toolType) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                lastPaintSize = mBoard.getBrushThin();
                lastPaintType = mBoard.getToolType();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 点击笔按钮时
     */
    private void onPenClick() {
        // The saved brush is reapplied before the dialog opens, so the dialog starts from the last
        // normal pen settings. Its dismiss listener saves any changes made in it.
        mBoard.setBrushThin(lastPaintSize);
        mBoard.setToolType(lastPaintType);
        showDrawParamsDialog();
    }

    /**
     * 显示白板绘图参数设置
     */
    private void showDrawParamsDialog() {
        // The early return keeps repeated pen clicks from calling show() on a dialog that is
        // already visible.
        if (drawParamsDialog.isShowing()) {
            return;
        }

        drawParamsDialog.show();
    }

    /**
     * 初始化白板绘图参数设置界面
     */
    private void initDialog() {
        drawParamsDialog = new WhiteboardDrawToolBarDialog(getContext(), R.style.invitedialog, mBoard);

        final Window dialogWindow = drawParamsDialog.getWindow();

        final Display d = drawParamsDialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        final WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // The dialog is 80% of the display width: on a 1920-pixel-wide display, p.width =
        // (int)(1920 * 0.8f) = 1536.
        p.width = (int) (d.getWidth() * 0.8f);
        drawParamsDialog.getWindow().setAttributes(p);
        //关闭dialog的时候进行状态的恢复
        drawParamsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reading back from the board on every dismiss makes the pen dialog's last
                // settings the brush that the eraser and follow-finger modes restore.
                lastPaintSize = mBoard.getBrushThin();
                lastPaintType = mBoard.getToolType();
            }
        });

    }

    private void setImgLeftOrRightView() {
        // Position 0 greys out the left arrow and the last position greys out the right one. With
        // 3 items, position 0 shows "1/3" with left grey, position 2 shows "3/3" with right grey,
        // and position 1 shows both lit. A list of one item takes the first branch.
        if (curShowPos == 0) {
            mLeft.setImageResource(R.drawable.ic_class_left_icons);//变灰
            mRight.setImageResource(R.drawable.ic_class_right_icon);//亮
        } else if (curShowPos == showList.size() - 1) {
            mLeft.setImageResource(R.drawable.ic_class_left_icon);//亮
            mRight.setImageResource(R.drawable.ic_class_right_icons  );//变灰
        } else { // 全亮
            mLeft.setImageResource(R.drawable.ic_class_left_icon);
            mRight.setImageResource(R.drawable.ic_class_right_icon);
        }
        mNumber.setText((curShowPos + 1) + "/" + showList.size());
    }

    /**
     * 通过TeaBroadBean 来进行相关的条目
     *
     * @param myTeaBroadBeans
     * @param curPosition
     */
    public void showMaterialIndex(List<TeaBroadBean> myTeaBroadBeans, int curPosition) {
        // curPosition must be a valid index into myTeaBroadBeans, since the bean is read before
        // the size is checked.
        TeaBroadBean teaBroadBean = myTeaBroadBeans.get(curPosition);
        // Index 2 in a list of 5 is shown as "3/5".
        curPosition++;//从0开始，但是设计的 从1开始，故自增1
        int count = myTeaBroadBeans.size();
        if(count>0){
            mNumber.setText(curPosition + "/" + count);
            mLineLeftRight.setVisibility(VISIBLE);
        }else {
            mLineLeftRight.setVisibility(INVISIBLE);
        }

        // The show/hide material button appears only when the bean has a non-empty image URL. Its
        // label then follows the bean's isShow flag.
        if (StringUtil.isEmpty(teaBroadBean.getBroadImageUrl())) {
            dqsucai_line.setVisibility(INVISIBLE);
        } else {
            dqsucai_line.setVisibility(VISIBLE);
            if (teaBroadBean.isShow()) {
                mul_tablet_dqsucai_tv.setText("隐藏素材");
            } else {
                mul_tablet_dqsucai_tv.setText("显示素材");
            }
        }


    }


    /**
     * Resets every tool icon to its default image and every label to white. It reapplies the
     * current only-pen state rather than clearing it, hides the material toggle, and shows the
     * page arrows and the undo/redo buttons.
     */
    public void setCanDraw(boolean isVisablity) {
        mHandWriteClear_iv.setImageResource(R.drawable.qingkong);
        mHandWriteClear_tv.setTextColor(Color.WHITE);
        mPenSetting_iv.setImageResource(R.drawable.huabi);
        mPenSetting_tv.setTextColor(Color.WHITE);
        mMoudeSetting_iv.setImageResource(R.drawable.xiangpica);
        mMoudeSetting_tv.setTextColor(Color.WHITE);


        mFollowFinger_iv.setImageResource(R.drawable.icon_table_followfinger);
        mFollowFinger_tv.setTextColor(Color.WHITE);
        mHandWritLead_iv.setImageResource(R.drawable.daoru);
        mHandWritLead_tv.setTextColor(Color.WHITE);
        setOnlyPen(isOnlyPen);//只能画笔
        mHandWriteOnlyPen_tv.setTextColor(Color.WHITE);


        // The angle-correction button gets the same icon as the only-pen on state.
        correct_iv.setImageResource(R.drawable.icon_tablet_onlypen);
        correct_tv.setTextColor(Color.WHITE);

        mNumber.setTextColor(Color.WHITE);
        insert_iv.setImageResource(R.drawable.charu);
        insert_tv.setTextColor(Color.WHITE);
        remove_tv.setTextColor(Color.WHITE);
        dqsucai_line.setVisibility(INVISIBLE);
        // The page arrows are shown here regardless of list size. showMaterialIndex is what hides
        // them.
        mLineLeftRight.setVisibility(VISIBLE);
        revoke_line.setVisibility(VISIBLE);
        recovery_line.setVisibility(VISIBLE);
    }


    public void beginNetStatus() {
    }
}
