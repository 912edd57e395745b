/*
 * Closes the score page when its return button is clicked.
 */
package com.obtatix.taa.activity;

import android.view.View;

/**
 * 积分页面返回按钮的finish事件
 */
class ScoretFinishListener implements View.OnClickListener {
    final ScoretActivity scoretActivity;

    ScoretFinishListener(ScoretActivity scoretActivity) {
        this.scoretActivity = scoretActivity;
    }

    @Override
    public void onClick(View v) {
        scoretActivity.finish();
    }


}
