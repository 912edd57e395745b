package com.obtatix.taa.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;

/**
 * Update dialog's download button on the login screen: hands the new version's URL, stored in
 * TaaApplication.updateUrl by the version check, to the system download manager.
 */
class LoginUpdateConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginUpdateConfirmListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialog, int id) {
        download(activity);
    }

    /** Hands the URL in TaaApplication.updateUrl to the system download manager. */
    static void download(Context context) {
        Uri uri = Uri.parse(TaaApplication.updateUrl);
        // Static and taking a plain Context, so the About screen's listener can reuse it with its
        // own activity.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file keeps the name of the URL's last path segment, e.g. taa.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        // This is the title of the download manager's notification.
        request.setTitle(context.getString(R.string.app_name));
        // enqueue returns at once, and the system service carries on with the download after this
        // screen closes.
        downloadManager.enqueue(request);
    }
}
