/*
 * Runs a train number search typed into the fragment's search box and rebuilds the expandable list
 * from the matching rows. Empty input and numbers that fail the pattern get short toasts, while
 * valid input is queried through a new TrainsNumberDao. Matches are grouped by train number into
 * the fragment's groupList and childList, which the adapter reads directly. With no matches, a
 * dialog offers a download through DownloadConfirmListener, which reads searchText from this
 * object.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.TrainsNumberVO;
import com.obtatix.taa.database.TrainsNumberDao;
import com.obtatix.taa.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchClickListener implements OnClickListener
{
    final TrainNumberFragment fragment;
    
    SearchClickListener(TrainNumberFragment fragment)
    {
        this.fragment = fragment;
    }
    
    String searchText;
    
    @Override
    public void onClick(View v)
    {
        searchText = fragment.searchEdit.getText().toString();
        if (TextUtils.isEmpty(searchText))
        {
            Toast.makeText(fragment.context, "请输入车次信息!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            searchText = StringUtil.upperCaseChars(searchText);
            // The pattern accepts one listed letter or a digit 1 to 9, followed by one to four
            // digits: "G1234" and "123" pass, "G12345" and "0123" fail.
            if (!StringUtil.matchesRegex("^(Q|X|Y|C|S|G|T|K|D|L|Z|[1-9])\\d{1,4}$", searchText))
            {
                Toast.makeText(fragment.context, "请输入正确的车次编号!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Replacing the fragment's DAO means a later delete also goes through this
                // instance.
                fragment.trainNumberDao = new TrainsNumberDao(fragment.context);
                List<TrainsNumberVO> trains = fragment.trainNumberDao
                    .searchTrainsNumbers(searchText);
                if (trains.size() != 0)
                {
                    // Fresh lists are assigned rather than cleared; because the adapter reads
                    // fragment.groupList and childList on every call, notifyDataSetChanged below
                    // makes it show these.
                    fragment.groupList = new ArrayList();
                    fragment.childList = new ArrayList();
                    Map groupMap = null;
                    Map childMap = null;
                    // 出发站和终端信息
                    String startStationInfo = "";
                    List childrenList = null;
                    String tempNumber = "";
                    int backNumber = 0;
                    // A new group starts whenever the train number differs from the previous
                    // row's, so one train's rows must come consecutively to form a single group.
                    for (int i = 0; i < trains.size(); i++)
                    {
                        
                        // 判断是否为同处
                        if (!tempNumber.equals(trains.get(i).getTrainsNumber()))
                        {
                            tempNumber = trains.get(i).getTrainsNumber();
                            // 定义一个HashMap，用来存放分组显示的内容
                            groupMap = new HashMap();
                            groupMap.put("TRAIN_TITLE", trains.get(i).getTrainsNumber());
                            fragment.groupList.add(groupMap);
                            
                            childrenList = new ArrayList();
                            fragment.childList.add(childrenList);
                            
                            // The flag marks the row's role: 1 for a group's first row, 2 for a
                            // row whose next row is another train, 0 otherwise.
                            backNumber = 1;
                        }
                        // 判断是否为同处最后一个
                        if (i + 1 < trains.size()
                            && !tempNumber.equals(trains.get(i + 1).getTrainsNumber()))
                        {
                            // This check runs after the group start, so a one-row group gets 2 and
                            // its only row takes the arrival-only branch.
                            backNumber = 2;
                        }
                        
                        childMap = new HashMap();
                        childrenList.add(childMap);
                        childMap.put("child_text1", trains.get(i).getCityName());
                        childMap.put("CHILD_TEXT_FIRST", trains.get(i).getCityName().substring(0, 1));
                        // Example with rows G1/A, G1/B, G1/C, K2/D: A shows departure only and
                        // sets the start info, B shows arrival and departure, C gets 2 and shows
                        // arrival only, and D opens group K2.
                        if (backNumber == 1)
                        {
                            startStationInfo = trains.get(i).getCityName() + "("
                                + trains.get(i).getGoneTime() + ")";
                            childMap.put("child_text2", "开车:" + trains.get(i).getGoneTime());
                            backNumber = 0;
                        }
                        else if (backNumber != 2 && i != trains.size() - 1)
                        {
                            childMap.put("child_text2", "到站:" + trains.get(i).getArrTime() + "-"
                                + "开车:" + trains.get(i).getGoneTime());
                        }
                        else
                        {
                            childMap.put("child_text2", "到站:" + trains.get(i).getArrTime());
                            backNumber = 0;
                        }
                        
                        // TRAIN_NUM_INFO is rewritten on every row, so after a group's last row it
                        // reads "first station(departure)-last station(arrival)".
                        String endStationInfo = trains.get(i).getCityName() + "("
                            + trains.get(i).getArrTime() + ")";
                        groupMap.put("TRAIN_NUM_INFO", startStationInfo + "-" + endStationInfo);
                    }
                    
                    // 重新设置数据
                    fragment.trainAdapter.notifyDataSetChanged();
                }
                else
                {
                    Dialog downloadDialog = new AlertDialog.Builder(fragment.context).setTitle("下载提示")
                        .setIcon(R.drawable.question).setMessage("本地不存在" + searchText + "的数据，是否下载？")
                        .setPositiveButton("确定", new DownloadConfirmListener(this))
                        .setNegativeButton("取消", new DownloadCancelListener(this)).create();
                    downloadDialog.show();
                }
            }
        }
    }
}
