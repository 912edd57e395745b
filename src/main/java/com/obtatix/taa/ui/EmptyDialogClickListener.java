/*
 * Keeps the CheckedHistoryOwner it is given but never reads it. A button wired to it just lets the
 * dialog's default dismissal close the dialog.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

//不做任何处理的对话框按钮监听器
class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final CheckedHistoryOwner owner;

	EmptyDialogClickListener(CheckedHistoryOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
