/*
 * Switches the main screen's bottom bar to the history tab. It highlights the history icon and
 * text, greys the other two tabs, and replaces the content area with a new CheckedHistoryFragment.
 */
package com.obtatix.taa.activity;

import android.graphics.Color;
import android.view.View;

import com.obtatix.taa.R;
import com.obtatix.taa.ui.CheckedHistoryFragment;

class MainHistoryTabClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	MainHistoryTabClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View v) {
		// 切换底部标签特效
		activity.historyImage.setImageResource(R.drawable.bottom_history_bt_click);
		activity.seatImage.setImageResource(R.drawable.bottom_check_bt);
		activity.moreImage.setImageResource(R.drawable.bottom_person_bt);

		activity.historyText.setTextColor(Color.argb(255, 76, 185, 228));
		activity.seatText.setTextColor(Color.argb(255, 129, 129, 129));
		activity.moreText.setTextColor(Color.argb(255, 129, 129, 129));

		// 打开CheckedHistoryFragment标签
		activity.fragmentTransaction = MainActivity.fragmentManager.beginTransaction();
		// A new fragment is built on each tap, so repeated taps recreate the history view.
		activity.fragmentTransaction.replace(R.id.main_fragment_content, new CheckedHistoryFragment());
		// commit queues the transaction; the swap happens on a later main-thread pass.
		activity.fragmentTransaction.commit();
	}
}
