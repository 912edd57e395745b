/*
 * Positive-button handler for the download prompt shown when a searched train has no local rows.
 * It builds a TrainNumberTask for the search text kept on SearchClickListener and starts it only
 * when NetworkChecker reports a network. Otherwise a long toast asks the user to check the
 * network.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obtatix.taa.task.TrainNumberTask;
import com.obtatix.taa.util.NetworkChecker;

class DownloadConfirmListener implements DialogInterface.OnClickListener
{
    final SearchClickListener searchListener;
    
    DownloadConfirmListener(SearchClickListener searchListener)
    {
        this.searchListener = searchListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        TrainNumberTask task = new TrainNumberTask(searchListener.fragment.context, searchListener.searchText);
        
        // 检查网络是否可用
        if (NetworkChecker.isNetworkAvailable(searchListener.fragment.context))
        {
            task.execute(searchListener.searchText);
        }
        else
        {
            
            Toast.makeText(searchListener.fragment.context, "请检查网络是否打开", Toast.LENGTH_LONG).show();
        }
    }
}
