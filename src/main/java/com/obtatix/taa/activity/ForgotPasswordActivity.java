/*
 * Shows the support phone number from resources with a call button and a return button, each wired
 * to a listener that holds this activity. A back key press is handled by hand and opens the login
 * screen instead of taking the default back behaviour.
 */
package com.obtatix.taa.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtatix.taa.R;

public class ForgotPasswordActivity extends android.support.v4.app.FragmentActivity {


    /**
     * On back ACTION_DOWN it starts LoginActivity, plays a slide animation, finishes this screen
     * and returns true. The menu key is consumed, and other keys, including the back key's
     * ACTION_UP, get the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        boolean returnResult = true;
        if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
            // FLAG_ACTIVITY_NO_HISTORY keeps the login screen out of the back stack once the user
            // leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            this.finish();
        } else if (keyevent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            returnResult = true;
        } else {
            returnResult = super.dispatchKeyEvent(keyevent);
        }
        return returnResult;
    }

    /**
     * Read from resources at the start of onCreate, so it is set before the buttons get their
     * listeners.
     */
    String obtatixTel;



    private Button callButton;
    private Button returnButton;
    TextView obtatixTelText;
    View.OnClickListener callClickListener = new ForgotCallClickListener(this);

    View.OnClickListener returnClickListener = new ForgotPasswordLoginClickListener(this);

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        obtatixTel = getApplicationContext().getResources().getString(R.string.obtatix_tel);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password_layout);
        bindViews();
        callButton.setOnClickListener(callClickListener);
        returnButton.setOnClickListener(returnClickListener);
        com.obtatix.taa.TaaApplication.currentActivity = this;
    }

    public void bindViews() {
        callButton = (Button) findViewById(R.id.call_Bt);
        returnButton = (Button) findViewById(R.id.return_button);
        obtatixTelText = (TextView)findViewById(R.id.obtatix_tel);
        obtatixTelText.setText(getApplicationContext().getResources().getString(R.string.obtatix_tel));
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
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
