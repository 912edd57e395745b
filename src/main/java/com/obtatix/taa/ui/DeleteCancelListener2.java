/*
 * Handles the cancel button of the history delete confirmation by doing nothing, so the dialog
 * just closes and no record is removed.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {

	final HistoryDeleteClickListener parent;

	DeleteCancelListener2(HistoryDeleteClickListener listener) {
		this.parent = listener;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
