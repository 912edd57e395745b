package com.obtatix.taa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating "pw.msdx.ACTION_SEND" alarm that MainActivity sets and hands it on to
 * TaaApplication.appHandler, whose RefreshHandler runs refreshStatus.
 */
public class RefreshReceiver extends BroadcastReceiver
{
	/**
	 * Every alarm delivery, whatever extras it carries, results in exactly one message with what
	 * set to 0.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The message content is ignored by RefreshHandler, so an empty one is enough.
		TaaApplication.appHandler.sendEmptyMessage(0);
	}

}
