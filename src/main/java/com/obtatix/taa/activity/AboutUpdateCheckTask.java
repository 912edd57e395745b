/*
 * Runs the version check off the UI thread and reports the result back on it. The current version
 * given to execute goes to VersionChecker.checkVersion, and the returned map decides the outcome.
 * A true result flag stores the latest version, download url and availability in TaaApplication
 * and opens the activity's update dialog. A false flag shows an up-to-date notice, and a null map
 * shows a network error toast.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.remote.VersionChecker;

import java.util.Map;

/**
 * 检查版本的异步任务
 * Asks the server for version information in the background and reports the result on the UI
 * thread.
 */
class AboutUpdateCheckTask extends AsyncTask<Double, Void, Map> {
    final AboutActivity activity;
    
	AboutUpdateCheckTask(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }


	@Override
	protected Map doInBackground(Double... params) {
		return fetchVersionInfo(params);
	}

	protected Map fetchVersionInfo(Double... params) {
		// Only the first argument is read, so execute must be given at least one value.
		Double version = params[0];
		return VersionChecker.checkVersion(version, activity
				.getApplicationContext());
	}

	@Override
	protected void onPostExecute(Map result) {
		handleVersionResult(result);
	}
	

	protected void handleVersionResult(Map map) {
		if (map != null) {
			Boolean hasNewVersion = (Boolean) map.get("result");
			// The result entry must be present, because unboxing a missing value throws; when it
			// is true, version, url and info must also be present.
			if (hasNewVersion) {
				TaaApplication.latestVersion = map.get("version").toString();
				TaaApplication.updateUrl = map.get("url").toString();
				TaaApplication.updateAvailable = true;
				// 显示更新对话框
				activity.showUpdateDialog(map.get("info").toString());
			} else {
				// This dialog is not cancelable, so only its button, which cancels it, can close
				// it.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder
						.setMessage("当前版本已是最新版本，无需更新。")
						.setCancelable(false)
						.setNegativeButton("取消",
								new UpdateDialogCancelListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			}
		} else {
			Toast.makeText(activity.context, "网络异常，请稍后重试",
					Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(map);
	}
}
