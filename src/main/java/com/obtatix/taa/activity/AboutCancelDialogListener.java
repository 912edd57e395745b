/*
 * Dialog button handler for the about screen that cancels the dialog whose button was pressed,
 * closing it.
 */
package com.obtatix.taa.activity;

import android.content.DialogInterface;

class AboutCancelDialogListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutCancelDialogListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
