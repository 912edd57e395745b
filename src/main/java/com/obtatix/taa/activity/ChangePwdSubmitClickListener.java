/*
 * Submits a password change. It refreshes the activity's fields and validates them. Only if
 * validation passes and a network is available does it start ChangePasswordTask; without a network
 * it shows a toast instead.
 */
package com.obtatix.taa.activity;

import android.view.View;
import android.widget.Toast;

import com.obtatix.taa.task.ChangePasswordTask;
import com.obtatix.taa.util.NetworkChecker;

class ChangePwdSubmitClickListener implements android.view.View.OnClickListener {
    final ChangerPwdActivity activity;

    ChangePwdSubmitClickListener(ChangerPwdActivity changerpwdactivity) {
        activity = changerpwdactivity;
    }

	@Override
	public void onClick(View v) {
		// Called before validation and before the fields are copied into the task arguments.
		activity.loadUserInfo();
		if (activity.validateInput()) {
			// Arguments go to the task in this order: userTel, new password, old password.
			String[] params = { activity.userTel, activity.newPwd, activity.oldPwd };
			ChangePasswordTask task = new ChangePasswordTask(activity, activity.newPwd);

			if (NetworkChecker.isNetworkAvailable(activity.context)) {
				task.execute(params);
			} else {
				Toast.makeText(activity.context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
			}
		}
	}
}
