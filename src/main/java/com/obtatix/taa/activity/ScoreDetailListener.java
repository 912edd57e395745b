/*
 * Builds a dialog from ScoretActivity's totalScore, realScore, vipScore and vipLevel, read at
 * click time. The values are the ones loadIntentData set from the launching intent.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 积分兑现的详细信息点击事件
 */
class ScoreDetailListener implements View.OnClickListener {
    final ScoretActivity scoretActivity;

    ScoreDetailListener(ScoretActivity scoretActivity) {
        this.scoretActivity = scoretActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(scoretActivity.context);
        builder.setMessage("当前可用积分：" + scoretActivity.totalScore + "\n获取积分总数为：" + scoretActivity.realScore + "\n达到" + scoretActivity.vipScore + "可升级Vip" + scoretActivity.vipLevel)
                .setCancelable(false)
                .setNegativeButton("取消", new ScoreDetailCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
