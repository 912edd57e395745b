/*
 * Returns from the forgot-password screen to login. It starts LoginActivity flagged no-history, so
 * that activity leaves the back stack once the user navigates away from it. It then plays a
 * slide-in-from-left animation and finishes this activity.
 */
package com.obtatix.taa.activity;

import android.content.Intent;
import android.view.View;

class ForgotPasswordLoginClickListener implements android.view.View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordLoginClickListener(ForgotPasswordActivity forgotpasswordactivity) {
        activity = forgotpasswordactivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);

        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        activity.finish();
    }
}
