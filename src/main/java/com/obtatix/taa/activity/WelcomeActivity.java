/*
 * Shows the welcome layout without a title bar, then after 2000 ms runs a SplashTask holding this
 * activity on a one-shot Timer thread.
 */
package com.obtatix.taa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.obtatix.taa.R;

import java.util.Timer;

public class WelcomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wecome_aa);
        Timer timer = new Timer();
        timer.schedule(new SplashTask(WelcomeActivity.this), 2000);
    }

}
