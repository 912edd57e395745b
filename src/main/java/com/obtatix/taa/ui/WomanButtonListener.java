/*
 * Sets the fragment's sex to "woman" and calls updateSexButtons, which swaps to woman icons and
 * re-highlights any chosen age.
 */
package com.obtatix.taa.ui;

import android.view.View;

class WomanButtonListener implements android.view.View.OnClickListener {
	final PassengerInfoFragment fragment;

	WomanButtonListener(PassengerInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sex = "woman";
		fragment.updateSexButtons();
		
	}
}
