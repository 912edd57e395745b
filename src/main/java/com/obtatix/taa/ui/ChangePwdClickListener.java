/*
 * Opens the password change screen when tapped, starting it from the fragment's saved context.
 */
package com.obtatix.taa.ui;

import android.content.Intent;
import android.view.View;

import com.obtatix.taa.activity.ChangerPwdActivity;

class ChangePwdClickListener implements android.view.View.OnClickListener {

	final PersonalCenterFragment fragment;

	ChangePwdClickListener(PersonalCenterFragment personalCenterFragment) {
		this.fragment = personalCenterFragment;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		// With NO_HISTORY the started screen is not kept in the back stack once the user leaves
		// it, so getting back to it needs another tap.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.setClass(this.fragment.context, ChangerPwdActivity.class);
		this.fragment.context.startActivity(intent);
	}

}
