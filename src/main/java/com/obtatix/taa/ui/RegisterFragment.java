/*
 * Shows the registration form, with username, password, repeated password and a bureau spinner,
 * and checks the input before registering. onCreate sets the context and loads the bureau names;
 * onCreateView then inflates the layout, binds the views and wires the spinner. The helper
 * listeners in this package read and write the package-private fields directly.
 * RegisterClickListener copies the field texts into the String fields and then calls
 * validateInput, which shows at most one error message per call.
 */
package com.obtatix.taa.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.util.StringUtil;

public class RegisterFragment extends Fragment {

	private View rootView;
	private Button registerButton;
	EditText usernameEdit;
	EditText passwordEdit;
	EditText rePasswordEdit;
	String usernameText;
	String passwordText;
	String rePasswordText;
	TextView usernameErrText;
	TextView passwordErrText;
	TextView repwdErrText;
	Context context;
	
	/**
	 * The listeners are created along with the fragment, before any view exists; they touch views
	 * only when events arrive.
	 */
	View.OnClickListener registerClickListener = new RegisterClickListener(this);
	private View.OnTouchListener buttonTouchListener = new ButtonTouchListener(this);

	private void initViews() {
		registerButton = (Button) rootView.findViewById(R.id.registerBt);
		usernameEdit = (EditText) rootView.findViewById(R.id.registerUsernameEdit);
		passwordEdit = (EditText) rootView.findViewById(R.id.registPwdEdit);
		rePasswordEdit = (EditText) rootView.findViewById(R.id.registRePwdEdit);
		usernameText = usernameEdit.getText().toString();
		passwordText = passwordEdit.getText().toString();
		rePasswordText = rePasswordEdit.getText().toString();
		usernameErrText = (TextView) rootView.findViewById(R.id.username_err_text);
		passwordErrText = (TextView) rootView.findViewById(R.id.password_err_text);
		repwdErrText = (TextView) rootView.findViewById(R.id.repwd_err_text);
		bureauSpinner = (Spinner) rootView.findViewById(R.id.bureau_spinner);

		registerButton.setOnClickListener(registerClickListener);
		registerButton.setOnTouchListener(buttonTouchListener);
		usernameEdit.setOnTouchListener(clearErrorTouchListener);
		passwordEdit.setOnTouchListener(clearErrorTouchListener);
		rePasswordEdit.setOnTouchListener(clearErrorTouchListener);

	}

	/**
	 * This is declared below initViews, but as a field initializer it is set when the fragment is
	 * constructed, before initViews attaches it.
	 */
	private View.OnTouchListener clearErrorTouchListener = new ClearErrorTouchListener(this);
	private Spinner bureauSpinner;
	private ArrayAdapter bureauAdapter;
	
	/**
	 * Filled in onCreate from a string array resource; the spinner adapter and
	 * BureauSelectedListener both index into it.
	 */
	String[] bureauNames;
	
	/**
	 * Written by BureauSelectedListener with an entry of bureauNames.
	 */
	String selectedBureau;

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_regiest, null);
		initViews();
		// setSpinner

		bureauAdapter = new ArrayAdapter(context, R.layout.msimple_gallery_item, bureauNames);
		// The adapter above is built over bureauNames, which onCreate filled; the fragment
		// lifecycle runs onCreate before onCreateView, so the array is ready here.
		bureauAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bureauSpinner.setAdapter(bureauAdapter);
		bureauSpinner.setOnItemSelectedListener(new BureauSelectedListener(this));

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		bureauNames = getResources().getStringArray(R.array.railway_bureau_array);
	}
	
	/**
	 * Checks the copied texts in a fixed order and stops at the first failure, showing its message
	 * in the matching error label or in a toast. It returns true only if every check passes.
	 * Example: username 13812345678, password abc123 typed twice and a real bureau all pass,
	 * because the number fits the pattern, the password mixes digits and letters, both entries
	 * match, and the length is 6.
	 */
	public boolean validateInput() {
		
		boolean correctness = false;
		if (TextUtils.isEmpty(usernameText)) {
			usernameErrText.setText("请输入用户名！");
		} else if (TextUtils.isEmpty(passwordText)) {
			passwordErrText.setText("请输入密码！");
		} else if (TextUtils.isEmpty(rePasswordText)) {
			repwdErrText.setText("请重新输入密码！");
		} else if (selectedBureau.equals("······请选择······")) {
			Toast.makeText(context, "请选择您所在的铁路局", Toast.LENGTH_LONG).show();
		} else if (!StringUtil.matchesRegex("^1[3|4|5|8|7][0-9]\\d{8}$", usernameText)) {
			usernameErrText.setText("请输入正确的手机号码！");
		} else if (usernameText.length() != 11) {
			usernameErrText.setText("请输入正确的手机号码！");
		} else if (StringUtil.matchesRegex("^\\d{1,}$", passwordText) || StringUtil.matchesRegex("^[A-Za-z]+$", passwordText)) {
			passwordErrText.setText("密码不能为纯数字或字母！");
		} else if (!passwordText.equals(rePasswordText)) {
			repwdErrText.setText("密码不一致！");
		} else if (passwordText.length() < 6) {
			passwordErrText.setText("密码长度至少6位，最多20位！");
		} else if (passwordText.length() > 20) {
			passwordErrText.setText("密码长度至少6位，最多20位！");
		} else {
			correctness = true;
		}
		return correctness;
	}
}
