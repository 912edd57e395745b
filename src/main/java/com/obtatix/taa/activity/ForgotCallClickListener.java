package com.obtatix.taa.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialler with the customer-service number; the user places the call, so no call
 * permission is needed.
 */
class ForgotCallClickListener implements android.view.View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotCallClickListener(ForgotPasswordActivity forgotpasswordactivity) {
        activity = forgotpasswordactivity;
    }

    @Override
    public void onClick(View v) {
        // obtatixTel is read in onCreate, after this listener is built, so it is read here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.obtatixTel));
        // The activity itself starts the dialler, so no new-task flag is needed; the number comes
        // from the activity's field at click time.
        activity.startActivity(intent);
    }
}
