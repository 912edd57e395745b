/*
 * Carries one checked-ticket record: train, coach, start and end time, a validity flag, a phone
 * string and a nested list. Only the default constructor exists, so every value is set through
 * setters and starts null or zero.
 */
package com.obtatix.taa.bean;

import java.util.List;

public class CheckedRecord {
	

	
	/**
	 * 已验票记录的Bean
	 */
	private int checkid;
	private String trainNumber;
	private String coachNumber;
	private String startTime;
	private String endTime;
	private String isValid;
	private String  userTel;
	/**
	 * This is a raw List, so elements come back as Object and callers must cast them. It stays
	 * null until setCheckedRecordlist is called.
	 */
	private List checkedRecordlist;
	
	public List getCheckedRecordlist() {
		return checkedRecordlist;
	}
	public int getCheckid() {
		return checkid;
	}
	public String getCoachNumber() {
		return coachNumber;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getIsValid() {
		return isValid;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getTrainNumber() {
		return trainNumber;
	}
	public String getUserTel() {
		return userTel;
	}
	public void setCheckedRecordlist(List checkedRecordlist) {
		this.checkedRecordlist = checkedRecordlist;
	}
	public void setCheckid(int checkid) {
		this.checkid = checkid;
	}
	public void setCoachNumber(String coachNumber) {
		this.coachNumber = coachNumber;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}
	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
	

}
