/*
 * Student-side member record with the same name, voip account, account id and listener-count
 * fields as MeetingMemberInfoDto, filled the same way from a comma-separated string. It adds
 * state, online, control, countdown and applying values that are only stored and read back.
 */
package com.welvelix.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生端的成员信息，与 MeetingMemberInfoDto 相比增加了
 * stuApplying（是否在申请上麦）等状态字段，
 * 学生在房间内用来指示是否要申请上麦
 * @see MeetingMemberInfoDto
 */
public class StuMeetingMemberInfoDto {
	/**
	 * Starts true here, whereas the boolean in MeetingMemberInfoDto starts false.
	 */
	private boolean CanPreAnswer = true;
	private boolean CanSpeak;
	private String Name;
	private String VoipAccount;
	private String AccountID;
	/**
	 * This class gives no meaning to state values; it only stores them.
	 */
	private int state;
	private boolean isOnline = false; //是否在线
	private int controlStu = 0; //讨论时的学生操作状态
	/**
	 * 20*1000 gives a default of 20000, which the setter can replace.
	 */
	private long speakCountDownMinutes = 20*1000; //学生端倒计时，具体值为毫秒数
	private boolean stuApplying = false; //是否在申请上麦
	private int ListenPeople = -1; //同时听讲人数

	public StuMeetingMemberInfoDto() {
	
	}

	/**
	 * The argument order differs from the MeetingMemberInfoDto constructor: state and accountID
	 * come before the applying flag and the listener count.
	 */
	public StuMeetingMemberInfoDto(boolean canPreAnswer, boolean canSpeak, String name,
			String voipAccount, int state,String accountID,boolean isApply,int listenPeople) {
		super();
		CanPreAnswer = canPreAnswer;
		CanSpeak = canSpeak;
		Name = name;
		VoipAccount = voipAccount;
		this.state = state;
		AccountID = accountID;
		stuApplying = isApply;
		ListenPeople = listenPeople;
	}

	public int getControlStu() {
		return controlStu;
	}

	public void setControlStu(int controlStu) {
		this.controlStu = controlStu;
	}

	public long getSpeakCountDownMinutes() {
		return speakCountDownMinutes;
	}

	public void setSpeakCountDownMinutes(long speakCountDownMinutes) {
		this.speakCountDownMinutes = speakCountDownMinutes;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean online) {
		isOnline = online;
	}

	public boolean isCanPreAnswer() {
		return CanPreAnswer;
	}

	public void setCanPreAnswer(boolean canPreAnswer) {
		CanPreAnswer = canPreAnswer;
	}

	public boolean isStuApplying() {
		return stuApplying;
	}

	public void setStuApplying(boolean stuApplying) {
		this.stuApplying = stuApplying;
	}

	public String getAccountID() {
		return AccountID;
	}

	public void setAccountID(String accountID) {
		AccountID = accountID;
	}

	public boolean isCanSpeak() {
		return CanSpeak;
	}

	public void setCanSpeak(boolean canSpeak) {
		CanSpeak = canSpeak;
	}

	public void setNameVoipAccount(String nameVoipAccount){
		// Rewrites only name, voip account, account id and listener count, and leaves the flags,
		// state and other status fields alone. Null or empty input clears the strings to "" and
		// the count to -1.
		List<String> nameVoipAccountList = strToListNoHost(nameVoipAccount);
		if(nameVoipAccountList.size() == 0){
			Name = "";
			VoipAccount ="";
			AccountID ="";
			ListenPeople = -1;
		}else if(nameVoipAccountList.size() == 1){
			Name = nameVoipAccountList.get(0);
			VoipAccount = "";
			AccountID ="";
			ListenPeople = -1;
		}else if(nameVoipAccountList.size() == 2){
			Name = nameVoipAccountList.get(0);
			VoipAccount = nameVoipAccountList.get(1);
			AccountID ="";
			ListenPeople = -1;
		}else if(nameVoipAccountList.size() == 3){
			Name = nameVoipAccountList.get(0);
			VoipAccount = nameVoipAccountList.get(1);
			AccountID =nameVoipAccountList.get(2);
			ListenPeople = -1;
		}else if(nameVoipAccountList.size() == 4){
			Name = nameVoipAccountList.get(0);
			VoipAccount = nameVoipAccountList.get(1);
			AccountID =nameVoipAccountList.get(2);
			// A non-numeric fourth part makes Integer.parseInt throw NumberFormatException after
			// name, voip account and account id have already been assigned.
			ListenPeople = Integer.parseInt(nameVoipAccountList.get(3));
		}else if(nameVoipAccountList.size() > 4) {
			String NewName ="";
			for (int i=0;i<nameVoipAccountList.size()-3;i++){
				if(i == nameVoipAccountList.size()-4){
					NewName = NewName+nameVoipAccountList.get(i);
				}else{
					NewName = NewName+nameVoipAccountList.get(i)+",";
				}
			}
			Name = NewName;
			VoipAccount = nameVoipAccountList.get(nameVoipAccountList.size()-3);
			AccountID =nameVoipAccountList.get(nameVoipAccountList.size()-2);
			ListenPeople = Integer.parseInt(nameVoipAccountList.get(nameVoipAccountList.size()-1));
		}
	}

	private List<String> strToListNoHost(String str){
		List<String> result = new ArrayList<>();
		if(!TextUtils.isEmpty(str)){
			// split drops trailing empty parts, which can shift fields: "n,v,," gives two parts,
			// so the account id becomes "" and the count -1.
			String[] arry = str.split(",");
			for(int i=0;i<arry.length;i++){
				result.add(arry[i]);
			}
		}

		return result;
	}

	public int getListenPeople() {
		return ListenPeople;
	}

	public void setListenPeople(int listenPeople) {
		ListenPeople = listenPeople;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getName() {
		return Name;
	}

	public String getVoipAccount() {
		return VoipAccount;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setVoipAccount(String voipAccount) {
		VoipAccount = voipAccount;
	}

	@Override
	public String toString() {
		// Leaves out isOnline, controlStu and speakCountDownMinutes.
		return "StuMeetingMemberInfoDto [CanPreAnswer=" + CanPreAnswer + ", CanSpeak=" + CanSpeak + ", Name="
				+ Name + ", VoipAccount=" + VoipAccount + ", AccountID=" + AccountID + ", state=" + state + ", stuApplying=" + stuApplying+ ", ListenPeople=" + ListenPeople + "]";
	}
	
}
