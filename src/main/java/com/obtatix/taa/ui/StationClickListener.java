package com.obtatix.taa.ui;

import android.view.View;

/**
 * Runs dismiss() on the station dialog when its button is clicked.
 */
class StationClickListener implements View.OnClickListener {
    final StationListFragment fragment;

    StationClickListener(StationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
