/*
 * Registers an account in the background and, on success, replaces the registration screen with a
 * success page. doInBackground forwards all execute arguments to AccountApi.register and then
 * copies the first three into fields. handleResult reads those fields on the UI thread, which
 * AsyncTask runs only after doInBackground has returned. Status "2" and "1" show toasts. Status
 * "0" replaces the content of the register container with a RegisterSuccessFragment that carries
 * the phone number and password.
 */
package com.obtatix.taa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.activity.RegisterActivity;
import com.obtatix.taa.remote.AccountApi;
import com.obtatix.taa.ui.RegisterSuccessFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;

    private Context context;

    /**
     * Filled by requestRegister from the execute arguments, not by the constructor; they stay null
     * until the request has run.
     */
    private String userTel, password, confirmPassword;

    public RegisterTask(Context context, String userTel, String password) {
        this.context = context;
    }

    protected String requestRegister(String... params) {
        AccountApi.setContext(context);
        String result = AccountApi.register(params);
        // These copies happen after register returns, so fewer than three arguments throw
        // ArrayIndexOutOfBoundsException after the request has already been sent.
        userTel = params[0];
        password = params[1];
        confirmPassword = params[2];
        return result;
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
                    Toast.makeText(context, "用户已存在", Toast.LENGTH_LONG).show();
                } else if (status.equals("1")){
                    Toast.makeText(context, "\t注册失败", Toast.LENGTH_LONG).show();
                } else if (status.equals("0")) {
                    Toast.makeText(context, "\t注册成功", Toast.LENGTH_LONG).show();
                    // Whatever activityRef.get() returns is cast to RegisterActivity; any other
                    // type throws ClassCastException, and null throws NullPointerException on the
                    // next line.
                    RegisterActivity registerActivity = (RegisterActivity) TaaApplication.activityRef.get();
                    // change fragment to show the register success page
                    FragmentTransaction fragmentTransaction = registerActivity.getSupportFragmentManager().beginTransaction();
                    RegisterSuccessFragment registerSuccess = new RegisterSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userTel", userTel);
                    bundle.putString("password", password);
                    registerSuccess.setArguments(bundle);
                    fragmentTransaction.replace(R.id.regiest_frgment_content, registerSuccess);
                    // FragmentTransaction.commit throws IllegalStateException if the activity has
                    // already saved its instance state.
                    fragmentTransaction.commit();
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
        return requestRegister(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog= ProgressDialog.show(context,"注册","正在注册，请稍候.......");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
