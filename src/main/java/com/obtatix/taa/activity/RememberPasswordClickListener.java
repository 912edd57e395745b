/*
 * Toggles the static remember-password flag and swaps the checkbox drawable on the left of the
 * button to match. Because the flag is static, it holds for every LoginActivity instance in the
 * process. The submit listener reads it when deciding whether to store the password.
 */
package com.obtatix.taa.activity;

import android.view.View;

import com.obtatix.taa.R;

class RememberPasswordClickListener implements android.view.View.OnClickListener{
	final LoginActivity activity;

	RememberPasswordClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }
    
    @Override
    public void onClick(View v) {
        // 切换是否记住密码
        if (LoginActivity.rememberPassword) {
        	LoginActivity.rememberPassword = false;
            activity.rememberPasswordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_choose_normal, 0, 0, 0);
        } else {
        	LoginActivity.rememberPassword = true;
            activity.rememberPasswordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_choose_click, 0, 0, 0);
        }
    }
}
