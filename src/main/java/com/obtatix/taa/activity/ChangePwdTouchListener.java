/*
 * Press feedback for a change-password button: darker blue on finger down and lighter blue on
 * lift.
 */
package com.obtatix.taa.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ChangePwdTouchListener implements android.view.View.OnTouchListener {
    final ChangerPwdActivity activity;

    ChangePwdTouchListener(ChangerPwdActivity changerpwdactivity) {
        activity = changerpwdactivity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.argb(255, 52, 130, 189));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.argb(255, 19, 142, 234));
		}
		// Other actions, such as a cancel, leave the colour unchanged; returning false lets the
		// click still fire.
		return false;
	}
}
