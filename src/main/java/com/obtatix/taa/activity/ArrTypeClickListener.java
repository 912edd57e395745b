/*
 * Opens the arrival-mode picker on the settings screen with two options. It records the dialog's
 * hash so the shared choice listener knows the pick sets the mode.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.view.View;

class ArrTypeClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    ArrTypeClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

	@Override
	public void onClick(View v) {
		activity.choiceOptions = new String[] { "时间", "定位" };
		// Any label other than the time option preselects index 1.
		int selectedType = 1;
		if ("时间".equals(activity.typeValue.getText().toString()))
			selectedType = 0;
		AlertDialog dialog = new AlertDialog.Builder(activity.context).setTitle("选择到站判断方式").setSingleChoiceItems(activity.choiceOptions, selectedType, activity.choiceListener)
				.create();
		activity.listView = dialog.getListView();
		dialog.show();
		activity.typeDialogHash = dialog.hashCode();
	}
}
