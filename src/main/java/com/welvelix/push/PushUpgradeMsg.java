/*
 * Carries an upgrade flag, a title and a type as Strings and implements Parcelable so the object
 * can pass between Android components. writeToParcel writes the three fields, and the Parcel
 * constructor reads them back in the same order.
 */
package com.welvelix.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PushUpgradeMsg:系统升级推送
 */
public class PushUpgradeMsg implements Parcelable {
	/**
	 * UpgradeFlag:升级标识 1-为APP升级 2-为RES升级
	 */
	private String UpgradeFlag;
	private String Title;
	private String Type;

	public PushUpgradeMsg() {

	}

	public String getTitle() {
		return Title;
	}

	public String getUpgradeFlag() {
		return UpgradeFlag;
	}

	public void setUpgradeFlag(String upgradeFlag) {
		UpgradeFlag = upgradeFlag;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	/**
	 * Android looks this factory up by the exact public static name CREATOR. newArray returns an
	 * array of the requested size holding only nulls.
	 */
	public static final Creator<PushUpgradeMsg> CREATOR = new Creator<PushUpgradeMsg>() {

		@Override
		public PushUpgradeMsg[] newArray(int size) {
			return new PushUpgradeMsg[size];
		}

		@Override
		public PushUpgradeMsg createFromParcel(Parcel in) {
			return new PushUpgradeMsg(in);
		}
	};

	/**
	 * Reads UpgradeFlag, Title, Type in exactly the order writeToParcel wrote them. If the writes
	 * were "1", "Hi", "X" and Title were read first, Title would come back as "1".
	 */
	public PushUpgradeMsg(Parcel in) {
		this.UpgradeFlag = in.readString();
		this.Title = in.readString();
		this.Type = in.readString();
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(UpgradeFlag);
		dest.writeString(Title);
		dest.writeString(Type);
	}

	@Override
	public String toString() {
		return "PushUpgradeMsg [UpgradeFlag=" + UpgradeFlag + ", Title="
				+ Title + ", Type=" + Type + "]";
	}

	
}
