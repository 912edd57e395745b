/*
 * Handles the checked record menu row. It puts a new CheckedRecordFragment into this screen's
 * seat_fragment_content, adds the change to the back stack and closes the menu. It works whether
 * or not a check is in progress.
 */
package com.obtatix.taa.ui;

import android.view.View;

import com.obtatix.taa.R;

class ShowSeatClickListener implements View.OnClickListener {
    final CheckFragment fragment;

    ShowSeatClickListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckedRecordFragment recordFragment = new CheckedRecordFragment();
        fragment.transaction = fragment.fragmentManager.beginTransaction();
        fragment.transaction.replace(R.id.seat_fragment_content, recordFragment);
        // The back stack entry lets the back key return to the previous content of the area.
        fragment.transaction.addToBackStack("fragment");
        fragment.transaction.commit();
        if (fragment.menuPopup != null) {
            if (fragment.menuPopup.isShowing()) {
                fragment.menuPopup.dismiss();
                fragment.menuPopup = null;
            }
        }

    }
}
