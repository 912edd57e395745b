/*
 * Handles the check-ticket button on a group row by finding the row's train_title view and showing
 * a confirmation dialog that names that train. On confirm, QueryConfirmListener reads titleView
 * from this object; QueryCancelListener does nothing.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatix.taa.R;

class QueryTrainClickListener implements OnClickListener
{
    final TrainNumberFragment fragment;
    
    QueryTrainClickListener(TrainNumberFragment fragment)
    {
        this.fragment = fragment;
    }
    
    LinearLayout rowLayout;
    
    TextView titleView;
    
    @Override
    public void onClick(View v)
    {
        // The button's parent is treated as the row layout holding train_title, the same way the
        // delete button's handler finds its row.
        rowLayout = (LinearLayout) v.getParent();
        titleView = (TextView) rowLayout.findViewById(R.id.train_title);
        // 确认对话框
        Dialog confirmDialog = new AlertDialog.Builder(fragment.context).setTitle("确定查询？")
            .setIcon(R.drawable.question).setMessage("是否查询" + titleView.getText() + "的车票?")
            .setPositiveButton("确定", new QueryConfirmListener(this))
            .setNegativeButton("取消", new QueryCancelListener(this)).create();
        confirmDialog.show();
    }
}
