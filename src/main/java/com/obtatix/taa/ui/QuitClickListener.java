/*
 * Asks before quitting: a tap shows a dialog whose positive button goes to QuitConfirmListener and
 * whose negative button goes to QuitCancelListener, both given this listener so they can reach the
 * fragment.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obtatix.taa.R;

class QuitClickListener implements android.view.View.OnClickListener {

	final PersonalCenterFragment fragment;

	QuitClickListener(PersonalCenterFragment personalCenterFragment) {
		this.fragment = personalCenterFragment;
	}

	public void onClick(View v) {

		new AlertDialog.Builder(fragment.context).setTitle("退出")
				.setMessage("是否退出？").setIcon(
						R.drawable.question).setPositiveButton("退出",

				new QuitConfirmListener(this))

		.setNegativeButton("取消", new QuitCancelListener(this)).create()
				.show();
	}

}
