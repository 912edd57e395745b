/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
 * BDLocation is one fix as handed to the listener d. The stand-in builds it from an Android
 * Location.
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation
{
	/** Location types returned by e(), by the provider the fix came from. */
	static final int TYPE_GPS = 1;
	static final int TYPE_NETWORK = 2;
	static final int TYPE_OTHER = 3;

	private final Location location;

	public BDLocation(Location location)
	{
		this.location = location;
	}

	/** Time of the fix as text, "yyyy-MM-dd HH:mm:ss". */
	public String a()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
	}

	/** Latitude in degrees. */
	public double b()
	{
		return location.getLatitude();
	}

	/** Longitude in degrees. */
	public double c()
	{
		return location.getLongitude();
	}

	/** Location type: TYPE_GPS, TYPE_NETWORK or TYPE_OTHER. */
	public int e()
	{
		String provider = location.getProvider();
		if (LocationManager.GPS_PROVIDER.equals(provider))
			return TYPE_GPS;
		if (LocationManager.NETWORK_PROVIDER.equals(provider))
			return TYPE_NETWORK;
		return TYPE_OTHER;
	}
}
