/*
 * Sets the fragment's age to "old", then calls updateAgeButtons so the old-age button shows as
 * selected.
 */
package com.obtatix.taa.ui;

import android.view.View;

class OldButtonListener implements android.view.View.OnClickListener {
	final PassengerInfoFragment fragment;

	OldButtonListener(PassengerInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.age = "old";
		fragment.updateAgeButtons();
		
	}
}
