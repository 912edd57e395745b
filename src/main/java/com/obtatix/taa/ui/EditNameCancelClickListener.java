/*
 * Cancel-button listener built by EditNameFragment with itself; a click only dismisses that
 * fragment, so nothing typed is checked or saved.
 */
package com.obtatix.taa.ui;

import android.view.View;

/**
 * Closes the add-train dialog without downloading.
 */
class EditNameCancelClickListener implements View.OnClickListener {
	final EditNameFragment fragment;

	EditNameCancelClickListener(EditNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
