/*
 * Builds and shows the app's modal dialogs: confirm/cancel prompts, an update notice, single- and
 * multi-choice lists, a file picker, wrapped custom views, and a feedback bar chart with a
 * per-student list. Most public methods inflate a phone or tablet layout chosen by
 * JarApplication.IsPhone, fill in its views, wire the buttons, and end in show(), which displays
 * the dialog and sizes it to a fraction of the screen width. Confirm and cancel clicks report to
 * OnDialogClickListener or OnMultiDialogClickListener with code 0 or 2 and the current selection,
 * and they leave dismissal to the listener. The static singlePosition is shared state:
 * CSDialogAdapter writes it when constructed and when a row is clicked, and the button listeners
 * read it at click time. Every method that shows a dialog casts the Context to Activity, so
 * callers must pass an Activity.
 */
package com.miratra.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;
import com.miratra.widget.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Holds no state except singlePosition. Every dialog uses the R.style.dialog theme, and each
 * method returns it even when the Activity was finishing and it was never shown, so callers can
 * still hold or dismiss it.
 */
public class DialogUtil {
    /**
     * Drawable placed in the header icon by the dialogs that show one: the custom view dialog with
     * showIcon, the multi-choice dialog and the file dialog. The other dialogs hide the icon.
     */
    public final static int NO_ICON = R.drawable.csdialog_item_icon;
    /**
     * Selected row of the most recent single-choice list, shared by every dialog in this class. It
     * is passed as selectPosition on confirm and cancel clicks, including from dialogs with no
     * list, where it just carries whatever an earlier list left behind.
     */
    private static int singlePosition = 0;

    /**
     * 点击监听器定义
     */
    public interface OnDialogClickListener {
        /**
         * @param which 0    确定键
         *              2    取消键
         */
        void onDialogResult(int which, Dialog dialog, int selectPosition);
    }

    /**
     * 多选的时候可以返回所有的Position
     */
    public interface OnMultiDialogClickListener {
        /**
         * selectPositionList is the adapter's own live list of clicked positions, in the order
         * they were selected, not a snapshot taken at click time.
         */
        void onDialogResult(int which, Dialog dialog, List<Integer> selectPositionList);
    }

