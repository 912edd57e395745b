/*
 * Switches the main screen to the personal tab. It shows the third tab's icon and label in blue
 * (0x4cb9e4), greys the other two (0x818181), and puts a new PersonalCenterFragment in the content
 * area.
 */
package com.obtatix.taa.activity;

import android.graphics.Color;
import android.view.View;

import com.obtatix.taa.R;
import com.obtatix.taa.ui.PersonalCenterFragment;

/**
 * 底部按钮--更多的点击事件
 *
 */
class MoreTabClickListener implements View.OnClickListener {


    final MainActivity mainActivity;

    MoreTabClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.historyImage.setImageResource(R.drawable.bottom_history_bt);
        mainActivity.seatImage.setImageResource(R.drawable.bottom_check_bt);
        mainActivity.moreImage.setImageResource(R.drawable.bottom_person_bt_click);


        mainActivity.historyText.setTextColor(Color.argb(0xff, 0x81, 0x81, 0x81));
        mainActivity.seatText.setTextColor(Color.argb(0xff, 0x81, 0x81, 0x81));
        mainActivity.moreText.setTextColor(Color.argb(0xff, 0x4c, 0xb9, 0xe4));

        // A new transaction is begun on every click, since a committed one cannot be reused; this
        // relies on MainActivity.onCreate having set the static fragmentManager.
        mainActivity.fragmentTransaction = MainActivity.fragmentManager.beginTransaction();
        mainActivity.fragmentTransaction.replace(R.id.main_fragment_content, new PersonalCenterFragment());
        mainActivity.fragmentTransaction.commit();
    }

}
