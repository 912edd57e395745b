/*
 * Turns taps on list rows into expanding and collapsing groups of the parent ExpandableListView,
 * keeping at most one group open as tracked here.
 */
package com.obtatix.taa.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

class HistoryTouchListener implements android.view.View.OnTouchListener {

	final CheckedHistoryFragment parent;
	int touchDelta;
	/**
	 * Group index this listener has open, or -1 when none is.
	 */
	int expandedPosition;

	HistoryTouchListener(CheckedHistoryFragment fragment) {
		this.parent = fragment;
		touchDelta = 0;
		expandedPosition = -1;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDelta = 0;
			// Returning true for DOWN makes the view send the rest of the gesture, including UP,
			// to this listener.
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only an UP whose touchDelta magnitude is under 10 counts as a tap; other UPs change
			// nothing.
			if (Math.abs(touchDelta) < 10) {
				touchDelta = 0;
				LinearLayout row = (LinearLayout) v;
				ExpandableListView list = (ExpandableListView) row
						.getParent();

				// The row's flat list position is turned into a packed position and then into its
				// group index.
				int position = ExpandableListView.getPackedPositionGroup(list
						.getExpandableListPosition(list.getPositionForView(v)));
				// Example: with group 2 open, tapping group 2 collapses it and resets to -1, while
				// tapping group 5 collapses 2 and opens 5.
				if (expandedPosition == position) {
					list.collapseGroup(expandedPosition);
					expandedPosition = -1;
				} else if (expandedPosition == -1) {
					list.expandGroup(position);
					list.setSelectedGroup(position);
					expandedPosition = position;
				} else {
					list.collapseGroup(expandedPosition);
					list.expandGroup(position);
					list.setSelectedGroup(position);
					expandedPosition = position;
				}
				return false;
			}
			return false;
		} else {
			return false;
		}
	}

}
