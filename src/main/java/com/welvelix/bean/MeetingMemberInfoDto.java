/*
 * Holds one meeting member's speaking flags, name, voip account, account id and listener count.
 * setNameVoipAccount fills the last four from one comma-separated string: strToListNoHost splits
 * it, and the fields are assigned by how many parts it yields.
 */
package com.welvelix.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingMemberInfoDto {
	private boolean CanPreAnswer;
	private boolean CanSpeak;
	/**
	 * -1 marks a listener count that was not supplied, and the parse resets it to -1 whenever
	 * there are fewer than four parts.
	 */
	private int ListenPeople = -1;
	private String Name;
	private String VoipAccount;
	private String AccountID;
	
	public MeetingMemberInfoDto() {
	
	}

	/**
	 * AccountID is not set here, so it stays null until a setter or the parse assigns it.
	 */
	public MeetingMemberInfoDto( boolean canPreAnswer, boolean canSpeak, String name,
			String voipAccount,int listenPeople) {
		super();
		CanPreAnswer = canPreAnswer;
		CanSpeak = canSpeak;
		Name = name;
		VoipAccount = voipAccount;
		ListenPeople = listenPeople;
	}

	public boolean isCanSpeak() {
		return CanSpeak;
	}

	public void setCanSpeak(boolean canSpeak) {
		CanSpeak = canSpeak;
	}

	public void setNameVoipAccount(String nameVoipAccount){
		// Only name, voip account, account id and listener count are rewritten; the two flags are
		// left as they were. Null or empty input gives zero parts, which clears the strings to ""
		// and the count to -1.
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
			// A non-numeric fourth part makes Integer.parseInt throw NumberFormatException, and by
			// then the three string fields have already been assigned.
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
			// split drops trailing empty parts, so "n,v,," yields two parts, while empty parts in
			// the middle are kept as "".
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

	public String getAccountID() {
		return AccountID;
	}

	public void setAccountID(String accountID) {
		AccountID = accountID;
	}

	public boolean isCanPreAnswer() {
		return CanPreAnswer;
	}

	public void setCanPreAnswer(boolean canPreAnswer) {
		CanPreAnswer = canPreAnswer;
	}

	@Override
	public String toString() {
		return "MeetingMemberInfoDto [CanPreAnswer=" + CanPreAnswer + ", CanSpeak=" + CanSpeak + ", Name="
				+ Name + ", VoipAccount=" + VoipAccount + ", AccountID=" + AccountID+ ", ListenPeople=" + ListenPeople + "]";
	}
	
}
