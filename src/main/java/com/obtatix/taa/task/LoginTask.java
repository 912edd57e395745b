/*
 * Performs a login request off the UI thread and acts on the JSON "result" status. onPreExecute
 * shows a progress dialog, and doInBackground passes the first two execute arguments to
 * UserApi.login. handleResult closes the dialog, shows a toast for "2" (user does not exist) and
 * "1" (wrong password), and opens MainActivity for "0". Parse errors are only logged, so a
 * malformed reply closes the dialog with no message.
 */
package com.obtatix.taa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.remote.UserApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container of Login Request.
 */
public class LoginTask extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;

    private Context context;

    String username;

    String password;

    public LoginTask(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
    }

    protected String requestLogin(String... params) {
        UserApi.setContext(context);
        // Needs at least two execute arguments; the values sent come from these arguments, not
        // from the constructor's fields.
        return UserApi.login(params[0], params[1]);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
        } else if (result.length() > 3){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("result");
                if (status.equals("2")) {
                    Toast.makeText(context, "用户不存在", Toast.LENGTH_LONG).show();
                } else if (status.equals("1")){
                    Toast.makeText(context, "密码错误", Toast.LENGTH_LONG).show();
                } else if (status.equals("0")) {
                    Intent intent = new Intent();
                    // reuse MainActivity if it is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, MainActivity.class);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                // Unlike ChangePasswordTask, a parse error shows no toast here.
                e.printStackTrace();
            }
        }
    }

    protected void updateProgress(String... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected String doInBackground(String... params) {
        return requestLogin(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog= ProgressDialog.show(context,"登录","正在登录，请稍候.......");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
