/*
 * Click handler that closes the owning about activity by calling finish on it when the view is
 * tapped.
 */
package com.obtatix.taa.activity;

import android.view.View;

class AboutFinishClickListener implements android.view.View.OnClickListener {
    final AboutActivity activity;

    AboutFinishClickListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
