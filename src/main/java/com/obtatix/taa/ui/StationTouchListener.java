/*
 * Returns false for every touch, so the station button's touches are never consumed here and still
 * reach its click listener, which closes the dialog.
 */
package com.obtatix.taa.ui;

import android.view.MotionEvent;
import android.view.View;

class StationTouchListener implements View.OnTouchListener {
    final StationListFragment fragment;

    StationTouchListener(StationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
