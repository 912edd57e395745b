/*
 * Uploads one finished check from the history list. The clicked view's parent row holds the check
 * id text, which is parsed to an int and used to load the ticket. A CheckedRecord is filled from
 * the ticket, the user phone from the "login" preferences and the seat records for that id. That
 * single record is wrapped in a list, serialised to JSON with Gson, and handed to UploadTask. The
 * task runs only when a network is available.
 */
package com.obtatix.taa.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.CheckedRecord;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.task.UploadTask;
import com.obtatix.taa.util.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

class UploadRecordClickListener implements View.OnClickListener {
    final CheckedHistoryFragment host;

    UploadRecordClickListener(CheckedHistoryFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int checkid;
        CheckedRecord record = new CheckedRecord();
        CheckTicketVO ticket;
        // The id is read from a sibling view, so the button must sit in the same parent layout as
        // history_checked_id.
        TextView tvNum = (TextView) ((View) view.getParent())
                .findViewById(R.id.history_checked_id);
        if (tvNum.getText().toString() != null) {
            checkid = Integer.parseInt(tvNum.getText().toString());
        } else {
            checkid = -1;
        }

        ticket = host.ticketDao.loadTicket(checkid);
        record.setTrainNumber(ticket.getTrainNumber());
        // The coach number gets the "车厢" suffix, so coach "5" is sent as "5车厢".
        record.setCoachNumber(ticket.getCoachNumber() + "车厢");
        record.setStartTime(ticket.getStartTime());
        record.setEndTime(ticket.getEndTime());
        record.setIsValid(ticket.getIsValid());
        SharedPreferences prefs =host.context.getSharedPreferences("login", Activity.MODE_PRIVATE);
        // If no phone number is stored, an empty string is sent.
        record.setUserTel(prefs.getString("userTel", ""));
        SeatDetailDao seatDetailDao = new SeatDetailDao(host.context);
        record.setCheckid(checkid);
        record.setCheckedRecordlist(seatDetailDao.findRecordsByCheckId(checkid));
        List<CheckedRecord> checkList = new ArrayList<CheckedRecord>();
        checkList.add(record);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(checkList);
        UploadTask task = new UploadTask(host.context, checkList);

        // Without a network the task is built but never executed, and a toast asks the user to
        // check that the network is on.
        if (NetworkChecker.isNetworkAvailable(host.context)) {
            task.execute(json);
        } else {
            Toast.makeText(host.context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
        }
    }
}
