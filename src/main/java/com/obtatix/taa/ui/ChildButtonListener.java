/*
 * Sets the owning PassengerInfoFragment's age to "child", then calls updateAgeButtons so the age
 * icons show that choice.
 */
package com.obtatix.taa.ui;

import android.view.View;

class ChildButtonListener implements android.view.View.OnClickListener {
	final PassengerInfoFragment fragment;

	ChildButtonListener(PassengerInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.age = "child";
		fragment.updateAgeButtons();
		
	}
}
