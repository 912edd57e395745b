/*
 * Gives the register button a pressed look by switching its background color on touch down and
 * switching it back on touch up.
 */
package com.obtatix.taa.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
	final RegisterFragment fragment;

	ButtonTouchListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.argb(255, 52, 130, 189));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.argb(255, 19, 142, 234));
		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}
}
