/*
 * Carries one student's answer record for a custom homework attachment between Android components
 * through a Parcel. The protected constructor reads the fields back in exactly the order
 * writeToParcel writes them, and CREATOR is the entry point the platform uses to rebuild
 * instances. Getters and setters give plain access to the same fields, which a caller fills before
 * the object is parcelled.
 */
package com.melsatix.remotetea.ui.homework.unit;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomHwCorrectObjectList implements Parcelable{

    /**
     * Declared first but written and read last in the parcel, so its position here says nothing
     * about the wire order.
     */
    private int Duration;
    private String AttachmentPath;
    private String StudentAnswer;
    private int StatusInfo;
    private int UserID;
    private int CustomHomeworkID;
    private int CustomHomeworkAttachmentObjectID;
    private int CustomHomeworkAttachmentID;

    public CustomHwCorrectObjectList() {
    }

    /**
     * Reads the two strings and then the six ints, mirroring writeToParcel. A new field needs its
     * read and its write at the same position in both methods; otherwise every later value shifts,
     * so a read placed ahead of StatusInfo would receive StatusInfo's int instead.
     */
    protected CustomHwCorrectObjectList(Parcel in) {
        AttachmentPath = in.readString();
        StudentAnswer = in.readString();
        StatusInfo = in.readInt();
        UserID = in.readInt();
        CustomHomeworkID = in.readInt();
        CustomHomeworkAttachmentObjectID = in.readInt();
        CustomHomeworkAttachmentID = in.readInt();
        Duration = in.readInt();
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getStudentAnswer() {
        return StudentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        StudentAnswer = studentAnswer;
    }

    public int getStatusInfo() {
        return StatusInfo;
    }

    public void setStatusInfo(int statusInfo) {
        StatusInfo = statusInfo;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getCustomHomeworkID() {
        return CustomHomeworkID;
    }

    public void setCustomHomeworkID(int customHomeworkID) {
        CustomHomeworkID = customHomeworkID;
    }

    public int getCustomHomeworkAttachmentObjectID() {
        return CustomHomeworkAttachmentObjectID;
    }

    public void setCustomHomeworkAttachmentObjectID(int customHomeworkAttachmentObjectID) {
        CustomHomeworkAttachmentObjectID = customHomeworkAttachmentObjectID;
    }

    public int getCustomHomeworkAttachmentID() {
        return CustomHomeworkAttachmentID;
    }

    public void setCustomHomeworkAttachmentID(int customHomeworkAttachmentID) {
        CustomHomeworkAttachmentID = customHomeworkAttachmentID;
    }

    /**
     * Required by Parcelable; newArray lets the platform allocate typed arrays when a parcel holds
     * several of these objects.
     */
    public static final Creator<CustomHwCorrectObjectList> CREATOR = new Creator<CustomHwCorrectObjectList>() {
        @Override
        public CustomHwCorrectObjectList createFromParcel(Parcel in) {
            return new CustomHwCorrectObjectList(in);
        }

        @Override
        public CustomHwCorrectObjectList[] newArray(int size) {
            return new CustomHwCorrectObjectList[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AttachmentPath);
        parcel.writeString(StudentAnswer);
        parcel.writeInt(StatusInfo);
        parcel.writeInt(UserID);
        parcel.writeInt(CustomHomeworkID);
        parcel.writeInt(CustomHomeworkAttachmentObjectID);
        parcel.writeInt(CustomHomeworkAttachmentID);
        parcel.writeInt(Duration);
    }
}
