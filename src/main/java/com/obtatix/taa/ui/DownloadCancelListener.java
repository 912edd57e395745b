/*
 * Negative-button handler for the download prompt; it takes no action, so the dialog closes and
 * nothing is fetched.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener
{
    final SearchClickListener searchListener;
    
    DownloadCancelListener(SearchClickListener searchListener)
    {
        this.searchListener = searchListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 不进行任何动作
    }
    
}
