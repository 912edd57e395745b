/*
 * Closes the score-detail dialog when its cancel button is pressed; the click never uses the
 * ScoreDetailListener it holds.
 */
package com.obtatix.taa.activity;

import android.content.DialogInterface;

/**
 * 积分详情的取消
 */
class ScoreDetailCancelListener implements DialogInterface.OnClickListener {
    final ScoreDetailListener detailListener;

    ScoreDetailCancelListener(ScoreDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
