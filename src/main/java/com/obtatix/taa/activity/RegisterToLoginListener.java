/*
 * Goes from the register screen back to the login screen with a slide-back animation, then
 * finishes the register screen.
 */
package com.obtatix.taa.activity;

import android.content.Intent;
import android.view.View;

/**
 * 从注册页面返回登陆页面的click事件
 *
 */
class RegisterToLoginListener implements View.OnClickListener {
    final RegisterActivity registerActivity;



    RegisterToLoginListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(registerActivity, LoginActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps the login screen off the back stack once the user leaves
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        registerActivity.startActivity(intent);
        registerActivity.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        registerActivity.finish();
    }

}
