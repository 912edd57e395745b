/*
 * Ends the current ticket check. The content area switches to the checked-record view, and the
 * stations of the saved ticket id are marked complete. Each ticket row found for that id is
 * stamped with the current time as its end time and a validity flag. After that the whole "check"
 * preferences file is cleared and the coach label hidden. The menu is closed in both branches.
 */
package com.obtatix.taa.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class FinishCheckClickListener implements View.OnClickListener {
    final CheckFragment fragment;

    FinishCheckClickListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.prefs = fragment.context.getSharedPreferences("check",Activity.MODE_PRIVATE);
        if (fragment.prefs.getBoolean("ischecking", false)) {
            CheckedRecordFragment recordFragment = new CheckedRecordFragment();
            fragment.transaction = fragment.fragmentManager.beginTransaction();
            fragment.transaction.replace(R.id.seat_fragment_content, recordFragment);
            fragment.transaction.addToBackStack("fragment");
            fragment.transaction.commit();
            // If the id key is missing, 0 is used for both the ticket lookup and the station
            // update.
            List list = fragment.ticketDao.findById(fragment.prefs.getInt("checkTicketId", 0));
            fragment.stationDao.markComplete(fragment.prefs.getInt("checkTicketId",0));
            for(int i=0;i<list.size();i++){
                String startTime = ((CheckTicketVO) list.get(0)).getStartTime();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                String endTime = format.format(now);
                long durationMillis = DateUtils.diffMillis(startTime,endTime);
                // Integer division drops partial minutes: a start of 08:00:00 and an end of
                // 08:59:59 give 59 minutes, so the row is marked "false" whatever its count.
                long durationMinutes = durationMillis / (1000 * 60);
                String isValid ="false";//无效
                //时长大于等于1小时并且总人数大于等于20
                if(durationMinutes >=60){
                    if(((CheckTicketVO) list.get(i)).getCount()>=20) {
                        isValid ="true";//有效
                    } else {
                        isValid = "false";//无效
                    }
                }else{
                    isValid = "false";//无效
                }
                fragment.ticketDao.markComplete(((CheckTicketVO) list.get(i)).getCheckId(),endTime,isValid);
            }
            // Clearing the file also sets ischecking back to false, so later menu actions show the
            // toast and restoreState picks the checked-record view.
            fragment.prefs.edit().clear().commit();
            fragment.coachNumberText.setVisibility(View.GONE);


        } else {
            Toast.makeText(fragment.context, "请先新增查票记录！", Toast.LENGTH_LONG).show();
        }
        if (fragment.menuPopup != null) {
            if (fragment.menuPopup.isShowing()) {
                fragment.menuPopup.dismiss();
                fragment.menuPopup = null;
            }
        }
    }
}
