package com.obtatix.taa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.ui.RegisterFragment;

import java.lang.ref.WeakReference;

/**
 * Register screen; it hosts RegisterFragment in regiest_frgment_content, where RegisterTask later
 * puts RegisterSuccessFragment through TaaApplication.activityRef.
 */
public class RegisterActivity extends android.support.v4.app.FragmentActivity {

	private Button returnButton;

	/**
	 * 返回登陆页面
	 */
	private View.OnClickListener returnClickListener = new RegisterToLoginListener(this);

	public boolean dispatchKeyEvent(KeyEvent keyevent) {
		boolean returnResult = true;
		// Only the down event acts, so one Back press starts the login screen once rather than on
		// release as well.
		if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
			// The login screen is started with NO_HISTORY, so Back goes to a new one as the
			// return button does.
			Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			// Finishing here keeps the register screen out of the back stack behind the new login
			// screen.
			this.finish();
		} else if (keyevent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// The menu key is consumed without calling super, so no options menu opens on this
			// screen.
			returnResult = true;
		} else {
			returnResult = super.dispatchKeyEvent(keyevent);
		}
		return returnResult;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		returnButton = (Button) findViewById(R.id.regiest_return_button);
		returnButton.setOnClickListener(returnClickListener);
		TaaApplication.currentActivity = this;
		// RegisterTask reads this to show the register success page in this activity.
		TaaApplication.activityRef = new WeakReference(this);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace, not add, so a recreated activity holds one RegisterFragment in the container
		// rather than stacking a second.
		fragmentTransaction.replace(R.id.regiest_frgment_content, new RegisterFragment());
		fragmentTransaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}
}
