/*
 * Opens the picker for how far before arrival to remind, offering three distances. It saves the
 * dialog hash so the shared choice listener writes the pick to the distance label.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.view.View;

class RemindDistanceClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    RemindDistanceClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

	@Override
	public void onClick(View v) {
		// choiceOptions is shared by all four dialogs, and the choice listener indexes into
		// whichever array was assigned last.
		activity.choiceOptions = new String[] { "10Km", "13Km", "15Km" };
		String tempRemindKm = activity.distanceValue.getText().toString();
		// If the label matches no option, index 0 stays chosen; for example, a label of 15Km
		// selects index 2.
		int selectedRemindKm = 0;
		for (int i = 0; i < activity.choiceOptions.length; i++) {
			if (activity.choiceOptions[i].equals(tempRemindKm))
				selectedRemindKm = i;
		}
		AlertDialog dialog = new AlertDialog.Builder(activity.context).setTitle("选择到站前多少距离提醒").setSingleChoiceItems(activity.choiceOptions,
				selectedRemindKm, activity.choiceListener).create();
		activity.listView = dialog.getListView();
		dialog.show();
		activity.distanceDialogHash = dialog.hashCode();
	}
}
