/*
 * Handles a delete tap on a history row: it reads the row's record number, keeps it in a field and
 * asks for confirmation, leaving the deletion to DeleteConfirmListener2.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obtatix.taa.R;

class HistoryDeleteClickListener implements android.view.View.OnClickListener {

	final CheckedHistoryFragment parent;
	/**
	 * Shared with DeleteConfirmListener2, which reads it on confirmation; each new tap overwrites
	 * it.
	 */
	String checkedRecordNo;

	HistoryDeleteClickListener(CheckedHistoryFragment fragment) {
		this.parent = fragment;
	}

	public void onClick(View v) {
		// The tapped view must sit directly inside the row layout that also holds the
		// history_checked_id text.
		View row = (View) v.getParent();
		final TextView checkedRecordNoText = (TextView) row
				.findViewById(R.id.history_checked_id);
		checkedRecordNo = checkedRecordNoText.getText().toString();

		new AlertDialog.Builder(parent.context).setTitle("删除提示")
				.setMessage("确定删除此查票记录？")
				.setIcon(R.drawable.question).setPositiveButton("确定",

				new DeleteConfirmListener2(this))

				.setNegativeButton("取消", new DeleteCancelListener2(this))
				.create().show();
	}

}
