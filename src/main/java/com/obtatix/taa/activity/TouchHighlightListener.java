/*
 * Press highlight for settings rows: a light violet-blue background while pressed.
 */
package com.obtatix.taa.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements android.view.View.OnTouchListener {
    final SettingActivity activity;

    TouchHighlightListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.argb(255, 125, 125, 255));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// On lift the colour has zero alpha, so the row becomes transparent and shows what
			// lies behind it.
			v.setBackgroundColor(Color.argb(0, 243, 243, 243));
		}
		// Returning false leaves the event unconsumed, so click listeners on the row still run.
		return false;
	}
}
