/*
 * Uploads checked-ticket records and, on success, marks the local copies as uploaded and refreshes
 * the history view. The execute arguments are what RecordUploadApi.uploadCheckedRecord sends,
 * while the constructor's checkedRecords list is what CheckTicketDao.markUploaded flags. Both must
 * describe the same records for local state to match the server. handleResult closes the progress
 * dialog; status "0" marks the records and shows the history, "1" shows a network toast, and any
 * other status or a parse error gives no message.
 */
package com.obtatix.taa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.remote.RecordUploadApi;
import com.obtatix.taa.ui.CheckedHistoryFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;

    private Context context;

    /**
     * Raw List, passed unchanged to markUploaded; its element type is not checked here.
     */
    private List checkedRecords;

    public UploadTask(Context context, List checkedRecords) {
        this.context = context;
        this.checkedRecords = checkedRecords;
    }

    protected String requestUpload(String... params) {
        RecordUploadApi.setContext(context);
        return RecordUploadApi.uploadCheckedRecord(params);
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
                if (status.equals("0")) {
                    Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
                    CheckTicketDao dao = new CheckTicketDao(context);
                    // Records are marked only after status "0", so a failed or unparsable reply
                    // leaves them unmarked.
                    dao.markUploaded(checkedRecords);
                    CheckedHistoryFragment.showFragment();
                } else if (status.equals("1")){
                    Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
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
        return requestUpload(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog= ProgressDialog.show(context,"请稍候","正在上传，请稍候.......");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
