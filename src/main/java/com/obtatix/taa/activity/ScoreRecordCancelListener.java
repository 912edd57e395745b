/*
 * Closes the score-record dialog when its cancel button is pressed; the ScoreRecordListener it
 * holds is not used.
 */
package com.obtatix.taa.activity;

import android.content.DialogInterface;

/**
 * 积分记录对话框的取消事件
 */
class ScoreRecordCancelListener implements DialogInterface.OnClickListener {
	final ScoreRecordListener recordListener;

	ScoreRecordCancelListener(ScoreRecordListener recordListener) {
		this.recordListener = recordListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
