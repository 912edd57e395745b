/*
 * Shows the user's score page using values from the launching intent, and attaches four click
 * targets to listener classes that read its package-level fields. onCreate binds the views, then
 * loadIntentData fills the score fields, scoreList and the level labels, and only then are the
 * listeners attached. The listeners read those fields at click time. ScoreFetchTask and
 * ScoreRecordListener store the support fragment manager into fragmentManager. The menu key is
 * swallowed.
 */
package com.obtatix.taa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.util.StringUtil;

public class ScoretActivity extends android.support.v4.app.FragmentActivity {

    public android.support.v4.app.FragmentManager fragmentManager;
    private Button returnButton;
    Context context;
    private TextView swapView, recordView, detailView, level1View, level2View;
    String scoreList;
    /**
     * Static, so resultMessage is shared by every instance and rewritten by each loadIntentData
     * that finds an intent.
     */
    public static String emptyMessage = "", resultMessage;
    int vipScore,   vipLevel;
    int realScore, totalScore;

    /**
     * @Description: 返回按钮，关闭本页面
     */
    private View.OnClickListener returnListener = new ScoretFinishListener(this);
    private View.OnClickListener recordListener = new ScoreRecordListener(this);
    private View.OnClickListener swapListener = new ScoreSwapListener(this);
    private View.OnClickListener detailListener = new ScoreDetailListener(this);


    /**
     * @Title: loadIntentData @Description:
     * 加载传入的intent数据
     */
    private void loadIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle dataBundle = intent.getExtras();
            // Missing extras fall back to 0 for realScore and totalScore and to 1000 for vipScore.
            realScore = dataBundle.getInt("realScore", 0);
            totalScore = dataBundle.getInt("totalScore", 0);
            vipScore = dataBundle.getInt("vipscore", 1000);
            String level = dataBundle.getString("VIP");
            // A missing "VIP" string counts as "1"; otherwise the string goes through
            // StringUtil.keepDigits and is then parsed as an int.
            vipLevel = Integer.parseInt(StringUtil.keepDigits(level==null ? "1": level));
            // The labels show the current level and the one after it, taken as vipLevel-1 and
            // vipLevel. Example: vipLevel 3 shows "2" and "3". Level 10 shows "9" twice and a
            // top-level message in place of the next threshold.
            level1View.setText((vipLevel-1) + "");
            level2View.setText((vipLevel)+ "");
            switch (vipLevel) {
                case 10:
                    level1View.setText((vipLevel-1) + "");
                    level2View.setText((vipLevel-1)+ "");
                    resultMessage = "，获取积分总数为：" + realScore +  "，恭喜你已达到VIP最高等级，感谢你长期以来对本软件的支持。";
                    break;
                default:
                    resultMessage = "，获取积分总数为：" + realScore + "，达到" + vipScore + "可升级Vip" + vipLevel;
                    break;
            }
            // With realScore 0, scoreList stays null and detailView keeps its layout text.
            if (realScore != 0) {

                scoreList = dataBundle.getString("scoreList");
                detailView.setText("当前可用积分：" + totalScore+resultMessage);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the menu key are consumed, so the menu key does nothing
        // on this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * @Title: bindViews @Description: 绑定本界面的view到实例
     */
    private void bindViews() {
        returnButton = (Button) findViewById(R.id.score_return_button);
        swapView = (TextView) findViewById(R.id.score_swap_bt);
        recordView = (TextView) findViewById(R.id.score_record_bt);
        detailView = (TextView) findViewById(R.id.socre_detail);
        level1View = (TextView) findViewById(R.id.socre_level1);
        level2View = (TextView) findViewById(R.id.socre_level2);
    }

    /**
     * @Title: bindListeners @Description:
     * 给界面内的view添加相应的click点击事件
     */
    private void bindListeners() {
        returnButton.setOnClickListener(returnListener);
        swapView.setOnClickListener(swapListener);
        recordView.setOnClickListener(recordListener);
        detailView.setOnClickListener(detailListener);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else; the listener classes build their dialogs with this context.
        context = this;
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.score_layout);
        bindViews();
        // Runs after bindViews because it writes into the level and detail views.
        loadIntentData();
        TaaApplication.currentActivity = this;
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
