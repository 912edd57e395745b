/*
 * Sends a heartbeat with the first execute argument through UserApi.heartbeat. When the reply's
 * "result" is "0", it sets "isUpload" to true in the "lively" preferences, the same file in which
 * ClearSaveFlagTask clears "isSave". No dialog or toast is shown, and any failure leaves the flag
 * unchanged.
 */
package com.obtatix.taa.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtatix.taa.remote.UserApi;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFlagTask extends AsyncTask<String, String, String> {

    private Context context;
    String value;

    public UploadFlagTask(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    protected String requestUploadFlag(String... params) {
        UserApi.setContext(context);
        // At least one execute argument is needed; the constructor's value is not what gets sent.
        return UserApi.heartbeat(params[0]);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        // Empty replies, or replies of three characters or fewer, are ignored.
        if (!TextUtils.isEmpty(result) && result.length() > 3) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("result");
                if (status.equals("0")) {
                    SharedPreferences livelyPrefs = context.getSharedPreferences("lively", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = livelyPrefs.edit();
                    // This class only ever sets the flag to true; commit writes it synchronously.
                    edit.putBoolean("isUpload", true);
                    edit.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void updateProgress(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String... params) {
        return requestUploadFlag(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
