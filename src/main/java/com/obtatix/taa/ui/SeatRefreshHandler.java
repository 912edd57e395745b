/*
 * Reloads the seat rows and redraws the list whenever any message arrives; the message content is
 * not read. It uses the looper of the thread that builds it, which is the main thread, since
 * SeatDetailFragment creates it in onCreateView.
 */
package com.obtatix.taa.ui;

import android.os.Handler;
import android.os.Message;

class SeatRefreshHandler extends Handler {
	final SeatDetailFragment fragment;

	SeatRefreshHandler(SeatDetailFragment seatDetailFragment) {
		super();
		this.fragment = seatDetailFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loadSeats();
		fragment.seatAdapter.notifyDataSetChanged();
	}
}
