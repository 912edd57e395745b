/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: ak is a singleton with start, stop and a message handler.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.os.Message;

class ak
{
	private static final ak INSTANCE = new ak();

	static ak a()
	{
		return INSTANCE;
	}

	void b()
	{
	}

	void c()
	{
	}

	void a(Message message)
	{
	}
}
