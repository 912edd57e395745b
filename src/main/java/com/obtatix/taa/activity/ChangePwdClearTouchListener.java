/*
 * Touch handler for the change-password form that clears all three error labels on finger down.
 */
package com.obtatix.taa.activity;

import android.view.MotionEvent;
import android.view.View;

class ChangePwdClearTouchListener implements android.view.View.OnTouchListener {
    final ChangerPwdActivity activity;

    ChangePwdClearTouchListener(ChangerPwdActivity changerpwdactivity) {
        activity = changerpwdactivity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.oldPwdErrText.setText("");
			activity.newPwdErrText.setText("");
			activity.newPwdErrText2.setText("");
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
