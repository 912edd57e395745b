/*
 * Closes the score-exchange dialog when its cancel button is pressed; the ScoreSwapListener it
 * holds is not used.
 */
package com.obtatix.taa.activity;

import android.content.DialogInterface;

/**
 * 积分兑换的按钮的取消点击事件
 */
class ScoreSwapCancelListener implements DialogInterface.OnClickListener {
    final ScoreSwapListener swapListener;

    ScoreSwapCancelListener(ScoreSwapListener swapListener) {
        this.swapListener = swapListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
