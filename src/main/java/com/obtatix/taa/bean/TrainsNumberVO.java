/*
 * Holds one stop row for a train: id, train number, arrival and departure times, city and
 * coordinates. The nested TrainsNumberEntity gives the table name and one column constant per
 * field, each with the same name as its field. The no-argument constructor leaves every field null
 * or zero, while the seven-argument one fills them all.
 */
package com.obtatix.taa.bean;

import android.provider.BaseColumns;

public class TrainsNumberVO {
	
 /**
	 * 车次号表实体类
	 * 表名：		trainsnumber
	 * 表主键：	trainsNumberId
	 * 表字段：	trainsNumberId : 车次号Id（主键）
	 * 		trainsNumber : 车次号
	 * 		arrTime : 到站时间
	 * 		goneTime : 离站时间
	 * 		cityName : 城市名
	 * 		longitude : 经度
	 * 		latitude : 纬度
	 */
	
	public TrainsNumberVO() {
		
	}
	/**
	 * Six String arguments follow the id, with arrTime before goneTime and longitude before
	 * latitude. Swapping either pair compiles silently.
	 */
	public TrainsNumberVO(int trainsNumberId, String trainsNumber, String arrTime,
			String goneTime, String cityName, String longitude, String latitude) {
		super();
		this.trainsNumberId = trainsNumberId;
		this.trainsNumber = trainsNumber;
		this.arrTime = arrTime;
		this.goneTime = goneTime;
		this.cityName = cityName;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * This is the only int field; longitude and latitude are strings, so any numeric parsing is
	 * left to callers.
	 */
	private int trainsNumberId;
	
	private String trainsNumber;
	private String arrTime;
	private String goneTime;
	private String cityName;
	private String longitude;
	private String latitude;
	
	public String getArrTime() {
		return arrTime;
	}
	public String getCityName() {
		return cityName;
	}
	public String getGoneTime() {
		return goneTime;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getTrainsNumber() {
		return trainsNumber;
	}
	
	public int getTrainsNumberId() {
		return trainsNumberId;
	}
	
	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	public void setGoneTime(String goneTime) {
		this.goneTime = goneTime;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public void setTrainsNumber(String trainsNumber) {
		this.trainsNumber = trainsNumber;
	}
	
	public void setTrainsNumberId(int trainsNumberId) {
		this.trainsNumberId = trainsNumberId;
	}
	
	/**
	 * Prints all seven fields, so it gives a full dump when debugging.
	 */
	@Override
	public String toString() {
		return "TrainsNumber[trainsNumberId=" + trainsNumberId + ", trainsNumber="
				+ trainsNumber + ",cityName=" + cityName + ", arrTime="
				+ arrTime + ", goneTime=" + goneTime + ", longitude=" + longitude
				+ ", latitude=" + latitude + "]";
	}

	/**
	 * Implements BaseColumns to inherit _ID and _COUNT besides these names. COLUMN_ENTRY_ID is a
	 * separate column from _ID.
	 */
	public static abstract class TrainsNumberEntity implements BaseColumns{
			
			/**
			 * 公共缺省列
			 */
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="trainsnumber";
			
			
			public static final String COLUMN_ENTRY_ID="trainsNumberId";
			
			public static final String COLUMN_TRAINSNUMBER="trainsNumber";
			
			
			public static final String COLUMN_ARRTIME="arrTime";
			
			public static final String COLUMN_GONETIME="goneTime";
			
			public static final String COLUMN_CITYNAME="cityName";
			
			
			public static final String COLUMN_LONGITUDE="longitude";
			
			public static final String COLUMN_LATITUDE="latitude";
		}
}
