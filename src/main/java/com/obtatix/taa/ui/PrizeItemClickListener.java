/*
 * Prize-list row listener: the tapped position goes straight to exchangePrize, which uses it as
 * the index into prizeList, the list the adapter shows.
 */
package com.obtatix.taa.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Exchanges the prize whose row was tapped.
 */
class PrizeItemClickListener implements AdapterView.OnItemClickListener {
	final CheckedHistoryOwner owner;

	PrizeItemClickListener(CheckedHistoryOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.exchangePrize(position);
	}
}
