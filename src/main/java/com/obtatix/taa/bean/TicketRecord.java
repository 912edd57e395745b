/*
 * Holds one checked seat for display: age, check time, stations, seat number and sex. Only setSex
 * transforms its input.
 */
package com.obtatix.taa.bean;

public class TicketRecord {
	
	/**
	 * 已验票的座位记录的Bean
	 */
	private String age;
	private  String checkTime;
	private  String getOffStation;
	private  String getOnStation;
	private  String seatNumber;
	private  String sex;
	public String getAge() {
		return age;
	}
	public String getCheckTime() {
		return checkTime;
	}
	public String getGetOffStation() {
		return getOffStation;
	}
	public String getGetOnStation() {
		return getOnStation;
	}
	public String getSeatNumber() {
		return seatNumber;
	}
	public String getSex() {
		return sex;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public void setGetOffStation(String getOffStation) {
		this.getOffStation = getOffStation;
	}
	public void setGetOnStation(String getOnStation) {
		this.getOnStation = getOnStation;
	}
	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
	/**
	 * Stores the label 男 (male) only for exactly "man". Any other string, such as "woman" or
	 * "Man", becomes 女 (female), and a null argument throws NullPointerException.
	 */
	public void setSex(String gender) {
		if(gender.equals("man"))
			this.sex="男";
		else
			this.sex="女";
	}
	
}
