/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: r is a singleton handling one message with the engine's Context.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Message;

class r
{
	private static final r INSTANCE = new r();

	static r a()
	{
		return INSTANCE;
	}

	void a(Context context, Message message)
	{
	}
}
