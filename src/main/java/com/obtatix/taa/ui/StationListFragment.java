/*
 * Dialog listing the remaining stations of the current check's train. loadStations reads the train
 * name and ticket id from the "check" preferences and asks StationDao for the first station not
 * yet passed. It then takes the stations from that one on and turns each into a map whose keys
 * match the SimpleAdapter columns in onCreateView. The dialog has no title, can be cancelled, and
 * is widened in onResume to nearly the full screen.
 */
package com.obtatix.taa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.StationVO;
import com.obtatix.taa.database.StationDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationListFragment extends android.support.v4.app.DialogFragment {
    private String trainName;
    private int ticketId;
    List stations;
    StationDao stationDao;
    Context context;
    private Button stationButton;
    TextView choiceText;
    private ListView stationList;

    private View.OnClickListener clickListener = new StationClickListener(this);
    private View.OnTouchListener touchListener = new StationTouchListener(this);

    private void loadStations() {
        SharedPreferences prefs = context.getSharedPreferences("check",
                Activity.MODE_PRIVATE);
        // With no saved state the title is empty and ticket id 0 is queried.
        trainName = prefs.getString("myChoiceTrain", "");
        ticketId = prefs.getInt("checkTicketId", 0);
        choiceText.setText(trainName);
        stationDao = new StationDao(context);
        String firstUnpassedCity = stationDao.findFirstUnpassedCity(ticketId);
        List list = stationDao.findStationsFrom(ticketId, firstUnpassedCity);
        stations = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = new HashMap();
            map.put("station", ((StationVO) list.get(i)).getCityName());
            String arrTime = (((StationVO) list.get(i)).getArrTime());
            String goneTime = ((StationVO) list.get(i)).getGoneTime();
            map.put("arrTime", arrTime);
            map.put("goneTime", goneTime);
            // An empty gone time is checked first, so a station with both times empty is labelled
            // terminus ("终点") rather than origin ("起始").
            if (goneTime.equals("")) {
                map.put("stopTime", "终点");
            } else if (arrTime.equals("")) {
                map.put("stopTime", "起始");
            } else {
                // Both times are parsed as "HH:mm" and subtracted in minutes, for example 10:05 to
                // 10:12 gives "7'". A stop across midnight adds a day, so 23:58 to 00:03 gives
                // "5'".
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                long goneMillis;
                try {
                    goneMillis = sdf.parse(goneTime).getTime();
                    long arriveMillis = sdf.parse(arrTime).getTime();
                    long stop = (goneMillis - arriveMillis) / (1000 * 60);
                    map.put("stopTime", (stop < 0 ? stop + 24 * 60 : stop) + "'");
                } catch (ParseException e) {
                    // If either time does not parse as "HH:mm", the stop column is left blank and
                    // the error is logged instead of failing the dialog.
                    map.put("stopTime", "");
                    Log.e("ParseException", e.getMessage());
                }
            }
            stations.add(map);
        }
    }

    private void bindListeners() {
        stationButton.setOnTouchListener(touchListener);
        stationButton.setOnClickListener(clickListener);
    }
    private void bindViews(View view) {
        stationButton = (Button) view.findViewById(R.id.station_bt);
        choiceText = (TextView) view.findViewById(R.id.passenger_info_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_station, container);
        stationList = (ListView) view.findViewById(R.id.train_station_listview);
        // bindViews must run before loadStations, which writes choiceText. loadStations must run
        // before the adapter is built, because the adapter takes the stations list it fills.
        bindViews(view);
        bindListeners();
        loadStations();
        SimpleAdapter adapter = new SimpleAdapter(context, stations,
                R.layout.row_station_item, new String[] { "station", "arrTime",
                "goneTime", "stopTime" }, new int[] { R.id.station_name_tv,
                R.id.arr_time_tv, R.id.gone_time_tv, R.id.stop_time_tv });
        stationList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCancelable(true);
        // setStyle and the context are set before super.onCreate so the no-title style is in place
        // before the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The dialog is 30 pixels narrower than the screen, for example 1050 on a 1080-pixel-wide
        // display, and as tall as its content.
        params.width = width - 30;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
