/*
 * Click handler that closes the change-password screen by calling finish on its activity, without
 * submitting anything.
 */
package com.obtatix.taa.activity;

import android.view.View;

class ChangePwdFinishClickListener implements android.view.View.OnClickListener {
    final ChangerPwdActivity activity;

    ChangePwdFinishClickListener(ChangerPwdActivity changerpwdactivity) {
        activity = changerpwdactivity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
