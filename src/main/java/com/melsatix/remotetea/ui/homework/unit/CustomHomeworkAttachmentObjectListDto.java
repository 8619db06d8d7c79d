/*
 * Holds one student's submitted attachment for a custom homework, all as Strings: the attachment,
 * object and homework IDs, the answer path and text, time taken, submit date, a status code, and
 * the student's ID and names. The getters map null to an empty string. The class is both
 * Serializable and Parcelable. For a Parcel, writeToParcel writes the eleven String fields one
 * after another, and the Parcel constructor, which CREATOR calls, reads them back in the same
 * sequence, so any field added or moved must be changed in both places.
 */
package com.melsatix.remotetea.ui.homework.unit;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 自定义作业附件对象
 */
public class CustomHomeworkAttachmentObjectListDto implements Parcelable, Serializable {

    /**
     * 自定义作业附件对象ID
     */
    public String CustomHomeworkAttachmentObjectID;

    /**
     * 自定义作业附件ID
     */
    public String CustomHomeworkAttachmentID;

    /**
     * 自定义作业ID
     */
    public String CustomHomeworkID;
    /**
     * 答题时长
     */
    public String Duration;
    /**
     * 路径（答案）图片路径或视频路径
     */
    public String AttachmentPath;
    /**
     * 该学生附件对应的答案
     */
    public String StudentAnswer;

    /**
     * 状态信息（N：未批改-图片为空；C：已批改图片-需要显示分数；W：待批改（未批改图-还有图片的））
     */
    public String StatusInfo;
    /**
     * 用户ID
     */
    public String UserID;
    /**
     * 用户名
     */
    public String Name;
    /**
     * 用户名
     */
    public String UserName;

    /**
     * 提交时间
     */
    public String SubmitDate;

    /**
     * Returns "" instead of null. Every getter in this class does the same, so "" cannot be told
     * apart from a field that was never set.
     */
    public String getCustomHomeworkAttachmentObjectID() {
        return CustomHomeworkAttachmentObjectID==null?"":CustomHomeworkAttachmentObjectID;
    }

    public void setCustomHomeworkAttachmentObjectID(String customHomeworkAttachmentObjectID) {
        CustomHomeworkAttachmentObjectID = customHomeworkAttachmentObjectID;
    }

    public String getCustomHomeworkID() {
        return CustomHomeworkID==null?"":CustomHomeworkID;
    }

    public void setCustomHomeworkID(String customHomeworkID) {
        CustomHomeworkID = customHomeworkID;
    }

    public String getCustomHomeworkAttachmentID() {
        return CustomHomeworkAttachmentID==null?"":CustomHomeworkAttachmentID;
    }

    public void setCustomHomeworkAttachmentID(String customHomeworkAttachmentID) {
        CustomHomeworkAttachmentID = customHomeworkAttachmentID;
    }

    public String getAttachmentPath() {
        return AttachmentPath==null?"":AttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getStudentAnswer() {
        return StudentAnswer==null?"":StudentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        StudentAnswer = studentAnswer;
    }

    public String getDuration() {
        return Duration==null?"":Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getSubmitDate() {
        return SubmitDate==null?"":SubmitDate;
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    /**
     * Returns "" when unset, which matches none of the N, C or W codes.
     */
    public String getStatusInfo() {
        return StatusInfo==null?"":StatusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        StatusInfo = statusInfo;
    }

    public String getUserID() {
        return UserID==null?"":UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUserName() {
        return UserName==null?"":UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }


    /**
     * All fields start null, and the getters report them as "".
     */
    public CustomHomeworkAttachmentObjectListDto(){}

    // 读取顺序须与 writeToParcel 的写入顺序一致
    protected CustomHomeworkAttachmentObjectListDto(Parcel in) {
        // Each readString takes the next string in the parcel. writeToParcel writes the
        // attachment-object ID first, so this line must stay first.
        CustomHomeworkAttachmentObjectID = in.readString();
        CustomHomeworkAttachmentID = in.readString();
        CustomHomeworkID = in.readString();
        Duration = in.readString();
        AttachmentPath = in.readString();
        StudentAnswer = in.readString();
        StatusInfo = in.readString();
        UserID = in.readString();
        Name = in.readString();
        UserName = in.readString();
        SubmitDate = in.readString();
    }

    /**
     * Static factory that Parcelable requires: the platform calls createFromParcel to rebuild one
     * instance and newArray to make arrays of them.
     */
    public static final Creator<CustomHomeworkAttachmentObjectListDto> CREATOR = new Creator<CustomHomeworkAttachmentObjectListDto>() {
        @Override
        public CustomHomeworkAttachmentObjectListDto createFromParcel(Parcel in) {
            return new CustomHomeworkAttachmentObjectListDto(in);
        }

        @Override
        public CustomHomeworkAttachmentObjectListDto[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CustomHomeworkAttachmentObjectListDto[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors, which holds because only Strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields rather than the getters, so a null field is still null after a
        // round trip through a Parcel; the getters still report it as "".
        dest.writeString(CustomHomeworkAttachmentObjectID);
        dest.writeString(CustomHomeworkAttachmentID);
        dest.writeString(CustomHomeworkID);
        dest.writeString(Duration);
        dest.writeString(AttachmentPath);
        dest.writeString(StudentAnswer);
        dest.writeString(StatusInfo);
        dest.writeString(UserID);
        dest.writeString(Name);
        dest.writeString(UserName);
        dest.writeString(SubmitDate);
    }
}
