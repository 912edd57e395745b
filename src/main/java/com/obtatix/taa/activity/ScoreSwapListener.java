/*
 * Starts a score exchange. A negative totalScore shows a non-cancelable "no usable points" dialog.
 * Any other value, zero included, runs ScoreFetchTask.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 积分兑现的click事件
 */
class ScoreSwapListener implements View.OnClickListener {
	final ScoretActivity scoretActivity;

	ScoreSwapListener(ScoretActivity scoretActivity) {
		this.scoretActivity = scoretActivity;
	}

	@Override
	public void onClick(View v) {

		if (scoretActivity.totalScore < 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
                    scoretActivity.context);
			builder.setMessage("没有可用积分，上传查票信息可获得积分")
					.setCancelable(false)
					.setNegativeButton("取消",new ScoreSwapCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else {

			// The empty String array matches the String[] cast in ScoreFetchTask.doInBackground.
			new ScoreFetchTask(scoretActivity, scoretActivity.context).execute(new String[0]);
		}
	}
}
