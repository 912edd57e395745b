/*
 * Carries out the confirmed deletion of one checked-history record, then redraws the history view
 * through a static call.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements android.content.DialogInterface.OnClickListener {

	final HistoryDeleteClickListener parent;

	DeleteConfirmListener2(HistoryDeleteClickListener listener) {
		this.parent = listener;
	}

	public void onClick(DialogInterface dialog, int which) {

		// The record number is the one HistoryDeleteClickListener stored when it opened the
		// dialog, and the same value keys all three delete calls.
		parent.parent.ticketDao.deleteById(parent.checkedRecordNo);
		parent.parent.stationDao.deleteByCheckId(parent.checkedRecordNo);
		parent.parent.seatDao.deleteByCheckId(parent.checkedRecordNo);
		// Runs only after all three delete calls have been issued.
		CheckedHistoryFragment.showFragment();
	}

}
