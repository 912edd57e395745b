/*
 * Login screen that prefills phone and password from the private "login" preferences, checks for a
 * newer version on every create, and wires its buttons to listener objects holding this activity.
 * validateInput checks the typed values, and startLoginTask hands them to a LoginTask when the
 * network is up. onStop writes the phone back to the same preferences, and the password too unless
 * rememberPassword is false, so the fields come back filled next time.
 */
package com.obtatix.taa.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.task.LoginTask;
import com.obtatix.taa.util.NetworkChecker;
import com.obtatix.taa.util.StringUtil;

public class LoginActivity extends android.support.v4.app.FragmentActivity {
    /**
     * Static, so one value is shared by every instance; onStop reads it to decide whether the
     * password is kept.
     */
    public static boolean rememberPassword = true;

    private Button forgotPasswordButton;
    private Button loginButton;
    Button rememberPasswordButton;
    private Button registerButton;
    EditText usernameEdit;
    EditText passwordEdit;
    TextView telErrText,pwdErrText;


    private View.OnTouchListener loginTouchListener =  new LoginButtonTouchListener(this);

    private View.OnTouchListener registerTouchListener =  new LoginRegisterTouchListener(this);

    private View.OnTouchListener inputTouchListener =  new LoginClearTouchListener(this);

    /**
     * The task gets the phone and password both through its constructor and as execute parameters,
     * in that order. Without a network it is built but not run, and a Toast is shown.
     */
    void startLoginTask(String userTel, String password) {
        String params[] = {userTel, password};
        com.obtatix.taa.task.LoginTask loginTask = new LoginTask(this, userTel, password);
        if (NetworkChecker.isNetworkAvailable(this)) {
            loginTask.execute(params);
        } else {
            Toast.makeText(this, "请检查网络是否打开", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The installed versionName parsed as a number, such as "2.0" giving 2.0, is the single input
     * of a LoginUpdateCheckTask, run only when the network is up.
     */
    private void checkVersion() {
        LoginUpdateCheckTask loginUpdateCheckTask = new LoginUpdateCheckTask(this);
        Double[] req = new Double[1];
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            req[0] = Double.valueOf(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (NetworkChecker.isNetworkAvailable(this)) {
            loginUpdateCheckTask.execute(req);
        } else
            Toast.makeText(this, "请检查网络是否打开", Toast.LENGTH_LONG).show();
    }

    /**
     * Only the first failing check writes a message, to the phone or password label, and labels
     * are not cleared here. The phone must be a 1, one character from the bracket class, a digit
     * and then 4 to 8 more digits, so 7 to 11 characters in all; the password must be 6 to 20
     * characters. Returns true only when every check passes.
     */
    public boolean validateInput(String userTel, String password){
        if (TextUtils.isEmpty(userTel)) {
            telErrText.setText("请输入用户名！");
        } else if (TextUtils.isEmpty(password)){
            pwdErrText.setText("请输入密码！");
        } else if (!StringUtil.matchesRegex("^1[3|4|5|8|7][0-9]\\d{4,8}$", userTel)) {
            telErrText.setText("请输入正确的手机号码！");
        } else if (userTel.length()>12) {
            telErrText.setText("请输入正确的手机号码！");
        } else if (password.length() > 20) {
            pwdErrText.setText("密码过长");
        } else if (password.length() < 6) {
            pwdErrText.setText("密码过短");
        } else {
            return true;
        }
        return false;
    }

    public void showUpdateDialog(String updateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检测到新的版本");
        StringBuilder sb = new StringBuilder();
        sb.append(updateInfo).append("\n      请点击“下载”，并且请安装下载的新版本");
        String message = sb.toString();
        // Not cancelable, so the dialog closes only through Download or Cancel.
        builder.setMessage(message).setCancelable(false).setPositiveButton("下载", new LoginUpdateConfirmListener(this)).setNegativeButton("取消", new LoginDialogCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The menu key is consumed; all other keys keep the default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU ? true : super.dispatchKeyEvent(keyEvent);
    }


    public void bindViews() {
        forgotPasswordButton = (Button) findViewById(R.id.forgot_password);
        loginButton = (Button) findViewById(R.id.loginBt);
        rememberPasswordButton = (Button) findViewById(R.id.loginRemNameBt);
        usernameEdit = (EditText) findViewById(R.id.loginUsernameEdit);
        passwordEdit = (EditText) findViewById(R.id.loginPasswordEdit);
        registerButton = (Button) findViewById(R.id.register_button);
        telErrText = (TextView)findViewById(R.id.login_tel_err_text);
        pwdErrText = (TextView)findViewById(R.id.login_pwd_err_text);
        usernameEdit.setOnTouchListener(inputTouchListener);
        passwordEdit.setOnTouchListener(inputTouchListener);
    }

    public void bindButtons() {
        registerButton.setOnTouchListener(registerTouchListener);
        loginButton.setOnTouchListener(loginTouchListener);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before the layout is loaded; it overwrites the shared static current-activity
        // reference.
        com.obtatix.taa.TaaApplication.currentActivity = this;
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_layout);
        bindViews();
        bindButtons();
        SharedPreferences sharedPreferencesdata = getSharedPreferences("login", MODE_PRIVATE);
        usernameEdit.setText(sharedPreferencesdata.getString("userTel", ""));
        passwordEdit.setText(sharedPreferencesdata.getString("password", ""));
        // Runs on every create, so each time this screen is built a version check starts if the
        // network is up.
        checkVersion();
        rememberPasswordButton.setOnClickListener(new RememberPasswordClickListener(this));

        registerButton.setOnClickListener(new LoginRegisterClickListener(this));

        loginButton.setOnClickListener(new LoginSubmitClickListener(this));

        forgotPasswordButton.setOnClickListener(new LoginForgotPasswordClickListener(this));
    }


    protected void onResume() {
        super.onResume();
    }

    /**
     * commit writes synchronously. The phone is always saved; when rememberPassword is false an
     * empty password is stored, which ChangerPwdActivity then treats as no saved password.
     */
    protected void onStop() {
        super.onStop();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userTel", usernameEdit.getText().toString());
        if (rememberPassword) {
            editor.putString("password", passwordEdit.getText().toString());
        } else {
            editor.putString("password", "");
        }
        editor.commit();
    }
}
