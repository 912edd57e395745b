/*
 * Sends a prize-exchange request in the background and reports the outcome with a toast or a
 * dialog. onPreExecute shows a progress dialog, and doInBackground passes the first two execute
 * arguments to PrizeApi.exchangeRecord. handleResult closes the progress dialog and reads the
 * reply's "result" field. Status "1" shows a failure toast, "2" a no-points dialog, and any other
 * status a success dialog; each dialog is closed by a listener class from this package.
 */
package com.obtatix.taa.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatix.taa.remote.PrizeApi;
import com.obtatix.taa.remote.TrainNumberApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeTask extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;

    private Context context;

    public ExchangeTask(Context context, int type) {
        this.context = context;
    }

    protected String requestExchange(String... params) {
        TrainNumberApi.setContext(context);
        // At least two execute arguments are needed; the first two are passed in order.
        return PrizeApi.exchangeRecord(params[0], params[1]);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
        } else if (result.length() > 2) {
            JSONObject jsonObject;
            String status;
            try {
                jsonObject = new JSONObject(result);
                status = jsonObject.getString("result");
                if (status.equals("1")) {
                    Toast.makeText(context, "网络异常，兑换失败！", Toast.LENGTH_LONG).show();
                } else if (status.equals("2")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // setCancelable(false) stops the back key from closing the dialog, so only the
                    // button's listener closes it.
                    builder.setMessage("没有可用积分，上传查票信息可获得积分")
                            .setCancelable(false)
                            .setNegativeButton("取消", new ExchangeNoPointsListener(this));
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("兑换成功，客服人员会尽快处理！")
                            .setCancelable(false)
                            .setNegativeButton("取消", new ExchangeSuccessListener(this));
                    builder.create().show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    protected void updateProgress(String... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected String doInBackground(String... params) {
        return requestExchange(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog= ProgressDialog.show(context,"请稍候","正在下载商品列表，请稍候.......");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
