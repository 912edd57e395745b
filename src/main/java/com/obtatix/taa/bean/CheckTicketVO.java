/*
 * Holds one ticket-checking session for a train coach as mutable fields, and the nested
 * CheckTicketEntity supplies the table and column names used to store it. Both constructors and
 * every setter write fields directly with no checks, so nulls and any strings pass straight
 * through. The flags isComplete, isUpload and isValid are kept as strings, so callers must agree
 * on the values they write.
 */
package com.obtatix.taa.bean;

import android.provider.BaseColumns;

public class CheckTicketVO {
	
	public CheckTicketVO() {
		
	}

	private int checkId;			//车次号Id
	private String trainNumber;		//车次号
	private String coachNumber;		//车厢号
	private String isComplete;
	private String isUpload;		//是否上传
	private String coachType;		//车型
	private String startTime;		//开始查票时间
	private int count;				//已查票数
	private String lastTime;		//上次查票时间
	private String isValid; 
	private String endTime; 
	public String getEndTime() {
	return endTime;
	}


public void setEndTime(String time) {
	this.endTime = time;
	}


public String getIsValid() {
	return isValid;
}


public void setIsValid(String isValid) {
	this.isValid = isValid;
}


	
	
	/**
	 * Arguments are positional and most are String, so swapping two of them compiles silently.
	 * Here endTime comes before isValid, which is the reverse of the field declaration order.
	 */
	public CheckTicketVO(int checkId, String trainNumber, String coachNumber,
			String isComplete, String isUpload, String coachType,
			String startTime, int count, String lastTime , String endTime,String isValid) {
		super();
		this.checkId = checkId;
		this.trainNumber = trainNumber;
		this.coachNumber = coachNumber;
		this.isComplete = isComplete;
		this.isUpload = isUpload;
		this.coachType = coachType;
		this.startTime = startTime;
		this.count = count;
		this.lastTime = lastTime;
		this.isValid = isValid;
		this.endTime = endTime;
	}


	public int getCheckId() {
		return checkId;
	}
	
	/**
	 * Reads the same checkId field as getCheckId, so either name returns the same value.
	 */
	public int getChecktId() {
		return checkId;
	}


	public String getCoachNumber() {
		return coachNumber;
	}


	public String getCoachType() {
		return coachType;
	}


	public int getCount() {
		return count;
	}

	
	
	public String getIsComplete() {
		return isComplete;
	}


	public String getIsUpload() {
		return isUpload;
	}

	public String getLastTime() {
		return lastTime;
	}


	public String getStartTime() {
		return startTime;
	}


	public String getTrainNumber() {
		return trainNumber;
	}


	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}
	
	/**
	 * Writes the same field as setCheckId.
	 */
	public void setChecktId(int checkId) {
		this.checkId = checkId;
	}

	public void setCoachNumber(String coachNumber) {
		this.coachNumber = coachNumber;
	}


	public void setCoachType(String coachType) {
		this.coachType = coachType;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}


	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}


	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}


	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}


	/**
	 * Leaves out count and lastTime, so two objects that differ only in those fields print alike.
	 */
	@Override
	public String toString() {
	return "SeatDeatil[checkId=" + checkId + ", trainNumber=" + trainNumber +", isComplete=" + isComplete+ ", coachNumber=" + coachNumber + ", coachType=" + coachType + ", startTime=" + startTime +", isUpload=" + isUpload +", isValid=" + isValid+", endTime=" + endTime+"]";
	}

	/**
	 * Implements BaseColumns to inherit its _ID and _COUNT constants alongside these names. No
	 * constant exists for count or lastTime, so those two fields have no column here.
	 */
	public static abstract class CheckTicketEntity implements BaseColumns{
			
			/**
			 * 公共缺省列
			 */
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="checkticket";
			
			
			public static final String COLUMN_CHECKID="checkId";
			
			public static final String COLUMN_TRAINNUMBER="trainNumber";
			
			
			/**
			 * The startTime field maps to a column named checkedTime, so queries must use this
			 * constant rather than the field name.
			 */
			public static final String COLUMN_STARTTIME="checkedTime";
			
			
			public static final String COLUMN_ISUPLOAD="isUpload";
			
			
			public static final String COLUMN_COACHNUMBER="coachNumber";
			
			
			public static final String COLUMN_COACHTYPE="coachType";
			
			public static final String COLUMN_ISVALID="isValid";
			public static final String COLUMN_ENDTIME ="endTime";
			public static final String COLUMN_ISCOMPLETE ="isComplete";
			
			
		}
}
