/*
 * Fetches the user's score in the background and opens the score screen with it. onPreExecute
 * shows a progress dialog, doInBackground calls PrizeApi with the first parameter, and
 * onPostExecute dismisses the dialog and copies the JSON reply into a Bundle for ScoretActivity.
 * The raw AsyncTask overrides only cast their arguments and forward them to the typed helpers.
 */
package com.obtatix.taa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obtatix.taa.activity.ScoretActivity;
import com.obtatix.taa.remote.PrizeApi;

import org.json.JSONException;
import org.json.JSONObject;

class ScoreQueryTask extends AsyncTask {

	private ProgressDialog progressDialog;
	final PersonalCenterFragment fragment;
	private String userTel;
	private Context context;

	public ScoreQueryTask(PersonalCenterFragment personalCenterFragment, Context context, String userTel) {
		this.fragment = personalCenterFragment;
		this.context = context;
		this.userTel = userTel;
	}

	/**
	 * PrizeApi is given the context before the request; params[0] is the phone number, so at least
	 * one argument is required.
	 */
	protected String queryScore(String... params) {

		PrizeApi.setContext(context);
		return PrizeApi.getScore(params[0]);

	}

	protected void showScoreResult(String result) {
		super.onPostExecute(result);
		// Dismissed first, so every outcome below, including a silent return, closes the dialog.
		progressDialog.dismiss();

		if (TextUtils.isEmpty(result)) {
			Toast.makeText(context, "网络异常，无法获取积分信息", Toast.LENGTH_LONG).show();
		} else {
			// A reply of two characters or fewer, such as "{}", ends here without any message.
			if (result.length() <= 2) {
				return;
			}

			try {
				JSONObject scoreResult = new JSONObject(result);
				if (scoreResult.getString("result").equals("1")) {
					Toast.makeText(context, "网络异常，无法获取积分信息", Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Bundle bundle = new Bundle();
				// When realScore is the text "null", both scores become 0 and the other keys are
				// not read; for example {"result":"0","realScore":"null"} gives realScore 0 and
				// totalScore 0.
				if (scoreResult.getString("realScore").equals("null")
						|| scoreResult.getString("realScore") == null) {
					bundle.putInt("realScore", 0);
					bundle.putInt("totalScore", 0);
				} else {
					bundle.putInt("realScore", scoreResult.getInt("realScore"));
					bundle.putInt("totalScore",
							scoreResult.getInt("totalScore"));
					bundle.putString("scoreList",
							scoreResult.getString("scoreList"));
					bundle.putString("VIP", scoreResult.getString("VIP"));
					bundle.putInt("vipscore", scoreResult.getInt("vipscore"));
				}

				intent.putExtras(bundle);

				intent.setClass(context, ScoretActivity.class);

				context.startActivity(intent);
			} catch (JSONException e) {
				// A missing key or a value of the wrong type lands here and is only logged, so no
				// screen opens.
				Log.e("JSONException", e.getMessage());
				return;
			}
		}
	}

	protected void updateProgress(String... progress) {

		super.onProgressUpdate(progress);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		// The cast works because execute received a String array; arguments passed as a plain
		// Object array would throw ClassCastException.
		return queryScore((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showScoreResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog
				.show(context, "请稍候", "正在获取积分信息，请稍候.......");

		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		this.updateProgress((String[])progress);
		
	}
}
