/*
 * Negative-button handler for the ticket query dialog; it does nothing, so the dialog just closes
 * and no screen changes.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class QueryCancelListener implements DialogInterface.OnClickListener
{
    final QueryTrainClickListener queryListener;
    
    QueryCancelListener(QueryTrainClickListener queryListener)
    {
        this.queryListener = queryListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
