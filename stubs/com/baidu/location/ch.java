/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: ch is a message-handling singleton.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.os.Message;

class ch
{
	private static final ch INSTANCE = new ch();

	static ch b()
	{
		return INSTANCE;
	}

	void b(Message message)
	{
	}
}
