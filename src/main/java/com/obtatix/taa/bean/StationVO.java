/*
 * Holds one stop of a train route: city, arrival and departure times, coordinates, an isAfter flag
 * and an isComplete flag. The nested StationEntity lists the table and column names used to store
 * it. Every field is a String, including id and checkId, so ids arrive in text form.
 */
package com.obtatix.taa.bean;

import android.provider.BaseColumns;

public class StationVO {

	/**
	 * 站点表的实体类
	 */
	public StationVO() {
		super();
	}
	/**
	 * Fills every field except isComplete, which stays null until setIsComplete is called. All
	 * arguments are positional Strings, so order matters; for example, arrTime comes before
	 * goneTime.
	 */
	public StationVO(String id, String checkId, String cityName, String arrTime,
		String goneTime, String lng, String lat,  String isAfter , String trainNumber) {
		super();
		this.id = id;
		this.checkId = checkId;
		this.cityName = cityName;
		this.arrTime = arrTime;
		this.goneTime = goneTime;
		this.lng = lng;
		this.lat = lat;
		this.isAfter=isAfter;
		this.trainNumber=trainNumber;
		
	}
	
	private String id;				 //主键
	
	private String checkId;			//车次号
	
	private String cityName;		//城市名
	
	private String goneTime;		//出发时间

	private String arrTime;			//到达时间
	
	private String lng;				//经度
	
	private String lat;				//纬度
	
	private String isAfter;		
	
	private String trainNumber;	
	/**
	 * Has no constructor parameter and is left out of toString, yet it has its own column
	 * constant.
	 */
	private String isComplete;
	
	public String getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}

	public String getArrTime() {
		return arrTime;
	}
	
	public String getCheckId() {
		return checkId;
	}
	
	public String getCityName() {
		return cityName;
	}
	
	public String getGoneTime() {
		return goneTime;
	}
	
	public String getId() {
		return id;
	}
	
	public String getIsAfter() {
		return isAfter;
	}
	
	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getTrainNumber() {
		return trainNumber;
	}
	
	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setGoneTime(String goneTime) {
		this.goneTime = goneTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsAfter(String isAfter) {
		this.isAfter = isAfter;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}

	/**
	 * Omits id, trainNumber and isComplete, and labels the output TrainsNumber.
	 */
	@Override
	public String toString() {
		return "TrainsNumber[checkId=" + checkId
				+ ", cityName=" + cityName + ",arrTime=" + arrTime
				+ ", goneTime=" + goneTime + ", lng=" + lng + ", lat=" + lat+ ", isAfter=" + isAfter
				+ "]";
	}

	public static abstract class StationEntity implements BaseColumns{
			
			/**
			 * 公共缺省列
			 */
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="station";
			
			
			/**
			 * The id column is named id, which is separate from the _ID constant inherited from
			 * BaseColumns.
			 */
			public static final String COLUMN_ENTRY_ID="id";
			
			public static final String COLUMN_CHECKID="checkId";
			
			public static final String COLUMN_CITYNAME="cityName";
			/**
			 * The column string is all lowercase, trainnumber, unlike the field name. Use this
			 * constant rather than the field name when building queries.
			 */
			public static final String COLUMN_TRAINNUMBER="trainnumber";
			
			
			
			public static final String COLUMN_GONETIME="goneTime";
			
			public static final String COLUMN_ARRTIME="arrTime";
			
			
			public static final String COLUMN_LNG="lng";
			
			public static final String COLUMN_LAT="lat";
			
			public static final String COLUMN_ISAFTER="isAfter";
			public static final String COLUMN_ISCOMPLETE="isComplete";
		}
}
