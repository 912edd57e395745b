/*
 * Requests data for one train number from app_downTrainNumber.action, returns HttpHelper's raw
 * result and keeps it in lastResult; setContext must be called first.
 */
package com.obtatix.taa.remote;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TrainNumberApi {
	private static Context appContext;
	private static String lastResult;
	
	public static String downTrainNumber(String trainNumber) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext)
				+ "app_downTrainNumber.action";
		Map params = new HashMap();
		params.put("trainNumber", trainNumber);
		lastResult = HttpHelper.postForm(url, "utf-8", params);
		return lastResult;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

}
