package com.obtatix.taa.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * One listener serves all four choice dialogs and routes each pick by comparing the dialog's hash
 * with the stored dialog hash fields.
 */
class SettingChoiceDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
	private int position;

	public SettingChoiceDialogListener(SettingActivity settingactivity, int pos) {
        activity = settingactivity;
		position = pos;
	}

	public void setPosition(int pos) {
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		setPosition(which);
		// The hash is read before dismiss so the dialog can be matched afterwards.
		int dialogHash = dialog.hashCode();
		dialog.dismiss();
		// Each matched hash is reset to 0 so a later dialog cannot match a stale value.
		if (dialogHash == activity.typeDialogHash) {
			activity.typeValue.setText(activity.choiceOptions[position]);
			activity.typeDialogHash = 0;
			// Choosing "定位" shows the distance row and hides the time row; any other choice does
			// the reverse.
			if (activity.choiceOptions[position].equals("定位")) {
				activity.typeInfo.setText("（需要打开网络）");
				activity.distanceRemindLayout.setVisibility(View.VISIBLE);
				activity.timeRemindLayout.setVisibility(View.GONE);
			} else {
				activity.typeInfo.setText("（晚点存在误差）");
				activity.distanceRemindLayout.setVisibility(View.GONE);
				activity.timeRemindLayout.setVisibility(View.VISIBLE);
			}
		} else if (dialogHash == activity.distanceDialogHash) {
			activity.distanceValue.setText(activity.choiceOptions[position]);
			activity.distanceDialogHash = 0;
		} else if (dialogHash == activity.finishDayDialogHash) {
			activity.dayValue.setText(activity.choiceOptions[position]);
			activity.finishDayDialogHash = 0;
		} else if (dialogHash == activity.timeDialogHash) {
			activity.timeValue.setText(activity.choiceOptions[position]);
			activity.timeDialogHash = 0;
		}
	}
}
