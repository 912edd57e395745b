/*
 * Handles the login button by reading both fields and passing them to the activity's validation.
 * Only if they pass does it start the login and write userTel, plus the password or an empty
 * string depending on the static remember flag, to the login preferences.
 */
package com.obtatix.taa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 提交登录
 * Stores the login fields only after validation passes, at the same time as the login task is
 * started.
 */
class LoginSubmitClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

	@Override
	public void onClick(final View v) {
		String username = activity.usernameEdit.getText().toString();
		final String password = activity.passwordEdit.getText().toString();

		// 验证输入信息
		if (activity.validateInput(username, password)) {
			activity.startLoginTask(username, password);

			// 缓存登录信息
			SharedPreferences prefs = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("userTel", activity.usernameEdit.getText().toString());
			if (LoginActivity.rememberPassword) {
				editor.putString("password", activity.passwordEdit.getText().toString());
			} else {
				// Writing an empty string rather than removing the key overwrites any password
				// saved earlier.
				editor.putString("password", "");
			}
			// commit writes synchronously before returning, so the values are stored by the time
			// this handler ends.
			editor.commit();
		}
	}
}
