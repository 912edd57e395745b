/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
 * d is the location listener (BDLocationListener) registered with the client k.
 */
package com.baidu.location;

public interface d
{
	/** Receives each fix the client delivers. */
	void a(BDLocation location);
}
