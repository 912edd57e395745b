/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: f gives the Context the engine runs in.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.content.Context;

class f
{
	/** The engine's Context; the stand-in runs no engine, so there is none. */
	static Context c()
	{
		return null;
	}
}
