package com.obtatix.taa.activity;

import android.view.View;

/**
 * 关于页面的单击事件
 * Any click asks the about page to show its update dialog with an empty message.
 */
class AboutClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;



    AboutClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        aboutActivity.showUpdateDialog("");
    }

}
