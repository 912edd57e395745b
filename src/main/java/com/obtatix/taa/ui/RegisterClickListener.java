/*
 * Handles the register button: copies the three field texts into the fragment, runs its
 * validateInput, and only when that passes starts a RegisterTask, or shows a toast instead when no
 * network is available.
 */
package com.obtatix.taa.ui;

import android.view.View;
import android.widget.Toast;

import com.obtatix.taa.task.RegisterTask;
import com.obtatix.taa.util.NetworkChecker;

class RegisterClickListener implements View.OnClickListener {
	final RegisterFragment fragment;

	RegisterClickListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public void onClick(View v) {
		// The texts are copied before validating because validateInput reads these String fields,
		// not the EditTexts.
		fragment.usernameText = fragment.usernameEdit.getText().toString();
		fragment.passwordText = fragment.passwordEdit.getText().toString();
		fragment.rePasswordText = fragment.rePasswordEdit.getText().toString();
		boolean correctness = fragment.validateInput();
		if (correctness) {
			// The task gets username, password and bureau, in that order, as its execute
			// arguments.
			String[] registInfo = { fragment.usernameText, fragment.passwordText, fragment.selectedBureau };
			RegisterTask task = new RegisterTask(fragment.context, fragment.usernameText, fragment.passwordText);
			if (NetworkChecker.isNetworkAvailable(fragment.context)) {
				task.execute(registInfo);
			} else {
				Toast.makeText(fragment.context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
			}
		}

	}
}
