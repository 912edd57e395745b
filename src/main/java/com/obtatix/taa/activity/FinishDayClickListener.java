/*
 * Opens the picker for when checking ends automatically, offering three hour counts. It preselects
 * the option whose text equals the current label and stores the dialog hash for the shared choice
 * listener.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class FinishDayClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    FinishDayClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

	@Override
	public void onClick(View v) {
		activity.choiceOptions = new String[] { "2小时后", "3小时后", "4小时后" };
		String tempTime = activity.dayValue.getText().toString();
		// If the label matches no option, index 0 stays preselected; for example, a label reading
		// 3小时后 selects index 1.
		int selectedTime = 0;
		for (int i = 0; i < activity.choiceOptions.length; i++) {
			String opt = activity.choiceOptions[i];
			Log.e("", tempTime + " " + opt);
			if (opt.equals(tempTime))
				selectedTime = i;
		}
		AlertDialog dialog = new AlertDialog.Builder(activity.context).setTitle(" 自动结束查票时间设置").setSingleChoiceItems(activity.choiceOptions, selectedTime, activity.choiceListener)
				.create();
		activity.listView = dialog.getListView();
		dialog.show();
		activity.finishDayDialogHash = dialog.hashCode();
	}
}
