/*
 * Used on the popup's own content. Any touch closes a showing menu and sets menuPopup to null, so
 * the next toggle rebuilds it. It returns false so the touch is not consumed.
 */
package com.obtatix.taa.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
    final CheckFragment fragment;

    PopupDismissTouchListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.menuPopup != null) {
            if (fragment.menuPopup.isShowing()) {
                fragment.menuPopup.dismiss();
                fragment.menuPopup = null;
            }
        }
        return false;
    }
}
