/*
 * Runs the app's main screen: three bottom tabs over a shared content area, which starts on
 * CheckFragment, plus two recurring jobs. onCreate binds the views, attaches the tab listeners,
 * shows the first fragment and schedules a repeating broadcast alarm. It then highlights the check
 * tab, resets the daily flags in the "lively" preferences when the stored login day is not today,
 * and starts a Timer running UploadCheckTask. The tab listeners write into the public tab views
 * and the static fragmentManager. UploadCheckTask reads and rewrites loginTime, prefs and
 * dateFormat from this activity on the timer thread.
 */
package com.obtatix.taa.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.ui.CheckFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends android.support.v4.app.FragmentActivity {


    private LinearLayout moreLayout;
    /**
     * Shared by every instance; a message whose what is 0 makes it redraw the static
     * contentLayout.
     */
    public static Handler handler = new MainHandler();

    android.support.v4.app.FragmentTransaction fragmentTransaction;
    /**
     * Starts at 0, so the first back press always passes the 2000 ms test and only shows the
     * toast.
     */
    private long lastExitTime = 0;

    /**
     * 底部按钮
     **/
    public TextView historyText;
    public TextView seatText;
    public TextView moreText;
    public ImageView historyImage;
    public ImageView seatImage;
    public ImageView moreImage;
    public static android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Static so that MainHandler can reach the content area without a reference to the activity.
     */
    static LinearLayout contentLayout;
    private LinearLayout seatLayout;
    private LinearLayout historyLayout;


    // 底部tab的点击事件
    private View.OnClickListener historyListener = new MainHistoryTabClickListener(this);
    private View.OnClickListener seatListener = new MainCheckTabClickListener(this);
    private View.OnClickListener moreListener = new MoreTabClickListener(this);
    AlarmManager alarmManager;
    SimpleDateFormat dateFormat;
    SharedPreferences prefs;
    String loginTime;
    private Timer timer;

    /**
     * A TimerTask can be scheduled only once, so each activity instance builds its own task for
     * its own Timer.
     */
    private TimerTask uploadTask = new UploadCheckTask(this);
    /**
     * @Title: bindListeners
     * @Description: 给底部tab添加点击事件
     */
    private void bindListeners() {
        seatLayout.setOnClickListener(seatListener);
        historyLayout.setOnClickListener(historyListener);
        moreLayout.setOnClickListener(moreListener);
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.main_fragment_content);
        seatLayout = (LinearLayout) findViewById(R.id.bt_train_seat);
        historyLayout = (LinearLayout) findViewById(R.id.bt_train_history);
        moreLayout = (LinearLayout) findViewById(R.id.bt_more);
        seatText = (TextView) findViewById(R.id.bt_train_seat_text);
        historyText = (TextView) findViewById(R.id.bt_train_history_text);
        moreText = (TextView) findViewById(R.id.bt_more_text);
        seatImage = (ImageView) findViewById(R.id.bt_train_seat_img);
        historyImage = (ImageView) findViewById(R.id.bt_train_history_img);
        moreImage = (ImageView) findViewById(R.id.bt_more_img);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is consumed and turned into the exit check; the key-up and
        // every other key go to the normal dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            confirmExit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void confirmExit() {
        // Two presses within 2000 ms exit. Example: a press at 10000 with last 0 gives 10000 >
        // 2000, so the toast shows and last becomes 10000. A press at 11500 gives 1500, so the
        // activity finishes. A press at 12500 instead gives 2500, so the toast shows again.
        if ((System.currentTimeMillis() - lastExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set first because the login-day check below and UploadCheckTask both format with it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Views are bound before listeners are attached, because bindListeners sets listeners on
        // the layouts found here.
        bindViews();
        bindListeners();
        // Stored statically; the tab click listeners begin their own transactions on it.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_content, new CheckFragment());
        fragmentTransaction.commit();


        // The period comes from a string resource and is parsed as a long. cancel removes any
        // alarm already set for a matching PendingIntent, so a second onCreate does not add
        // another. RTC treats 8000 as wall-clock milliseconds since the epoch, a time already
        // past, so the first broadcast is due at once and then repeats every cycle milliseconds.
        long cycle = Long.parseLong(getResources().getString(R.string.gps_cycle));
        Intent intent = new Intent("pw.msdx.ACTION_SEND");
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        alarmManager.cancel(sender);
        alarmManager.setRepeating(AlarmManager.RTC, 8000, cycle, sender);

        // The start state matches CheckFragment: the check tab is blue (0x4cb9e4) and the other
        // two are grey (0x818181).
        historyImage.setImageResource(R.drawable.bottom_history_bt);
        seatImage.setImageResource(R.drawable.bottom_check_bt_click);
        moreImage.setImageResource(R.drawable.bottom_person_bt);
        historyText.setTextColor(Color.argb(0xff, 0x81, 0x81, 0x81));
        seatText.setTextColor(Color.argb(0xff, 0x4c, 0xb9, 0xe4));
        moreText.setTextColor(Color.argb(0xff, 0x81, 0x81, 0x81));
        prefs = getSharedPreferences("lively", MODE_PRIVATE);
        loginTime = prefs.getString("loginTime", "");
        // loginTime has the "yyyy-MM-dd HH:mm:ss" form, so its first 10 characters are the date.
        // The empty test runs first, so substring is not called on an empty string. A new day
        // stores the current time and clears isUpload and haveRecord.
        if (loginTime.equals("") || !loginTime.substring(0, 10).equals(dateFormat.format(new Date()).substring(0, 10))) {
            loginTime = dateFormat.format(new Date());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("loginTime", loginTime);
            editor.putBoolean("isUpload", false);
            editor.putBoolean("haveRecord", false);
            editor.commit();
        }
        timer = new Timer();
        // The first run comes after 5000 ms and then every 600000 ms, on the Timer's own thread
        // rather than the UI thread.
        timer.schedule(uploadTask, 5000, 10 * 60 * 1000);//每10分钟启动一次

    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the upload timer with this screen; a new onCreate starts its own.
        timer.cancel();
        super.onDestroy();
    }
}
