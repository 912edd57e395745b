/*
 * Negative-button handler for the delete confirmation dialog; it does nothing, so choosing it only
 * closes the dialog and keeps the train.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener
{
    final DeleteTrainClickListener trainListener;
    
    DeleteCancelListener(DeleteTrainClickListener trainListener)
    {
        this.trainListener = trainListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
