/*
 * Shows, under the common top bar, a read-only text passed in the "Describle" intent extra. The
 * back button finishes the screen, and the right-hand button is wired up but does nothing.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;

public class CustomHwRecordActivityNew extends BaseActivity implements View.OnClickListener{
    TextView tv_record;
    private DefaultTopView mTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_hw_record_new);
        tv_record = findViewById(R.id.record_tv);
        mTopView = new DefaultTopView(findViewById(R.id.common_top));
        mTopView.initTop("返回", "批改作业", "筛选");
        String describle = getIntent().getStringExtra("Describle");
        // The text view is looked up again here if the first lookup returned null.
        if (tv_record == null){
            tv_record = findViewById(R.id.record_tv);
        }
        tv_record.setText(describle);
        mTopView.top_left_ll.setOnClickListener(this);
        mTopView.top_right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_ll:
                finish();
                break;
            case R.id.top_right_tv:
                break;

            default:
                break;
        }
    }
}
