/*
 * Fetches score data from PrizeApi off the UI thread and shows it in a dialog fragment.
 * onPreExecute opens a progress dialog, doInBackground calls fetchScoreInfo, and onPostExecute
 * passes the reply to showResult. showResult closes the progress dialog and then shows an error
 * toast or opens CheckedHistoryOwner with the reply's content and the current total score. The
 * raw-type overrides cast to String, so the task must be run with String arguments.
 */
package com.obtatix.taa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatix.taa.remote.PrizeApi;
import com.obtatix.taa.ui.CheckedHistoryOwner;

import org.json.JSONException;
import org.json.JSONObject;

class ScoreFetchTask extends AsyncTask {

	final ScoretActivity scoretActivity;
	private Context context;

	private ProgressDialog progressDialog;

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works only when execute received a String array, as ScoreSwapListener's empty
		// String[] does.
		return fetchScoreInfo((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		 progressDialog = ProgressDialog.show(context, "请稍候",
			 "正在获取积分信息，请稍候.......");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((String[])values);
	}

	public ScoreFetchTask(ScoretActivity scoretActivity, Context context) {
		this.scoretActivity = scoretActivity;
		this.context = context;
	}

	protected String fetchScoreInfo(String... params) {
		// The context is handed to PrizeApi before every request.
		PrizeApi.setContext(context);
		return PrizeApi.getPrize();
	}

	protected void showResult(String result){
	
		super.onPostExecute(result);
		progressDialog.dismiss();
		// A null or empty reply gets the network-error toast. A non-empty reply of 2 characters or
		// fewer, such as "{}", gets neither a toast nor a dialog.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(context, "网络异常，无法获取积分信息", Toast.LENGTH_LONG).show();
		} else if (result.length() > 2) {
			try {
				JSONObject jsonObject = new JSONObject(
						result);
				// A "result" of "1" is treated as a failure; any other value shows the "content"
				// string.
				if (jsonObject.getString("result").equals("1")) {
					Toast.makeText(context, "网络异常，无法获取积分信息", Toast.LENGTH_LONG).show();
				} else {
					// Sets ScoretActivity's fragmentManager. The dialog uses the same tag as
					// ScoreRecordListener's fragment.
					scoretActivity.fragmentManager = scoretActivity.getSupportFragmentManager();
					CheckedHistoryOwner checkedHistoryOwner = new CheckedHistoryOwner();
					Bundle bundle = new Bundle();
					bundle.putString("result", jsonObject.getString("content"));
					bundle.putInt("totalScore",scoretActivity.totalScore);
					checkedHistoryOwner.setArguments(bundle);
					checkedHistoryOwner.show(scoretActivity.fragmentManager, "fragment_edit_name");
					return;
				}
			} catch (JSONException e) {

				// A reply that is not valid JSON, or lacks "result" or "content", is shown as a
				// failure.
				e.printStackTrace();
				Toast.makeText(context, "网络异常，无法获取积分信息", Toast.LENGTH_LONG).show();
			}

		}
	
	}

	protected void reportProgress(String... values) {
		super.onProgressUpdate(values);
	}
}
