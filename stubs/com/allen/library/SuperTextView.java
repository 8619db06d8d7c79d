// Stand-in for SuperTextView (not served by any registry): a layout-inflatable bar that shows one centred text
// (the layout's android:text until setCenterString).
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperTextView extends FrameLayout {
    private final TextView centerText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        centerText.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCenterString(String text) {
        centerText.setText(text);
    }
}
