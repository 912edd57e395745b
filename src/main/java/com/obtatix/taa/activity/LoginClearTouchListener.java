package com.obtatix.taa.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消除错误提示的触摸监听器
 * Returning false from onTouch still lets the touched field take focus.
 */
class LoginClearTouchListener implements android.view.View.OnTouchListener {
    final LoginActivity activity;
    
	LoginClearTouchListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }


	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.telErrText.setText("");
			activity.pwdErrText.setText("");
		}
		return false;
	}
}
