/*
 * Describes one passenger seat within a check: seat number, sex, age, boarding and alighting
 * stations, status, check time, alighting coordinates and arrival time. The nested
 * SeatDeatilEntity names the table and gives one column constant per field, so a row maps field
 * for field onto this class. Nothing here validates or converts the strings.
 */
package com.obtatix.taa.bean;

import android.provider.BaseColumns;

public class SeatDeatilVO {

	public SeatDeatilVO() {
		super();
	}

	/**
	 * Parameters are not in field order, and ten of the twelve are String, so a swapped argument
	 * compiles without error. For example, getOffStation is the fifth argument and getOnStation
	 * the sixth.
	 */
	public SeatDeatilVO(String age, String arrivTime, int checkId,
			int seatId, String getOffStation, String getOnStation,
			String offStationLat, String offStationLng, String seatNumber,
			String sex, String status, String time) {
		super();
		this.age = age;
		this.arrivTime = arrivTime;
		this.checkId = checkId;
		this.seatId = seatId;
		this.getOffStation = getOffStation;
		this.getOnStation = getOnStation;
		this.offStationLat = offStationLat;
		this.offStationLng = offStationLng;
		this.seatNumber = seatNumber;
		this.sex = sex;
		this.status = status;
		this.time = time;
	}

	private int seatId;				//座位ID

	private String seatNumber;		//座位号

	/**
	 * Stored under column checkId, the same column name the checkticket table uses.
	 */
	private int checkId;			//验票ID

	private String sex;				//乘客性别

	private String age;				//乘客年龄

	private String getOnStation;	//上车站点
	
	private String getOffStation;	//下车站点

	private String status;			//下车状态

	private String time;			//验证时间

	/**
	 * Both coordinates are strings, so callers must parse them before any numeric use.
	 */
	private String offStationLng;	//经度

	private String offStationLat;	//纬度
	
	private String arrivTime;		//到达时间
	
	public String getArrivTime() {
		return arrivTime;
	}

	public void setArrivTime(String arrivTime) {
		this.arrivTime = arrivTime;
	}
	
	
	
	public String getAge() {
		return age;
	}
	public int getCheckId() {
		return checkId;
	}
	/**
	 * Reads the same field as getCheckId; unlike CheckTicketVO, this class has no matching
	 * setChecktId.
	 */
	public int getChecktId() {
		return checkId;
	}
	public String getGetOffStation() {
		return getOffStation;
	}
	public String getGetOnStation() {
		return getOnStation;
	}
	public String getOffStationLat() {
		return offStationLat;
	}
	public String getOffStationLng() {
		return offStationLng;
	}
	public int getSeatId() {
		return seatId;
	}
	public String getSeatNumber() {
		return seatNumber;
	}
	public String getSex() {
		return sex;
	}
	public String getStatus() {
		return status;
	}
	public String getTime() {
		return time;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}
	public void setGetOffStation(String getOffStation) {
		this.getOffStation = getOffStation;
	}
	public void setGetOnStation(String getOnStation) {
		this.getOnStation = getOnStation;
	}
	public void setOffStationLat(String offStationLat) {
		this.offStationLat = offStationLat;
	}
	public void setOffStationLng(String offStationLng) {
		this.offStationLng = offStationLng;
	}
	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}
	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime(String time) {
		this.time = time;
	}

	

	/**
	 * Prints every field except arrivTime, so that value must be logged separately when debugging
	 * arrival data.
	 */
	@Override
	public String toString() {
		return "SeatDeatil[seatId=" + seatId + ", seatNumber=" + seatNumber
				 + ", checktId=" + checkId
				+ ", sex=" + sex + ", age=" + age + ", getOnStation="
				+ getOnStation + ", getOffStation=" + getOffStation
				+ ", status=" + status + ", time=" + time + ", offStationLng="
				+ offStationLng + ", offStationLat=" + offStationLat + "]";
	}

	/**
	 * Implements BaseColumns to inherit _ID and _COUNT. All twelve fields of the outer class have
	 * a column constant here, and each column string equals its field name.
	 */
	public static abstract class SeatDeatilEntity implements BaseColumns{
			
			 //公共缺省列
			 
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="seatdetail";
			
			
			public static final String COLUMN_SEATID="seatId";
			
			
			public static final String COLUMN_SEATNUMBER="seatNumber";
			
			
			public static final String COLUMN_CHECKID="checkId";
			
			
			public static final String COLUMN_SEX="sex";
			
			
			public static final String COLUMN_AGE="age";
			
			
			public static final String COLUMN_GETONSTATION="getOnStation";
			
			
			public static final String COLUMN_GETOFFSTATION="getOffStation";
			
			
			public static final String COLUMN_STATUS="status";
			
			
			public static final String COLUMN_TIME="time";
			
			
			public static final String COLUMN_OFFSTATIONLNG="offStationLng";
			
			
			public static final String COLUMN_OFFSTATIONLAT="offStationLat";
			
			public static final String COLUMN_ARRIVTIME="arrivTime";
		}
}
