/*
 * Switches the main screen's bottom bar to the check tab. It highlights the check icon and text,
 * resets the other two tabs to grey, and replaces the content area with a new CheckFragment.
 */
package com.obtatix.taa.activity;

import android.graphics.Color;
import android.view.View;

import com.obtatix.taa.R;
import com.obtatix.taa.ui.CheckFragment;

class MainCheckTabClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainCheckTabClickListener(MainActivity mainactivity) {
        this.activity = mainactivity;
    }

	@Override
	public void onClick(View v) {
		// 切换底部标签特效
        activity.historyImage.setImageResource(R.drawable.bottom_history_bt);
        activity.seatImage.setImageResource(R.drawable.bottom_check_bt_click);
        activity.moreImage.setImageResource(R.drawable.bottom_person_bt);

        activity.historyText.setTextColor(Color.argb(255, 129, 129, 129));
        activity.seatText.setTextColor(Color.argb(255, 76, 185, 228));
        activity.moreText.setTextColor(Color.argb(255, 129, 129, 129));

        // 打开CheckFragment标签
        activity.fragmentTransaction = MainActivity.fragmentManager.beginTransaction();
        // A fresh fragment is created on every tap, even when this tab is already showing.
        activity.fragmentTransaction.replace(R.id.main_fragment_content, new CheckFragment());
        // commit schedules the replacement on the main thread rather than performing it
        // immediately.
        activity.fragmentTransaction.commit();
	}
	
}
