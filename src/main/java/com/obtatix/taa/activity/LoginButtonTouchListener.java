/*
 * Press feedback for the login button: darker orange while pressed and the normal orange on
 * release.
 */
package com.obtatix.taa.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class LoginButtonTouchListener implements android.view.View.OnTouchListener {
    final LoginActivity activity;

    LoginButtonTouchListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(Color.argb(255, 180, 101, 9));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.argb(255, 254, 136, 0));
        }
        // Other actions leave the colour as it is, and returning false keeps click handling
        // intact.
        return false;
    }
}
