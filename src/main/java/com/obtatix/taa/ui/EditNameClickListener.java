/*
 * Handles the train info menu row. While a check is in progress it opens StationListFragment as a
 * dialog on the activity's fragment manager; otherwise it shows a toast asking the user to add a
 * check record first. In both cases it then closes the menu.
 */
package com.obtatix.taa.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class EditNameClickListener implements View.OnClickListener {
    final CheckFragment fragment;

    EditNameClickListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prefs = fragment.context.getSharedPreferences("check",Activity.MODE_PRIVATE);
        if (fragment.prefs.getBoolean("ischecking", false)) {
            StationListFragment nameFragment = new StationListFragment();
            nameFragment.show(fragment.fragmentManager, "fragment_edit_name");
        } else {
            Toast.makeText(fragment.context, "请先新增查票记录！", Toast.LENGTH_LONG).show();
        }
        if (fragment.menuPopup != null) {
            if (fragment.menuPopup.isShowing()) {
                fragment.menuPopup.dismiss();
                // With the field cleared, the next menu click builds a fresh popup through
                // showMenu.
                fragment.menuPopup = null;
            }
        }
    }
}
