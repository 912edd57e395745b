package com.obtatix.taa.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * One listener serves all four choice dialogs and routes each pick by comparing the dialog's hash
 * with the stored index fields.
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
		int dialogIndex = dialog.hashCode();
		dialog.dismiss();
		// Each matched index is reset to 0 so a later dialog cannot match a stale value.
		if (dialogIndex == activity.typeIndex) {
			activity.typeValue.setText(activity.typeOptions[position]);
			activity.typeIndex = 0;
			// Choosing "定位" shows the distance row and hides the time row; any other choice does
			// the reverse.
			if (activity.typeOptions[position].equals("定位")) {
				activity.typeInfo.setText("（需要打开网络）");
				activity.distanceRemindLayout.setVisibility(View.VISIBLE);
				activity.timeRemindLayout.setVisibility(View.GONE);
			} else {
				activity.typeInfo.setText("（晚点存在误差）");
				activity.distanceRemindLayout.setVisibility(View.GONE);
				activity.timeRemindLayout.setVisibility(View.VISIBLE);
			}
		} else if (dialogIndex == activity.distanceIndex) {
			activity.distanceValue.setText(activity.typeOptions[position]);
			activity.distanceIndex = 0;
		} else if (dialogIndex == activity.finishDayIndex) {
			activity.dayValue.setText(activity.typeOptions[position]);
			activity.finishDayIndex = 0;
		} else if (dialogIndex == activity.timeIndex) {
			activity.timeValue.setText(activity.typeOptions[position]);
			activity.timeIndex = 0;
		}
	}
}
