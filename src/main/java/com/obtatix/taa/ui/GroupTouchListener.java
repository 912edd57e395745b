/*
 * Turns taps on group rows into accordion behavior, so at most one group is expanded through this
 * listener. expandedGroup holds that group's position, or -1 for none. One instance is shared by
 * every row of a fragment.
 */
package com.obtatix.taa.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

class GroupTouchListener implements View.OnTouchListener {

	int moveDistance;
	int expandedGroup;
	final CheckedRecordFragment fragment;

	GroupTouchListener(CheckedRecordFragment checkedRecordFragment) {
		super();
		this.fragment = checkedRecordFragment;
		this.moveDistance = 0;
		this.expandedGroup = -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			moveDistance = 0;
			// consume the down event so that the up event is delivered here
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap counts only while moveDistance stays under 10 in absolute value. For example,
			// with group 2 open, tapping group 5 collapses 2 and expands 5; tapping 5 again
			// collapses it and resets expandedGroup to -1.
			if (Math.abs(moveDistance) < 10) {
				moveDistance = 0;
				// The touched view must be a LinearLayout whose direct parent is the list.
				ExpandableListView expandableListView = (ExpandableListView) ((LinearLayout) v).getParent();
				int groupPosition = ExpandableListView.getPackedPositionGroup(expandableListView
						.getExpandableListPosition(expandableListView.getPositionForView(v)));
				if (expandedGroup == groupPosition) {
					expandableListView.collapseGroup(expandedGroup);
					expandedGroup = -1;
				} else {
					if (expandedGroup == -1) {
						expandableListView.expandGroup(groupPosition);
						expandableListView.setSelectedGroup(groupPosition);
						expandedGroup = groupPosition;
					} else {
						expandableListView.collapseGroup(expandedGroup);
						expandableListView.expandGroup(groupPosition);
						expandableListView.setSelectedGroup(groupPosition);
						expandedGroup = groupPosition;
					}
				}
			}
		}
		// Returning false on the up event leaves it to other handlers.
		return false;
	}

}
