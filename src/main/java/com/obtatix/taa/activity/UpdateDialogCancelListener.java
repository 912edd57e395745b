package com.obtatix.taa.activity;

import android.content.DialogInterface;

/**
 * Update Dialog的取消按钮监听器
 * Listener for the button on the "already up to date" dialog; it only cancels that dialog.
 */
class UpdateDialogCancelListener implements DialogInterface.OnClickListener {
	final AboutUpdateCheckTask task;
	
	UpdateDialogCancelListener(AboutUpdateCheckTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
