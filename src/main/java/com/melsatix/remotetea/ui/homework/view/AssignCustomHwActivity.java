/*
 * Runs a multi-page handwriting screen in which a ViewPager shows one
 * AssignCustomHwBrushesFragment per page, and the toolbar acts on the page held in cFrag. The
 * zero-based current page index is kept as the tag of num_tv, and both swipes and the previous and
 * next buttons update it. The next button appends a blank page when the user is on the last one.
 * Saving asks every page to save through sHandler and counts the replies. Once all pages have
 * answered, it returns the file names in page order as the fileNames extra and finishes.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.apps.brushes.MachinePagerAdapter;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.base.StrUtils;
import com.melsatix.remotetea.ui.homework.unit.FileName;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义作业
 *
 */
public class AssignCustomHwActivity extends BaseFragmentActivity {

    private DefaultTopView topView;
    private TextView previous_tv;
    private TextView num_tv;// 作业位置
    private TextView next_tv;

    private ImageButton undo;// 点击操作撤销
    private ImageButton clear;// 点击操作清空
    private ImageButton save;// 点击操作保存
    private ImageButton visible_tv;

    private CheckBox clean_rb;// 点击操作橡皮
    private AlertDialog mClearDialog;
    private AlertDialog mBackDialog;

    private List<Fragment> fragList;// 手写画板Fragment集合
    private List<FileName> fileList;// 手写画板图片名
    /**
     * Every toolbar action goes to this fragment. initFrag points it at page 0 and onPageSelected
     * replaces it, so it stays null until initData has run.
     */
    private AssignCustomHwBrushesFragment cFrag;// 当前手写画板Fragment
    private ViewPager mViewPager;
    private MachinePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadView(R.layout.activity_assign_custom_hw);
    }

    @Override
    protected void find() {
        topView = new DefaultTopView(findViewById(R.id.common_top));
        previous_tv = (TextView) findViewById(R.id.previous_tv);
        num_tv = (TextView) findViewById(R.id.num_tv);
        next_tv = (TextView) findViewById(R.id.next_tv);
        clean_rb = (CheckBox) findViewById(R.id.clean_rb);
        undo = (ImageButton) findViewById(R.id.undo);
        clear = (ImageButton) findViewById(R.id.clear);
        save = (ImageButton) findViewById(R.id.save);
        visible_tv = (ImageButton) findViewById(R.id.visible_tv);
        // 下面的部分为Fragment绘画涂鸦板
        mViewPager = (ViewPager) findViewById(R.id.frag_vp);
        // Keeps up to two pages on each side of the visible one alive, so nearby drawing pages are
        // not torn down as the user moves between them.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void setListener() {
        topView.top_left_ll.setOnClickListener(this);
        undo.setOnClickListener(this);
        clear.setOnClickListener(this);
        save.setOnClickListener(this);
        previous_tv.setOnClickListener(this);
        next_tv.setOnClickListener(this);
        visible_tv.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Both swipes and setCurrentItem calls arrive here, keeping cFrag and the num_tv
                // tag on the shown page. For position 2 of 5 pages, the label reads 3/5.
                cFrag = (AssignCustomHwBrushesFragment) fragList.get(position);
                num_tv.setTag(position);
                num_tv.setText((position + 1) + "/" + fragList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        clean_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the eraser calls setVisible(true) on the current page before enabling
                // erasing, while unchecking only disables erasing. Only cFrag is told; other pages
                // are not.
                if (buttonView.isChecked()) {
                    cFrag.setVisible(isChecked);// 选中橡皮操作将手写板参数设置恢复
                    cFrag.setClean(true);// 选中橡皮操作将手写板橡皮设置为有效
                } else {
                    cFrag.setClean(false);// 取消橡皮操作，同步橡皮有效状态
                }

            }
        });
    }

    @Override
    protected void initData() {
        topView.initLeftTop("返回", "布置作业");
        fileList = new ArrayList<FileName>();
        fragList = new ArrayList<Fragment>();
        initFrag();
    }

    /**
     * 初始化Fragment
     */
    private void initFrag() {
        // Starts with exactly one page, so the label reads 1/1 and the tag is 0. Further pages
        // appear only through the next button.
        fragList.add(new AssignCustomHwBrushesFragment());
        adapter = new MachinePagerAdapter(getSupportFragmentManager(), fragList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        num_tv.setText("1/" + fragList.size());
        num_tv.setTag(0);// 默认为第一页，下标为0
        cFrag = (AssignCustomHwBrushesFragment) fragList.get(0);// 默认为第一页，同时为最后一页
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_ll:
                showBack();
                break;
            case R.id.previous_tv:
                // Moving back is ignored on page 0. Because num is the old index, it also equals
                // the new page's one-based number: from index 2 the pager goes to index 1 and the
                // label shows 2/N.
                if (num_tv.getTag() != null) {
                    int num = (int) num_tv.getTag();
                    if (num > 0) {
                        mViewPager.setCurrentItem(num - 1);
                        num_tv.setTag(num - 1);
                        num_tv.setText(num + "/" + fragList.size());
                    }
                }
                break;
            case R.id.next_tv:
                if (num_tv.getTag() != null) {
                    int num = (int) num_tv.getTag();
                    // On the last page, a blank page is appended first, so there is always a page
                    // to move to. At index 2 of 3 a fourth page is added and the label becomes
                    // 4/4; from index 1 of 3 it just moves on and shows 3/3.
                    if ((num + 1) >= fragList.size()) {
                        fragList.add(new AssignCustomHwBrushesFragment());
                        adapter.notifyDataSetChanged();
                    }
                    mViewPager.setCurrentItem(num + 1);
                    num_tv.setTag(num + 1);
                    num_tv.setText((num + 2) + "/" + fragList.size());
                }
                break;
            case R.id.visible_tv:
                if (clean_rb.isChecked()) {
                    // 在清除时切换为显示需将clean_rb设为CK——false，cFrag同步状态
                    clean_rb.setChecked(false);
                    cFrag.setClean(false);
                }
                cFrag.setVisible();
                break;
            case R.id.undo:
                cFrag.clickUndo();
                break;
            case R.id.clear:
                // A new dialog is built on every tap and stored in mClearDialog so its buttons can
                // dismiss it. Confirming clears only the current page.
                AlertDialog.Builder bclear = new AlertDialog.Builder(
                        AssignCustomHwActivity.this);
                bclear.setPositiveButton("清空", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cFrag.clickClear();
                        mClearDialog.dismiss();
                    }
                })
                        .setNegativeButton("不清空", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mClearDialog.dismiss();
                            }
                        });
                bclear.setTitle("清空提示");
                bclear.setMessage("请问你确定要清空手写板内容？");
                mClearDialog = bclear.create();
                mClearDialog.show();
                break;
            case R.id.save:
                saveBrushes(v);
                break;
            default:
                break;
        }
    }

    /**
     * Counts pages that reported a successful save in the current round; the round completes when
     * this equals fragList.size().
     */
    private int saveNum;// 自定义保存计数

    /**
     **************************************
     * <p>
     * 保存处理
     * <p>
     **************************************
     */
    private void saveBrushes(View v) {
        // Resetting the counter and file list first makes each tap a fresh round. Each page gets
        // its own index i, so replies can be put back in page order even if they arrive out of
        // order.
        saveNum = 0;// 每次保存时，数字清空
        fileList.clear();
        for (int i = 0; i < fragList.size(); i++) {
            AssignCustomHwBrushesFragment frag = (AssignCustomHwBrushesFragment) fragList
                    .get(i);
            frag.clickNoNetWorkSave(v, sHandler, i);
        }
    }

    private void showBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                AssignCustomHwActivity.this);
        // The button labelled 取消 is the positive one and only closes the dialog, while the
        // negative 确定 button finishes the activity without calling setResult.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBackDialog.dismiss();

            }
        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AssignCustomHwActivity.this.finish();
                mBackDialog.dismiss();
            }
        });
        builder.setTitle("保存提示");
        builder.setMessage("您还没有保存更改，返回后将会被清空，请问是否确定退出？");
        mBackDialog = builder.create();
        mBackDialog.show();
    }

    /**
     **************************************
     * <p>
     * 剩下的保存处理
     * <p>
     **************************************
     */
    @SuppressLint("HandlerLeak")
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 222 brings one page's file name and index under the keys filename and pos.
            // Message -222 ends the round: it dismisses the dialog, shows a retry message and
            // resets the counter and list.
            switch (msg.what) {
                case 222:
                    Bundle b = msg.getData();
                    fileList.add(new FileName(b.getString("filename"), b
                            .getInt("pos")));// 存储返回标识
                    saveNum++;// 计数
                    // The list is sorted and the result returned only when every page has replied;
                    // with three pages, the third 222 message triggers it. If no usable name
                    // remains, the screen stays open and prompts the user to assign work first.
                    if (saveNum == fragList.size()) {
                        ArrayList<String> fileInfo = bubble(fileList);// 冒泡排序
                        if (fileInfo.size() > 0) {
                            Intent assignIntent = getIntent();
                            assignIntent.putStringArrayListExtra("fileNames", fileInfo);
                            setResult(RESULT_OK, assignIntent);
                            finish();
                        } else {
                            dismissDialog();
                            showToast("请先布置作业，再完成！");
                        }
                    }
                    break;
                case -222:
                    dismissDialog();
                    showToast("图片保存失败，请重试！");
                    saveNum = 0;
                    fileList.clear();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirm dialog as the top-left button rather
        // than closing directly.
        showBack();
    }

    /**
     * Bubble-sorts the given list in place by ascending pos, so fileList itself is reordered, then
     * returns the names in that order, skipping any that StrUtils.isEmpty rejects. Only a strictly
     * greater pos causes a swap, so equal positions keep their order. For example, entries with
     * pos 2, 0, 1 come out as 0, 1, 2.
     */
    public ArrayList<String> bubble(List<FileName> list) {

        // 外层循环，冒泡趟数
        for (int i = 0; i < list.size(); i++) {
            // 内层循环，依次进行比较
            for (int j = 0; j < list.size() - 1 - i; j++) {
                if (list.get(j).getPos() > list.get(j + 1).getPos()) {
                    // 比较相邻两个元素的大小
                    FileName temp = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }

        ArrayList<String> fileNames = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!StrUtils.isEmpty(list.get(i).getName()))
                fileNames.add(list.get(i).getName());
        }
        return fileNames;
    }

}
