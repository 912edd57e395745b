/*
 * Decides on each refreshStatus call whether any in-progress check ticket remains, then drives
 * seat and station state from location fixes or from scheduled clock times. In location mode the
 * client is started and LocationListener later stores each fix and calls the three location
 * checks; in time mode the three time checks run at once. Seats move from checked to "arriving" to
 * "done" through SeatDetailDao, and stations are marked passed through StationDao. Settings come
 * from the "param" preferences.
 */
package com.obtatix.taa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.k;
import com.baidu.location.o;
import com.baidu.location.q;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.bean.StationVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.database.StationDao;
import com.obtatix.taa.util.DateUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class TaaApplication extends Application  
{
	/**
	 * Created in onCreate; refreshStatus recreates it only when it is null.
	 */
	public k locationClient;
	public LocationListener locationListener;
	/**
	 * Both start at 0.00; the location methods act only when both are non-zero, treating either
	 * 0.00 as no fix yet.
	 */
	double latitude = 0.00;//纬度
	double longitude = 0.00;//经度
	private SeatDetailDao seatDao;
	private StationDao stationDao;
	private CheckTicketDao checkTicketDao;
	/**
	 * notifyArriving skips a name equal to this one, so the same station is not announced twice in
	 * a row.
	 */
	private String lastNotifiedStation;// 最近一次到站提醒的站名
	public static WeakReference activityRef;
	public static Activity currentActivity;
	public static Handler refreshHandler;
	public static Handler appHandler;
	public static String updateUrl;
	public static String latestVersion;
	public static boolean updateAvailable = false;
	/**
	 * Set inside the loop of minutesSinceArrival and cleared when consumed, so it is false between
	 * calls.
	 */
	private  boolean arrivesNextDay=false;

	private static double toRadians(double deg) {
	    return (deg * Math.PI) / 180.0;
	}

	/**
	 *  初始化定位参数，包括定位模式，坐标格式等等
	 */
	private void initLocationOption()
	{
		o option = new o();
		
		option.a(q.Battery_Saving);//设置定位模式：低功耗模式
		option.a("gcj02");//坐标类型
		option.a(10000);
		option.a(false);
		// refreshStatus calls this before each start of the client, so the options are re-applied
		// on every refresh.
		locationClient.a(option);
	}
	
	/**
	 * 计算当前位置与给定经纬度之间的距离（米）
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public  double distanceMeters(double latitude,double longitude)
	{
		// Haversine formula from the stored position, radius 6378.137 km, result in metres.
		// Example: one degree of latitude apart on one meridian gives 0.017453 rad × 6378.137 km ≈
		// 111319 m.
		double radLat1 = toRadians(this.latitude);
	    double radLat2 = toRadians(latitude);
	    double deltaLat = radLat1 - radLat2;
	    double deltaLng = toRadians(this.longitude) - toRadians(longitude);
	    double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(deltaLat/2),2) + 
	     Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(deltaLng/2),2)));
	    distance = distance *6378.137 ;// EARTH_RADIUS;
	    distance = distance * 1000;
	    return distance;
	}
	
	/**
	 * 计算与末站到达时间相差的分钟数
	 * @param list 全程站点（含已过站点），末站在最后
	 * @param day 开始查票的日期
	 * @param startClock 开始查票的时刻 "HH:mm"
	 * @return
	 */
	public   long minutesSinceArrival(List list,String day,String startClock)
	{
		long gap=0;
	    // An empty list returns 0 minutes, which stays under the expiry limit for any non-negative
	    // finishDay.
	    if(list.size()>0)
	    {
	    	String lastArrTime = ( (StationVO) list.get(list.size()-1)).getArrTime();
	    	if(list.size()>0)
		    {
			    for(int i=0;i<list.size()-1;i++)
			    {
			    	 try{
					   SimpleDateFormat sf=new SimpleDateFormat("HH:mm");
					   Date date1 =sf.parse( lastArrTime);
					   Date date2 =sf.parse( ((StationVO) list.get(i)).getGoneTime());
					   long del=date1.getTime()-date2.getTime();
					   // The last arrival time is compared only with the leave times of the
					   // stations before it. A negative gap means the journey crosses midnight;
					   // the arrival is on the next day if it is also earlier than the check's start.
					   if(del<0&&date1.before(sf.parse(startClock))) //末站到达时间早于前面某站的发车时间及开始查票的时刻，即跨天
					   {
						   arrivesNextDay=true;
					   }
				    }catch(ParseException e){
				    	 Log.e("363", lastArrTime+" "+((StationVO) list.get((i))).getGoneTime());
				    	Log.e("ParseException", e.getMessage());
				    }
			    }
		    }
	    	String arrivalDateTime="";
	    	// Example: start clock 22:00, departures 22:10 and 23:30, terminal arrival 01:20;
	    	// 01:20 is before 23:30 and before 22:00, so the arrival date becomes the day after
	    	// day.
	    	if(arrivesNextDay) //跨天时按下一天计算
		    {
	    		arrivalDateTime=DateUtils.nextDay(day)+" "+lastArrTime;
	    		arrivesNextDay=false;
		    }
		    else{
		    	arrivalDateTime=day+" "+lastArrTime;
		    }
	    	// The joined string must match yyyy-MM-dd HH:mm; integer division truncates, so 119999
	    	// ms becomes 1 minute.
	    	gap =DateUtils.gapMillis(arrivalDateTime, "yyyy-MM-dd HH:mm");
	    	gap=gap/(60000);
	    }

	return gap;
	}
	
	/**
	 * 获取检票车次对应的未到达的站点
	 * @param checkId
	 * @return
	 */
	public List getStationsByCheckId(int checkId)
	{
		// Each call replaces the shared stationDao, which remindByTime and remindByLocation then
		// use for markPassed and findFirstUnpassedStation.
		stationDao=new StationDao(getApplicationContext());
		return stationDao.findUnpassedStations(checkId);
	}
	
	/**
	 * 刷新车票状态
	 */
	public void refreshStatus()
	{
		SharedPreferences param=getSharedPreferences("param", MODE_PRIVATE);
		// hasActiveTickets runs first because it also closes expired tickets; with none left
		// nothing else happens.
		if(hasActiveTickets()){

			if(param.getString("arrType", "定位").equals("定位")){
				if(locationClient==null){
					locationClient=new k(getApplicationContext());
				}
					//客户端初始化定位参数
					initLocationOption();
	    		 
				// No check runs here; the location-based checks are invoked from
				// LocationListener.a when a fix is delivered.
				locationClient.b();
			}else{
			//按时间判断到站与完成行程
				markDoneByTime();
				// Done is checked before arriving, so a seat promoted in this pass is not
				// completed in the same pass.
				markArrivingByTime();
				remindByTime();
			}
		}
	}
	
    /**
     * 到站提醒
     * @param stationName 即将到达的站名
     */
    public  void notifyArriving(String stationName)
    {
		// A repeat of lastNotifiedStation is dropped; the field is updated only after the
		// notification is posted.
		if(!stationName.equals(lastNotifiedStation))
		{

		   NotificationManager notificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		   NotificationCompat.Builder builder=new NotificationCompat.Builder(TaaApplication.this);
		   builder.setContentTitle("乘务员助手-到站提醒")
		   .setContentText("即将到达"+ stationName+"站")
		   .setContentIntent(createPendingIntent(16))
		   .setTicker("到站提醒：即将到达"+ stationName+"站")
		   .setWhen(System.currentTimeMillis())
		    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
		    .setAutoCancel(true)
		    .setOngoing(false)
		   .setSmallIcon(R.drawable.ic_launcher).setDefaults(Notification.DEFAULT_ALL);
		
		   Notification notification =builder.build();
    	    notification.flags = Notification.FLAG_AUTO_CANCEL;
    	    // The fixed id means each new arrival notification replaces the previous one instead
    	    // of stacking.
    	    notificationManager.notify(R.layout.activity_notification, notification);
    	    lastNotifiedStation=stationName;

		}
    }

    public PendingIntent createPendingIntent(int flag)
    {
		Intent returnIntent = new Intent();
        return PendingIntent.getActivity(
                 TaaApplication.this, 1, returnIntent, flag);
    }
    
    
    /**
     * 获取行程中的车票
     * @return
     */
    public List getCheckTickets()
    {
    	// Returns tickets whose status is the string "false", which every caller here treats as
    	// the in-progress set.
    	checkTicketDao=new CheckTicketDao(getApplicationContext());
        return checkTicketDao.findByStatus("false");
    }
    
   //按时间提醒
    public void remindByTime()
    {
 	// Every unpassed station in the window is marked passed, but only the last matched name across
 	// all tickets is notified.
 	List checklist=getCheckTickets();
 	SharedPreferences param=getSharedPreferences("param", MODE_PRIVATE);
 	String arriStation="";
    for(int i=0;i<checklist.size();i++)
    {
    	List stationList=getStationsByCheckId(((CheckTicketVO)checklist.get(i)).getCheckId());
    	for(int j=0;j<stationList.size();j++)
	    {
    		String arrtime=((StationVO) stationList.get(j)).getArrTime();
    		if(!TextUtils.isEmpty(arrtime)&&!arrtime.equals("null"))
    		{
	    		long gap=DateUtils.gapMillis(arrtime, "HH:mm");
	    		
	    		// Whole minutes above -remindTime and below 5: with the default 10, gaps -9
	    		// through 4 match, -10 and 5 do not.
	    		if(gap/60000<5&&gap/60000>-param.getInt("remindTime", 10))
	    		{
	    			Log.e("getArriStationByTime", "gap="+gap+"-"+((StationVO) stationList.get(j)).getCityName());
	    			stationDao.markPassed(((StationVO) stationList.get(j)).getId(), ((CheckTicketVO)checklist.get(i)).getCheckId()+"");
	    			arriStation=((StationVO) stationList.get(j)).getCityName();
	    		}
    		}
	    }
    }
    if(!arriStation.equals(""))
	{
		notifyArriving(arriStation);
	}
    }
    
    /**
     * 按定位提醒
     *
     */
    public void remindByLocation()
    {
 	   if(latitude!=0.00&&longitude!=0.00)
 	   {
 	   //查找距离在提醒范围以内的站点

 	 	List checklist=getCheckTickets();
 	 	SharedPreferences param=getSharedPreferences("param", MODE_PRIVATE);

 	 	String arriStation="";
 	    for(int i=0;i<checklist.size();i++)
 	    {
 	    	List list=getStationsByCheckId(((CheckTicketVO)checklist.get(i)).getCheckId());
 			for(int j=0;j<list.size();j++)
 		    {
 	    		String lng=((StationVO) list.get(j)).getLng();
 	    		String lat=((StationVO) list.get(j)).getLat();
 	    		// Coordinates are stored as text; the literal "null" marks a missing value,
 	    		// anything else is parsed as a decimal number.
 	    		if(!lng.equals("null")&&!lat.equals("null"))
 	    		{
 		    		double station_distance=distanceMeters(Double.parseDouble(lat),Double.parseDouble(lng));

 		    		// remindLength is in kilometres: the default 13 gives a 13000 m radius.
 		    		if(station_distance<(param.getInt("remindLength", 13))*1000)
 		    		{
 		    			StationVO current=stationDao.findFirstUnpassedStation(((CheckTicketVO)checklist.get(i)).getCheckId());
 		    			
 		    			// A station is marked only if it is no farther than the first unpassed
 		    			// station. A null result, or one without coordinates, skips the comparison.
 		    			if(current==null||current.getLng().equals("null")||current.getLat().equals("null")||station_distance<=distanceMeters(Double.parseDouble(current.getLat()),Double.parseDouble(current.getLng())))
 		    			{
 		    				 stationDao.markPassed(((StationVO) list.get(j)).getId(), ((CheckTicketVO)checklist.get(i)).getCheckId()+"");
 		    				 arriStation=((StationVO) list.get(j)).getCityName();
 		    			}
 		    		}
 	    		}
 		    }
 	    }
 	    // As in remindByTime, only the last matched station is notified even if several were
 	    // marked.
 	    if(!arriStation.equals(""))
 		{
 			notifyArriving(arriStation);
 		}
 	   }
    }
    
    /**
	 * 获取所有到站状态的座位
	 * @return
	 */
	public List getArrivingSeats()
	{
		seatDao=new SeatDetailDao(getApplicationContext());
		return seatDao.findArriving();
	}
	
	public List getInTransitSeats()
	{
		seatDao=new SeatDetailDao(getApplicationContext());
		return seatDao.findChecked();
	}
    
	/**
	 * 按时间自动改变到站中座位的状态为完成(即到达下车站)
	 */
	public void markDoneByTime()
	{
		 long gap;
		 List seats=getArrivingSeats();
		 String arrTime;
		
		 for(int i=0;i<seats.size();i++)
		 {
			 arrTime=((SeatDeatilVO) seats.get(i)).getArrivTime();
			if(!TextUtils.isEmpty(arrTime))
			{
				gap=DateUtils.gapMillis(arrTime, "HH:mm");
				
				// A gap of 659999 ms gives 10 and fails the > 10 test; 660000 ms gives 11 and
				// passes.
				gap=(gap/(60000)) ;
				if(gap>10)
				{
					Log.e("changeSeatArrivingByTime", "arrinving→done gap="+gap+"-arrtime="+arrTime);
					//如果当前时间已经超过下车站的10分钟，自动完成下车站的行程。
					seatDao.updateStatus(((SeatDeatilVO) seats.get(i)).getSeatId(), "done");
					sendRefreshMessage();
				}
			 }
		 }
	}
	
	/**
	 * 按定位自动完成座位状态：下车站点距离当前位置超过15.2公里，
	 * 则认为已经完成行程
	 */
	public void markDoneByLocation()
	{
		List arrivingSeats=getArrivingSeats();
		String offStationLng;//下车站点经度
		String offStationLat;//下车站点纬度
		// Without a fix, distances would be measured from latitude 0, longitude 0, so the guard
		// stops seats being completed on that basis.
		if(latitude!=0.00&&longitude!=0.00)
		{
		    for(int i=0;i<arrivingSeats.size();i++)
		    {
		    	offStationLng=((SeatDeatilVO) arrivingSeats.get(i)).getOffStationLng();
		    	offStationLat=((SeatDeatilVO) arrivingSeats.get(i)).getOffStationLat();
		    	// Seats with a Java null longitude, or either coordinate as the text "null", are
		    	// left unchanged.
		    	if(offStationLng!=null&&!offStationLng.equals("null")&&!offStationLat.equals("null"))
		    	{
		    		double distance=distanceMeters(Double.parseDouble(offStationLat),Double.parseDouble(offStationLng));
		    		if(distance>15200)
		    		{
		    		Log.e("changeSeatArrivingByGps", "arrinving→done arrlat="+offStationLat+"-arrlat="+offStationLat);
		    		seatDao.updateStatus(((SeatDeatilVO) arrivingSeats.get(i)).getSeatId(), "done");
		    		sendRefreshMessage();
		    		}
		    	}
		    }
		}
	}
	
	/**
	 * 按时间到达，自动改变检票车次中座位的到站状态
	 */
	public void markArrivingByTime()
	{
		long gap;
		
		List seats=getInTransitSeats();
		SharedPreferences param=getSharedPreferences("param", MODE_PRIVATE);
		String arrtime="";	
		 for(int i=0;i<seats.size();i++)
		 {
			 arrtime=((SeatDeatilVO) seats.get(i)).getArrivTime();
			
			if(!TextUtils.isEmpty(arrtime))
			{
				gap=DateUtils.gapMillis(arrtime,"HH:mm");
				
				gap=(gap/(60000)) ;
				// Strictly between -remindTime and 0: with the default 10, gaps -9 through -1
				// promote the seat, while 0 to 10 match neither this nor markDoneByTime.
				if(gap>(-param.getInt("remindTime", 10))&&gap<0)
				{
					Log.e("TaaApplication","gap:"+gap);
					Log.e("checked", "check→arriving  gap="+gap);
					
					seatDao.updateStatus(((SeatDeatilVO) seats.get(i)).getSeatId(), "arriving");
					sendRefreshMessage();
				}
			 }
		 }
	}
	
	
	public void markArrivingByLocation()
	{

		String offStationLng="";//下车站点经度
		String offStationLat="";//下车站点纬度
		double distance=0.0;

		List checkedSeats=getInTransitSeats();
		if(latitude!=0.00&&longitude!=0.00)
		{
		 SharedPreferences param=getSharedPreferences("param", MODE_PRIVATE);
		for(int i=0;i<checkedSeats.size();i++)
	    {
			offStationLng=((SeatDeatilVO) checkedSeats.get(i)).getOffStationLng();
			offStationLat=((SeatDeatilVO) checkedSeats.get(i)).getOffStationLat();
			if(offStationLng!=null&&!offStationLng.equals("null")&&!offStationLat.equals("null"))
			{
				distance=distanceMeters(Double.parseDouble(offStationLat),Double.parseDouble(offStationLng));

				if(distance<(param.getInt("remindLength", 13))*1000)//小于提醒距离
				{//车上座位
				
					// Uses the shared stationDao without setting it here; it relies on
					// hasActiveTickets having assigned it during refreshStatus.
					StationVO current=stationDao.findFirstUnpassedStation(((SeatDeatilVO) checkedSeats.get(i)).getCheckId());
					
					// No first unpassed station, or one without coordinates, skips the comparison.
					if(current==null||current.getLng().equals("null")||current.getLat().equals("null")||distance<=distanceMeters(Double.parseDouble(current.getLat()),Double.parseDouble(current.getLng())))
					{
						seatDao.updateStatus(((SeatDeatilVO) checkedSeats.get(i)).getSeatId(), "arriving");
						sendRefreshMessage();//通知页面刷新 
					}
				}
			}
	    }	
		}
	}
	
	/**
	 * 通知页面刷新
	 */
	public void sendRefreshMessage()
	{
		 // The bundle carries refresh=true; with no refreshHandler set the message is simply not
		 // sent.
		 Message message = new Message(); 
		 Bundle data = new Bundle();  
		 data.putBoolean("refresh", true);  
		 message.setData(data);  
	     if(refreshHandler!=null)
		 {
	     refreshHandler.sendMessage(message);
		 }
	}
	
	/**
	 * 自动结束超过保留时间的车票，返回是否还有进行中的车票
	 */
	public boolean hasActiveTickets()
	{
		int activeTickets=0;
		List list=getCheckTickets();
		long gap;
		SharedPreferences param=getSharedPreferences("param", MODE_PRIVATE);
		SharedPreferences check=getSharedPreferences("check", MODE_PRIVATE);
		for(int i=0;i<list.size();i++)
		{
			CheckTicketVO ticket=(CheckTicketVO) list.get(i);
			stationDao=new StationDao(getApplicationContext());
			// The DAO returns stations by descending id; reversing puts the terminal last, as
			// minutesSinceArrival requires.
			List list_station=stationDao.findStationsFrom(ticket.getCheckId(),"");//全程站点（含已过站点），按id倒序
			Collections.reverse(list_station);
			
			// Characters 11 to 15 of a yyyy-MM-dd HH:mm... start time are its HH:mm clock.
			gap=minutesSinceArrival(list_station,DateUtils.datePart(ticket.getStartTime()),ticket.getStartTime().substring(11,16));
				
			// finishDay is multiplied by 60 to compare with the minute gap; the default 3 gives a
			// 180-minute limit.
			if(gap>param.getInt("finishDay", 3)*60)
			{
				//当前车票已经超过保留时间，自动结束
				Log.e("自动结束", "gap "+gap);
				// Clears the "check" preferences only when they point at this ticket, then asks
				// the page to refresh.
				if(check.getInt("checkTicketId", -1)==ticket.getCheckId())
				{
					//清空当前检票信息
					SharedPreferences.Editor edit=check.edit();
					edit.clear();
					edit.commit();
					sendRefreshMessage();//通知页面刷新
				}
				
				String startTime=ticket.getStartTime();
				 SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");       
				 Date curDate = new Date(System.currentTimeMillis());//获取当前时间     
				 String enddate = formatter.format(curDate); 
				 long durationMinutes=DateUtils.gapBetween(startTime, enddate);
				 durationMinutes=durationMinutes/60000;
				 String iscomplete="false";
				 // Complete needs at least 60 minutes from start to now and a count of 20 or more;
				 // 75 minutes with count 25 gives "true", with count 12 gives "false".
				 if(durationMinutes>=60&&ticket.getCount()>=20)
				 {
					 iscomplete="true";//完成订单
				 }
				checkTicketDao=new CheckTicketDao(getApplicationContext());
				checkTicketDao.markComplete(ticket.getCheckId(), enddate, iscomplete);
				
			}else{
				activeTickets++;
			}
		}
		
		return activeTickets>0;
	}
	
	 @Override
		public void onCreate()
		{
		  super.onCreate();

		  	locationClient = new k(getApplicationContext());
		    locationListener=new LocationListener(this);
			//注册监听函数	
			locationClient.b(locationListener);
			// The no-argument Handler constructor binds to the current thread's Looper, and
			// onCreate runs on the main thread, so RefreshHandler.handleMessage runs there;
			// sendRefreshMessage posts to refreshHandler, not this one.
			appHandler=new RefreshHandler(this);
		}

}
