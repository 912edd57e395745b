/*
 * Static wrappers for the prize endpoints that build the URL from appContext, so setContext must
 * run first. getPrize sends no fields, getScore sends userName, and exchangeRecord sends userName
 * and prizeId. Each returns HttpHelper's raw result.
 */
package com.obtatix.taa.remote;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PrizeApi {
	private static Context appContext;
	private static String lastResult;
	public static String getPrize() {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_getPrize.action";
		Map params = new HashMap();   
		lastResult = HttpHelper.postForm(url, "utf-8", params);
		return lastResult;
	}
	public static String getScore(String username) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_getScore.action";
		Map params = new HashMap();
		params.put("userName", username);
		lastResult = HttpHelper.postForm(url, "utf-8", params);
		return lastResult;
	}
	/**
	 * Unlike the other two methods, this returns the response without storing it in lastResult.
	 */
	public static String exchangeRecord(String username,String prizeId) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_exchangeRecord.action";
		Map params = new HashMap();
		params.put("userName", username);
		params.put("prizeId", prizeId);
		return HttpHelper.postForm(url, "utf-8", params);
	}
	
	public static void setContext(Context context) {
		appContext = context;
	}
}
