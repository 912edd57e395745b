/*
 * Toggles the drop-down menu under the clicked view. A showing popup is dismissed but kept. When
 * there is no popup, or it is hidden, a new one is built with showMenu and shown 5 pixels below
 * the anchor.
 */
package com.obtatix.taa.ui;

import android.view.View;

import com.obtatix.taa.R;

class MenuToggleClickListener implements View.OnClickListener {
    final CheckFragment fragment;

    MenuToggleClickListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.menuPopup != null) {
            if (fragment.menuPopup.isShowing()) {
                fragment.menuPopup.dismiss();
            } else {
                fragment.showMenu(R.layout.check_tickets_menu);
                fragment.menuPopup.showAsDropDown(v, 0, 5);
            }
        } else {
            fragment.showMenu(R.layout.check_tickets_menu);
            fragment.menuPopup.showAsDropDown(v, 0, 5);
        }
    }
}
