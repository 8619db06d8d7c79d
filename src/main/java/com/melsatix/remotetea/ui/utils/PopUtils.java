/*
 * Shows a small arrow menu popup next to an image view and dims the activity window while it is
 * open. showPopup inflates the menu layout and picks one of four arrow drawables by orientation.
 * It measures the layout to place it against the image view's on-screen rectangle, and restores
 * full window alpha on dismiss. The activity given to the constructor is used for inflation and
 * for dimming.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melsatix.remotetea.R;

public class PopUtils {

    private Activity activity;

    public PopUtils(Activity activity) {
        this.activity = activity;
    }

    public void showPopup(final ImageView imgView, final int orientation) {
        ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.menu, null);
        ImageView arrow_up = (ImageView) customView.findViewById(R.id.arrow_up);
        // Orientation must be 0 to 3 to pick an arrow; other values keep the layout's default
        // image and place the popup at 0,0.
        switch (orientation) {
            case 0:
                arrow_up.setImageResource(R.drawable.ic_teadet_pop0);
                break;
            case 1:
                arrow_up.setImageResource(R.drawable.ic_teadet_pop1);
                break;
            case 2:
                arrow_up.setImageResource(R.drawable.ic_teadet_pop2);
                break;
            case 3:
                arrow_up.setImageResource(R.drawable.ic_teadet_pop3);
                break;
        }
        customView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background lets outside touches dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setContentView(customView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Dims the window before showing; the dismiss listener below sets alpha back to 1.
        darkenBackgroud(0.4f);
        int[] xy = calcPopupXY(customView, imgView, orientation);
        // Gravity.NO_GRAVITY makes xy an offset from the window's top-left, taken from screen
        // coordinates.
        popupWindow.showAtLocation((View) imgView.getParent(), Gravity.NO_GRAVITY, xy[0], xy[1]);
        //回复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    private int[] calcPopupXY(View customView, View imgView, int orientation) {
        // Measured with UNSPECIFIED specs to get the layout's natural size before it is shown.
        customView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = customView.getMeasuredWidth();
        int popupHeight = customView.getMeasuredHeight();
        Rect rect = getViewAbsoluteLocation(imgView);
        int y, x;
        // Example: an image at left 100, top 200, size 40x40, with an 80x60 popup. Case 0 gives
        // x=20 and y=200-60+20=160, so the popup sits left of the image and its bottom meets the
        // image's vertical middle. Case 2 computes the same, case 1 places it at the image's right
        // edge, and case 3 places it below with its right edge at the image's horizontal center.
        switch (orientation) {
            case 0:
                x = rect.left - popupWidth;
                y = rect.top - popupHeight + (rect.bottom - rect.top) / 2;
                break;
            case 1:
                x = rect.right;
                y = rect.top - popupHeight + (rect.bottom - rect.top) / 2;
                break;
            case 2:
                x = rect.left - popupWidth;
                y = rect.top - popupHeight + (rect.bottom - rect.top) / 2;
                break;
            case 3:
                x = rect.left - popupWidth + (rect.right - rect.left) / 2;
                y = rect.bottom;
                break;
            default:
                x = 0;
                y = 0;
                break;
        }
        return new int[]{x, y};
    }

    /**
     * Uses measured size, not laid-out size; a null view yields an all-zero Rect.
     */
    public static Rect getViewAbsoluteLocation(View view) {
        if (view == null)
            return new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;
        return rect;
    }

    /**
     * Sets the activity window's own alpha, 0.4 to dim and 1 to restore; FLAG_DIM_BEHIND is added
     * on every call.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
