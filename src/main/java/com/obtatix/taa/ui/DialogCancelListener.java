/*
 * Dialog button handler for the checked-history fragment whose click does nothing, so pressing it
 * only closes the dialog.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

	final CheckedHistoryFragment parent;

	DialogCancelListener(CheckedHistoryFragment checkedHistoryFragment) {
		this.parent = checkedHistoryFragment;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
