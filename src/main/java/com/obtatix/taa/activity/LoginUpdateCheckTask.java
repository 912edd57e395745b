/*
 * Version check run from login in the background. The version given to execute goes to
 * VersionChecker.checkVersion. Back on the UI thread, a true result flag stores the latest
 * version, download url and availability in TaaApplication and shows the activity's update dialog.
 */
package com.obtatix.taa.activity;

import android.os.AsyncTask;

import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.remote.VersionChecker;

import java.util.Map;

/**
 * 更新版本异步任务
 * Background version check run from the login screen.
 */
class LoginUpdateCheckTask extends AsyncTask<Double, Void, Map> {
    final LoginActivity activity;
    
	LoginUpdateCheckTask(LoginActivity loginactivity) {
        activity = loginactivity;
    }
	@Override
	protected Map doInBackground(Double... params) {
		return fetchVersionInfo(params);
	}

	protected Map fetchVersionInfo(Double... params) {
		// Only the first argument is read, so execute must be passed at least one value.
		Double version = params[0];
		return VersionChecker.checkVersion(version, activity.getApplicationContext());
	}

	@Override
	protected void onPostExecute(Map result) {
		handleVersionResult(result);
	}

	protected void handleVersionResult(Map map) {
		// 网络异常时没有版本信息
		if (map != null) {
			Boolean hasNewVersion = (Boolean) map.get("result");
			// A false result or a null map shows nothing here, unlike the about-screen task.
			if (hasNewVersion) {
				TaaApplication.latestVersion = map.get("version").toString();
				TaaApplication.updateUrl = map.get("url").toString();
				TaaApplication.updateAvailable = true;
				activity.showUpdateDialog(map.get("info").toString());
			}
		}
		super.onPostExecute(map);
	}

}
