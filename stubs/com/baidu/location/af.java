/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: af dispatches location requests.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.os.Message;

class af
{
	private static final af INSTANCE = new af();

	static af b()
	{
		return INSTANCE;
	}

	void b(Message message)
	{
	}

	void f()
	{
	}
}
