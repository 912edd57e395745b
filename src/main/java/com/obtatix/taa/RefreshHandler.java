/*
 * Calls the application's refreshStatus for every message it handles, whatever the message holds.
 */
package com.obtatix.taa;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
	final TaaApplication app;
	
	RefreshHandler(TaaApplication app)
	{
		this.app=app;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		app.refreshStatus();
   }

}