    /**
     * 确认-取消类型对话窗
     *
     * @param context      上下文
     * @param title        标题
     * @param message      正文
     * @param smallMessage 小字正文
     * @param sureText     确定键文本
     * @param cancelText   取消键文本
     * @param listener     点击监听器
     * @return 对话窗
     */
    public static Dialog showConfirmCancleSmallMsgDialog(final Context context,
                                                         final String title, final String message, String smallMessage,
                                                         final String sureText, final String cancelText, final OnDialogClickListener listener) {
        // IsPhone picks the compact layout variant. Whichever layout is chosen must contain every
        // csdialog id looked up below, or the following setters throw NullPointerException.
        View view;
        if (JarApplication.IsPhone)
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog_s, null);
        else
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog, null);

        ImageView icon = (ImageView) view.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view.findViewById(R.id.csdialog_title);
        TextView message_tv = (TextView) view.findViewById(R.id.csdialog_message);
        // Only this dialog fills csdialog_small_msg; the other dialogs leave that view as the
        // layout defines it.
        TextView small_message_tv = (TextView) view.findViewById(R.id.csdialog_small_msg);
        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view.findViewById(R.id.csdialog_cancle);

        // The dialog is built before setListener because the button callbacks hand this instance
        // back to the listener.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        icon.setVisibility(View.GONE);
        title_tv.setText(title);

        // Both text lines are forced VISIBLE, so a null or empty smallMessage still occupies an
        // empty visible line.
        message_tv.setVisibility(View.VISIBLE);
        message_tv.setText(message);

        small_message_tv.setVisibility(View.VISIBLE);
        small_message_tv.setText(smallMessage);
        setListener(dialog, sure_tv, cancel_tv, sureText, cancelText, listener);

        // The dialog is shown only while the Activity is not finishing, so no window is attached
        // to an Activity that is going away. The cast requires context to be an Activity.
        // isShowing() is false for a dialog built a moment ago, so that half of the test always
        // passes here.
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }


    /**
     * 确认-取消类型对话窗
     *
     * @param context    上下文
     * @param title      标题
     * @param message    正文
     * @param sureText   确定键文本
     * @param cancelText 取消键文本
     * @param listener   点击监听器
     * @return 对话窗
     */
    public static Dialog showConfirmCancleDialog(final Context context,
                                                 final String title, final String message,
                                                 final String sureText, final String cancelText, final OnDialogClickListener listener) {
        View view;
        if (JarApplication.IsPhone)
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog_s, null);
        else
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog, null);

        ImageView icon = (ImageView) view.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view.findViewById(R.id.csdialog_title);
        TextView message_tv = (TextView) view.findViewById(R.id.csdialog_message);
        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view.findViewById(R.id.csdialog_cancle);

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        icon.setVisibility(View.GONE);
        title_tv.setText(title);

        message_tv.setVisibility(View.VISIBLE);
        message_tv.setText(message);

        // With an empty or null cancelText, setListener hides the cancel button, gives sure the
        // single-button background, and stops outside touches from dismissing the dialog.
        setListener(dialog, sure_tv, cancel_tv, sureText, cancelText, listener);

        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }


    /**
     * 上传版本对话框
     *
     * @param context      上下文
     * @param titleversion 版本号
     * @param message      正文
     * @param sureText     确定键文本
     * @param cancelText   取消键文本
     * @param listener     点击监听器
     * @return 对话窗
     */
    public static Dialog showUploadDialog(final Context context,
                                          final String titleversion, final String message,
                                          final String sureText, final String cancelText, final OnDialogClickListener listener) {
        View view;

        // This dialog uses the same layout on phones and tablets.
        view = LayoutInflater.from(context).inflate(R.layout.utils_upload_csdialog_s, null);

        TextView title_version = (TextView) view.findViewById(R.id.tv_new_version);
        TextView message_tv = (TextView) view.findViewById(R.id.csdialog_message);
        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view.findViewById(R.id.csdialog_cancle);
        // An empty or null cancelText hides the cancel button. setListener below repeats that
        // check and also blocks dismissal by touching outside, so the user has to press sure.
        if (TextUtils.isEmpty(cancelText)) {
            cancel_tv.setVisibility(View.GONE);
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // titleversion is appended after the V in the fixed prefix, e.g. "2.1" shows as V2.1
        // followed by the trailing phrase. A null titleversion shows as the text "null" through
        // string concatenation.
        title_version.setText("课鱼全新版本V" + titleversion + ",抢先体验");
        message_tv.setVisibility(View.VISIBLE);
        message_tv.setText(message);

        setListener(dialog, sure_tv, cancel_tv, sureText, cancelText, listener);

        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }

    /**
     * 单项选择框
     *
     * @param context  上下文
     * @param title    标题
     * @param items    数据源
     * @param position 选中Position
     * @param sure     确定键文本
     * @param cancle   取消键文本
     * @param listener 点击监听器
     * @return 对话窗
     */
    public static Dialog showSingleChoiceDialog(final Context context,
                                                final String title, final String[] items, final String sure,
                                                final String cancle, int position, final OnDialogClickListener listener) {
        // status 0 makes CSDialogAdapter use the csdialog_item_img indicator in each row. position
        // seeds singlePosition, which sure and cancel then report if the user clicks no row.
        return showCommonFacSingle(context, title, items, sure, cancle, position, listener, 0);
    }

    /**
     * 单项选择框
     *
     * @param context  上下文
     * @param title    标题
     * @param items    数据源
     * @param listener 点击监听器
     * @return 对话窗
     */
    public static Dialog showSingleChoiceDialog(final Context context, final String title,
                                                final String[] items, final CSDialogAdapter.onItemClickListener listener) {
        // Rows act as direct picks here: the adapter calls listener.onItemClick and dismisses the
        // dialog, and no sure or cancel button is offered.
        return showCommonFacSingle(context, title, items, listener, 0);
    }

    /**
     * 单项列表框
     *
     * @param context  上下文
     * @param title    标题
     * @param items    数据源
     * @param position 选中Position
     * @param sure     确定键文本
     * @param cancel   取消键文本
     * @param listener 点击监听器
     * @return 对话窗
     */
    public static Dialog showSingleListDialog(final Context context,
                                              final String title, final String[] items,
                                              final String sure, final String cancel, int position,
                                              final OnDialogClickListener listener) {
        // Same as showSingleChoiceDialog except for status 1, which puts the csdialog_item_img1
        // indicator in each row.
        return showCommonFacSingle(context, title, items, sure, cancel, position, listener, 1);
    }

    /**
     * 多项选择框
     *
     * @param context  上下文
     * @param title    标题
     * @param items    数据源
     * @param sure     确定键文本
     * @param cancle   取消键文本
     * @param listener 点击监听器
     * @return 对话窗
     */
    public static Dialog showMultiChoiceDialog(final Context context,
                                               final String title, final String[] items, final String sure,
                                               final String cancle, final OnMultiDialogClickListener listener) {
        // Selections collect in CSDialogAdapter0 and are handed to the listener when sure or
        // cancel is pressed.
        return showCommonFacMulti(context, title, items, sure, cancle, listener, 0);
    }

    /**
     * 多项列表框
     *
     * @param context  上下文
     * @param title    标题
     * @param items    数据源
     * @param sure     确定键文本
     * @param cancel   取消键文本
     * @param listener 点击监听器
     * @return 对话窗
     */
    public static Dialog showMultiListDialog(final Context context,
                                             final String title, final String[] items, final String sure,
                                             final String cancel, final OnMultiDialogClickListener listener) {
        // Differs from showMultiChoiceDialog only in the status value it passes on.
        return showCommonFacMulti(context, title, items, sure, cancel, listener, 1);
    }

    /**
     * 显示自定义布局的对话框
     *
     * @param context  上下文
     * @param title    标题
     * @param view     要显示的view
     * @param sure     确定按钮文本
     * @param showIcon 是否显示图标
     * @param listener 点击监听器
     * @return 对话窗
     */
    public static Dialog showCustomViewDialog(final Context context,
                                              final String title, View view, final String sure, final boolean showIcon,
                                              final OnDialogClickListener listener) {
        View view1;
        if (JarApplication.IsPhone)
            view1 = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog_s, null);
        else
            view1 = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog, null);

        ImageView icon = (ImageView) view1.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view1.findViewById(R.id.csdialog_title);
        LinearLayout addView = (LinearLayout) view1.findViewById(R.id.csdialog_addView);
        TextView sure_tv = (TextView) view1.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view1.findViewById(R.id.csdialog_cancle);

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view1);
        // With showIcon the header shows NO_ICON; otherwise the icon is set to GONE so it takes no
        // space.
        if (showIcon)
            icon.setImageResource(NO_ICON);
        else
            icon.setVisibility(View.GONE);
        title_tv.setText(title);

        // The caller's view fills the width of csdialog_addView and wraps its height. It must not
        // already have a parent, because ViewGroup.addView throws IllegalStateException for a view
        // that has one.
        addView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        sure_tv.setText(sure);
        // Sure reports code 0 with the shared singlePosition and does not dismiss, so the listener
        // has to close the dialog. listener must be non-null when sure is clicked.
        sure_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onDialogResult(0, dialog, singlePosition);
            }
        });
        // Single-button form: cancel is removed and sure gets the single-button background, the
        // same as setListener does for an empty cancel text. Unlike setListener, outside touches
        // can still dismiss this dialog.
        cancel_tv.setVisibility(View.GONE);
        sure_tv.setBackgroundResource(R.drawable.selector_common_green_single);
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }

    /**
     * Read-only message dialog with one button that only dismisses it. It takes no listener and
     * uses the utils_show_text_csdialog layouts instead of the shared confirm layout.
     */
    public static Dialog showInfoDialog(final Context context, final String title, final String message, final String sure) {
        View view;
        if (JarApplication.IsPhone)
            view = LayoutInflater.from(context).inflate(R.layout.utils_show_text_csdialog_s, null);
        else
            view = LayoutInflater.from(context).inflate(R.layout.utils_show_text_csdialog, null);

        TextView title_tv = (TextView) view.findViewById(R.id.csdialog_title);
        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView message_tv = (TextView) view.findViewById(R.id.csdialog_message);


        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        title_tv.setText(title);
        sure_tv.setText(sure);
        message_tv.setText(message);
        sure_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click dismisses only while the dialog is showing and the Activity is not
                // finishing; otherwise it does nothing.
                if (dialog != null && dialog.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }


    /**
     * 显示自定义布局的对话框
     *
     * @param context  上下文
     * @param title    标题
     * @param view     要显示的view
     * @param sure     确定按钮文本
     * @param listener 点击监听器
     * @return 对话窗
     */
    public static Dialog showCustomViewDialog(final Context context,
                                              final String title, View view, final String sure,
                                              final OnDialogClickListener listener) {
        View view1;
        if (JarApplication.IsPhone)
            view1 = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog_s, null);
        else
            view1 = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog, null);
        ImageView icon = (ImageView) view1.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view1.findViewById(R.id.csdialog_title);
        LinearLayout addView = (LinearLayout) view1.findViewById(R.id.csdialog_addView);
        TextView sure_tv = (TextView) view1.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view1.findViewById(R.id.csdialog_cancle);

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view1);
        icon.setVisibility(View.GONE);
        title_tv.setText(title);

        addView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        sure_tv.setText(sure);
        // Sure reports 0 and cancel reports 2, both with singlePosition read at click time.
        // Neither button dismisses the dialog, and the cancel button keeps whatever text the
        // layout gives it.
        sure_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onDialogResult(0, dialog, singlePosition);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onDialogResult(2, dialog, singlePosition);
            }
        });

        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }

    /**
     * 仅显示自定义视图
     *
     * @param context 上下文
     * @param view    自定义视图
     * @return 对话窗
     */
    public static Dialog showOnlyCustomViewDialog(final Context context,
                                                  View view) {
        // The caller's view becomes the entire content, so it must bring its own controls and must
        // not already have a parent. There is no isShowing() check because the dialog was just
        // created.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        if (!((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }

    private static Dialog showCommonFacSingle(final Context context,
                                              final String title, String[] items, final CSDialogAdapter.onItemClickListener listener, final int status) {

        View view;
        if (JarApplication.IsPhone)
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog_s, null);
        else
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog, null);

        ImageView icon = (ImageView) view.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view.findViewById(R.id.csdialog_title);
        ListView listView = (ListView) view.findViewById(R.id.csdialog_listView);
        listView.setVisibility(View.VISIBLE);

        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view.findViewById(R.id.csdialog_cancle);
        // INVISIBLE hides both buttons but keeps the space of the button row in the layout, unlike
        // GONE.
        sure_tv.setVisibility(View.INVISIBLE);
        cancel_tv.setVisibility(View.INVISIBLE);

        // The dialog must exist before the adapter, which keeps it so that it can dismiss the
        // dialog after an item click. hasBtn false removes the row indicators. This constructor
        // leaves singlePosition unchanged.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        CSDialogAdapter adapter = new CSDialogAdapter(context, getArrayList(items),
                status, false, listener, dialog);

        listView.setAdapter(adapter);
        dialog.setContentView(view);
        icon.setVisibility(View.INVISIBLE);
        title_tv.setText(title);

        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }

    private static Dialog showCommonFacSingle(final Context context,
                                              final String title, String[] items, final String sure,
                                              final String cancel, int position,
                                              final OnDialogClickListener listener, final int status) {
        View view;
        if (JarApplication.IsPhone)
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog_s, null);
        else
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog, null);

        ImageView icon = (ImageView) view.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view.findViewById(R.id.csdialog_title);
        ListView listView = (ListView) view.findViewById(R.id.csdialog_listView);
        listView.setVisibility(View.VISIBLE);
        // This adapter constructor writes position into singlePosition, so the value reported
        // later starts at the caller's choice. For example, position 2 with no clicks reports 2 on
        // sure. A position outside the item range marks no row but is still reported.
        listView.setAdapter(new CSDialogAdapter(context, getArrayList(items),
                status, position));

        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view.findViewById(R.id.csdialog_cancle);

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        icon.setVisibility(View.INVISIBLE);
        title_tv.setText(title);
        setListener(dialog, sure_tv, cancel_tv, sure, cancel, listener);

        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }

        return dialog;
    }

    private static Dialog showCommonFacMulti(final Context context,
                                             final String title, String[] items, final String sure,
                                             final String cancel, final OnMultiDialogClickListener itemClickListener,
                                             final int status) {
        View view;
        if (JarApplication.IsPhone)
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog_s, null);
        else
            view = LayoutInflater.from(context).inflate(R.layout.utils_common_csdialog, null);

        ImageView icon = (ImageView) view.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view.findViewById(R.id.csdialog_title);
        ListView listView = (ListView) view.findViewById(R.id.csdialog_listView);
        listView.setVisibility(View.VISIBLE);

        //初始化listview适配器
        final CSDialogAdapter0 adapter = new CSDialogAdapter0(context, getArrayList(items), 1);
        // The adapter keeps the selection list that both button callbacks read when they are
        // clicked.
        listView.setAdapter(adapter);

        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view.findViewById(R.id.csdialog_cancle);

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        icon.setImageResource(NO_ICON);
        title_tv.setText(title);
        sure_tv.setText(sure);
        // Each button hands over the adapter's current selection list when it is clicked. Neither
        // button dismisses the dialog.
        sure_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onDialogResult(0, dialog, adapter.getSelectPositionList());
            }
        });

        // An empty cancel text leaves a single button. Unlike setListener, this path does not call
        // setCanceledOnTouchOutside(false), so an outside touch still cancels the dialog.
        if (!TextUtils.isEmpty(cancel)) {
            cancel_tv.setText(cancel);
            cancel_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onDialogResult(2, dialog, adapter.getSelectPositionList());
                }
            });
        } else {
            cancel_tv.setVisibility(View.GONE);
            sure_tv.setBackgroundResource(R.drawable.selector_common_green_single);
        }

        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }

        return dialog;
    }

    /**
     * Shared wiring for sure and cancel. Sure reports 0 and cancel reports 2, each with
     * singlePosition read when the click happens, so a row chosen after the dialog opens is the
     * one reported.
     */
    private static void setListener(final Dialog dialog,
                                    TextView sure_tv, TextView cancel_tv, final String sure,
                                    final String cancel, final OnDialogClickListener listener) {
        sure_tv.setText(sure);
        sure_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onDialogResult(0, dialog, singlePosition);
            }
        });

        if (!TextUtils.isEmpty(cancel)) {
            // If the cancel text is exactly "取消", the label is cleared instead of showing it; any
            // other non-empty text is shown as given. The click handler is attached in both cases.
            if ("取消".equals(cancel))
                cancel_tv.setText("");
            else
                cancel_tv.setText(cancel);

            cancel_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onDialogResult(2, dialog, singlePosition);
                }
            });
        } else {
            // With no cancel text there is a single confirm button, and outside touches no longer
            // dismiss the dialog. This call does not affect the back key.
            cancel_tv.setVisibility(View.GONE);
            sure_tv.setBackgroundResource(R.drawable.selector_common_green_single);

            //点击弹框外部不关闭弹框
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Copies items into a new list for the adapters. A null array gives an empty list, so the
     * dialog opens with no rows instead of failing.
     */
    private static ArrayList<String> getArrayList(String[] items) {
        ArrayList<String> list = new ArrayList<String>();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                list.add(items[i]);
            }
        }
        return list;
    }

    public static Dialog showFileChooseDialog(final Context context,
                                              final String title, List<DocBean> list, final String sure,
                                              final String cancel, final OnDialogClickListener itemClickListener) {
        View view;
        // Uses one layout on both form factors. Its list is a NoScrollListView, so the layout must
        // declare that type under csdialog_listView.
        view = LayoutInflater.from(context).inflate(R.layout.choose_file_dialog, null);
        ImageView icon = (ImageView) view.findViewById(R.id.csdialog_icon);
        TextView title_tv = (TextView) view.findViewById(R.id.csdialog_title);
        NoScrollListView listView = (NoScrollListView) view.findViewById(R.id.csdialog_listView);
        listView.setVisibility(View.VISIBLE);

        //初始化listview适配器
        final FileChooseAdapter adapter = new FileChooseAdapter(context, list);
        // The adapter keeps the caller's list itself, not a copy, and calls size() on it when
        // drawing, so list must be non-null. Pass an empty list when there are no files.
        listView.setAdapter(adapter);

        TextView sure_tv = (TextView) view.findViewById(R.id.csdialog_sure);
        TextView cancel_tv = (TextView) view.findViewById(R.id.csdialog_cancle);

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        icon.setImageResource(NO_ICON);
        title_tv.setText(title);
        sure_tv.setText(sure);
        // selectpos is -1 when no file is picked, so listeners must treat -1 as no choice. Neither
        // button dismisses the dialog.
        sure_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onDialogResult(0, dialog, adapter.getSelectpos());
            }
        });

        // An empty cancel text leaves a single button with the single-button background. Outside
        // touches still dismiss the dialog on this path.
        if (!TextUtils.isEmpty(cancel)) {
            cancel_tv.setText(cancel);
            cancel_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onDialogResult(2, dialog, adapter.getSelectpos());
                }
            });
        } else {
            cancel_tv.setVisibility(View.GONE);
            sure_tv.setBackgroundResource(R.drawable.selector_common_green_single);
        }
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }

    /**
     * ArrayAdapter over row strings with two modes. With hasButton, each row shows a selection
     * indicator and a click moves the shared singlePosition. Without it, a click is a final pick
     * that goes to onItemClickListener and closes the dialog.
     */
    public static class CSDialogAdapter extends ArrayAdapter<String> {
        private Context adContext;
        private int status;

        /**
         * Only the constructor that takes a listener can set this to false. The flag controls both
         * how rows are built and what a click does.
         */
        boolean hasButton = true;

        public interface onItemClickListener {
            void onItemClick(int id, String banName);
        }

        onItemClickListener listener;
        Dialog dialog;

        public CSDialogAdapter(Context context, ArrayList<String> items,
                               int status) {
            // super gets a fresh empty list and the items are added afterwards, so the adapter
            // never holds the caller's list.
            super(context, 0, new ArrayList<String>());
            this.adContext = context;
            this.status = status;
            // Resets the shared selection to the first row.
            singlePosition = 0;
            clear();
            if (items != null)
                super.addAll(items);

        }

        public CSDialogAdapter(Context context, ArrayList<String> items,
                               int status, int position) {
            super(context, 0, new ArrayList<String>());
            this.adContext = context;
            this.status = status;
            // position is stored as given. A value outside 0..count-1 marks no row but is still
            // reported by the buttons.
            singlePosition = position;
            clear();
            if (items != null)
                super.addAll(items);

        }

        /**
         * Leaves singlePosition alone, so a value left by an earlier dialog stays in place.
         */
        public CSDialogAdapter(Context context, ArrayList<String> items,
                               int status, boolean hasBtn, onItemClickListener listener, Dialog dialog) {
            super(context, 0, new ArrayList<String>());
            this.adContext = context;
            this.status = status;
            hasButton = hasBtn;
            this.listener = listener;
            this.dialog = dialog;
            clear();
            if (items != null)
                super.addAll(items);
        }

        class ViewHolder {
            TextView item_txt;
            ImageView item_img;
            LinearLayout item_click;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A recycled row is reused only when it carries a ViewHolder tag. hasButton and status
            // are fixed for the adapter's life, so a recycled row already has the right indicator
            // set up.
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (JarApplication.IsPhone)
                    view = LayoutInflater.from(adContext).inflate(
                            R.layout.utils_common_csdialog_item0_s, null);
                else
                    view = LayoutInflater.from(adContext).inflate(
                            R.layout.utils_common_csdialog_item0, null);
                holder = new ViewHolder();
                view.setTag(holder);
                holder.item_click = (LinearLayout) view
                        .findViewById(R.id.csdialog_item_click);
                holder.item_txt = (TextView) view
                        .findViewById(R.id.csdialog_item_txt);
                // status 0 shows csdialog_item_img and any other value shows csdialog_item_img1;
                // only the shown one becomes item_img. With hasButton false both are hidden and
                // item_img stays null, and every later use of it sits under a hasButton check.
                if (hasButton) {
                    if (this.status == 0) {
                        view.findViewById(R.id.csdialog_item_img).setVisibility(
                                View.VISIBLE);
                        holder.item_img = (ImageView) view
                                .findViewById(R.id.csdialog_item_img);
                    } else {
                        view.findViewById(R.id.csdialog_item_img1).setVisibility(
                                View.VISIBLE);
                        holder.item_img = (ImageView) view
                                .findViewById(R.id.csdialog_item_img1);
                    }
                } else {
                    view.findViewById(R.id.csdialog_item_img).setVisibility(View.GONE);
                    view.findViewById(R.id.csdialog_item_img1).setVisibility(View.GONE);
                }
            }

            // An empty or null string shows placeholder text instead of a blank row.
            final String str = getItem(position);

            if (!TextUtils.isEmpty(str)) {
                holder.item_txt.setText(str);
            } else {
                holder.item_txt.setText("无选择数据");
            }
            if (hasButton) {
                // Only the row equal to singlePosition is marked. Because the field is static, it
                // reflects the last click or constructor in any list.
                if (position == singlePosition) {
                    holder.item_img.setSelected(true);
                } else {
                    holder.item_img.setSelected(false);
                }
            }

            // A new listener is set on every bind so that it captures this row's position and
            // text.
            holder.item_click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (hasButton) {
                        // Selection mode: store the row and redraw, so the old row's indicator
                        // clears and the new one lights up while the dialog stays open.
                        singlePosition = position;

                        notifyDataSetChanged();
                    } else {
                        // Pick mode: report the row and close the dialog. With no listener the
                        // click does nothing, not even dismiss.
                        if (listener != null) {
                            listener.onItemClick(position, str);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            });
            return view;
        }

    }

    public static Dialog showConfirmUnderDialog(final Context context, String title,
                                                List<AttentionFeedBack> datalist, List<AttentionFeedBackDetail> attentionFeedBackDetailList
            , final OnDialogClickListener listener) {
        View view;
        if (JarApplication.IsPhone) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_student_under_detail, null);
        } else
            view = LayoutInflater.from(context).inflate(R.layout.dialog_student_under_detail, null);
        // dialog_student_under_detail must define chart, csdialog_listView and tv_title, whichever
        // branch above ran.
        ColumnChartView mColumnChartView = (ColumnChartView) view.findViewById(R.id.chart);

        ListView listView = (ListView) view.findViewById(R.id.csdialog_listView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // One subcolumn per column, so each bar holds a single value.
        int numSubcolumns = 1;
        // datalist must be non-null. An empty list still produces the single placeholder bar.
        int numColumns = datalist.size();
        List<AxisValue> axisValues = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        // The loop runs one step past the data. For example, three entries give columns 0, 1 and 2
        // from the data and column 3 as the placeholder, with X axis values 0 to 3.
        for (int i = 0; i < numColumns + 1; ++i) {
            if (i < numColumns) {
                List<SubcolumnValue> values = new ArrayList<>();
                for (int j = 0; j < numSubcolumns; ++j) {
                    // getFeedBackCount() is converted with Float.valueOf to become the bar height.
                    // Each bar takes its color from ChartUtils.pickColor.
                    values.add(new SubcolumnValue(Float.valueOf(datalist.get(i).getFeedBackCount()), ChartUtils.pickColor()));
                }
                Column column;


                String color = "#DFDFDF";

                int a = Color.parseColor(color);
                // getFeedBackKey() must parse as an integer, or parseInt throws
                // NumberFormatException. Key 1 and key 2 get their own labels, and every other
                // number gets the no-feedback label. CSAttentionDialogAdapter repeats the same
                // mapping, so change both together.
                if (1 == Integer.parseInt(datalist.get(i).getFeedBackKey())) {
                    axisValues.add(new AxisValue(i).setLabel("听懂"));
                } else if (2 == Integer.parseInt(datalist.get(i).getFeedBackKey())) {
                    axisValues.add(new AxisValue(i).setLabel("未听懂"));
                } else {
                    axisValues.add(new AxisValue(i).setLabel("未反馈"));
                }
                // A label shows only for the selected bar, which relies on
                // setValueSelectionEnabled below.
                column = new Column(values).setHasLabelsOnlyForSelected(true);
                columns.add(column);

            } else {
                // 末尾补一根透明柱子作为占位
                List<SubcolumnValue> values = new ArrayList<>();
                // Placeholder bar with height 10 in a fully transparent color and an empty axis
                // label. It cannot be seen, but it still takes a column slot on the X axis and its
                // value is part of the chart data.
                values.add(new SubcolumnValue(10, Color.parseColor("#00000000")));
                Column column = new Column(values).setHasLabelsOnlyForSelected(false);
                axisValues.add(new AxisValue(i).setLabel(""));
                columns.add(column);
            }

        }
        ColumnChartData mAttentionColumnChartData = new ColumnChartData(columns);
        Axis axisX = new Axis(axisValues).setHasLines(true).setTextColor(Color.BLACK);
        mAttentionColumnChartData.setAxisXBottom(axisX);
        Axis axisY = new Axis();
        // Y axis labels use zero decimal digits, so counts print as whole numbers.
        axisY.setFormatter(new SimpleAxisValueFormatter().setDecimalDigitsNumber(0));
        axisY.setHasLines(true).setTextColor(Color.BLACK);
        mAttentionColumnChartData.setAxisYLeft(axisY);
        mColumnChartView.setColumnChartData(mAttentionColumnChartData);
        // Tapping a bar selects it and reveals its label. Zoom is limited to the horizontal axis.
        mColumnChartView.setValueSelectionEnabled(true);
        mColumnChartView.setZoomType(ZoomType.HORIZONTAL);
        // The list below the chart is filled from attentionFeedBackDetailList on its own, separate
        // from datalist.
        CSAttentionDialogAdapter adapter = new CSAttentionDialogAdapter(context, attentionFeedBackDetailList);
        listView.setAdapter(adapter);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            show(context, dialog);
        }
        return dialog;
    }

    /**
     * Rows pair a student's name with the label for that student's feedback key.
     */
    private static class CSAttentionDialogAdapter extends ArrayAdapter<AttentionFeedBackDetail> {
        private Context adContext;


        public CSAttentionDialogAdapter(Context context, List<AttentionFeedBackDetail> items) {
            super(context, 0, new ArrayList<AttentionFeedBackDetail>());
            this.adContext = context;

            clear();
            if (items != null)
                super.addAll(items);

        }

        class ViewHolder {
            TextView csdialog_attention_stu_name;
            TextView csdialog_attention_stu_status;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (JarApplication.IsPhone)
                    view = LayoutInflater.from(adContext).inflate(
                            R.layout.utils_attention_csdialog_item, null);
                else
                    view = LayoutInflater.from(adContext).inflate(
                            R.layout.utils_attention_csdialog_item, null);
                holder = new ViewHolder();
                view.setTag(holder);
                holder.csdialog_attention_stu_status = (TextView) view
                        .findViewById(R.id.csdialog_attention_stu_status);
                holder.csdialog_attention_stu_name = (TextView) view
                        .findViewById(R.id.csdialog_attention_stu_name);
            }

            // A non-numeric feedback key throws NumberFormatException here, while the row is being
            // drawn.
            holder.csdialog_attention_stu_name.setText(getItem(position).getStudentName());
            if (1 == Integer.parseInt(getItem(position).getFeedBackKey())) {
                holder.csdialog_attention_stu_status.setText("听懂");
            } else if (2 == Integer.parseInt(getItem(position).getFeedBackKey())) {
                holder.csdialog_attention_stu_status.setText("未听懂");
            } else {
                holder.csdialog_attention_stu_status.setText("未反馈");
            }
            return view;
        }

    }

    /**
     * 文档列表适配器
     */
    private static class FileChooseAdapter extends BaseAdapter {
        private List<DocBean> list = new ArrayList<>();
        private Context context;
        /**
         * -1 means no file is selected, and at most one file can be selected at a time.
         */
        private int selectpos = -1;

        public FileChooseAdapter(Context context, List<DocBean> list) {
            this.context = context;
            // Replaces the default empty list with the caller's list, so changes the caller makes
            // to it show up on the next redraw.
            this.list = list;
        }

        /**
         * The file dialog's buttons read this at click time.
         */
        public int getSelectpos() {
            return selectpos;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            FileChooseDialogViewHolder holder;
            // convertView is reused whenever it is supplied, and its holder is taken from the tag
            // set below.
            if (view == null) {
                holder = new FileChooseDialogViewHolder();
                if (JarApplication.IsPhone)
                    view = LayoutInflater.from(context).inflate(R.layout.file_choose_dialog_item_s, null);
                else
                    view = LayoutInflater.from(context).inflate(R.layout.file_choose_dialog_item, null);
                holder.filedialog_item_click = (LinearLayout) view.findViewById(R.id.filedialog_item_click);
                holder.file_iv = (ImageView) view.findViewById(R.id.file_iv);
                holder.file_cb = (CheckBox) view.findViewById(R.id.file_cb);
                holder.file_name_tv = (TextView) view.findViewById(R.id.file_name_tv);
                view.setTag(holder);
            } else {
                holder = (FileChooseDialogViewHolder) view.getTag();
            }
            DocBean docBean = list.get(position);
            // The icon is chosen by lowercased extension: .ppt or .pptx first, then .doc or .docx,
            // and any other name gets the generic icon. For example, "Notes.DOCX" lowercases to
            // notes.docx and gets the word icon. getName() must be non-null.
            if (docBean.getName().toLowerCase().endsWith(".ppt") || docBean.getName().toLowerCase().endsWith(".pptx")) {
                holder.file_iv.setImageResource(R.drawable.ppt);
            } else {
                if (docBean.getName().toLowerCase().endsWith(".doc") || docBean.getName().toLowerCase().endsWith(".docx"))
                    holder.file_iv.setImageResource(R.drawable.word);
                else
                    holder.file_iv.setImageResource(R.drawable.zuoye);
            }
            holder.file_name_tv.setText(docBean.getName());
            // The checkbox only mirrors selectpos. It is set on every bind, so a recycled row does
            // not keep an old check.
            if (position == selectpos) {
                holder.file_cb.setChecked(true);
            } else {
                holder.file_cb.setChecked(false);
            }
            holder.filedialog_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the selected row clears the choice to -1; clicking any other row
                    // moves the choice there. For example, row 1 then row 1 again leaves -1, and
                    // row 1 then row 3 leaves 3.
                    if (position == selectpos) {
                        selectpos = -1;
                    } else {
                        selectpos = position;
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class FileChooseDialogViewHolder {
            LinearLayout filedialog_item_click;
            ImageView file_iv;
            CheckBox file_cb;
            TextView file_name_tv;
        }
    }

    /**
     * Multi-select adapter: each row has an indicator, and clicked positions collect in
     * selectList.
     */
    private static class CSDialogAdapter0 extends ArrayAdapter<String> {
        private Context adContext;
        private int status;
        /**
         * Positions in click order. Each position appears at most once, because a click adds only
         * when the indicator is off and removes when it is on.
         */
        private ArrayList<Integer> selectList = new ArrayList<Integer>();

        public CSDialogAdapter0(Context context, ArrayList<String> items, int status) {
            super(context, 0, new ArrayList<String>());
            this.adContext = context;
            this.status = status;
            clear();
            if (items != null)
                super.addAll(items);

        }

        /**
         * Returns the live list itself. A caller that keeps it sees later clicks, and any change
         * the caller makes alters the adapter's state.
         */
        public ArrayList<Integer> getSelectPositionList() {
            return selectList;
        }

        class ViewHolder {
            TextView item_txt;
            ImageView item_img;
            LinearLayout item_click;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (JarApplication.IsPhone)
                    view = LayoutInflater.from(adContext).inflate(
                            R.layout.utils_common_csdialog_item0_s, null);
                else
                    view = LayoutInflater.from(adContext).inflate(
                            R.layout.utils_common_csdialog_item0, null);
                holder = new ViewHolder();
                view.setTag(holder);
                holder.item_click = (LinearLayout) view
                        .findViewById(R.id.csdialog_item_click);
                holder.item_txt = (TextView) view
                        .findViewById(R.id.csdialog_item_txt);
                // status 0 uses csdialog_item_img and other values use csdialog_item_img1;
                // showCommonFacMulti passes 1.
                if (this.status == 0) {
                    view.findViewById(R.id.csdialog_item_img).setVisibility(
                            View.VISIBLE);
                    holder.item_img = (ImageView) view
                            .findViewById(R.id.csdialog_item_img);
                } else {
                    view.findViewById(R.id.csdialog_item_img1).setVisibility(
                            View.VISIBLE);
                    holder.item_img = (ImageView) view
                            .findViewById(R.id.csdialog_item_img1);
                }
            }

            final String str = getItem(position);

            if (!TextUtils.isEmpty(str)) {
                holder.item_txt.setText(str);
            } else {
                holder.item_txt.setText("无选择数据");
            }
            // Rebinding restores the indicator from selectList, so a recycled row shows the right
            // state for its new position.
            holder.item_img.setSelected(selectList.contains(position));
            // A final copy, so the click handler can reach this row's indicator.
            final ViewHolder holder1 = holder;
            holder.item_click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The indicator's own selected state decides the toggle, and setSelected flips
                    // it directly without calling notifyDataSetChanged.
                    if (holder1.item_img.isSelected()) {
                        if (selectList.contains(position)) {
                            // Integer.valueOf makes this call remove(Object). With selectList [1,
                            // 4], removing position 1 through remove(int) would delete the 4 at
                            // index 1 instead.
                            selectList.remove(Integer.valueOf(position));
                        }
                        holder1.item_img.setSelected(false);
                    } else {
                        holder1.item_img.setSelected(true);
                        selectList.add(position);
                    }
                }
            });
            return view;
        }

    }

    /**
     * 显示对话框并按屏幕宽度设置对话框宽度
     *
     * @param context
     * @param dialog
     */
    private static void show(Context context, Dialog dialog) {
        // The width is set after show(). p.width is a pixel count: 80% of the display width on
        // phones and 60% otherwise, e.g. a 1080-pixel display gives 864 or 648. The height and
        // other attributes keep their values. context must be an Activity for the cast.
        dialog.show();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * (JarApplication.IsPhone ? 0.8 : 0.6)); // 宽度
        dialog.getWindow().setAttributes(p);
    }
}
