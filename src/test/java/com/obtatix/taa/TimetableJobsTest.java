/*
 * Robolectric tests of MainActivity's tabs, its exit paths, the saved timetables (listing,
 * searching, downloading and deleting trains) and the station list of an active check. Each test
 * seeds the app database through DAOs (seed, saveCheck, startCheck), then calls startMain and
 * drives views with clicks, typed text and synthetic touch events. After each action the helpers
 * idle the main looper so that fragment transactions and dialogs settle. Tests that download start
 * their own BackendServer, and stopBackend stops it. controller and activity hold the most
 * recently started screen, which every helper reads, and reflection reaches the private timer and
 * menuPopup fields.
 */
package com.obtatix.taa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.TrainsNumberVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.StationDao;
import com.obtatix.taa.database.TrainsNumberDao;
import com.obtatix.taa.ui.CheckFragment;
import com.obtatix.taa.ui.CheckedHistoryFragment;
import com.obtatix.taa.ui.EditNameFragment;
import com.obtatix.taa.ui.PersonalCenterFragment;
import com.obtatix.taa.ui.StationListFragment;
import com.obtatix.taa.ui.TrainNumberFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-8 and 12: main tabs and exit, the saved timetables, the remaining stations of a check. */
@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {

	/**
	 * Rows use seed's "train,station,arrTime,goneTime" format. An empty arrTime marks the first
	 * station and an empty goneTime the last; G1234 has four stations and K21 three.
	 */
	private static final String[] G1234 = { "G1234,北京南,,08:00", "G1234,天津南,08:35,08:37",
			"G1234,济南西,09:52,09:54", "G1234,上海虹桥,13:28," };
	private static final String[] K21 = { "K21,北京西,,19:10", "K21,石家庄,21:45,21:53", "K21,广州,18:20," };

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by the tests that talk to the backend.
	 */
	private BackendServer server;
	/**
	 * Kept so backTwiceOrQuitDialogExits can destroy the screen.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@After
	public void stopBackend() {
		if (server != null) {
			server.stop();
		}
	}

	/** Job 5: the bottom tabs swap the content fragment; the check tab comes back. */
	@Test
	public void mainTabsShowTheirFragments() {
		// An unfinished check keeps the Check tab on its record list (with none it opens the timetables).
		saveCheck("G1234");
		startMain();
		assertTrue(content() instanceof CheckFragment);
		click(R.id.bt_train_history);
		assertTrue(content() instanceof CheckedHistoryFragment);
		click(R.id.bt_more);
		assertTrue(content() instanceof PersonalCenterFragment);
		click(R.id.bt_train_seat);
		assertTrue(content() instanceof CheckFragment);
	}

	/** Job 5: BACK once only warns, BACK again exits; the personal centre's quit dialog exits too. */
	@Test
	public void backTwiceOrQuitDialogExits() throws Exception {
		startMain();
		// The first BACK only shows the toast; the second, sent right after, finishes the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// The screen's 10-minute upload timer ends with it.
		controller.destroy();
		// Timer.schedule throws IllegalStateException once the Timer is cancelled, so reaching
		// fail means destroying the screen left the timer running.
		Field timer = MainActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		try {
			((Timer) timer.get(activity)).schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("the timer is still running");
		} catch (IllegalStateException cancelled) {
		}

		// A fresh screen is started for the quit-dialog half of the test.
		startMain();
		click(R.id.bt_more);
		click(R.id.quit_system);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出？", shadowOf(quit).getMessage().toString());
		// The negative button dismisses the dialog and the activity keeps running.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		click(R.id.quit_system);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	/** Job 6: the saved trains as groups with their stations; the search shows only the matches. */
	@Test
	public void browseAndSearchTimetables() {
		seed(G1234);
		seed(K21);
		startMain();
		openTimetables();
		assertEquals(Arrays.asList("G1234", "K21"), groups());
		ExpandableListAdapter adapter = trainList().getExpandableListAdapter();
		// A null convertView makes the adapter inflate a new row. The title joins the first
		// station's departure and the last station's arrival: 北京南(08:00)-上海虹桥(13:28).
		View group = adapter.getGroupView(0, false, null, trainList());
		assertEquals("北京南(08:00)-上海虹桥(13:28)", text(group, R.id.train_text));
		assertEquals(4, adapter.getChildrenCount(0));
		// The first station shows only its departure, middle stations show "到站:arr-开车:gone", and
		// the last shows only its arrival.
		assertEquals("开车:08:00", childLine(0, 0));
		assertEquals("到站:08:35-开车:08:37", childLine(0, 1));
		assertEquals("到站:13:28", childLine(0, 3));
		// getChild returns the station name itself.
		assertEquals("石家庄", adapter.getChild(1, 1));
		assertEquals("到站:18:20", childLine(1, 2));
		// A tap opens a train's stations; a tap on the train below (row 5, after four stations) opens it and closes the first.
		View row = groupRow(0);
		// A DOWN and an UP at the same x count as a tap, not a swipe.
		touch(row, MotionEvent.ACTION_DOWN, 100);
		touch(row, MotionEvent.ACTION_UP, 100);
		assertTrue(trainList().isGroupExpanded(0));
		// With group 0 expanded, rows 1 to 4 are its stations, so row 5 is K21's group row.
		row = groupRow(5);
		touch(row, MotionEvent.ACTION_DOWN, 100);
		touch(row, MotionEvent.ACTION_UP, 100);
		assertTrue(trainList().isGroupExpanded(1));
		assertFalse(trainList().isGroupExpanded(0));

		// The lower-case "k2" still matches K21. The adapter fetched earlier now reports K21
		// alone, so the search updates that same adapter in place.
		search("k2");
		assertEquals(Arrays.asList("K21"), groups());
		assertEquals(3, adapter.getChildrenCount(0));
		assertEquals("北京西", adapter.getChild(0, 0));
	}

	/** Job 7: 添加车次 downloads the typed (lower-case) train from the backend; the list reloads. */
	@Test
	public void addTrainFromDialogDownloadsTimetable() throws Exception {
		// The add dialog downloads from the backend, so this test needs a running server.
		server = TestSupport.startBackend(app, null);
		seed(K21);
		startMain();
		TrainNumberFragment before = openTimetables();
		click(R.id.add_trainnum_bt);
		EditNameFragment dialog = (EditNameFragment) dialogFragment();
		// The train is typed in lower case but stored as "G1234".
		type(dialog.getView(), R.id.edit_name_train_edit, "g1234");
		dialog.getView().findViewById(R.id.edit_name_download_bt).performClick();
		// The reload swaps in a new fragment instance, so the wait ends once the content fragment
		// changes.
		TestSupport.idleUntil(() -> content() != before);

		assertEquals("下载成功！", ShadowToast.getTextOfLatestToast());
		List<TrainsNumberVO> rows = rows("G1234");
		// The backend's timetable has five stations and its own coordinates, unlike the four-row
		// G1234 that seed writes in other tests.
		assertEquals(5, rows.size());
		assertEquals("北京南", rows.get(0).getCityName());
		assertEquals("", rows.get(0).getArrTime());
		assertEquals("08:00", rows.get(0).getGoneTime());
		assertEquals("天津南", rows.get(1).getCityName());
		assertEquals("116.378631", rows.get(0).getLongitude());
		assertEquals("上海虹桥", rows.get(4).getCityName());
		assertEquals("", rows.get(4).getGoneTime());
		assertTrue(content() instanceof TrainNumberFragment);
		// G1234 is listed before K21 even though it was saved after it.
		assertEquals(Arrays.asList("G1234", "K21"), groups());
		// A train already saved is not downloaded again.
		click(R.id.add_trainnum_bt);
		dialog = (EditNameFragment) dialogFragment();
		type(dialog.getView(), R.id.edit_name_train_edit, "k21");
		dialog.getView().findViewById(R.id.edit_name_download_bt).performClick();
		// The toast names the upper-cased train, no request is made, and K21 keeps its three rows.
		assertEquals("本地已存在K21的数据!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows("K21").size());
	}

	/** Job 7: a search with no local rows offers the download; 确定 fetches and saves the train. */
	@Test
	public void searchMissOffersDownload() throws Exception {
		server = TestSupport.startBackend(app, null);
		seed(K21);
		startMain();
		TrainNumberFragment before = openTimetables();
		search("d301");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The offer names the train upper-cased, as typed into the search box.
		assertEquals("本地不存在D301的数据，是否下载？", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for the reload, which replaces the content fragment.
		TestSupport.idleUntil(() -> content() != before);

		List<TrainsNumberVO> rows = rows("D301");
		assertEquals(5, rows.size());
		assertEquals("上海虹桥", rows.get(0).getCityName());
		assertEquals("南昌西", rows.get(4).getCityName());
		assertEquals(Arrays.asList("D301", "K21"), groups());
	}

	/** Job 8: a left swipe on a train row shows 删除; confirming deletes its rows and reloads the list. */
	@Test
	public void swipeLeftDeletesTimetable() {
		seed(G1234);
		seed(K21);
		startMain();
		TrainNumberFragment before = openTimetables();
		// With all groups collapsed, row 1 is K21.
		View row = groupRow(1);
		assertEquals("K21", text(row, R.id.train_title));
		View delete = row.findViewById(R.id.delete_train_button);
		assertEquals(View.GONE, delete.getVisibility());
		// A DOWN at x 300 followed by a MOVE to x 250 is a 50-pixel drag to the left; it shows 删除
		// and hides the check button.
		touch(row, MotionEvent.ACTION_DOWN, 300);
		touch(row, MotionEvent.ACTION_MOVE, 250);
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.check_ticket_button).getVisibility());

		delete.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除K21的车次信息?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, rows("K21").size());
		// The other train's rows stay as seeded.
		assertEquals(4, rows("G1234").size());
		assertTrue(content() != before);
		assertEquals(Arrays.asList("G1234"), groups());
	}

	/** Job 12: the check menu's 列车信息 lists the check's stations with times and stop lengths. */
	@Test
	public void trainInfoListsRemainingStations() throws Exception {
		seed(G1234);
		// The check exists before startMain, so the new screen starts on an active check.
		startCheck("G1234");
		startMain();
		Map<String, Map<String, String>> list = openStationList();
		assertEquals(4, list.size());
		// The first station shows "起始" and the last "终点". A middle station shows the minutes
		// between arrTime and goneTime, so 08:35 to 08:37 gives "2'".
		assertEquals("起始", list.get("北京南").get("stopTime"));
		assertEquals("08:00", list.get("北京南").get("goneTime"));
		assertEquals("2'", list.get("天津南").get("stopTime"));
		assertEquals("08:35", list.get("天津南").get("arrTime"));
		assertEquals("终点", list.get("上海虹桥").get("stopTime"));
		assertEquals("13:28", list.get("上海虹桥").get("arrTime"));
		StationListFragment dialog = (StationListFragment) dialogFragment();
		assertEquals("G1234", text(dialog.getView(), R.id.passenger_info_title));
	}

	/** Station list rules: no check means a prompt; passed stations drop out; a bad time leaves no stop length. */
	@Test
	public void stationListRules() throws Exception {
		// saveCheck writes no "check" prefs, so 列车信息 only prompts and opens no dialog.
		saveCheck("G1234");
		startMain();
		openMenuItem(R.id.check_menu_traininfo);
		assertEquals("请先新增查票记录！", ShadowToast.getTextOfLatestToast());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name"));

		// 乙's goneTime "9点05" is not HH:mm, so its stop length stays empty; 丙, from 10:00 to
		// 10:12, gives "12'".
		seed("T9,甲,,08:00", "T9,乙,09:00,9点05", "T9,丙,10:00,10:12", "T9,丁,11:00,");
		int checkId = startCheck("T9");
		StationDao stations = new StationDao(app);
		// The ids are passed as strings. Marking 乙 passed leaves 乙, 丙 and 丁 in the list and drops
		// 甲, as the assertions expect.
		stations.markPassed(stations.findStationId("乙", checkId) + "", checkId + "");
		Map<String, Map<String, String>> list = openStationList();
		assertEquals(3, list.size());
		assertFalse(list.containsKey("甲"));
		assertEquals("", list.get("乙").get("stopTime"));
		assertEquals("12'", list.get("丙").get("stopTime"));
		assertEquals("终点", list.get("丁").get("stopTime"));
	}

	/** Train-number input: empty or malformed numbers give an error and start no download. */
	@Test
	public void trainNumberInputIsChecked() {
		startMain();
		openTimetables();
		// With no saved train the add dialog opens by itself.
		EditNameFragment dialog = (EditNameFragment) dialogFragment();
		// Holds the dialog now showing, so later asserts can check that no new dialog replaced it.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertSame(dialog.getDialog(), shown);
		// Clicking download with an empty box only shows the input error.
		dialog.getView().findViewById(R.id.edit_name_download_bt).performClick();
		assertEquals("请输入车次信息!", ShadowToast.getTextOfLatestToast());
		// Each malformed number must show the format error and keep the same dialog open.
		// Resetting the toasts makes each assertion see only that input's toast, and the input
		// itself serves as the assertion message.
		for (String bad : new String[] { "G12345", "0123", "A12", "G", "12a" }) {
			ShadowToast.reset();
			type(dialog.getView(), R.id.edit_name_train_edit, bad);
			dialog.getView().findViewById(R.id.edit_name_download_bt).performClick();
			assertEquals(bad, "请输入正确的车次编号!", ShadowToast.getTextOfLatestToast());
			assertSame(bad, shown, ShadowDialog.getLatestDialog());
			assertTrue(shown.isShowing());
		}
		dialog.getView().findViewById(R.id.edit_name_cancel_bt).performClick();
		idle();

		// The search box applies the same checks, and neither error leads to a download offer.
		search("");
		assertEquals("请输入车次信息!", ShadowToast.getTextOfLatestToast());
		search("0123");
		assertEquals("请输入正确的车次编号!", ShadowToast.getTextOfLatestToast());
		// Null means no AlertDialog was shown at any point in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertSame(shown, ShadowDialog.getLatestDialog());
	}

	/** TrainNumberTask replies: result "1" names the unknown train; no reply is a network error. */
	@Test
	public void downloadReplyHandling() throws Exception {
		server = TestSupport.startBackend(app, null);
		seed(K21);
		startMain();
		openTimetables();
		// The backend does not know G9, so after 确定 it replies "1".
		search("g9");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A ProgressDialog is an AlertDialog too, so the wait skips it to reach the message
		// dialog.
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("没有查询到G9车次的数据！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, rows("G9").size());

		// Nulled after stopping so stopBackend does not stop it again; the next download gets no
		// reply.
		server.stop();
		server = null;
		search("z5");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the progress dialog is still the latest dialog, but it is no longer
		// showing.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows("Z5").size());
	}

	// ---- helpers ----

	private void startMain() {
		// setup runs the activity up to resumed and visible before the looper is idled.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment content() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_content);
	}

	private DialogFragment dialogFragment() {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
	}

	private void click(int id) {
		// performClick returns true only when a click listener ran, so an unwired view fails the
		// test here.
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	private TrainNumberFragment openTimetables() {
		click(R.id.bt_more);
		click(R.id.personal_trainnum_Tv);
		// The cast fails if another fragment fills the content area.
		return (TrainNumberFragment) content();
	}

	private void search(String text) {
		// The search box is found from the window's decor view, because it lives inside the
		// content fragment.
		type(activity.getWindow().getDecorView(), R.id.edit_train_search, text);
		click(R.id.train_num_search);
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private ExpandableListView trainList() {
		return (ExpandableListView) activity.findViewById(R.id.lv_train_num);
	}

	private List<String> groups() {
		ExpandableListAdapter adapter = trainList().getExpandableListAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// The group objects are the train-number strings.
			titles.add((String) adapter.getGroup(i));
		}
		return titles;
	}

	private String childLine(int group, int child) {
		// A fresh child view is inflated for each call, like the group view above.
		View view = trainList().getExpandableListAdapter().getChildView(group, child, false, null, trainList());
		return text(view, R.id.child_text2);
	}

	/** The laid-out row of the list (while groups are collapsed, row i is group i). */
	private View groupRow(int group) {
		ExpandableListView list = trainList();
		// The list is measured and laid out at 480×800 so that its rows exist as children;
		// getChildAt counts from the first visible position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(group - list.getFirstVisiblePosition());
	}

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Every event is at y 20 with no meta state, and it is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Saves timetable rows "train,station,arrTime,goneTime" through the app's DAO. */
	private void seed(String... rows) {
		List<TrainsNumberVO> list = new ArrayList<TrainsNumberVO>();
		for (String row : rows) {
			// The limit -1 keeps trailing empty fields: "G1234,上海虹桥,13:28," splits into four
			// fields with goneTime "".
			String[] f = row.split(",", -1);
			TrainsNumberVO vo = new TrainsNumberVO();
			vo.setTrainsNumber(f[0]);
			vo.setCityName(f[1]);
			vo.setArrTime(f[2]);
			vo.setGoneTime(f[3]);
			// Every seeded row gets the same coordinates; only downloaded rows carry the backend's
			// own values.
			vo.setLongitude("116.3");
			vo.setLatitude("39.8");
			list.add(vo);
		}
		// Fails the test at once if the DAO reports the save failed.
		assertTrue(new TrainsNumberDao(app).saveTrainsNumbers(list));
	}

	/** The saved rows of one train in saved order. */
	private List<TrainsNumberVO> rows(String train) {
		List<TrainsNumberVO> rows = new ArrayList<TrainsNumberVO>();
		// Filters all stored rows by train number and keeps the DAO's order.
		for (Object o : new TrainsNumberDao(app).findAllTrainsNumbers()) {
			if (((TrainsNumberVO) o).getTrainsNumber().equals(train)) {
				rows.add((TrainsNumberVO) o);
			}
		}
		return rows;
	}

	/** An unfinished check of coach 3 of the train, inserted as HistoryFragment inserts one. */
	private int saveCheck(String train) {
		CheckTicketVO ticket = new CheckTicketVO();
		ticket.setTrainNumber(train);
		ticket.setCoachNumber("3");
		ticket.setCoachType("二等座");
		ticket.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ticket.setIsUpload("false");
		ticket.setIsComplete("false");
		return new CheckTicketDao(app).insert(ticket);
	}

	/** An active check: a new check, its stations copied and prefs "check" written, as HistoryFragment does. */
	private int startCheck(String train) {
		int checkId = saveCheck(train);
		// The return value is unused; the call is made for what it stores under checkId.
		new TrainsNumberDao(app).findCheckStations(train, checkId + "");
		// These "check" prefs make the app treat the check as active for this train and coach.
		app.getSharedPreferences("check", 0).edit().putBoolean("ischecking", true)
				.putString("myChoiceTrain", train).putString("myChoiceCoach", "3")
				.putString("myChoiceType", "二等座").putInt("checkTicketId", checkId).commit();
		return checkId;
	}

	/** Opens the check menu (on the Check tab) and clicks one of its items. */
	private void openMenuItem(int id) throws Exception {
		click(R.id.bt_train_seat);
		click(R.id.train_menu1);
		Field field = CheckFragment.class.getDeclaredField("menuPopup");
		field.setAccessible(true);
		// content() must be the CheckFragment at this point, since the menu was opened from the
		// Check tab.
		PopupWindow menu = (PopupWindow) field.get(content());
		assertTrue(menu.isShowing());
		assertTrue(menu.getContentView().findViewById(id).performClick());
		idle();
	}

	/** Opens 列车信息 and returns its rows by station name. */
	private Map<String, Map<String, String>> openStationList() throws Exception {
		openMenuItem(R.id.check_menu_traininfo);
		StationListFragment dialog = (StationListFragment) dialogFragment();
		ListAdapter adapter = ((ListView) dialog.getView().findViewById(R.id.train_station_listview)).getAdapter();
		Map<String, Map<String, String>> rows = new HashMap<String, Map<String, String>>();
		for (int i = 0; i < adapter.getCount(); i++) {
			@SuppressWarnings("unchecked")
			Map<String, String> row = (Map<String, String>) adapter.getItem(i);
			// Rows are keyed by station name, so two stations with the same name would keep only
			// the later one.
			rows.put(row.get("station"), row);
		}
		return rows;
	}
}
