package com.obtatix.taa.bean;

/**
 * One day on which the user was active, kept offline in useractive.db and sent later as
 * [{"id":1,"username":"...","date":"yyyy-MM-dd"}]; the field names are the JSON keys.
 */
public class UserActiveVO {

	/**
	 * There is no getter or setter for this; only the full constructor sets it.
	 */
	private int id;
	private String username;	//用户手机号
	private String date;		//活跃日期 yyyy-MM-dd

	/**
	 * All fields stay null or 0 until the setters run.
	 */
	public UserActiveVO() {
	}

	public UserActiveVO(int id, String username, String date) {
		this.id = id;
		this.username = username;
		this.date = date;
	}

	public String getDate() {
		return date;
	}
	public String getUsername() {
		return username;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
