/*
 * Shows a registration-success message naming the phone number, and offers a button that logs in.
 * onCreate reads userTel and password from the fragment arguments, and onCreateView then puts the
 * number into the message text. RegisterSuccessClickListener later reads both fields through its
 * fragment reference.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtatix.taa.R;

public class RegisterSuccessFragment extends Fragment {

	View rootView;
	Context context;
	private TextView userTelText;
	private Button successButton;
	String userTel;
	String password;
	private View.OnClickListener successClickListener = new RegisterSuccessClickListener(this);

	private void initViews() {
		userTelText = (TextView) rootView.findViewById(R.id.regiest_success_usertel_tv);
		// Relies on onCreate having run first; if there were no arguments, userTel is null and
		// string concatenation prints it as "null".
		userTelText.setText("你已经通过" + userTel + "成功注册查票助手！");
		successButton = (Button) rootView.findViewById(R.id.regiest_success_bt);
		successButton.setOnClickListener(successClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_regiest_success, null);
		initViews();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle args = getArguments();
		// Without arguments, both fields stay null.
		if (args != null) {
			userTel = args.getString("userTel");
			password = args.getString("password");
		} 
		
	}

}
