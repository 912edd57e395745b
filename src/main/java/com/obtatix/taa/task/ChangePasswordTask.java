/*
 * Submits a password change off the UI thread and acts on the server's JSON reply on it.
 * onPreExecute shows a progress dialog, doInBackground forwards every execute argument to
 * AccountApi.changePassword, and onPostExecute hands the reply to handleResult, which closes the
 * dialog and reads the "result" field. On status "0" it stores the constructor's password in the
 * "login" preferences when LoginActivity.rememberPassword is set, then returns to MainActivity.
 * The request is built from the execute arguments, but the stored password comes from the
 * constructor.
 */
package com.obtatix.taa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatix.taa.activity.LoginActivity;
import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.remote.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordTask extends AsyncTask<String, String, String> {

    /**
     * Created in onPreExecute and dismissed in handleResult, so handleResult relies on
     * onPreExecute having run first.
     */
    private ProgressDialog progressDialog;

    private Context context;

    private String password;

    public ChangePasswordTask(Context context, String password) {
        this.password = password;
        this.context = context;
    }

    /**
     * Runs on the worker thread; AccountApi gets this task's context before the call, and the
     * arguments pass through unchanged.
     */
    protected String submitPassword(String... params) {
        AccountApi.setContext(context);
        return AccountApi.changePassword(params);
    }

    /**
     * Runs on the UI thread. Responses of three characters or fewer are ignored without any
     * message, and a JSON parse error is shown as a network error.
     */
    protected void handleResult(String result) {
        // Calls AsyncTask's own onPostExecute, which does nothing by default, instead of this
        // class's override, which would call handleResult again.
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
        } else if (result.length() > 3){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing "result" key throws JSONException, so the catch below shows the
                // network-error toast.
                String status = jsonObject.getString("result");
                if (status.equals("0")) {
                    Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // return to the existing MainActivity, closing the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(context, MainActivity.class);
                    // if the user chose to remember the password, store the new one
                    if (LoginActivity.rememberPassword) {
                        SharedPreferences sp = context.getApplicationContext()
                                .getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("password", password);
                        // commit writes synchronously, so the new password is saved before
                        // MainActivity is started below.
                        edit.commit();
                    }
                    context.startActivity(intent);

                } else if (status.equals("1")){
                    Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Nothing in this class calls publishProgress, so this runs only if progress is published
     * elsewhere.
     */
    protected void updateProgress(String... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected String doInBackground(String... params) {
        return submitPassword(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog= ProgressDialog.show(context,"提交","正在提交，请稍候.......");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
