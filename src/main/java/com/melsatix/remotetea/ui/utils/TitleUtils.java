/*
 * Static helpers that fill in a shared title bar layout on an activity. Every variant writes the
 * caption into the txtCaption view, and all but initNoBackTitle attach a handler to the
 * ActionBarLeft view that either finishes the activity or forwards to a caller-supplied listener.
 * The right-side variants make the ActionBarRight container visible and wire its txtRight text.
 * The helpers only look views up by id, so the activity's content view must already be set and
 * contain these ids; findViewById returns null for a missing id, and the first call on that null
 * throws. The listener interfaces at the end carry click callbacks back to the caller.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.miratra.util.ActivityUtils;
import com.miratra.util.Tool;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.mycls.MyCalendarActivity;
import com.melsatix.remotetea.ui.message.ActivityMyMessage;

public class TitleUtils {

    /**
     * The back click goes to listener.onFinish and does not finish the activity, so the caller
     * decides what happens. The right-side buttons are then wired, so this layout must also
     * contain home_publish, home_course_calendar and home_remind.
     */
    public static void initNewTitle(final Activity activity, String caption, final OnNewTitleSearchListenter listenter) {
        TextView textView = (TextView) activity.findViewById(R.id.txtCaption);
        textView.setText(caption);
        activity.findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenter.onFinish();
            }
        });

        setNewTitleRight(activity);
    }

    /**
     * Wires the right-side buttons of the newer title layout. The calendar and reminder buttons
     * open their screens through ActivityUtils.goActivity, using the captured activity as the
     * origin.
     */
    private static void setNewTitleRight(final Activity activity) {


        activity.findViewById(R.id.home_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        activity.findViewById(R.id.home_course_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.goActivity(activity, MyCalendarActivity.class);
            }
        });
        activity.findViewById(R.id.home_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.goActivity(activity, ActivityMyMessage.class);
            }
        });
    }

    /**
     * Simplest form: the caption plus a back button that just finishes the activity. The right
     * side is left as the layout defines it.
     */
    public static void initTitle(final Activity activity, String caption) {

        TextView textView = (TextView) activity.findViewById(R.id.txtCaption);
        textView.setText(caption);
        activity.findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Same as the two-argument form, but the back click goes to ls.onBackClick, so the caller must
     * finish the activity itself if it wants that.
     */
    public static void initTitle(final Activity activity, String caption, final OnBackTitleListenter ls) {
        TextView textView = (TextView) activity.findViewById(R.id.txtCaption);
        textView.setText(caption);
        activity.findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ls.onBackClick();
            }
        });
    }

    /**
     * Labels the right action area with rightStr. Both the right text click and the back click go
     * to the one listener, and the activity is not finished here.
     */
    public static void initRightTitle(final Activity activity, String caption, String rightStr, final OnBackRightTitleListenter listenter) {
        TextView textView = (TextView) activity.findViewById(R.id.txtCaption);
        // No helper in this class sets ActionBarRight back to hidden, so a later initTitle call on
        // the same activity leaves it showing.
        activity.findViewById(R.id.ActionBarRight).setVisibility(View.VISIBLE);
        TextView rightTxtView = (TextView) activity.findViewById(R.id.txtRight);
        rightTxtView.setText(rightStr);
        rightTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenter.onRightClick();
            }
        });
        textView.setText(caption);
        activity.findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenter.onBackClick();
            }
        });
    }

    /**
     * The overload is chosen by listener type. Here only the right click goes to the listener, and
     * back finishes the activity directly.
     */
    public static void initRightTitle(final Activity activity, String caption, String rightStr, final OnClickRightTitleListenter listenter) {
        TextView textView = (TextView) activity.findViewById(R.id.txtCaption);
        activity.findViewById(R.id.ActionBarRight).setVisibility(View.VISIBLE);
        TextView rightTxtView = (TextView) activity.findViewById(R.id.txtRight);
        rightTxtView.setText(rightStr);
        rightTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenter.onClick();
            }
        });
        textView.setText(caption);
        activity.findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Same wiring as the OnClickRightTitleListenter overload of initRightTitle, plus a share icon
     * drawn to the left of the right text.
     */
    public static void initRightShareTitle(final Activity activity, String caption, String rightStr, final OnClickRightTitleListenter listenter) {
        TextView textView = (TextView) activity.findViewById(R.id.txtCaption);
        activity.findViewById(R.id.ActionBarRight).setVisibility(View.VISIBLE);
        TextView rightTxtView = (TextView) activity.findViewById(R.id.txtRight);
        rightTxtView.setText(rightStr);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.teadet_introduction_share);
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // first. Here they match its minimum size, so a 24x24 px icon gets bounds 0,0,24,24.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTxtView.setCompoundDrawables(drawable, null, null, null);//图标放在文字左边
        // setCompoundDrawablePadding takes pixels, so the 5 is first passed through Tool.dip2px
        // with the activity.
        rightTxtView.setCompoundDrawablePadding(Tool.dip2px(activity, 5));

        rightTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenter.onClick();
            }
        });
        textView.setText(caption);
        activity.findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * For screens with no back action in the title bar. GONE removes the left area from layout so
     * it takes no space, and no click handler is attached.
     */
    public static void initNoBackTitle(final Activity activity, String caption) {

        TextView textView = (TextView) activity.findViewById(R.id.txtCaption);
        textView.setText(caption);
        activity.findViewById(R.id.ActionBarLeft).setVisibility(View.GONE);

    }

    public interface OnNewTitleSearchListenter {
        void onFinish();
    }

    public interface OnBackTitleListenter {
        void onBackClick();
    }

    /**
     * Used by the initRightTitle overload where the caller handles both the back click and the
     * right click.
     */
    public interface OnBackRightTitleListenter {
        void onBackClick();

        void onRightClick();
    }

    public interface OnClickRightTitleListenter {
        void onClick();
    }

}
