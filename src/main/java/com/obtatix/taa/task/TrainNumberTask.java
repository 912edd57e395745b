/*
 * Downloads stop data for one train number, stores it locally and switches to the train-number
 * view. onPreExecute shows a progress dialog, doInBackground sends the first execute argument to
 * TrainNumberApi.downTrainNumber, and handleResult closes the dialog and reads the reply's
 * "result". Any status other than "1" is treated as data. Each element of the "content" array
 * becomes a TrainsNumberVO, and the whole list is saved in one saveTrainsNumbers call;
 * TrainNumberFragment.navigateToTrainNumber runs only when that save reports success. Status "1"
 * shows a dialog naming the constructor's trainNumber.
 */
package com.obtatix.taa.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.TrainsNumberVO;
import com.obtatix.taa.database.TrainsNumberDao;
import com.obtatix.taa.remote.TrainNumberApi;
import com.obtatix.taa.ui.TrainNumberFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainNumberTask extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;

    private Context context;

    // use for notify which train number has no data to download
    private String trainNumber;

    public TrainNumberTask(Context context, String trainNumber) {
        this.context = context;
        this.trainNumber = trainNumber;
    }

    protected String requestTrainNumbers(String... values) {
        TrainNumberApi.setContext(context);
        // The train number sent is the execute argument; the constructor's copy is used only in
        // the no-data message.
        return TrainNumberApi.downTrainNumber(values[0]);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
        } else if (result.length() > 2) {
            try {
                String status;
                JSONArray jsonArray;
                TrainsNumberDao trainsNumberDao;
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString("result");
                // 1 mean not found the data to download
                if (!status.equals("1")) {
                    // A missing or non-array "content" throws JSONException, which is only logged,
                    // so the user sees no toast.
                    jsonArray = jsonObject.getJSONArray("content");
                    trainsNumberDao = new TrainsNumberDao(context);
                    // The whole list is built before anything is saved, so if, say, the third
                    // element lacks "lat", getString throws and none of the elements are stored.
                    List<TrainsNumberVO> trainsNumberVOs = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        TrainsNumberVO trainsNumberVO = new TrainsNumberVO();
                        // JSON keys map as trainNum, arriveTime, station, startTime, lng and lat
                        // to train number, arrival time, city name, departure time, longitude and
                        // latitude.
                        trainsNumberVO.setTrainsNumber(json.getString("trainNum"));
                        trainsNumberVO.setArrTime(json.getString("arriveTime"));
                        trainsNumberVO.setCityName(json.getString("station"));
                        trainsNumberVO.setGoneTime(json.getString("startTime"));
                        trainsNumberVO.setLongitude(json.getString("lng"));
                        trainsNumberVO.setLatitude(json.getString("lat"));
                        trainsNumberVOs.add(trainsNumberVO);
                    }
                    // An empty "content" array still reaches the DAO as an empty list; the toast
                    // then depends on what it returns.
                    if (trainsNumberDao.saveTrainsNumbers(trainsNumberVOs)) {
                        Toast.makeText(context, "下载成功！", Toast.LENGTH_SHORT).show();
                        TrainNumberFragment.navigateToTrainNumber();
                    } else {
                        Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    new AlertDialog.Builder(context).setMessage("没有查询到" + trainNumber +
                            "车次的数据！").setIcon(R.drawable.question).setNegativeButton(
                            "确定", new TrainNumberDialogListener(this)).create().show();
                    return;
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
        return requestTrainNumbers(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog= ProgressDialog.show(context,"请稍候","正在下载，请稍候.......");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
