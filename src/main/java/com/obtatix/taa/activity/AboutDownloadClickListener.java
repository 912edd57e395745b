package com.obtatix.taa.activity;

import android.content.DialogInterface;

/**
 * Update dialog's download button on the About screen: downloads the new version as the login
 * screen's LoginUpdateConfirmListener does.
 */
class AboutDownloadClickListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutDownloadClickListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }

    /**
     * Which button was pressed is not checked, so any click on this listener starts the download.
     */
    public void onClick(DialogInterface dialog, int id) {
        LoginUpdateConfirmListener.download(activity);
    }
}
