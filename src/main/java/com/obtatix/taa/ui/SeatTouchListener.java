/*
 * Handles touches on the seat cells of a row: a press shows the pressed drawable, a move or lift
 * restores the resting one, and a lift also opens the passenger dialog for that seat. The seat
 * label is the row number, read from the row view, followed by the column letter of the touched
 * cell.
 */
package com.obtatix.taa.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtatix.taa.R;

class SeatTouchListener implements View.OnTouchListener {
	final SeatDetailFragment fragment;

	SeatTouchListener(SeatDetailFragment seatDetailFragment) {
		this.fragment = seatDetailFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Reads seat_num from the view two parents up, so each seat cell must sit exactly two
		// levels below the row view. The cell's tag must hold its status string.
		String seatNum = ((TextView)((View)v.getParent().getParent()).findViewById(R.id.seat_num)).getText().toString(); 
		String seatStatus = v.getTag().toString();
		// Only the A, B, C, D and F cells react; a view with any other id only has its event
		// consumed.
		switch (v.getId()) {
		case R.id.seat_A:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.setSeatClickBackground(seatStatus, v); 
			} 
			if (event.getAction() == MotionEvent.ACTION_MOVE) { 
				fragment.setSeatBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fragment.setSeatBackground(seatStatus, v); 
				// For example, row text 05 and cell A give seat 05A, which showSeatDialog uses to
				// look up the seat id.
				fragment.seatNumber = seatNum + "A";

				fragment.showSeatDialog(seatStatus);
			}
			break;
		case R.id.seat_B:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.setSeatClickBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				fragment.setSeatBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fragment.setSeatBackground(seatStatus, v); 
				fragment.seatNumber = seatNum + "B";
				fragment.showSeatDialog(seatStatus);
			}
			break;
		case R.id.seat_C:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.setSeatClickBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				fragment.setSeatBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fragment.setSeatBackground(seatStatus, v); 
				fragment.seatNumber = seatNum + "C";
				fragment.showSeatDialog(seatStatus);
			}
			break;
		case R.id.seat_D:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.setSeatClickBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				fragment.setSeatBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fragment.setSeatBackground(seatStatus, v); 
				fragment.seatNumber = seatNum + "D";
				fragment.showSeatDialog(seatStatus);
			}
			break;
			
		case R.id.seat_F:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.setSeatClickBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				fragment.setSeatBackground(seatStatus, v); 
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fragment.setSeatBackground(seatStatus, v); 
				fragment.seatNumber = seatNum + "F";
				fragment.showSeatDialog(seatStatus);
			}
			break;
		}
		// Returning true consumes every event, so no click listener on the cell runs; the dialog
		// opens on ACTION_UP instead.
		return true;
	}
}
