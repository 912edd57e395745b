/*
 * Lets the user change the password: it binds three input fields, their error labels and two
 * buttons, then attaches listener objects that hold this activity. loadUserInfo copies the stored
 * phone and password from the private "login" preferences, and the current field text, into
 * fields. validateInput checks only those fields, so loadUserInfo must run before validateInput
 * for it to see current input. The submit button carries both a touch and a click listener, and
 * all three input fields share one touch listener.
 */
package com.obtatix.taa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.util.StringUtil;

public class ChangerPwdActivity extends android.support.v4.app.FragmentActivity {

    /**
     * Filled by loadUserInfo; userTel and savedPwd come from the same "login" preferences that
     * LoginActivity writes in onStop.
     */
    String userTel, oldPwd, newPwd, confirmPwd,savedPwd;
    Context context;


    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU ? true : super.dispatchKeyEvent(keyEvent);
    }

    private EditText oldPwdEdit, newPwdEdit, newPwdEdit2;
    private Button returnButton, changePwdButton;

    View.OnClickListener confirmClickListener = new ChangePwdNoopClickListener(this) ;

    View.OnClickListener returnClickListener  = new ChangePwdFinishClickListener(this);

    private View.OnTouchListener changePwdTouchListener = new ChangePwdTouchListener(this);

    private View.OnClickListener changePwdClickListener = new ChangePwdSubmitClickListener(this);

    private View.OnTouchListener inputTouchListener = new ChangePwdClearTouchListener(this);
    TextView oldPwdErrText,newPwdErrText,newPwdErrText2;
    final void loadUserInfo() {
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        userTel = sp.getString("userTel", "");
        // Missing keys default to an empty string, which validateInput treats as no stored
        // password.
        savedPwd = sp.getString("password", "");
        oldPwd = oldPwdEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        confirmPwd = newPwdEdit2.getText().toString();
    }


    private void bindListeners() {
        returnButton.setOnClickListener(returnClickListener);
        changePwdButton.setOnTouchListener(changePwdTouchListener);
        changePwdButton.setOnClickListener(changePwdClickListener);
        oldPwdEdit.setOnTouchListener(inputTouchListener);
        newPwdEdit.setOnTouchListener(inputTouchListener);
        newPwdEdit2.setOnTouchListener(inputTouchListener);
    }

    private void bindViews() {
        oldPwdEdit = (EditText) findViewById(R.id.old_pwd_Edit);
        newPwdEdit = (EditText) findViewById(R.id.new_pwd_Edit);
        changePwdButton = (Button) findViewById(R.id.change_my_pwd_Bt);
        newPwdEdit2 = (EditText) findViewById(R.id.new_pwd_Edit2);
        oldPwdErrText = (TextView)findViewById(R.id.old_pwd_err_text);
        returnButton = (Button) findViewById(R.id.changepwd_return_button);
        newPwdErrText = (TextView)findViewById(R.id.new_pwd_err_text);
        newPwdErrText2 = (TextView)findViewById(R.id.new_pwd_err_text2);
    }

    /**
     * Checks run in order, and only the first failure writes a message, to the label of the field
     * at fault; labels are not cleared here. The new password must be 6 to 20 characters, match
     * the confirmation and not be all digits or all letters: "123456" fails the digit rule while
     * "abc123" passes. Returns true only when every check passes.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(oldPwd)) {
            oldPwdErrText.setText("请输入原密码！");
        } else if (TextUtils.isEmpty(newPwd)){
            newPwdErrText.setText("请输入新密码！");
        } else if (TextUtils.isEmpty(confirmPwd)){
            newPwdErrText2.setText("请输入新密码！");
        }else if (newPwd.length()<6) {
            newPwdErrText.setText("密码长度至少6位，最多20位！");
        } else if (newPwd.length()>20) {
            newPwdErrText.setText("密码长度至少6位，最多20位！");
        } else if (!newPwd.equals(confirmPwd)) {
            newPwdErrText2.setText("密码不一致！");
        }else if (StringUtil.matchesRegex("^\\d{1,}$", newPwd) || StringUtil.matchesRegex("^[A-Za-z]+$", newPwd)) {
            newPwdErrText.setText("密码不能为纯数字或字母！");
        }else if (!savedPwd.equals("")&&!savedPwd.equals(oldPwd)) {
            oldPwdErrText.setText("原密码错误！");
        } else {
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_password_layout);
        bindViews();
        bindListeners();
        // Overwrites the shared static current-activity reference with this screen.
        com.obtatix.taa.TaaApplication.currentActivity = this;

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
