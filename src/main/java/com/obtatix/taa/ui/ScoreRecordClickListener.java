/*
 * Closes the score record dialog when its close button is clicked.
 */
package com.obtatix.taa.ui;

import android.view.View;

class ScoreRecordClickListener implements View.OnClickListener {
	final ScoreRecordFragment fragment;

	ScoreRecordClickListener(ScoreRecordFragment scoreRecordFragment) {
		this.fragment = scoreRecordFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
