package com.obtatix.taa.ui;

import android.view.View;

/**
 * Starts the check chosen on the history screen.
 */
class StartCheckClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	StartCheckClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The checks and toasts all happen in startCheck; this only forwards the click.
		fragment.startCheck();
	}
}
