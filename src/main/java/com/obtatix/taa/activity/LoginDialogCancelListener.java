/*
 * Dialog button handler for the login screen that cancels the dialog its button belongs to.
 */
package com.obtatix.taa.activity;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogCancelListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
