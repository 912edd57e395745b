/*
 * Logs in with the phone number and password handed to the success screen, then stores both in the
 * login preferences.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.obtatix.taa.task.LoginTask;
import com.obtatix.taa.util.NetworkChecker;

class RegisterSuccessClickListener implements View.OnClickListener {
	final RegisterSuccessFragment fragment;

	RegisterSuccessClickListener(RegisterSuccessFragment registerSuccessFragment) {
		this.fragment = registerSuccessFragment;
	}

	@Override
	public void onClick(View v) {
		String[] loginInfo = { fragment.userTel, fragment.password };
		LoginTask task = new LoginTask(fragment.context, fragment.userTel, fragment.password);
		if (NetworkChecker.isNetworkAvailable(fragment.context)) {
			task.execute(loginInfo);
		} else {
			Toast.makeText(fragment.context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
		}
		
		// The write follows the network branch, so the credentials are stored even when only the
		// offline toast was shown.
		SharedPreferences.Editor editor = fragment.context.getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
		editor.putString("userTel", fragment.userTel);
		editor.putString("password", fragment.password);
		editor.commit();
	}
}
