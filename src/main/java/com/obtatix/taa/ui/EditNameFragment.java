/*
 * Add-train dialog. onCreate records the activity and drops the title, onCreateView inflates the
 * form and hands each button a small listener that calls back into this fragment, and onResume
 * widens the window. The download button runs downloadTrainNumber, which tests in turn for an
 * empty entry, a bad pattern, a train already saved and a missing network, and only after all four
 * pass starts the task and closes.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.database.TrainsNumberDao;
import com.obtatix.taa.task.TrainNumberTask;
import com.obtatix.taa.util.NetworkChecker;
import com.obtatix.taa.util.StringUtil;

/**
 * 添加车次: takes a train number, checks it as the search does and, unless it is saved already,
 * downloads its timetable with TrainNumberTask, which shows the train list again once the rows
 * are saved.
 */
public class EditNameFragment extends DialogFragment {
	Context context;
	EditText trainNumberEdit;
	private Button downloadButton;
	private Button cancelButton;

	/**
	 * These listeners are created while the fragment's fields are initialised, before onCreate, so
	 * they only keep the reference and read the fragment when clicked.
	 */
	private View.OnClickListener downloadClickListener = new EditNameDownloadClickListener(this);
	private View.OnClickListener cancelClickListener = new EditNameCancelClickListener(this);

	private void bindViews(View view) {
		trainNumberEdit = (EditText) view.findViewById(R.id.edit_name_train_edit);
		downloadButton = (Button) view.findViewById(R.id.edit_name_download_bt);
		cancelButton = (Button) view.findViewById(R.id.edit_name_cancel_bt);
	}

	private void bindListeners() {
		downloadButton.setOnClickListener(downloadClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
	}

	/**
	 * Validates the typed train number, then starts the download when a network is available.
	 * The dialog stays open on an error so the number can be corrected.
	 */
	void downloadTrainNumber() {
		String trainNumber = trainNumberEdit.getText().toString();
		if (TextUtils.isEmpty(trainNumber)) {
			Toast.makeText(context, "请输入车次信息!", Toast.LENGTH_SHORT).show();
		} else {
			// Upper-casing before the pattern lets "g12" pass as "G12", and the saved-train search
			// and the task then use that upper-case form.
			trainNumber = StringUtil.upperCaseChars(trainNumber);
			// One listed letter or a digit 1-9, then 1 to 4 digits: "G12" and "1461" pass, while
			// "G12345" (five digits) and "0123" (leading zero) fail.
			if (!StringUtil.matchesRegex("^(Q|X|Y|C|S|G|T|K|D|L|Z|[1-9])\\d{1,4}$", trainNumber)) {
				Toast.makeText(context, "请输入正确的车次编号!", Toast.LENGTH_SHORT).show();
			} else if (new TrainsNumberDao(context).searchTrainsNumbers(trainNumber).size() != 0) {
				Toast.makeText(context, "本地已存在" + trainNumber + "的数据!", Toast.LENGTH_SHORT).show();
			} else {
				TrainNumberTask task = new TrainNumberTask(context, trainNumber);
				// 检查网络是否可用
				if (NetworkChecker.isNetworkAvailable(context)) {
					task.execute(trainNumber);
					dismiss();
				} else {
					Toast.makeText(context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_name, container);
		bindViews(view);
		bindListeners();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCancelable(true);
		setStyle(STYLE_NO_TITLE, 0);
		// getActivity is already set here because a fragment is attached before its onCreate runs.
		context = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		// Makes the dialog 30 pixels narrower than the screen, e.g. 1080 gives 1050, with the
		// height fitted to the content; since this runs on every resume, the size is reapplied
		// whenever the dialog comes back.
		params.width = width - 30;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(params);
		super.onResume();
	}
}
