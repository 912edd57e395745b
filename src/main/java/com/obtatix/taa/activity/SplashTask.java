package com.obtatix.taa.activity;

import android.content.Intent;

import java.util.TimerTask;

/**
 * 启动画面任务
 * Timer task that leaves the welcome screen for login.
 */
class SplashTask extends TimerTask {
    final WelcomeActivity activity;

    SplashTask(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

	@Override
	public void run() {
		// 启动登录Activity
		Intent intent = new Intent(activity, LoginActivity.class);
		// NO_HISTORY keeps the login screen off the back stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.startActivity(intent);
		// Finishing the welcome screen stops Back from returning to it.
		activity.finish();
	}

}
