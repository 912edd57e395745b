/*
 * Sets the fragment's sex to "man" and calls updateSexButtons, which redraws all icons and
 * re-highlights any chosen age.
 */
package com.obtatix.taa.ui;

import android.view.View;

class ManButtonListener implements android.view.View.OnClickListener {
	final PassengerInfoFragment fragment;

	ManButtonListener(PassengerInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sex = "man";
		fragment.updateSexButtons();
		
	}
}
