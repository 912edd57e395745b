/*
 * Starts a ScoreQueryTask for the stored phone number on each tap; a new task is made every time
 * because an AsyncTask can run only once.
 */
package com.obtatix.taa.ui;

import android.view.View;

class ScoreClickListener implements android.view.View.OnClickListener {

	final PersonalCenterFragment fragment;

	ScoreClickListener(PersonalCenterFragment personalCenterFragment) {
		this.fragment = personalCenterFragment;
	}

	public void onClick(View v) {

		ScoreQueryTask queryTask = new ScoreQueryTask(this.fragment, this.fragment.context,
				this.fragment.userTel);
		queryTask.execute(new String[] { this.fragment.userTel });

	}

}
