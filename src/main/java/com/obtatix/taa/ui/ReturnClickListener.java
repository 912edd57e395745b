/*
 * Closes the passenger entry dialog without saving; bindViews attaches it to the return button.
 */
package com.obtatix.taa.ui;

import android.view.View;

class ReturnClickListener implements android.view.View.OnClickListener {
	final PassengerInfoFragment fragment;

	ReturnClickListener(PassengerInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
