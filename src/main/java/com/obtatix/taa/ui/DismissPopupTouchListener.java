/*
 * Closes the fragment's showing menu on any touch but keeps the popup object, and returns false so
 * the touch still reaches the view's normal handling.
 */
package com.obtatix.taa.ui;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {
    final CheckFragment fragment;

    DismissPopupTouchListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.menuPopup != null) {
            if (fragment.menuPopup.isShowing()) {
                fragment.menuPopup.dismiss();
            }
        }
        return false;
    }
}
