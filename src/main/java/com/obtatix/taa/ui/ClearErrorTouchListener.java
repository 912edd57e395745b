/*
 * Clears all three register error labels when the user presses any input field, so old validation
 * messages disappear once editing starts.
 */
package com.obtatix.taa.ui;

import android.view.MotionEvent;
import android.view.View;

class ClearErrorTouchListener implements View.OnTouchListener {
	final RegisterFragment fragment;

	ClearErrorTouchListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.usernameErrText.setText("");
			fragment.passwordErrText.setText("");
			fragment.repwdErrText.setText("");
		}
		// False lets the field still handle the touch as usual.
		return false;
	}
}
