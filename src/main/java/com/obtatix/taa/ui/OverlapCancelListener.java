/*
 * Negative button of the route-overlap dialog. It does nothing, so the entry dialog stays open
 * with its current selections.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class OverlapCancelListener implements android.content.DialogInterface.OnClickListener {
	final SaveClickListener owner;

	OverlapCancelListener(SaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
