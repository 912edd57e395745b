/*
 * Press feedback for the register button: darker blue while pressed and lighter blue on release.
 */
package com.obtatix.taa.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class LoginRegisterTouchListener implements android.view.View.OnTouchListener {
    final LoginActivity activity;

    LoginRegisterTouchListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(Color.argb(255, 38, 97, 172));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.argb(255, 72, 137, 219));
        }
        // Other actions leave the colour unchanged, and returning false lets the click listener
        // still run.
        return false;
    }
}
