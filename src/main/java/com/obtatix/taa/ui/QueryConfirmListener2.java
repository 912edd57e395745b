/*
 * On confirmation, serializes the fragment's checkedRecords to JSON with Gson and passes it to an
 * UploadTask, which is started only when a network is available; otherwise a toast is shown.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obtatix.taa.task.UploadTask;
import com.obtatix.taa.util.NetworkChecker;

class QueryConfirmListener2 implements android.content.DialogInterface.OnClickListener {

	final CheckedHistoryFragment parent;

	QueryConfirmListener2(CheckedHistoryFragment checkedHistoryFragment) {
		this.parent = checkedHistoryFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		Gson gson = new Gson();
		String data = gson.toJson(parent.checkedRecords);

		// The task is built before the network check but executed only on the available branch.
		UploadTask uploadTask = new UploadTask(parent.context, parent.checkedRecords);

		if (NetworkChecker.isNetworkAvailable(parent.context)) {
			uploadTask.execute(data);
		} else {
			Toast.makeText(parent.context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
		}
	}

}
