/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
 * o holds the client options (LocationClientOption). Only the scan span reaches the stand-in
 * client, as the interval of its location updates.
 */
package com.baidu.location;

public class o
{
	q mode;
	String coorType;
	int scanSpan;
	boolean flag;

	public o()
	{
	}

	/** Location mode. */
	public void a(q mode)
	{
		this.mode = mode;
	}

	/** Coordinate type, e.g. "gcj02". Stored only; the stand-in passes coordinates on unchanged. */
	public void a(String coorType)
	{
		this.coorType = coorType;
	}

	/** Interval between location requests, in milliseconds. */
	public void a(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}

	/** An option flag with no effect on the stand-in. */
	public void a(boolean flag)
	{
		this.flag = flag;
	}
}
