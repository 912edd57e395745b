/*
 * Positive-button handler for the ticket query dialog that opens a HistoryFragment for the train
 * whose title view QueryTrainClickListener captured.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.obtatix.taa.R;

class QueryConfirmListener implements DialogInterface.OnClickListener
{
    final QueryTrainClickListener clickListener;
    
    QueryConfirmListener(QueryTrainClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        HistoryFragment historyFragment = new HistoryFragment();
        TrainNumberFragment.fragmentTransaction = TrainNumberFragment.fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        // The number is read from the row's title view at confirm time and handed over under the
        // "choiceTrainNumber" argument key.
        String train = clickListener.titleView.getText().toString();
        args.putString("choiceTrainNumber", train);
        historyFragment.setArguments(args);
        TrainNumberFragment.fragmentTransaction.replace(R.id.main_fragment_content, historyFragment);
        
        // Adding to the back stack lets the back button return to the train list.
        TrainNumberFragment.fragmentTransaction.addToBackStack("fragment");
        TrainNumberFragment.fragmentTransaction.commit();
    }
}
