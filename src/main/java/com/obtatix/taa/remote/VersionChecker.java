/*
 * Asks app_getVersion.action for the latest release and compares it with the caller's version
 * number. The returned map holds result=true plus url, info and version when the server's version
 * is higher, and result=false when it is equal or lower or the response is empty. For example, 1.2
 * against a server version of 1.3 gives true.
 */
package com.obtatix.taa.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionChecker {

	/**
	 * Replaced on each call and returned directly, so callers share the same map until the next
	 * check.
	 */
	static Map versionInfo;

	/**
	 * 校验是否需要更新
	 * 
	 * @param version 当前版本号
	 * @param context
	 * @return version: 最新版本号 url:最新版本下载地址 info:版本信息 result:true/false
	 */
	public static Map checkVersion(double version, Context context) {
		Map params = new HashMap();
		try {
			String path = com.obtatix.taa.util.ServerConfig.getServerUrl(context) + "app_getVersion.action";
			String result = HttpHelper.postForm(path, "utf-8",
					params);
			versionInfo = new HashMap();
			if (!TextUtils.isEmpty(result)) {
				JSONObject rs = new JSONObject(result);
				// A non-zero server result leaves the map empty, with no "result" key.
				if (rs.getInt("result") == 0) {
					JSONObject newRs = rs.getJSONObject("content");
					if (version < newRs.getDouble("version")) {
						versionInfo.put("url",newRs.getString("download_url"));
						versionInfo.put("info", newRs.getString("update_info"));
						versionInfo.put("version",
								newRs.getDouble("version"));
						versionInfo.put("result", true);
					} else {
						versionInfo.put("result", false);
					}

				}
			} else {
				versionInfo.put("result", false);
			}
		} catch (Exception e) {
			Log.e("VersionCheckService", e.toString());
			e.printStackTrace();
		}
		return versionInfo;
	}
}
