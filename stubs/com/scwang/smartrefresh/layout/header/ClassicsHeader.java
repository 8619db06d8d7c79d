// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the text strip shown at the top while a refresh runs.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        // Fixed text; ClassicsHeader changes it with pull state.
        setText("正在刷新...");
    }
}
