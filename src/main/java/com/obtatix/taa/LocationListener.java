/*
 * Receives each location fix through a(), logs it, copies latitude and longitude into the
 * application, then runs the location-based completion, arrival and reminder checks before calling
 * c() on the client.
 */
package com.obtatix.taa;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.d;

public class LocationListener implements d
{
	final TaaApplication app;
	public LocationListener(TaaApplication application)
	{
		this.app=application;
	}

	@Override
	public void a(BDLocation location) 
	{
		String message="LocTime："+location.a()+" \n"+
				"LocCode："+location.e() +" \n"+
				"Latitude："+location.b()+" \n"+
				"Longitude："+location.c();

		Log.e("定位", message);
		app.latitude=location.b();
		app.longitude=location.c();

		//自动结束待办任务
		app.markDoneByLocation();
		//到达检票车次的车站
		app.markArrivingByLocation();
		app.remindByLocation();
		app.locationClient.c();
  	}

}
