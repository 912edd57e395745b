/*
 * Opens the score-usage records. When realScore is 0 it shows a non-cancelable "no records"
 * dialog. Otherwise it shows a ScoreRecordFragment dialog whose "scoreList" argument is the string
 * ScoretActivity read from its intent.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.obtatix.taa.ui.ScoreRecordFragment;

/**
 * 积分使用记录的click事件
 */
class ScoreRecordListener implements View.OnClickListener {
    final ScoretActivity scoretActivity;

    ScoreRecordListener(ScoretActivity scoretActivity) {
        this.scoretActivity = scoretActivity;
    }

    @Override
    public void onClick(View v) {

        // This repeats loadIntentData's test: scoreList is read only when realScore is non-zero,
        // so the else branch always sees a value taken from the extras.
        if (scoretActivity.realScore == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(scoretActivity.context);
            builder.setMessage("没有积分纪录")
                    .setCancelable(false)
                    .setNegativeButton("取消", new ScoreRecordCancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Sets ScoretActivity's fragmentManager. The dialog shares its tag with the one
            // ScoreFetchTask shows.
            scoretActivity.fragmentManager = scoretActivity.getSupportFragmentManager();
            ScoreRecordFragment queryFragment = new ScoreRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putString("scoreList", scoretActivity.scoreList);
            queryFragment.setArguments(bundle);
            queryFragment.show(scoretActivity.fragmentManager, "fragment_edit_name");
        }

    }
}
