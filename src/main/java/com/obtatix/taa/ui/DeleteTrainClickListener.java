/*
 * Handles the delete button on a train row by reading the train number from the row's title view
 * and asking for confirmation before anything is removed. The confirm and cancel buttons get
 * DeleteConfirmListener and DeleteCancelListener, which read this object's trainNumber and
 * fragment back.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatix.taa.R;

class DeleteTrainClickListener implements OnClickListener
{
    final TrainNumberFragment fragment;
    
    DeleteTrainClickListener(TrainNumberFragment fragment)
    {
        this.fragment = fragment;
    }
    
    LinearLayout rowLayout;
    
    String trainNumber;
    
    @Override
    public void onClick(View v)
    {
        // The clicked button's parent is taken to be the row layout that also holds the
        // train_title text.
        rowLayout = (LinearLayout) v.getParent();
        TextView titleView = (TextView) rowLayout.findViewById(R.id.train_title);
        // 删除提示框
        trainNumber = titleView.getText().toString();
        // 确认对话框
        Dialog confirmDialog = new AlertDialog.Builder(fragment.context).setTitle("确定删除？")
            .setIcon(R.drawable.question).setMessage("是否删除" + trainNumber + "的车次信息?")
            .setPositiveButton("确定", new DeleteConfirmListener(this))
            .setNegativeButton("取消", new DeleteCancelListener(this)).create();
        confirmDialog.show();
    }
    
}
