/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: y is the location service core that owns the handler z.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.os.Message;

class y
{
	/** Set while the service is serving; z handles its messages only then. */
	static boolean c;

	void a(Message message)
	{
	}

	void b(Message message)
	{
	}

	void c(Message message)
	{
	}

	void d(Message message)
	{
	}

	void d()
	{
	}

	void e()
	{
	}
}
