/*
 * Click handler for the change-password screen whose onClick is empty, so a click on its view has
 * no effect.
 */
package com.obtatix.taa.activity;

import android.view.View;

class ChangePwdNoopClickListener implements android.view.View.OnClickListener {
    final ChangerPwdActivity activity;

    ChangePwdNoopClickListener(ChangerPwdActivity changerpwdactivity) {
        activity = changerpwdactivity;
    }

	@Override
	public void onClick(View v) {
		// no operation
	}
}
