/*
 * Click handler that closes the settings screen by calling finish; labels changed since the last
 * save are not written.
 */
package com.obtatix.taa.activity;

import android.view.View;

class SettingFinishClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    SettingFinishClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
