/*
 * Robolectric tests drive MainActivity through the whole life of a coach check: starting it,
 * resuming it, recording passengers, finishing it, browsing history and deleting it. setUp saves a
 * five-stop timetable for one train. Each test then seeds check and seat rows straight through the
 * DAOs, and writes the prefs "check" state with activate where a check must already be running,
 * before openMain builds the activity that reads them. Helpers click menus, fill the start form,
 * tap seats and drag wheels, and call idle after each action so queued main-looper work has run.
 * Results are read back through the DAOs, the prefs and the views.
 */
package com.obtatix.taa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.CheckedRecord;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.bean.TrainsNumberVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.database.StationDao;
import com.obtatix.taa.database.TrainsNumberDao;
import com.obtatix.taa.ui.CheckFragment;
import com.obtatix.taa.ui.CheckedHistoryFragment;
import com.obtatix.taa.ui.CheckedRecordFragment;
import com.obtatix.taa.ui.PassengerInfoFragment;
import com.obtatix.taa.ui.SeatDetailFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 10, 11, 13, 16 and 19: a coach check from its start to the deleted record. */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest {

	/**
	 * The only saved train, so position 0 of the train spinner in confirmCheck always selects it.
	 */
	private static final String TRAIN = "G1234";
	/**
	 * Each stop holds name, arrival and departure; the first stop has no arrival and the last no
	 * departure. The tests expect the alighting wheel to start at the stop after boarding, so a
	 * save without a drag gives 天津南, one row up gives 济南西 and one row down gives 北京南.
	 */
	private static final String[][] STOPS = { { "北京南", "", "08:00" }, { "天津南", "08:35", "08:37" },
			{ "济南西", "09:52", "09:54" }, { "南京南", "12:10", "12:13" }, { "上海虹桥", "13:28", "" } };

	private Context context;
	private CheckTicketDao ticketDao;
	private SeatDetailDao seatDao;
	private StationDao stationDao;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		ticketDao = new CheckTicketDao(context);
		seatDao = new SeatDetailDao(context);
		stationDao = new StationDao(context);
		// A static field is not reset with the application, so it is nulled before every test.
		TaaApplication.refreshHandler = null;
		// The saved timetable of one train, as a download stores it.
		List trains = new ArrayList();
		for (String[] stop : STOPS) {
			TrainsNumberVO vo = new TrainsNumberVO();
			vo.setTrainsNumber(TRAIN);
			vo.setCityName(stop[0]);
			vo.setArrTime(stop[1]);
			vo.setGoneTime(stop[2]);
			// Every stop gets the same coordinates; the tests only read names and times.
			vo.setLongitude("116.0");
			vo.setLatitude("39.0");
			trains.add(vo);
		}
		// Saving must succeed, or every later test would run without a timetable.
		assertTrue(new TrainsNumberDao(context).saveTrainsNumbers(trains));
	}

	/** Job 9: check menu, 新增查票, pick train, coach and type, confirm: a new check and its seat grid. */
	@Test
	public void startNewCheckFromMenu() {
		// An open check of another coach, ten minutes old, so the test can show that the start
		// creates a new id instead of returning this one.
		int other = seedCheck("2", "硬座", 600, "false", 0);
		MainActivity activity = openMain();
		// Taken before the start so startTime can be bounded on both sides. The fixed-width
		// yyyy-MM-dd HH:mm:ss form compares as strings in time order.
		String before = now(0);
		// Type spinner index 5 is 硬座, as the prefs and ticket assertions below show.
		startFromMenu(activity, "5", 5);

		SharedPreferences check = context.getSharedPreferences("check", 0);
		int id = check.getInt("checkTicketId", -1);
		assertNotEquals(other, id);
		assertTrue(check.getBoolean("ischecking", false));
		assertEquals(TRAIN, check.getString("myChoiceTrain", ""));
		assertEquals("5", check.getString("myChoiceCoach", ""));
		assertEquals("硬座", check.getString("myChoiceType", ""));
		CheckTicketVO ticket = (CheckTicketVO) ticketDao.findById(id).get(0);
		assertEquals(TRAIN, ticket.getTrainNumber());
		assertEquals("5", ticket.getCoachNumber());
		assertEquals("硬座", ticket.getCoachType());
		assertEquals("false", ticket.getIsComplete());
		assertTrue(ticket.getStartTime().compareTo(before) >= 0 && ticket.getStartTime().compareTo(now(0)) <= 0);
		// The new check gets its own copy of all five stops, in timetable order.
		assertEquals(Arrays.asList("北京南", "天津南", "济南西", "南京南", "上海虹桥"), stationDao.findCityNames(id));

		assertTrue(fragmentIn(activity, R.id.main_fragment_content) instanceof CheckFragment);
		assertTrue(fragmentIn(activity, R.id.seat_fragment_content) instanceof SeatDetailFragment);
		assertEquals("G1234-5车厢", text(activity.findViewById(R.id.seat_coachNumber)));
		// 硬座 gives 24 grid rows, against 18 for 一等座 in resumeCheckFromRecords.
		assertEquals(24, ((ListView) activity.findViewById(R.id.lv_train_seat)).getAdapter().getCount());
	}

	/** Rules of starting: a missing coach number; today's unuploaded check of the coach reopened; an uploaded one not. */
	@Test
	public void startReusesTodaysUnuploadedCheck() {
		seedCheck("2", "硬座", 600, "false", 0);
		// A finished check of coach 5, started one second ago and not uploaded; this is the one
		// the second start should reopen.
		int done = seedCheck("5", "硬座", 1, "true", 0);
		MainActivity activity = openMain();
		// With an empty coach number the start is refused, so only a toast appears and the check
		// count stays at 2.
		startFromMenu(activity, "", 0);
		assertEquals("请输入车厢号！", ShadowToast.getTextOfLatestToast());
		// seedCheck leaves every check at "false" or "true", so the two lookups together count all
		// checks.
		assertEquals(2, ticketDao.findByStatus("false").size() + ticketDao.findByStatus("true").size());

		// The refused start leaves the form on screen, so it is filled again without reopening the
		// menu; index 2 is 二等座.
		confirmCheck(activity, "5", 2);
		SharedPreferences check = context.getSharedPreferences("check", 0);
		// Reuse keeps the id, sets the check back to incomplete, takes the newly chosen type, and
		// leaves five stations rather than adding five more.
		assertEquals(done, check.getInt("checkTicketId", -1));
		CheckTicketVO ticket = (CheckTicketVO) ticketDao.findById(done).get(0);
		assertEquals("false", ticket.getIsComplete());
		assertEquals("二等座", ticket.getCoachType());
		assertEquals(5, stationDao.findCityNames(done).size());

		CheckedRecord uploaded = new CheckedRecord();
		// markUploaded finds checks by checkid, so no other field is set.
		uploaded.setCheckid(done);
		ticketDao.markUploaded(Arrays.asList(uploaded));
		// Once uploaded, the same coach on the same day starts a fresh check with its own five
		// stations.
		startFromMenu(activity, "5", 2);
		int fresh = check.getInt("checkTicketId", -1);
		assertNotEquals(done, fresh);
		assertEquals(5, stationDao.findCityNames(fresh).size());
	}

	/** Job 10: Check tab without an active check, 继续查票 on a record: prefs "check" written, seat grid shown. */
	@Test
	public void resumeCheckFromRecords() {
		// No activate call, so the prefs are empty and the Check tab opens on the record list,
		// whose first row is this check.
		int id = seedCheck("7", "一等座", 1200, "false", 0);
		MainActivity activity = openMain();
		assertTrue(fragmentIn(activity, R.id.seat_fragment_content) instanceof CheckedRecordFragment);
		View row = ((ViewGroup) activity.findViewById(R.id.checked_listview)).getChildAt(0);
		row.findViewById(R.id.continue_bt).performClick();
		idle();

		SharedPreferences check = context.getSharedPreferences("check", 0);
		assertTrue(check.getBoolean("ischecking", false));
		assertEquals(TRAIN, check.getString("myChoiceTrain", ""));
		assertEquals("7", check.getString("myChoiceCoach", ""));
		assertEquals("一等座", check.getString("myChoiceType", ""));
		assertEquals(id, check.getInt("checkTicketId", -1));
		assertTrue(fragmentIn(activity, R.id.seat_fragment_content) instanceof SeatDetailFragment);
		assertEquals("G1234-7车厢", text(activity.findViewById(R.id.seat_coachNumber)));
		// 一等座 gives 18 grid rows.
		assertEquals(18, ((ListView) activity.findViewById(R.id.lv_train_seat)).getAdapter().getCount());
	}

	/** The record list keeps one record open: a tap on the record below opens it; a reload shows each record's own seats. */
	@Test
	public void recordListOpensOneRecordAndReloads() {
		// The older check has one seat and the newer has two. The reload counts below show the
		// list puts the newer check first, as group 0.
		int older = seedCheck("2", "硬座", 1200, "false", 1);
		int newer = seedCheck("5", "硬座", 600, "false", 2);
		MainActivity activity = openMain();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.checked_listview);
		tap(list.getChildAt(0));
		idle();
		assertTrue(list.isGroupExpanded(0));
		// With group 0 open, the list children are header 0, its two seat rows, then header 1, so
		// child 3 is the older record.
		tap(list.getChildAt(3));
		idle();
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));

		addSeat(newer, "03A", "北京南", "天津南");
		addSeat(older, "02A", "北京南", "天津南");
		((CheckedRecordFragment) fragmentIn(activity, R.id.seat_fragment_content)).loadData();
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
	}

	/** Job 11: tap a seat, pick the alighting station by dragging its wheel, sex, age, 保存: a seat row, grid refreshed. */
	@Test
	public void recordPassengerOnSeat() {
		int id = seedCheck("5", "硬座", 600, "false", 0);
		// With an active check in the prefs, the activity opens straight onto the seat grid.
		activate(id, "5", "硬座");
		MainActivity activity = openMain();
		Dialog dialog = tapSeat(activity, 0, R.id.seat_A);
		// One row up moves the alighting station from the default 天津南 to 济南西.
		drag(dialog.findViewById(R.id.id_getOff_station), 1);
		dialog.findViewById(R.id.passenger_info_womanBt).performClick();
		dialog.findViewById(R.id.passenger_info_olddBt).performClick();
		dialog.findViewById(R.id.passenger_info_saveBt).performClick();
		idle();

		List seats = seatDao.findByCheckId(id);
		assertEquals(1, seats.size());
		SeatDeatilVO seat = (SeatDeatilVO) seats.get(0);
		assertEquals("01A", seat.getSeatNumber());
		assertEquals("北京南", seat.getGetOnStation());
		assertEquals("济南西", seat.getGetOffStation());
		assertEquals("woman", seat.getSex());
		assertEquals("old", seat.getAge());
		assertEquals("checked", seat.getStatus());
		// The arrival time comes from the timetable arrival of the alighting stop, 济南西 at 09:52.
		assertEquals("09:52", seat.getArrivTime());
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		// After a save the passenger dialog fragment has been removed.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name"));
		TextView seatA = (TextView) seatRow(activity, 0).findViewById(R.id.seat_A);
		// The refreshed grid cell shows the alighting station and carries the seat status as its
		// tag.
		assertEquals("济南西", text(seatA));
		assertEquals("checked", seatA.getTag());
	}

	/** The passenger dialog's checks, in order: sex, age, then boarding and alighting at one station; nothing saved. */
	@Test
	public void passengerDialogRejectsIncompleteInput() {
		int id = seedCheck("5", "硬座", 600, "false", 0);
		activate(id, "5", "硬座");
		MainActivity activity = openMain();
		Dialog dialog = tapSeat(activity, 1, R.id.seat_C);
		View save = dialog.findViewById(R.id.passenger_info_saveBt);
		// The first click has no sex chosen; each later click passes one more check.
		save.performClick();
		assertEquals("请选择乘客性别", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.passenger_info_manBt).performClick();
		save.performClick();
		assertEquals("请选择乘客年龄段", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.passenger_info_childBt).performClick();
		// One row down moves the alighting station from 天津南 back to the boarding station 北京南, so
		// both stations are the same.
		drag(dialog.findViewById(R.id.id_getOff_station), -1);
		save.performClick();
		assertEquals("所选的上车和下车站点相同", ShadowToast.getTextOfLatestToast());
		idle();
		// After every rejected save, no seat row exists and the dialog stays open.
		assertEquals(0, seatDao.findByCheckId(id).size());
		assertTrue(dialog.isShowing());
	}

	/** A seat whose last passenger leaves after the new one boards: a warning; 返回 saves nothing, 继续 saves. */
	@Test
	public void passengerDialogWarnsOfOverlap() {
		int id = seedCheck("5", "硬座", 600, "false", 0);
		// The existing passenger rides from 北京南 to 济南西, so they are still aboard when the new
		// passenger boards at 北京南.
		addSeat(id, "01A", "北京南", "济南西");
		activate(id, "5", "硬座");
		MainActivity activity = openMain();
		Dialog dialog = tapSeat(activity, 0, R.id.seat_A);
		dialog.findViewById(R.id.passenger_info_manBt).performClick();
		dialog.findViewById(R.id.passenger_info_midBt).performClick();
		View save = dialog.findViewById(R.id.passenger_info_saveBt);
		save.performClick();
		// The warning names the existing passenger's two stations.
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(warning).getMessage().toString().contains("北京南"));
		assertTrue(shadowOf(warning).getMessage().toString().contains("济南西"));
		// The negative button (返回) closes the warning only, so the one seeded row remains and the
		// passenger dialog stays open.
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, seatDao.findByCheckId(id).size());
		assertTrue(dialog.isShowing());

		save.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		List seats = seatDao.findByCheckId(id);
		assertEquals(2, seats.size());
		// Continuing marks the earlier row "done" and adds the new row after it, alighting at the
		// default 天津南.
		assertEquals("done", ((SeatDeatilVO) seats.get(0)).getStatus());
		assertEquals("天津南", ((SeatDeatilVO) seats.get(1)).getGetOffStation());
		assertEquals("checked", ((SeatDeatilVO) seats.get(1)).getStatus());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name"));
		assertEquals("天津南", text(seatRow(activity, 0).findViewById(R.id.seat_A)));
	}

	/** Job 13: check menu, 完成查票: the check complete with its end time, prefs "check" cleared, records shown. */
	@Test
	public void finishCurrentCheck() {
		seedCheck("2", "硬座", 600, "false", 0);
		// Two open checks; only the one named in the prefs is finished.
		int id = seedCheck("5", "硬座", 600, "false", 0);
		activate(id, "5", "硬座");
		MainActivity activity = openMain();
		String before = now(0);
		menuItem(activity, R.id.check_menu_complete).performClick();
		idle();

		CheckTicketVO ticket = (CheckTicketVO) ticketDao.findById(id).get(0);
		assertEquals("true", ticket.getIsComplete());
		assertTrue(ticket.getEndTime().compareTo(before) >= 0 && ticket.getEndTime().compareTo(now(0)) <= 0);
		// 600 seconds and no passengers fall below both limits, so the check is not valid.
		assertEquals("false", ticket.getIsValid());
		// The whole prefs file is emptied, not just the ischecking flag.
		assertTrue(context.getSharedPreferences("check", 0).getAll().isEmpty());
		assertTrue(fragmentIn(activity, R.id.seat_fragment_content) instanceof CheckedRecordFragment);
		assertEquals(View.GONE, activity.findViewById(R.id.seat_coachNumber).getVisibility());
	}

	/** isValid on finishing needs at least 60 minutes and at least 20 passengers; with no active check only a toast. */
	@Test
	public void finishMarksValidOnlyFromAnHourAndTwentyPassengers() {
		// Never activated, so it stays incomplete; this is why the final count of finished checks
		// is 3.
		seedCheck("1", "硬座", 600, "false", 0);
		int valid = seedCheck("2", "硬座", 3600, "false", 20);
		// 3540 seconds is 59 minutes: one minute short, with enough passengers.
		int tooShort = seedCheck("3", "硬座", 3540, "false", 20);
		// A full hour, but one passenger short.
		int tooFew = seedCheck("4", "硬座", 3600, "false", 19);
		MainActivity activity = openMain();
		for (int id : new int[] { valid, tooShort, tooFew }) {
			// finish empties the prefs, so each check is activated again before the next finish.
			// The coach value written here differs from some of the checks, and the results show
			// that checkTicketId alone picks the check.
			activate(id, "2", "硬座");
			menuItem(activity, R.id.check_menu_complete).performClick();
			idle();
		}
		assertEquals("true", ((CheckTicketVO) ticketDao.findById(valid).get(0)).getIsValid());
		assertEquals("false", ((CheckTicketVO) ticketDao.findById(tooShort).get(0)).getIsValid());
		assertEquals("false", ((CheckTicketVO) ticketDao.findById(tooFew).get(0)).getIsValid());

		// The last finish left no active check, so this click only shows a toast, and coach 1
		// stays open.
		menuItem(activity, R.id.check_menu_complete).performClick();
		assertEquals("请先新增查票记录！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ticketDao.findByStatus("true").size());
	}

	/** Job 16: History tab: finished checks only, grouped by day, a tapped record shows its seats. */
	@Test
	public void historyListsFinishedChecksWithSeats() {
		// An unfinished check, which the history must leave out.
		seedCheck("1", "硬座", 300, "false", 0);
		int first = seedCheck("2", "二等座", 2, "true", 0);
		addSeat(first, "03C", "天津南", "南京南");
		int second = seedCheck("5", "硬座", 1, "true", 0);
		addSeat(second, "01A", "北京南", "济南西");
		addSeat(second, "01A", "济南西", "上海虹桥");
		MainActivity activity = openMain();
		activity.findViewById(R.id.bt_train_history).performClick();
		idle();

		assertTrue(fragmentIn(activity, R.id.main_fragment_content) instanceof CheckedHistoryFragment);
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.history_checked_listview);
		// The coach 5 check started one second ago and the coach 2 check two seconds ago, so the
		// newest appears first.
		View top = list.getChildAt(0);
		assertEquals("5车厢", text(top.findViewById(R.id.history_coach_number)));
		// 已查2张 counts the seats of this check; 总共查票3张 adds the one seat of the coach 2 check from
		// the same day.
		assertEquals("已查2张", text(top.findViewById(R.id.history_ticket_count)));
		// The date label is the first ten characters of the start time, yyyy-MM-dd.
		String day = ((CheckTicketVO) ticketDao.findById(second).get(0)).getStartTime().substring(0, 10);
		assertEquals(day, text(top.findViewById(R.id.history_checked_date)));
		assertEquals("总共查票3张", text(top.findViewById(R.id.history_total_count)));
		tap(top);
		idle();
		// Two groups: the two finished checks, without the open one.
		assertEquals(2, ((ExpandableListView) list).getExpandableListAdapter().getGroupCount());
		assertEquals("01A", text(list.getChildAt(1).findViewById(R.id.seat_num_tv)));
		assertEquals("济南西", text(list.getChildAt(1).findViewById(R.id.seat_off_station_tv)));
		assertEquals("上海虹桥", text(list.getChildAt(2).findViewById(R.id.seat_off_station_tv)));
		// After the header and its two open seat rows, child 3 is the next record's header.
		View next = list.getChildAt(3);
		assertEquals("2车厢", text(next.findViewById(R.id.history_coach_number)));
		// Both records are from the same day, so only the first shows the date title.
		assertEquals(View.GONE, next.findViewById(R.id.history_checked_title).getVisibility());
		// One tap on the record below the open one opens it and closes the first.
		tap(next);
		idle();
		assertTrue(((ExpandableListView) list).isGroupExpanded(1));
		assertFalse(((ExpandableListView) list).isGroupExpanded(0));
		// A reload shows each record's own seats.
		addSeat(second, "02A", "北京南", "天津南");
		((CheckedHistoryFragment) fragmentIn(activity, R.id.main_fragment_content)).loadHistory();
		assertEquals(3, ((ExpandableListView) list).getExpandableListAdapter().getChildrenCount(0));
	}

	/** Job 19: 删除 on a history row, 确定: that check's ticket, station and seat rows deleted, the list reloaded. */
	@Test
	public void deleteFinishedRecord() {
		int kept = seedCheck("2", "硬座", 2, "true", 0);
		addSeat(kept, "02A", "北京南", "天津南");
		int gone = seedCheck("5", "硬座", 1, "true", 0);
		addSeat(gone, "01A", "北京南", "济南西");
		List uploaded = new ArrayList();
		for (int id : new int[] { kept, gone }) {
			CheckedRecord record = new CheckedRecord();
			record.setCheckid(id);
			uploaded.add(record);
		}
		// Both checks are marked uploaded before the history is opened.
		ticketDao.markUploaded(uploaded);
		MainActivity activity = openMain();
		activity.findViewById(R.id.bt_train_history).performClick();
		idle();
		View top = ((ViewGroup) activity.findViewById(R.id.history_checked_listview)).getChildAt(0);
		// The top row is the newer check, whose id is shown in history_checked_id.
		assertEquals(String.valueOf(gone), text(top.findViewById(R.id.history_checked_id)));
		top.findViewById(R.id.history_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(0, ticketDao.findById(gone).size());
		assertEquals(0, stationDao.findCityNames(gone).size());
		assertEquals(0, seatDao.findByCheckId(gone).size());
		assertEquals(1, ticketDao.findById(kept).size());
		assertEquals(5, stationDao.findCityNames(kept).size());
		// The kept check still has its ticket row, its five stations and its one seat.
		assertEquals(1, seatDao.findByCheckId(kept).size());
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.history_checked_listview);
		assertEquals(1, ((ExpandableListView) list).getExpandableListAdapter().getGroupCount());
		assertEquals(String.valueOf(kept), text(list.getChildAt(0).findViewById(R.id.history_checked_id)));
	}

	// --- helpers ---

	private static String now(int secondsAgo) {
		// The long multiplier keeps seconds times 1000 from overflowing int. The time uses the
		// default zone in the same pattern as the stored times.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsAgo * 1000L));
	}

	/** A check of TRAIN started secondsAgo, with its stations copied and the given number of passengers. */
	private int seedCheck(String coach, String type, int secondsAgo, String complete, int passengers) {
		CheckTicketVO ticket = new CheckTicketVO();
		ticket.setTrainNumber(TRAIN);
		ticket.setCoachNumber(coach);
		ticket.setCoachType(type);
		ticket.setStartTime(now(secondsAgo));
		ticket.setIsUpload("false");
		ticket.setIsComplete("false");
		// insert returns the new row's id, which every later call keys on.
		int id = ticketDao.insert(ticket);
		// Called only for its effect of copying the train's stops to this check id; the tests then
		// find five city names for it.
		new TrainsNumberDao(context).findCheckStations(TRAIN, id + "");
		if ("true".equals(complete)) {
			// A finished seed ends now and is stored as not valid.
			ticketDao.markComplete(id, now(0), "false");
		}
		for (int i = 0; i < passengers; i++) {
			// Seat numbers run 01A, 02A and so on; for example, 20 passengers give 01A to 20A, all
			// riding 北京南 to 上海虹桥.
			addSeat(id, String.format("%02dA", i + 1), "北京南", "上海虹桥");
		}
		return id;
	}

	private void addSeat(int checkId, String seatNumber, String on, String off) {
		SeatDeatilVO seat = new SeatDeatilVO();
		seat.setCheckId(checkId);
		seat.setSeatNumber(seatNumber);
		seat.setSex("woman");
		seat.setAge("child");
		seat.setGetOnStation(on);
		seat.setGetOffStation(off);
		seat.setStatus("checked");
		// Sixteen characters keep yyyy-MM-dd HH:mm and drop the seconds.
		seat.setTime(now(0).substring(0, 16));
		assertTrue(seatDao.insert(seat));
	}

	/** The state a started check leaves in prefs "check". */
	private void activate(int id, String coach, String type) {
		// commit writes at once, so an activity built afterwards already sees a running check
		// under the same keys the start flow writes.
		context.getSharedPreferences("check", 0).edit().putBoolean("ischecking", true).putString("myChoiceTrain", TRAIN)
				.putString("myChoiceCoach", coach).putString("myChoiceType", type).putInt("checkTicketId", id).commit();
	}

	private MainActivity openMain() {
		// setup takes the activity through create, start, resume and visible; idle then runs the
		// work those steps posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		// Runs every task queued on the main looper, such as fragment transactions and posted list
		// updates, before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment fragmentIn(MainActivity activity, int container) {
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Opens the check menu (train_menu1) and returns one of its items. */
	private static View menuItem(MainActivity activity, int item) {
		activity.findViewById(R.id.train_menu1).performClick();
		// The menu opens as a popup window, found through the application shadow as the latest one
		// shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
	}

	/** Check menu, 新增查票, then the first saved train, the coach and the coach type at typeIndex, 确定. */
	private void startFromMenu(MainActivity activity, String coach, int typeIndex) {
		menuItem(activity, R.id.menu_add).performClick();
		idle();
		confirmCheck(activity, coach, typeIndex);
	}

	private static void confirmCheck(MainActivity activity, String coach, int typeIndex) {
		((Spinner) activity.findViewById(R.id.history_train_spinner)).setSelection(0);
		((EditText) activity.findViewById(R.id.history_coach_edit)).setText(coach);
		((Spinner) activity.findViewById(R.id.history_type_spinner)).setSelection(typeIndex);
		// Confirms with the train at position 0, the typed coach and the chosen type index.
		activity.findViewById(R.id.history_confirm_bt).performClick();
		idle();
	}

	private static View seatRow(MainActivity activity, int row) {
		// getChildAt counts the rows laid out on screen, so row 0 is the first visible grid row.
		return ((ListView) activity.findViewById(R.id.lv_train_seat)).getChildAt(row);
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at (5, 5), 50 ms apart with one down time, make a tap that reaches
		// touch and item-click handling, which performClick on a list row would bypass.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Taps a seat of the grid and returns the passenger dialog it opens. */
	private static Dialog tapSeat(MainActivity activity, int row, int seat) {
		tap(seatRow(activity, row).findViewById(seat));
		idle();
		PassengerInfoFragment info = (PassengerInfoFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("fragment_edit_name");
		assertTrue(info.getDialog().isShowing());
		return info.getDialog();
	}

	/** Drags a wheel by whole rows of its three visible ones: up (positive) moves on to later stations. */
	private static void drag(View wheel, int rows) {
		// With three visible rows, the row height is a third of the view, e.g. 100 for a height of
		// 300.
		float rowHeight = wheel.getHeight() / 3f;
		// Upward drags start near the bottom and downward ones near the top, so the full move
		// stays inside the view. For example, with height 300, rows 1 runs from 295 to 195 and
		// rows -1 from 5 to 105.
		float startY = rows > 0 ? wheel.getHeight() - 5 : 5;
		float endY = startY - rows * rowHeight;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, startY, 0));
		// A move halfway lets the wheel track the finger before the up event ends the drag.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, (startY + endY) / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20, endY, 0));
	}
}
