/*
 * Static wrappers posting to the login, app_lively and app_useractive endpoints under the server
 * URL derived from appContext, so setContext must run before any call. Each method returns
 * HttpHelper's result unchanged and also stores it in lastResult.
 */
package com.obtatix.taa.remote;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UserApi {
	private static Context appContext;
	private static String lastResult;
	
	public static String login(String username, String password) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_login.action";
		Map params = new HashMap();
		params.put("username", username);
		params.put("password", password);
		lastResult = HttpHelper.postForm(url, "utf-8", params);
		return lastResult;
	}
	
	public static String heartbeat(String username) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_lively.action";
		Map params = new HashMap();
		params.put("username", username);
		lastResult = HttpHelper.postForm(url, "utf-8", params);
		return lastResult;
	}
	
	/**
	 * ualist is sent as a single field value, which HttpHelper URL-encodes.
	 */
	public static String recordUserActivity(String ualist) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_useractive.action";
		Map params = new HashMap();
		params.put("ualist", ualist);
		lastResult = HttpHelper.postForm(url, "utf-8", params);
		return lastResult;
	}
	

	public static void setContext(Context context) {
		appContext = context;
	}

}
