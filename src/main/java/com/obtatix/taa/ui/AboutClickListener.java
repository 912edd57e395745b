/*
 * Opens the about screen when the bound view is tapped, starting the activity from the context
 * held by PersonalCenterFragment.
 */
package com.obtatix.taa.ui;

import android.content.Intent;
import android.view.View;

import com.obtatix.taa.activity.AboutActivity;

class AboutClickListener implements android.view.View.OnClickListener {

	final PersonalCenterFragment fragment;

	AboutClickListener(PersonalCenterFragment personalCenterFragment) {
		this.fragment = personalCenterFragment;
	}

	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The context is the host activity saved in PersonalCenterFragment.onCreate, so the
		// fragment must have been created first.
		intent.setClass(this.fragment.context, AboutActivity.class);
		this.fragment.context.startActivity(intent);
	}

}
