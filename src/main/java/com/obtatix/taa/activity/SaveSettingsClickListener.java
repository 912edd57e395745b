/*
 * Saves the four setting labels to the activity's preferences, the arrival mode as text and the
 * other three as integers. It then finishes the screen on success, or shows a failure toast and
 * stays open.
 */
package com.obtatix.taa.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.obtatix.taa.util.StringUtil;

class SaveSettingsClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    SaveSettingsClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString("arrType", activity.typeValue.getText().toString());// 到站判断方式
		// Each number label is reduced by StringUtil.keepDigits before parseInt, which throws
		// NumberFormatException if the result is not a valid integer.
		editor.putInt("remindLength", Integer.parseInt(StringUtil.keepDigits(activity.distanceValue.getText().toString())));// 到站前多少距离提醒
		editor.putInt("finishDay", Integer.parseInt(StringUtil.keepDigits(activity.dayValue.getText().toString())));// 自动结束查票时间
		editor.putInt("remindTime", Integer.parseInt(StringUtil.keepDigits(activity.timeValue.getText().toString())));// 到站前多少时间提醒
		// commit returns false when the write fails, in which case the screen stays open for
		// another try.
		if (editor.commit()) {
			Toast.makeText(activity.context, "保存成功", Toast.LENGTH_LONG).show();
			activity.finish();
		} else
			Toast.makeText(activity.context, "保存失败", Toast.LENGTH_LONG).show();
	}
}
