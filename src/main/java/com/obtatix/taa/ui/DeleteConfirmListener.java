/*
 * Positive-button handler for the delete dialog: passes the train number captured by
 * DeleteTrainClickListener to the fragment DAO's deleteTrainsNumber, then rebuilds the list
 * screen. The rebuild puts a new TrainNumberFragment in place, whose onCreate reloads rows from
 * the database.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteTrainClickListener deleteListener;
    
    DeleteConfirmListener(DeleteTrainClickListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 进行删除操作
        deleteListener.fragment.trainNumberDao.deleteTrainsNumber(deleteListener.trainNumber);
        // 刷新列表
        TrainNumberFragment.navigateToTrainNumber();
    }
}
