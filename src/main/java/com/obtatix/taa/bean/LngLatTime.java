/*
 * Groups an arrival time with a longitude and a latitude, all kept as strings that start null, so
 * any parsing into numbers or dates is left to callers.
 */
package com.obtatix.taa.bean;

public class LngLatTime {
	

	
	/**
	 * 查询用户之后已查票车次的到达时间和各个到达时间的经纬度的Bean
	 */
	private String arrivingTime;
	private String offStationLng;
	private String  offStationLat;
	
	
	public String getArrivingTime() {
		return arrivingTime;
	}
	public String getOffStationLat() {
		return offStationLat;
	}
	public String getOffStationLng() {
		return offStationLng;
	}
	public void setArrivingTime(String arrivingTime) {
		this.arrivingTime = arrivingTime;
	}
	public void setOffStationLat(String offStationLat) {
		this.offStationLat = offStationLat;
	}
	public void setOffStationLng(String offStationLng) {
		this.offStationLng = offStationLng;
	}

}
