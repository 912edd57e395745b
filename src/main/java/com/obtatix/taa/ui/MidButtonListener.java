/*
 * Sets the fragment's age to "mid", then calls updateAgeButtons so the middle-age button shows as
 * selected.
 */
package com.obtatix.taa.ui;

import android.view.View;

class MidButtonListener implements android.view.View.OnClickListener {
	final PassengerInfoFragment fragment;

	MidButtonListener(PassengerInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.age = "mid";
		fragment.updateAgeButtons();
	}
}
