/*
 * Computes screen coordinates for showing a popup view next to an anchor view. The popup is
 * measured at its unconstrained size. It opens above the anchor when the space below the anchor is
 * shorter than the popup, otherwise just below it. isAbove repeats the same vertical test, so
 * callers can pick a matching style without computing the position.
 */
package com.melsatix.remotetea.ui.utils;

import android.view.View;

import com.melsatix.remotetea.newpage.utils.Utils;

public class PopupWindowUtil {

    /**
     * Returns {x, y} in screen pixels. If the anchor's left edge lies in the left half of the
     * screen, x is half the popup width. Otherwise the popup is right-aligned at screenWidth -
     * popupWidth.
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View popView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = Utils.getScreenHeight(anchorView.getContext());
        final int  screenWidth = Utils.getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED lets the popup report its natural content size even if it has
        // never been laid out.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int  windowHeight = popView.getMeasuredHeight();
        final int  windowWidth = popView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
         if (isNeedShowUp) {
             if (anchorLoc[0] < screenWidth/2) {
                 windowPos[0] = windowWidth/2;
             } else {
                 windowPos[0] = screenWidth - windowWidth;
             }
             windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
             if (anchorLoc[0] < screenWidth/2) {
                 windowPos[0] = windowWidth/2;
             } else {
                 windowPos[0] = screenWidth - windowWidth;
             }
             windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Uses the same measurement and comparison as calculatePopWindowPos, so both give the same
     * answer for the same views and screen.
     */
    public static boolean isAbove(final View anchorView, final View popView) {
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高度
        final int screenHeight = Utils.getScreenHeight(anchorView.getContext());
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高度
        final int  windowHeight = popView.getMeasuredHeight();
        // 判断需要向上弹出还是向下弹出显示
        return screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
    }
}
