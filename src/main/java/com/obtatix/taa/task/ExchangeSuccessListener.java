/*
 * Button handler for the success dialog ExchangeTask shows; pressing the button cancels that
 * dialog.
 */
package com.obtatix.taa.task;

import android.content.DialogInterface;

class ExchangeSuccessListener implements DialogInterface.OnClickListener {

    final ExchangeTask task;

    ExchangeSuccessListener(ExchangeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
