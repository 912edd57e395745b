/*
 * Opens the settings screen when tapped, starting it from the fragment's saved context with
 * NEW_TASK set on the intent.
 */
package com.obtatix.taa.ui;

import android.content.Intent;
import android.view.View;

import com.obtatix.taa.activity.SettingActivity;

class SettingClickListener implements android.view.View.OnClickListener {

	final PersonalCenterFragment fragment;

	SettingClickListener(PersonalCenterFragment personalCenterFragment) {
		this.fragment = personalCenterFragment;
	}

	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this.fragment.context, SettingActivity.class);
		this.fragment.context.startActivity(intent);

	}

}
