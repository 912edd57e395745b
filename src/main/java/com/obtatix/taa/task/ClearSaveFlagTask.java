/*
 * Reports user activity in the background and, when the reply's "result" is "0", clears the local
 * save state. doInBackground sends only the first execute argument through
 * UserApi.recordUserActivity. handleResult then sets "isSave" to false in the "lively" preferences
 * and deletes all rows through UserActiveDao. No dialog or toast is shown, and empty, short,
 * unparsable or non-zero replies leave both stores unchanged.
 */
package com.obtatix.taa.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtatix.taa.database.UserActiveDao;
import com.obtatix.taa.remote.UserApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearSaveFlagTask extends AsyncTask<String, String, String> {

    private Context context;

    public ClearSaveFlagTask(Context context) {
        this.context = context;
    }

    protected String requestClearSaveFlag(String... params) {
        UserApi.setContext(context);
        // At least one execute argument is needed; an empty array throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        return UserApi.recordUserActivity(params[0]);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        // Replies of three characters or fewer are skipped, for example "{}" of length 2.
        if (!TextUtils.isEmpty(result) && result.length() > 3) {
            try {
                String status;
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString("result");
                if (status.equals("0")) {
                    // Both stores are cleared on the UI thread; commit writes the flag
                    // synchronously before the rows are deleted.
                    SharedPreferences livelyPrefs = context.getSharedPreferences("lively", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = livelyPrefs.edit();
                    edit.putBoolean("isSave", false);
                    edit.commit();
                    UserActiveDao dao = new UserActiveDao(context);
                    dao.deleteAllUserActives();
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
        return requestClearSaveFlag(params);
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
