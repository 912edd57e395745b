/*
 * Replaces the activity-level main_fragment_content container with HistoryFragment and records the
 * change on the back stack. It leaves menuPopup as it is.
 */
package com.obtatix.taa.ui;

import android.view.View;

import com.obtatix.taa.R;

class OpenHistoryClickListener implements View.OnClickListener {
    final CheckFragment fragment;

    OpenHistoryClickListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        HistoryFragment historyFragment = new HistoryFragment();
        fragment.transaction = fragment.fragmentManager.beginTransaction();
        // It targets the activity's container, not this fragment's seat_fragment_content, so the
        // whole checking screen is swapped out.
        fragment.transaction.replace(R.id.main_fragment_content, historyFragment);
        fragment.transaction.addToBackStack("fragment");
        fragment.transaction.commit();

    }
}
