/*
 * Shows the settings screen from the "param" preferences and connects each row to a click listener
 * and one shared touch listener. onCreate creates choiceListener, opens prefs, binds views,
 * attaches listeners and then fills the rows through loadSettings. The package-level fields are
 * visible to the listener classes, each built with this activity. loadSettings makes the stored
 * arrival type decide which of the two reminder rows is shown.
 */
package com.obtatix.taa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;

/**
 * 设置页面
 *
 */
public class SettingActivity extends android.support.v4.app.FragmentActivity {
    private Button returnButton;
    private Button saveButton;
    LinearLayout timeRemindLayout;
    LinearLayout distanceRemindLayout;
    TextView typeInfo, typeValue;
    TextView timeValue;
    TextView distanceValue;
    TextView dayValue;
    SharedPreferences prefs;
    Context context;
    int typeDialogHash;
    int timeDialogHash;
    int distanceDialogHash;
    int finishDayDialogHash;
    String[] choiceOptions;
    ListView listView;
    SettingChoiceDialogListener choiceListener;
    /**
     * These listeners are built when the activity object is constructed. At that point its views,
     * prefs and context are still null and are only set in onCreate.
     */
    private View.OnClickListener saveListener = new SaveSettingsClickListener(this);
    private View.OnClickListener typeListener = new ArrTypeClickListener(this);
    private View.OnClickListener timeListener = new RemindTimeClickListener(this);
    private View.OnClickListener distanceListener = new RemindDistanceClickListener(this);
    /**
     * One touch listener instance is shared by all four rows.
     */
    private View.OnTouchListener touchListener = new TouchHighlightListener(this);
    private View.OnClickListener finishListener = new FinishDayClickListener(this);
    private LinearLayout typeLayout;
    private LinearLayout finishTimeLayout;

    /**
     * @Title: bindListeners
     * @Description: 给界面内的view添加相应的click点击事件
     */
    private void bindListeners() {
        saveButton.setOnClickListener(saveListener);
        typeLayout.setOnClickListener(typeListener);
        typeLayout.setOnTouchListener(touchListener);
        timeRemindLayout.setOnClickListener(timeListener);
        timeRemindLayout.setOnTouchListener(touchListener);
        distanceRemindLayout.setOnClickListener(distanceListener);
        distanceRemindLayout.setOnTouchListener(touchListener);
        finishTimeLayout.setOnClickListener(finishListener);
        finishTimeLayout.setOnTouchListener(touchListener);
        returnButton.setOnClickListener(new SettingFinishClickListener(this));
    }


    /**
     * @Title: bindViews
     * @Description: 绑定本界面的view到实例
     */
    public void bindViews() {
        typeLayout = (LinearLayout) findViewById(R.id.setting_arr_type);
        finishTimeLayout = (LinearLayout) findViewById(R.id.setting_finish_time);
        distanceRemindLayout = (LinearLayout) findViewById(R.id.setting_distance_remind);
        saveButton = (Button) findViewById(R.id.setting_save);
        returnButton = (Button) findViewById(R.id.setting_return_button);
        timeRemindLayout = (LinearLayout) findViewById(R.id.setting_time_remind);
        typeValue = (TextView) findViewById(R.id.setting_type_value);
        typeInfo = (TextView) findViewById(R.id.setting_type_info);
        dayValue = (TextView) findViewById(R.id.setting_day_value);
        timeValue = (TextView) findViewById(R.id.setting_time_value);
        distanceValue = (TextView) findViewById(R.id.setting_distance_value);
    }


    public void loadSettings() {
        // Each getString call here uses the same key and default, "定位", so the label always
        // matches the branch chosen.
        typeValue.setText(prefs.getString("arrType", "定位"));
        // Exactly one of the two reminder rows is visible: the distance row for "定位", the time row
        // for any other stored type.
        if (prefs.getString("arrType", "定位").equals("定位")) {
            typeInfo.setText("（需要打开网络）");
            distanceRemindLayout.setVisibility(View.VISIBLE);
            timeRemindLayout.setVisibility(View.GONE);
        } else {
            typeInfo.setText("（晚点存在误差）");
            distanceRemindLayout.setVisibility(View.GONE);
            timeRemindLayout.setVisibility(View.VISIBLE);
        }
        // Defaults shown when nothing is stored: 13 km, 3 hours, 10 minutes.
        distanceValue.setText(prefs.getInt("remindLength", 13) + "Km");
        dayValue.setText(prefs.getInt("finishDay", 3) + "小时后");
        timeValue.setText(prefs.getInt("remindTime", 10) + "分钟");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_layout);
        choiceListener = new SettingChoiceDialogListener(this, 1);
        // prefs is opened before loadSettings, which reads it. Views are bound before listeners
        // are attached and values loaded.
        prefs = getSharedPreferences("param", MODE_PRIVATE);
        bindViews();
        bindListeners();
        loadSettings();
        // TaaApplication.currentActivity is pointed at this screen; context is only assigned after
        // the listeners and settings are set up.
        TaaApplication.currentActivity = this;
        context = this;

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
