/*
 * Stand-in for part of the Baidu location SDK's engine (com.baidu.location), which no registry
 * serves: au is a static helper taking the engine's Context.
 * Only the members the engine's handler z calls; they do nothing.
 */
package com.baidu.location;

import android.content.Context;

class au
{
	static void b(Context context)
	{
	}
}
