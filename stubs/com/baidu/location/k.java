/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
 * k is the location client (LocationClient). It hands on to Android's own LocationManager:
 * starting it delivers the device's last known fix, when there is one, to every registered
 * listener, and while it stays started each new fix from the enabled providers is delivered
 * as well, until it is stopped.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class k
{
	/** Providers asked for the last known fix, best first. */
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	private final LocationManager manager;
	private final List<d> listeners = new ArrayList<d>();
	private o option = new o();
	private boolean started;

	/** Receives new fixes from the LocationManager while the client is started. */
	private final android.location.LocationListener updates = new android.location.LocationListener()
	{
		@Override
		public void onLocationChanged(Location location)
		{
			// Fixes already queued when the client was stopped are dropped.
			if (started)
				deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}
	};

	public k(Context context)
	{
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Sets the options; the scan span becomes the update interval. */
	public void a(o option)
	{
		this.option = option;
	}

	/** Registers a listener for the fixes. */
	public void b(d listener)
	{
		listeners.add(listener);
	}

	/** Starts the client: delivers the last known fix, then waits for new ones until c(). */
	public void b()
	{
		if (started)
			return;
		started = true;
		Location last = lastKnownFix();
		if (last != null)
			deliver(last);
		// A listener may have stopped the client while handling the last known fix.
		if (!started)
			return;
		try
		{
			// Unlike Baidu's client, which locates only once when the scan span is under 1000 ms,
			// this stub keeps asking for updates at that interval, however short.
			for (String provider : manager.getProviders(true))
				manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
		}
		catch (SecurityException e)
		{
			// Location permission not granted: no fixes to wait for.
		}
	}

	/** Stops the client. */
	public void c()
	{
		started = false;
		manager.removeUpdates(updates);
	}

	private Location lastKnownFix()
	{
		try
		{
			for (String provider : PROVIDERS)
			{
				Location location = manager.getLastKnownLocation(provider);
				if (location != null)
					return location;
			}
		}
		catch (SecurityException e)
		{
			// Location permission not granted: the position can't be had.
		}
		return null;
	}

	private void deliver(Location location)
	{
		BDLocation fix = new BDLocation(location);
		// A copy, since a listener may stop the client or register another while it runs.
		for (d listener : new ArrayList<d>(listeners))
			listener.a(fix);
	}
}
