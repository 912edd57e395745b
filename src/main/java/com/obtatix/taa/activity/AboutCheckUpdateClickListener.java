/*
 * Click handler that forwards a tap on the about screen to the checkUpdate method of the owning
 * about activity.
 */
package com.obtatix.taa.activity;

import android.view.View;

class AboutCheckUpdateClickListener implements android.view.View.OnClickListener {
    final AboutActivity activity;

    AboutCheckUpdateClickListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate();
    }
}
