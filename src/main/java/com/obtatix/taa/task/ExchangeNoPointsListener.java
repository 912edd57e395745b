/*
 * Button handler for the dialog ExchangeTask shows for status "2"; pressing the button cancels
 * that dialog.
 */
package com.obtatix.taa.task;

import android.content.DialogInterface;

class ExchangeNoPointsListener implements DialogInterface.OnClickListener {

    final ExchangeTask task;

    ExchangeNoPointsListener(ExchangeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
