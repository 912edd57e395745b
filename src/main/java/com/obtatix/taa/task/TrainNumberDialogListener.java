/*
 * Button handler for the no-data dialog TrainNumberTask shows; its onClick is empty, so closing
 * relies on AlertDialog's own dismissal.
 */
package com.obtatix.taa.task;

import android.content.DialogInterface;

class TrainNumberDialogListener implements DialogInterface.OnClickListener {

    final TrainNumberTask task;

    TrainNumberDialogListener(TrainNumberTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
