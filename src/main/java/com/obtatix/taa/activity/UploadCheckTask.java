/*
 * Runs on MainActivity's Timer thread and uses flags in the "lively" preferences to decide whether
 * to report the day's activity. When enough time has passed, haveRecord is set, and nothing is
 * uploaded or saved yet, it uploads through UploadFlagTask if the network is up. If the network is
 * down, it stores a record in UserActiveDao and sets isSave. On a later run with isSave set and
 * the network up, it sends every stored record to ClearSaveFlagTask as JSON. Each run ends by
 * resetting loginTime, isUpload and haveRecord once a day boundary has passed.
 */
package com.obtatix.taa.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatix.taa.bean.UserActiveVO;
import com.obtatix.taa.database.UserActiveDao;
import com.obtatix.taa.task.ClearSaveFlagTask;
import com.obtatix.taa.task.UploadFlagTask;
import com.obtatix.taa.util.DateUtils;
import com.obtatix.taa.util.NetworkChecker;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;

/**
 * 定时检查用户活跃记录：有网络时上传，无网络时先存到本地，并在跨天后重置登录时间
 */
class UploadCheckTask extends TimerTask {

    final MainActivity mainActivity;


    UploadCheckTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        // The first value measures from the full login timestamp. The second parses loginTime with
        // a date-only pattern, so it measures from the start of the login day.
        long time = DateUtils.elapsedSince(mainActivity.loginTime, "yyyy-MM-dd HH:mm:ss");
        long today = DateUtils.elapsedSince(mainActivity.loginTime, "yyyy-MM-dd");
        // Integer division makes the quotient exceed 2 only from 90000 upward. Example:
        // 89999/30000 is 2 and does not pass; 90000/30000 is 3 and passes.
        if ((time / (30 * 1000) > 2) && !mainActivity.prefs.getBoolean("isUpload", false) && mainActivity.prefs.getBoolean("haveRecord", false) && !mainActivity.prefs.getBoolean("isSave", false)) {

            // The username comes from the separate "login" preferences and is empty when none is
            // stored.
            SharedPreferences prefs = mainActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
            String username = prefs.getString("userTel", "");
            if (NetworkChecker.isNetworkAvailable(mainActivity)) {
                new UploadFlagTask(mainActivity, username).execute(username);
            } else {
                UserActiveVO userActiveVO = new UserActiveVO();
                userActiveVO.setUsername(username);
                // Only the date part of loginTime, its first 10 characters, is stored with the
                // record.
                userActiveVO.setDate(mainActivity.loginTime.substring(0, 10));
                UserActiveDao userActiveDao = new UserActiveDao(mainActivity);
                userActiveDao.saveUserActive(userActiveVO);
                SharedPreferences.Editor editor = mainActivity.prefs.edit();
                editor.putBoolean("isSave", true);
                editor.commit();
            }
        } else if (mainActivity.prefs.getBoolean("isSave", false) && NetworkChecker.isNetworkAvailable(mainActivity)) {
            UserActiveDao userActiveDao = new UserActiveDao(mainActivity);
            // The raw list from the DAO is serialized whole by Gson into one JSON string.
            List userActiveVOs = userActiveDao.findAllUserActives();
            String userActivesJson = new com.google.gson.Gson().toJson(userActiveVOs);
            new ClearSaveFlagTask(mainActivity).execute(userActivesJson);
        }

        // The quotient is above 0 once the day-based value reaches 24*60*60*1000. The reset clears
        // isUpload and haveRecord but leaves isSave as it is.
        if (today / (24 * 60 * 60 * 1000) > 0) {
            mainActivity.loginTime = mainActivity.dateFormat.format(new Date());
            SharedPreferences.Editor editor = mainActivity.prefs.edit();
            editor.putString("loginTime", mainActivity.loginTime);
            editor.putBoolean("isUpload", false);
            editor.putBoolean("haveRecord", false);
            editor.commit();
        }
    }


}
