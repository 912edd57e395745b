package com.obtatix.taa.ui;

import android.view.View;

/**
 * Downloads the train number typed in the add-train dialog.
 */
class EditNameDownloadClickListener implements View.OnClickListener {
	final EditNameFragment fragment;

	EditNameDownloadClickListener(EditNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes only when the download actually starts.
		fragment.downloadTrainNumber();
	}
}
