/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: aa is a singleton with a start/stop pair.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

class aa
{
	private static final aa INSTANCE = new aa();

	static aa a()
	{
		return INSTANCE;
	}

	void b()
	{
	}

	void c()
	{
	}
}
