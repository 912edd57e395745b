/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: bc is a message-handling singleton.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.os.Message;

class bc
{
	private static final bc INSTANCE = new bc();

	static bc a()
	{
		return INSTANCE;
	}

	void a(Message message)
	{
	}
}
