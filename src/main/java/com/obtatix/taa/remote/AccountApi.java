/*
 * Static wrappers that post account forms to the configured server and return
 * HttpHelper.postForm's raw response, also kept in lastResult. setContext must run first, because
 * appContext is what ServerConfig uses to build the base URL.
 */
package com.obtatix.taa.remote;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AccountApi {
	private static Context appContext;
	private static String lastResult;
	
	/**
	 * Expects at least three positional values: username, password and bureau; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String register(String... params) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_regiest.action";
		Map myParames = new HashMap();
		myParames.put("username", params[0]);
		myParames.put("password", params[1]);
		myParames.put("bureau", params[2]);
		
		lastResult = HttpHelper.postForm(url, "utf-8", myParames);
		return lastResult;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * Positions are username, password, then oldpwd; fewer than three throws.
	 */
	public static String changePassword(String ... params) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext) + "app_changePwd.action";
		Map myParames = new HashMap();
		myParames.put("username", params[0]);
		myParames.put("password", params[1]);
		myParames.put("oldpwd", params[2]);
		
		lastResult = HttpHelper.postForm(url, "utf-8", myParames);
		return lastResult;
	}
}
