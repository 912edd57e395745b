/*
 * Positive button of the route-overlap dialog. It runs the same save, refresh and dismiss sequence
 * as a save without overlap, reaching the fragment through its SaveClickListener owner.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class OverlapConfirmListener implements android.content.DialogInterface.OnClickListener {
	final SaveClickListener owner;

	OverlapConfirmListener(SaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		owner.fragment.saveSeat();
		owner.fragment.notifyRefresh();
		owner.fragment.dismiss();
	}
}
