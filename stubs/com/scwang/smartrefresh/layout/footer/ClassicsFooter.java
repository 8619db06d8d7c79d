// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the text strip shown at the bottom while more content loads.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        // Fixed text; ClassicsFooter changes it with state.
        setText("正在加载...");
    }
}
