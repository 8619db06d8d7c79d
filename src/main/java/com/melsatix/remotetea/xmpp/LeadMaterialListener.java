/*
 * Runs when MeetUtils.recordTeacherClassMode succeeds for onLeadMaterial. It marks the activity as
 * joined, sends meet message 426 with an empty body, and then opens ClassMaterialActivity for the
 * current lesson.
 */
package com.melsatix.remotetea.xmpp;

import android.os.Bundle;

import com.miratra.util.ActivityUtils;
import com.melsatix.remotetea.ui.course.cla.manage.ClassMaterialActivity;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

class LeadMaterialListener implements MeetUtils.onRecordTeacherClassModeListener {

    final TutorWidgetCallbacks widget;

    LeadMaterialListener(TutorWidgetCallbacks widget) {
        this.widget = widget;
    }

    public void onSuccess() {
        widget.activity.hasJoinLive = true;
        widget.activity.sendMeetMsg(426, "");

        Bundle intent = new Bundle();
        intent.putString("ClassLessonID", widget.activity.ClassLessonID);
        intent.putString("Name", "课堂素材");
        intent.putBoolean("IsMeet", true);

        // Request code 102 identifies this result when it returns to the activity.
        ActivityUtils.goActivityForResult(widget.activity, ClassMaterialActivity.class, intent, 102);
    }
}
