/*
 * Opens the registration screen from login without finishing the login activity. The no-history
 * flag drops registration from the back stack once the user leaves it.
 */
package com.obtatix.taa.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
         intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setClass(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
