package com.obtatix.taa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.activity.SettingActivity;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.LngLatTime;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.bean.StationVO;
import com.obtatix.taa.bean.TrainsNumberVO;
import com.obtatix.taa.bean.UserActiveVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.database.StationDao;
import com.obtatix.taa.database.TrainsNumberDao;
import com.obtatix.taa.database.UserActiveDao;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Jobs 14, 15, 20 and 21: arrival tracking by timetable and by location, the daily activity
 * report and the settings that drive tracking; then the rules they rest on.
 * Timetable times are clock times relative to now. The app compares them with the clock of one
 * day, so a time that falls on the other side of midnight is not near for it: where an offset
 * can cross midnight the expectation says so through today(offset).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobsTest {

	private static final String USER = "13912345678";
	/** Stations are laid out on the meridian 116°E, at km from the device position (30°N). */
	private static final double FIX_LAT = 30.0, LNG = 116.0;

	private Context context;
	private TaaApplication app;
	private CheckTicketDao ticketDao;
	private SeatDetailDao seatDao;
	private StationDao stationDao;
	private long now;
	private BackendServer server;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		app = (TaaApplication) context;
		ticketDao = new CheckTicketDao(context);
		seatDao = new SeatDetailDao(context);
		stationDao = new StationDao(context);
		// The field is static and outlives each test. Clearing it keeps a handler left by an
		// earlier test's screen from being reused.
		TaaApplication.refreshHandler = null;
		// Fixed once, so every offset in a test shares one base.
		now = System.currentTimeMillis();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** Job 14: the alarm in 时间 mode marks seats, passes stations, reminds, and ends an old check. */
	@Test
	public void alarmTracksArrivalByTimetable() throws Exception {
		param().edit().putString("arrType", "时间").commit();
		int check = routeCheck();
		// A check of another train, whose last arrival was 4 hours ago (finishDay 3 by default).
		int old = openCheck("T110", time(-300), new String[][] { { "上海", "", clock(-300), "0" }, { "杭州", clock(-240), "", "0" } });
		context.getSharedPreferences("check", 0).edit().putBoolean("ischecking", true).putInt("checkTicketId", check)
				.putString("myChoiceTrain", "K21").putString("myChoiceCoach", "3").putString("myChoiceType", "硬座").commit();

		fireAlarm();

		// 01A left at 天津 12 minutes ago, so it is done. If those 12 minutes reach back into
		// yesterday, the one-day clock does not see them and the seat stays arriving.
		assertEquals(today(-12) ? "done" : "arriving", status(check, "01A"));
		assertEquals(today(5) ? "arriving" : "checked", status(check, "02A"));
		assertEquals("checked", status(check, "03A"));
		// When 5 minutes on is already tomorrow, no station is passed and no reminder is posted.
		assertEquals(today(5) ? Arrays.asList("济南", "南京") : Arrays.asList("北京", "天津", "济南", "南京"), unpassed(check));
		assertEquals(today(5) ? "即将到达济南站" : null, notified());
		CheckTicketVO ended = (CheckTicketVO) ticketDao.findById(old).get(0);
		assertEquals("true", ended.getIsComplete());
		assertEquals("false", ended.getIsValid());
		assertTrue(ended.getEndTime().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		assertEquals("false", ((CheckTicketVO) ticketDao.findById(check).get(0)).getIsComplete());
		assertEquals(check, context.getSharedPreferences("check", 0).getInt("checkTicketId", -1));
	}

	/** Job 15: the alarm in 定位 mode (the default) starts the location client; the fix decides. */
	@Test
	public void alarmTracksArrivalByLocation() throws Exception {
		int check = routeCheck();
		setFix(0);

		fireAlarm();

		// 天津 is 28 km back, beyond 15.2 km. 济南 is 6 km ahead and 南京 40 km ahead.
		assertEquals("done", status(check, "01A"));
		assertEquals("arriving", status(check, "02A"));
		assertEquals("checked", status(check, "03A"));
		assertEquals(Arrays.asList("济南", "南京"), unpassed(check));
		assertEquals("即将到达济南站", notified());
	}

	/** Job 20: the 10-minute task reports the day's activity to the backend (app_lively). */
	@Test
	public void dailyReportSentOnline() throws Exception {
		MainActivity main = openMainAsUser();
		ticketDao.insert(ticket("K21", time(0)));
		// Two minutes is past the 90 seconds required since login.
		setLoginTime(main, -2);

		uploadTask(main).run();

		TestSupport.idleUntil(() -> lively().getBoolean("isUpload", false));
	}

	/** Job 20 offline: the report is kept as a useractive row, then sent with app_useractive. */
	@Test
	public void dailyReportSavedOfflineThenSent() throws Exception {
		MainActivity main = openMainAsUser();
		ticketDao.insert(ticket("K21", time(0)));
		setLoginTime(main, -2);
		// The network from before is kept so it can be restored.
		NetworkInfo network = setNetwork(null);
		UserActiveDao activeDao = new UserActiveDao(context);

		uploadTask(main).run();

		List rows = activeDao.findAllUserActives();
		assertEquals(1, rows.size());
		assertEquals(USER, ((UserActiveVO) rows.get(0)).getUsername());
		// The row carries the day of the login time, not of the run.
		assertEquals(day(-2), ((UserActiveVO) rows.get(0)).getDate());
		assertTrue(lively().getBoolean("isSave", false));

		setNetwork(network);
		uploadTask(main).run();

		TestSupport.idleUntil(() -> !lively().getBoolean("isSave", true));
		assertEquals(0, activeDao.findAllUserActives().size());
	}

	/** Job 21: personal centre -> settings, four choices through their dialogs, saved to "param". */
	@Test
	public void settingsChosenAndSaved() {
		MainActivity main = openMain();
		main.findViewById(R.id.bt_more).performClick();
		idle();
		main.findViewById(R.id.personal_settingTv).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();

		choose(setting, R.id.setting_distance_remind, "15Km");
		choose(setting, R.id.setting_finish_time, "4小时后");
		choose(setting, R.id.setting_arr_type, "时间");
		// Time mode shows the minutes row and hides the distance row.
		assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_time_remind).getVisibility());
		assertEquals(View.GONE, setting.findViewById(R.id.setting_distance_remind).getVisibility());
		choose(setting, R.id.setting_time_remind, "7分钟");
		setting.findViewById(R.id.setting_save).performClick();

		assertEquals("时间", param().getString("arrType", ""));
		// Each choice is saved as a plain number: "15Km" as 15, "4小时后" as 4, "7分钟" as 7.
		assertEquals(15, param().getInt("remindLength", 0));
		assertEquals(4, param().getInt("finishDay", 0));
		assertEquals(7, param().getInt("remindTime", 0));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
	}

	/**
	 * Seats by time (remindTime 5): arriving less than 5 minutes before arrival, done only more
	 * than 10 minutes after it; a station is reached from 4 minutes before to 4 after arrival.
	 */
	@Test
	public void seatAndStationStatesByTime() throws Exception {
		// Keeps the boundary offsets exact: no minute ends before the refresh has run.
		long second = System.currentTimeMillis() % 60000;
		if (second > 50000) {
			// Sleeps to 200 ms past the next minute boundary, so the test has about 50 s before
			// the minute changes. For example, at 55000 ms into the minute it sleeps 5200 ms.
			Thread.sleep(60200 - second);
		}
		now = System.currentTimeMillis();
		param().edit().putString("arrType", "时间").putInt("remindTime", 5).commit();
		// The stops bracket the rules. S2 (11 min ago) and S3 (10 min ago) straddle the "more than
		// 10 minutes after" rule; S5 (in 3) and S6 (in 7) straddle the 5-minute reminder.
		int check = openCheck("G7", time(-30), new String[][] { { "S1", "", clock(-30), "0" }, { "S2", clock(-11), clock(-11), "0" },
				{ "S3", clock(-10), clock(-10), "0" }, { "S4", clock(0), clock(0), "0" }, { "S5", clock(3), clock(3), "0" },
				{ "S6", clock(7), clock(7), "0" }, { "S7", clock(60), "", "0" } });
		seat(check, "01A", "S2", "arriving");
		seat(check, "02A", "S3", "arriving");
		seat(check, "03A", "S4", "checked");
		seat(check, "04A", "S5", "checked");
		seat(check, "05A", "S6", "checked");

		app.refreshStatus();

		assertEquals(today(-11) ? "done" : "arriving", status(check, "01A"));
		assertEquals("arriving", status(check, "02A"));
		assertEquals("checked", status(check, "03A"));
		assertEquals(today(3) ? "arriving" : "checked", status(check, "04A"));
		assertEquals("checked", status(check, "05A"));
		assertEquals(today(3) ? "即将到达S5站" : "即将到达S4站", notified());
		assertEquals(today(3) ? Arrays.asList("S5", "S6", "S7") : Arrays.asList("S4", "S5", "S6", "S7"), unpassed(check));
	}

	/**
	 * Seats by distance (remindLength 10): arriving within 10 km and no farther than the first
	 * unpassed station, done beyond 15.2 km; a station is reached by the same two rules.
	 */
	@Test
	public void seatAndStationStatesByDistance() throws Exception {
		param().edit().putInt("remindLength", 10).commit();
		// 无锡 lies 20 km back, beyond 15.2, and 常州 14 km back, within it. 镇江 is 2 km ahead, within
		// 10; 南京 is 12 km ahead, beyond it.
		int check = openCheck("D301", time(-60), new String[][] { { "苏州", "", clock(-60), "-40" }, { "无锡", clock(-40), clock(-39), "-20" },
				{ "常州", clock(-30), clock(-29), "-14" }, { "镇江", clock(5), clock(6), "2" }, { "南京", clock(15), clock(16), "12" },
				{ "合肥", clock(60), "", "40" } });
		seat(check, "01A", "无锡", "arriving");
		seat(check, "02A", "常州", "arriving");
		seat(check, "03A", "镇江", "checked");
		seat(check, "04A", "南京", "checked");
		setFix(0);

		app.refreshStatus();

		assertEquals("done", status(check, "01A"));
		assertEquals("arriving", status(check, "02A"));
		assertEquals("arriving", status(check, "03A"));
		assertEquals("checked", status(check, "04A"));
		assertEquals(Arrays.asList("镇江", "南京", "合肥"), unpassed(check));
		assertEquals("即将到达镇江站", notified());

		// 5 km on: 南京 is 7 km ahead but farther than 镇江, still the first unpassed station.
		setFix(5);
		app.refreshStatus();

		assertEquals("done", status(check, "02A"));
		assertEquals("checked", status(check, "04A"));
		assertEquals(Arrays.asList("镇江", "南京", "合肥"), unpassed(check));
		assertEquals("即将到达镇江站", notified());
	}

	/**
	 * A check ends by itself more than finishDay (here 2) hours after its last arrival, valid only
	 * if it lasted 60 minutes and holds 20 passengers; an overnight train arrives the next day.
	 */
	@Test
	public void checksEndAfterFinishDayHours() throws Exception {
		param().edit().putInt("finishDay", 2).commit();
		// Both left 240 minutes ago and arrived 150 minutes ago, more than the 2 hours allowed. 20
		// passengers keep a check valid; 19 do not.
		int valid = pastCheck("Z1", -240, 20);
		int few = pastCheck("Z2", -240, 19);
		int brief = openCheck("Z3", time(-59), new String[][] { { "A", "", clock(-150), "0" }, { "B", clock(-150), "", "0" } });
		seats(brief, 20);
		// The last arrival was 60 minutes ago, inside the two hours, so the check stays open.
		int recent = openCheck("Z4", time(-120), new String[][] { { "A", "", clock(-120), "0" }, { "B", clock(-60), "", "0" } });
		// Left yesterday at 23:00, arrives today at 22:59.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		String start = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + " 23:00:00";
		// The arrival clock 22:59 is earlier than the 23:00 departure, so it counts as the next
		// day, and two hours have not passed since.
		int overnight = openCheck("Z5", start, new String[][] { { "A", "", "23:00", "0" }, { "B", "22:59", "", "0" } });
		// Left yesterday at 23:59 and arrives today now; its station before midnight is passed.
		int pastMidnight = openCheck("Z6", start.substring(0, 11) + "23:59:00",
				new String[][] { { "A", "", "23:59", "0" }, { "B", "00:00", "00:00", "0" }, { "C", clock(0), "", "0" } });
		// Marking B passed records that the train has crossed midnight before C arrives.
		stationDao.markPassed(String.valueOf(stationDao.findStationId("B", pastMidnight)), pastMidnight + "");
		context.getSharedPreferences("check", 0).edit().putBoolean("ischecking", true).putInt("checkTicketId", valid).commit();

		// No other call follows, so this call is what ends the expired checks asserted below.
		assertTrue(app.hasActiveTickets());

		assertEquals(Arrays.asList("true", "true"), completeAndValid(valid));
		assertEquals(Arrays.asList("true", "false"), completeAndValid(few));
		// Brief lasted under 60 minutes, so once ended it is invalid. It ends only when its start
		// and last arrival fall on the same day.
		boolean briefEnded = day(-59).equals(day(-150));
		assertEquals(briefEnded ? Arrays.asList("true", "false") : Arrays.asList("false", "true"), completeAndValid(brief));
		assertEquals("false", completeAndValid(recent).get(0));
		assertEquals("false", completeAndValid(overnight).get(0));
		assertEquals(clock(0).equals("23:59") ? "true" : "false", completeAndValid(pastMidnight).get(0));
		// Ending the check that the "check" prefs name also removes its checkTicketId.
		assertFalse(context.getSharedPreferences("check", 0).contains("checkTicketId"));
	}

	/** A first unpassed station without coordinates neither stops nor blocks the distance rules. */
	@Test
	public void firstStationWithoutCoordinates() throws Exception {
		int check = openCheck("K99", time(-30), new String[][] { { "X", "", clock(-30), "null" }, { "Y", clock(5), clock(6), "2" },
				{ "Z", clock(60), "", "40" } });
		seat(check, "01A", "Y", "checked");
		setFix(0);

		app.refreshStatus();

		assertEquals("arriving", status(check, "01A"));
		assertEquals(Arrays.asList("Y", "Z"), unpassed(check));
		assertEquals("即将到达Y站", notified());
	}

	/**
	 * The daily report (offline, so a report shows as a saved row): not before 90 s since login,
	 * not without a check today, not once sent or saved; a new day resets the flags.
	 */
	@Test
	public void dailyReportConditions() throws Exception {
		MainActivity main = openMain();
		ticketDao.insert(ticket("K21", time(0)));
		setNetwork(null);
		TimerTask task = uploadTask(main);
		UserActiveDao activeDao = new UserActiveDao(context);

		// One minute is under the 90 seconds required since login.
		setLoginTime(main, -1);
		task.run();
		assertEquals(0, activeDao.findAllUserActives().size());

		setLoginTime(main, -2);
		// haveRecord false stands for no check today, so nothing is reported even though a ticket
		// exists.
		lively().edit().putBoolean("haveRecord", false).commit();
		task.run();
		lively().edit().putBoolean("haveRecord", true).putBoolean("isUpload", true).commit();
		task.run();
		assertEquals(0, activeDao.findAllUserActives().size());

		lively().edit().putBoolean("isUpload", false).commit();
		task.run();
		// The first run saves a row and sets isSave, so the second run adds none.
		task.run();
		assertEquals(1, activeDao.findAllUserActives().size());

		// A login two days back starts a new day: loginTime moves to today and haveRecord is
		// cleared, with no new row.
		setLoginTime(main, -2 * 24 * 60);
		task.run();
		assertEquals(1, activeDao.findAllUserActives().size());
		assertTrue(lively().getString("loginTime", "").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		assertFalse(lively().getBoolean("haveRecord", true));
	}

	// ---- the route of jobs 14 and 15: the device is at km 0, between 天津 and 济南 ----

	/** K21: 北京 -> 天津 (12 min ago, 28 km back) -> 济南 (in 5 min, 6 km on) -> 南京 (in 1 h, 40 km on). */
	private int routeCheck() {
		int check = openCheck("K21", time(-60), new String[][] { { "北京", "", clock(-60), "-60" }, { "天津", clock(-12), clock(-10), "-28" },
				{ "济南", clock(5), clock(7), "6" }, { "南京", clock(60), "", "40" } });
		seat(check, "01A", "天津", "arriving");
		seat(check, "02A", "济南", "checked");
		seat(check, "03A", "南京", "checked");
		return check;
	}

	/** A check started at the given offset whose train left 4 h and arrived 2.5 h ago, with passengers. */
	private int pastCheck(String train, int start, int passengers) {
		int check = openCheck(train, time(start), new String[][] { { "A", "", clock(-240), "0" }, { "B", clock(-150), "", "0" } });
		seats(check, passengers);
		return check;
	}

	/**
	 * Saves the train's timetable and opens a check of it as HistoryFragment does. Each stop is
	 * {city, arrival, departure, km from the device along the line, or "null" for no coordinates}.
	 */
	private int openCheck(String train, String start, String[][] stops) {
		List rows = new ArrayList();
		for (String[] stop : stops) {
			boolean none = stop[3].equals("null");
			// Turns km along the meridian into degrees of latitude with the 6378.137 km equatorial
			// radius: 6 km is 6 * 180 / (π * 6378.137) ≈ 0.0539°, so positive km lie north of the
			// device.
			double lat = none ? 0 : FIX_LAT + Double.parseDouble(stop[3]) * 180 / (Math.PI * 6378.137);
			rows.add(new TrainsNumberVO(0, train, stop[1], stop[2], stop[0], none ? "null" : String.valueOf(LNG), none ? "null" : String.valueOf(lat)));
		}
		new TrainsNumberDao(context).saveTrainsNumbers(rows);
		int check = ticketDao.insert(ticket(train, start));
		// Copies the train's stations for this check; it needs the timetable rows saved just
		// above.
		new TrainsNumberDao(context).findCheckStations(train, check + "");
		return check;
	}

	private CheckTicketVO ticket(String train, String start) {
		CheckTicketVO ticket = new CheckTicketVO();
		ticket.setTrainNumber(train);
		ticket.setCoachNumber("3");
		ticket.setCoachType("硬座");
		ticket.setStartTime(start);
		ticket.setIsUpload("false");
		ticket.setIsComplete("false");
		return ticket;
	}

	/** Records a passenger boarding at the first stop as SaveClickListener does, then gives the seat the status an earlier refresh left. */
	private void seat(int check, String number, String off, String status) {
		// Supplies the coordinates and arrival time of the station where the passenger gets off.
		LngLatTime offStation = stationDao.findOffStation(off, check + "");
		SeatDeatilVO seat = new SeatDeatilVO();
		seat.setCheckId(check);
		seat.setSeatNumber(number);
		seat.setSex("男");
		seat.setAge("mid");
		seat.setGetOnStation(stationDao.findCityNames(check).get(0).toString());
		seat.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at(0)));
		seat.setOffStationLng(offStation.getOffStationLng());
		seat.setOffStationLat(offStation.getOffStationLat());
		seat.setArrivTime(offStation.getArrivingTime());
		seat.setGetOffStation(off);
		// A seat is always inserted as checked, then moved to the status an earlier refresh would
		// have left.
		seat.setStatus("checked");
		assertTrue(seatDao.insert(seat));
		if (!status.equals("checked")) {
			seatDao.updateStatus(seatDao.findLatestSeatId(check, number), status);
		}
	}

	private void seats(int check, int passengers) {
		for (int i = 1; i <= passengers; i++) {
			// Seat numbers run "01A" to "20A" for 20 passengers, all getting off at B.
			seat(check, String.format("%02dA", i), "B", "checked");
		}
	}

	private String status(int check, String number) {
		for (Object seat : seatDao.findByCheckId(check)) {
			if (((SeatDeatilVO) seat).getSeatNumber().equals(number)) {
				return ((SeatDeatilVO) seat).getStatus();
			}
		}
		return null;
	}

	private List<String> unpassed(int check) {
		List<String> names = new ArrayList<String>();
		for (Object station : stationDao.findUnpassedStations(check)) {
			names.add(((StationVO) station).getCityName());
		}
		return names;
	}

	private List<String> completeAndValid(int check) {
		CheckTicketVO ticket = (CheckTicketVO) ticketDao.findById(check).get(0);
		return Arrays.asList(ticket.getIsComplete(), ticket.getIsValid());
	}

	/** The text of the arrival reminder posted, or null. */
	private String notified() {
		List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Only the first posted notification is read.
		return posted.isEmpty() ? null : posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** The device's gps fix, km along the line from 30°N. */
	private void setFix(double km) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(FIX_LAT + km * 180 / (Math.PI * 6378.137));
		fix.setLongitude(LNG);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Opens the main screen and fires the repeating alarm it sets, as the AlarmManager would. */
	private void fireAlarm() throws Exception {
		openMain();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The action is checked so that the alarm fired is the one the main screen set.
		assertEquals("pw.msdx.ACTION_SEND", shadowOf(alarm.operation).getSavedIntent().getAction());
		alarms.fireAlarm(alarm);
		idle();
	}

	/** The main screen, with its 10-minute timer stopped so the test runs the task itself. */
	private MainActivity openMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Timer) field(main, "timer")).cancel();
		return main;
	}

	private MainActivity openMainAsUser() throws Exception {
		server = TestSupport.startBackend(context, null);
		TestSupport.post(server, "app_regiest.action", "username=" + USER + "&password=abc123&bureau=" + URLEncoder.encode("北京局", "UTF-8"));
		context.getSharedPreferences("login", 0).edit().putString("userTel", USER).commit();
		return openMain();
	}

	private TimerTask uploadTask(MainActivity main) {
		return (TimerTask) field(main, "uploadTask");
	}

	/** As if the user had logged in the given minutes ago. */
	private void setLoginTime(MainActivity main, int minutes) throws Exception {
		Field field = MainActivity.class.getDeclaredField("loginTime");
		field.setAccessible(true);
		// The field holds a string in the "yyyy-MM-dd HH:mm:ss" format that time() produces.
		field.set(main, time(minutes));
	}

	private static Object field(MainActivity main, String name) {
		try {
			Field field = MainActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(main);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets the active network (null: offline) and returns the one before. */
	private NetworkInfo setNetwork(NetworkInfo network) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo before = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(network);
		return before;
	}

	private void choose(SettingActivity setting, int row, String option) {
		setting.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An option not in the list gives -1, and the click on it fails.
		int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(option);
		shadowOf(dialog).clickOnItem(index);
		idle();
	}

	private SharedPreferences param() {
		return context.getSharedPreferences("param", 0);
	}

	private SharedPreferences lively() {
		return context.getSharedPreferences("lively", 0);
	}

	private Date at(int minutes) {
		// The 60000L keeps the product a long. An int product would overflow past about 35791
		// minutes; the two-day offset of -2880 minutes gives -172800000 ms.
		return new Date(now + minutes * 60000L);
	}

	private String time(int minutes) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at(minutes));
	}

	private String clock(int minutes) {
		return new SimpleDateFormat("HH:mm").format(at(minutes));
	}

	private String day(int minutes) {
		return new SimpleDateFormat("yyyy-MM-dd").format(at(minutes));
	}

	/** Whether now + minutes is still today. */
	private boolean today(int minutes) {
		return day(minutes).equals(day(0));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
