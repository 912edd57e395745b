/*
 * Opens the picker for how long before arrival to remind, offering three minute counts. It records
 * the dialog hash so the shared choice listener updates the time label.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.view.View;

class RemindTimeClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    RemindTimeClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

	@Override
	public void onClick(View v) {
		String tempRemindTime = activity.timeValue.getText().toString();
		activity.choiceOptions = new String[] { "5分钟", "7分钟", "10分钟" };
		// If no option equals the label, index 0 is preselected; for example, 7分钟 gives index 1.
		int selectedRemindTime = 0;
		for (int i = 0; i < activity.choiceOptions.length; i++) {
			if (activity.choiceOptions[i].equals(tempRemindTime))
				selectedRemindTime = i;
		}
		AlertDialog dialog = new AlertDialog.Builder(activity.context).setTitle("选择到站前多少时间提醒").setSingleChoiceItems(activity.choiceOptions, selectedRemindTime, activity.choiceListener).create();

		activity.listView = dialog.getListView();
		dialog.show();
		activity.timeDialogHash = dialog.hashCode();
	}
}
