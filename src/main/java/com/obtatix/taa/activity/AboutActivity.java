/*
 * Shows the app's version, contact email and phone, and a version control whose label, text and
 * click handler depend on the static TaaApplication.updateAvailable and latestVersion values.
 * onCreate binds the views and fills the fixed text, then refreshView picks the update listener or
 * the check listener. checkUpdate starts an AboutUpdateCheckTask with the installed version when
 * the network is up. showUpdateDialog shows a dialog whose buttons pass control to the download
 * and cancel listeners.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.util.NetworkChecker;

public class AboutActivity extends android.support.v4.app.FragmentActivity {


    TextView obtatixEmail;
    TextView obtatixTel;
    Button returnButton;
    TextView versionCheck;
    TextView versionInfo;
    TextView versionTitle;
    /**
     * Set to this activity in onCreate; checkUpdate uses it for the no-network Toast.
     */
    Context context;


    /**
     * Both listeners are built at field initialisation, before onCreate, and hold this activity;
     * refreshView attaches one of them to versionCheck.
     */
    private View.OnClickListener updateClickListener 		= new AboutClickListener(this);
    private View.OnClickListener checkClickListener 		= new AboutCheckUpdateClickListener(this);



    /**
     * Within this class only onCreate calls this, so a later change to the static update flag
     * shows only when the activity is created again. When updateAvailable is true the label offers
     * an update to latestVersion; otherwise it shows the app_version resource and clicks go to
     * checkClickListener.
     */
    private void refreshView() {
        if (com.obtatix.taa.TaaApplication.updateAvailable) {
            versionCheck.setText("点击更新：");
            versionCheck.setOnClickListener(updateClickListener);
            versionInfo.setText("可更新至" + com.obtatix.taa.TaaApplication.latestVersion);
        } else {
            versionCheck.setText("检查更新：");
            versionCheck.setOnClickListener(checkClickListener);
            versionInfo.setText("当前版本"+getApplicationContext().getResources().getString(R.string.app_version));
        }
        returnButton.setOnClickListener(new AboutFinishClickListener(this));
    }

    private void bindViews() {
        returnButton = (Button) findViewById(R.id.about_return_button);
        versionCheck = (TextView) findViewById(R.id.about_version_check);
        versionInfo = (TextView) findViewById(R.id.about_version_info);
        versionTitle = (TextView) findViewById(R.id.about_version_title);
        obtatixEmail  = (TextView)findViewById(R.id.about_obtatix_email);
        obtatixTel = (TextView) findViewById(R.id.about_obtatix_tel);
        versionTitle.setText("查票助手 V"+getApplicationContext().getResources().getString(R.string.app_version));
        obtatixEmail.setText(getApplicationContext().getResources().getString(R.string.obtatix_email));
        obtatixTel.setText(getApplicationContext().getResources().getString(R.string.obtatix_tel));
    }


    final void checkUpdate() {
        com.obtatix.taa.activity.AboutUpdateCheckTask versionCheckTask = new com.obtatix.taa.activity.AboutUpdateCheckTask(this);
        // The task's input is a one-element array holding versionName parsed as a number, so a
        // versionName of "1.2" gives 1.2.
        Double[] req = new Double[1];
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            req[0] = Double.valueOf(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Without a network the task is built but never executed, and only a Toast is shown.
        if (NetworkChecker.isNetworkAvailable(this)) {
            versionCheckTask.execute(req);
        } else
            Toast.makeText(context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
    }



    public void showUpdateDialog(String updateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检测到新的版本");
        StringBuilder sb = new StringBuilder();
        sb.append(updateInfo).append(" 请点击“下载”，并安装新下载的新版本");
        String message = sb.toString();
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so it
        // ends only through Download or Cancel.
        builder.setMessage(message).setCancelable(false).setPositiveButton("下载", new AboutDownloadClickListener(AboutActivity.this));
        builder.setNegativeButton("取消", new AboutCancelDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }




    /**
     * Consumes the menu key by returning true so it never reaches the activity; every other key
     * gets the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU ? true : super.dispatchKeyEvent(keyEvent);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_layout);
        bindViews();
        refreshView();
        context = this;
        // currentActivity is a static field that each of these screens overwrites in onCreate, so
        // it points at the one created last.
        TaaApplication.currentActivity = this;

    }

    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

}
