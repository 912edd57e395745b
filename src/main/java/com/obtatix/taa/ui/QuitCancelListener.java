/*
 * Cancel button of the quit dialog; its empty handler leaves the activity running and lets the
 * dialog close.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {

	final QuitClickListener parentListener;

	QuitCancelListener(QuitClickListener quitClickListener) {
		this.parentListener = quitClickListener;

	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
