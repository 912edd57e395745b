/*
 * Opens the forgot-password screen from login with the new-task and clear-top flags. If an
 * instance already runs in the task, the activities above it are closed.
 */
package com.obtatix.taa.activity;

import android.content.Intent;
import android.view.View;

class LoginForgotPasswordClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginForgotPasswordClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(activity, ForgotPasswordActivity.class);
		activity.startActivity(intent);
	}
}
