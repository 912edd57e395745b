/*
 * Posts one string as the checkedRecord field to uploadCheckedRecord.action and returns
 * HttpHelper's result; any varargs after the first are ignored, and setContext must be called
 * first.
 */
package com.obtatix.taa.remote;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RecordUploadApi {
	private static Context appContext;
	private static String lastResult;
	
	public static String uploadCheckedRecord(String... params) {
		String url = com.obtatix.taa.util.ServerConfig.getServerUrl(appContext) + "uploadCheckedRecord.action";
		Map myParames = new HashMap();
		myParames.put("checkedRecord", params[0]);
		
		lastResult = HttpHelper.postForm(url, "utf-8", myParames);
		return lastResult;
	}
	
	public static void setContext(Context context) {
		appContext = context;
	}

}
