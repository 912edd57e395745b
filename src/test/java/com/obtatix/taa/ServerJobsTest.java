/*
 * Robolectric tests of record uploads, points, prize exchange and sharing, run against a local
 * BackendServer that setUp starts, registers TEL on and logs in as. Each test seeds state either
 * through the app's DAOs (completedCheck) or by posting straight to the server (seedValidRecords),
 * then clicks views on a freshly built MainActivity or ScoretActivity. Replies come from
 * AsyncTasks on real threads, so the tests wait with TestSupport.idleUntil and then check toasts,
 * dialogs, database rows and the server's score JSON. login switches the user mid-test by
 * rewriting the "login" prefs, and later requests in the same test follow the new user.
 */
package com.obtatix.taa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.activity.ScoretActivity;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.SeatDetailDao;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Jobs 17, 18, 23, 24 and 25: uploads, points, prizes and sharing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	/**
	 * TEL is registered in setUp. STRANGER never is, so the tests expect the backend to refuse
	 * score, upload and exchange requests made under it.
	 */
	static final String TEL = "13800138000";
	static final String STRANGER = "13900000000";

	Application app;
	/**
	 * Set to null by a test that stops the server itself, so tearDown does not stop it twice.
	 */
	BackendServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Besides starting the server, startBackend writes its loopback URL into the "param"
		// prefs, which is how the app finds it.
		server = TestSupport.startBackend(app, null);
		// The registration uses the same password that login writes into prefs.
		TestSupport.post(server, "app_regiest.action",
				"username=" + TEL + "&password=abc123&bureau=" + URLEncoder.encode("北京铁路局", "UTF-8"));
		login(TEL);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** Job 17: a history row's 上传 sends the record; the row is marked uploaded and earns points. */
	@Test
	public void uploadOneRecord() throws Exception {
		// There are 20 passengers, yet the score below is 10: the points are counted per uploaded
		// record, not per passenger, and bulkUpload confirms this (11 records earn 110).
		int checkId = completedCheck(20, "true");
		View upload = historyRow(openTab(R.id.bt_train_history)).findViewById(R.id.history_upload);
		assertEquals(View.VISIBLE, upload.getVisibility());
		upload.performClick();
		// The upload completes on a background thread, so the test polls the stored row until its
		// upload flag turns "true".
		TestSupport.idleUntil(() -> "true".equals(ticket(checkId).getIsUpload()));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("10", score().getString("realScore"));
	}

	/** Job 18: more than 10 unuploaded records prompt on opening History; 确定 uploads them all. */
	@Test
	public void bulkUpload() throws Exception {
		// Eleven completed records that have not been uploaded make History show the bulk-upload
		// prompt as soon as the tab opens.
		for (int i = 0; i < 11; i++) {
			completedCheck(1, "true");
		}
		openTab(R.id.bt_train_history);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现未上传的记录大于十五条，是否统一上传，避免数据丢失？", shadowOf(prompt).getMessage());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The records were completed with validity "true", and the test expects all eleven to come
		// back under that status.
		List tickets = new CheckTicketDao(app).findByStatus("true");
		assertEquals(11, tickets.size());
		for (Object ticket : tickets) {
			assertEquals("true", ((CheckTicketVO) ticket).getIsUpload());
		}
		// 11 records at 10 points each gives 110.
		assertEquals("110", score().getString("realScore"));
	}

	/** Job 23: 积分 opens the score screen with the backend's figures; the record dialog lists them. */
	@Test
	public void pointsAndRecord() throws Exception {
		// One record seeded for TEL makes realScore and totalScore 10. The VIP level "1" and the
		// vipscore of 1000 come from the backend's reply, unchanged.
		seedValidRecords(1);
		Intent intent = clickScore(openTab(R.id.bt_more));
		assertEquals(ScoretActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(10, intent.getIntExtra("realScore", -1));
		assertEquals(10, intent.getIntExtra("totalScore", -1));
		assertEquals("1", intent.getStringExtra("VIP"));
		assertEquals(1000, intent.getIntExtra("vipscore", -1));

		ScoretActivity score = Robolectric.buildActivity(ScoretActivity.class, intent).setup().get();
		assertEquals("当前可用积分：10，获取积分总数为：10，达到1000可升级Vip1", text(score, R.id.socre_detail));
		// VIP "1" shows 0 and 1: the level below and the current level. vipLevels traces the same
		// rule for levels 3 and 10.
		assertEquals("0", text(score, R.id.socre_level1));
		assertEquals("1", text(score, R.id.socre_level2));
		score.findViewById(R.id.score_record_bt).performClick();
		// Lets the record dialog fragment attach before dialogOf looks it up.
		idle();
		ListView records = (ListView) dialogOf(score).findViewById(R.id.score_record_listview);
		assertEquals(1, records.getAdapter().getCount());
		Map entry = (Map) records.getAdapter().getItem(0);
		// The record text is built from the train and coach that seedValidRecords uploads.
		assertEquals("上传查票 G1234 3车厢", entry.get("socreType"));
		assertEquals("+10", entry.get("socre"));
	}

	/** Job 24: 兑换 lists the prizes; choosing one exchanges it and the backend deducts the cost. */
	@Test
	public void exchangePrize() throws Exception {
		// Ten records at 10 points each give the 100 available points asserted below.
		seedValidRecords(10);
		ScoretActivity score = Robolectric.buildActivity(ScoretActivity.class,
				clickScore(openTab(R.id.bt_more))).setup().get();
		ListView prizes = openPrizes(score);
		assertEquals(3, prizes.getAdapter().getCount());
		assertEquals("当前可用积分：100", text(dialogOf(score), R.id.prize_total_score));
		// Passing a null view at position 0 picks the first prize.
		prizes.performItemClick(null, 0, 0);
		awaitDialog("兑换成功，客服人员会尽快处理！");
		// The test expects the first prize to take all 100 points off totalScore.
		assertEquals(0, score().getInt("totalScore"));
	}

	/** Job 25: 分享 writes the share image, then 确定 opens the share chooser with the user's link. */
	@Test
	public void shareApp() throws Exception {
		// The share image is written under taa/ on external storage, so the storage is marked
		// mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = openTab(R.id.bt_more);
		main.findViewById(R.id.train_share).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "taa/share.jpg").length() > 0);
		// The positive button of the dialog shown after the image is written is what starts the
		// chooser.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// getNextStartedActivity also removes the intent from the shadow's queue.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The user code is the phone number with digits turned into letters (0 -> a ... 9 -> j).
		String link = app.getString(R.string.share_url) + "bdiaabdiaaa";
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
	}

	/** UploadTask: a "1" reply and an empty reply (no server) leave the record for a later upload. */
	@Test
	public void uploadFailuresKeepRecord() throws Exception {
		// Validity "false" still leaves the row's upload button available, as the click below
		// relies on.
		int checkId = completedCheck(1, "false");
		// Switching to the unregistered user makes the backend reply "1".
		login(STRANGER);
		View upload = historyRow(openTab(R.id.bt_train_history)).findViewById(R.id.history_upload);
		upload.performClick();
		TestSupport.idleUntil(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("false", ticket(checkId).getIsUpload());

		// Nulled after stopping so tearDown skips it; the same upload view is clicked again, now
		// with nothing listening.
		server.stop();
		server = null;
		upload.performClick();
		// An empty reply gives a different toast ("重试") from the "1" reply ("再试").
		TestSupport.idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("false", ticket(checkId).getIsUpload());
	}

	/**
	 * ScoreQueryTask "1" (unknown user) shows a toast; realScore "0" opens a score screen without a
	 * record; ExchangeTask "2" (too few points) and "1" (unknown user) each tell the user.
	 */
	@Test
	public void scoreAndExchangeReplies() throws Exception {
		login(STRANGER);
		MainActivity main = openTab(R.id.bt_more);
		// For an unknown user only a toast appears and no screen starts, so clickScore returns
		// null.
		assertNull(clickScore(main));
		assertEquals("网络异常，无法获取积分信息", ShadowToast.getTextOfLatestToast());

		login(TEL);
		// Reopens the tab on the same activity after switching back to TEL, so the next score
		// query runs as the registered user.
		main.findViewById(R.id.bt_more).performClick();
		idle();
		Intent intent = clickScore(main);
		// Nothing has been uploaded for TEL in this test, so realScore is 0 and the record dialog
		// has nothing to list.
		assertEquals(0, intent.getIntExtra("realScore", -1));
		ScoretActivity score = Robolectric.buildActivity(ScoretActivity.class, intent).setup().get();
		score.findViewById(R.id.score_record_bt).performClick();
		assertEquals("没有积分纪录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// With 0 points the exchange gets reply "2".
		openPrizes(score).performItemClick(null, 0, 0);
		awaitDialog("没有可用积分，上传查票信息可获得积分");

		// The same score screen is reused; only the prefs change, and the exchange now gets reply
		// "1".
		login(STRANGER);
		openPrizes(score).performItemClick(null, 0, 0);
		TestSupport.idleUntil(() -> "网络异常，兑换失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** ScoretActivity keeps only the digits of VIP ("VIP3" is level 3) and shows level 10 as the top. */
	@Test
	public void vipLevels() throws Exception {
		// "VIP3" keeps only its digits, giving 3, so the two views show 2 and 3, and vipscore 3000
		// appears in the detail text.
		ScoretActivity score = scoreScreen("VIP3", 3000);
		assertEquals("2", text(score, R.id.socre_level1));
		assertEquals("3", text(score, R.id.socre_level2));
		assertTrue(text(score, R.id.socre_detail).endsWith("达到3000可升级Vip3"));

		// Level 10 is the top: both views show 9 and the detail text switches to the top-level
		// message.
		score = scoreScreen("10", 10000);
		assertEquals("9", text(score, R.id.socre_level1));
		assertEquals("9", text(score, R.id.socre_level2));
		assertTrue(text(score, R.id.socre_detail).contains("恭喜你已达到VIP最高等级"));
	}

	private void login(String userTel) {
		// commit writes synchronously, so the very next request already reads the new user.
		app.getSharedPreferences("login", 0).edit().putString("userTel", userTel).putString("password", "abc123").commit();
	}

	/**
	 * A finished check as the app writes it: inserted, seats saved, then completed with the given
	 * validity as FinishCheckClickListener does (it lasted 75 minutes).
	 */
	private int completedCheck(int passengers, String isValid) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		CheckTicketVO ticket = new CheckTicketVO();
		ticket.setTrainNumber("G1234");
		ticket.setCoachNumber("3");
		ticket.setCoachType("二等座");
		// The check started 75 minutes ago; its seats are timed 70 minutes ago and it is completed
		// now, so each seat time falls inside the check.
		ticket.setStartTime(format.format(new Date(now - 75 * 60000L)));
		ticket.setIsUpload("false");
		ticket.setIsComplete("false");
		CheckTicketDao dao = new CheckTicketDao(app);
		int checkId = dao.insert(ticket);
		SeatDetailDao seatDao = new SeatDetailDao(app);
		for (int i = 1; i <= passengers; i++) {
			SeatDeatilVO seat = new SeatDeatilVO();
			seat.setCheckId(checkId);
			// Seats are numbered "01A", "02A" and so on, one for each passenger.
			seat.setSeatNumber(String.format("%02dA", i));
			seat.setSex("man");
			seat.setAge("mid");
			seat.setGetOnStation("北京南");
			seat.setGetOffStation("南京南");
			seat.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now - 70 * 60000L)));
			seat.setStatus("checked");
			seatDao.insert(seat);
		}
		// The row was inserted with isComplete "false"; markComplete records the end time and the
		// given validity.
		dao.markComplete(checkId, format.format(new Date(now)), isValid);
		return checkId;
	}

	private CheckTicketVO ticket(int checkId) {
		// get(0) throws IndexOutOfBoundsException if no row has this id.
		return (CheckTicketVO) new CheckTicketDao(app).findById(checkId).get(0);
	}

	/** Uploads valid records for TEL as a second client would. */
	private void seedValidRecords(int count) throws Exception {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= count; i++) {
			// A comma goes before every object except the first. For count 2 the result is
			// "[{checkid 1 …},{checkid 2 …}]".
			json.append(i > 1 ? "," : "").append("{\"checkid\":").append(i)
					.append(",\"trainNumber\":\"G1234\",\"coachNumber\":\"3\",\"startTime\":\"2024-05-01 08:00:00\"")
					.append(",\"endTime\":\"2024-05-01 10:00:00\",\"isValid\":\"true\",\"userTel\":\"" + TEL + "\"}");
		}
		// The whole array is URL-encoded into the single form field checkedRecord.
		TestSupport.post(server, "uploadCheckedRecord.action", "checkedRecord=" + URLEncoder.encode(json + "]", "UTF-8"));
	}

	private JSONObject score() throws Exception {
		// The parsed reply is read as a string in some tests and as an int in exchangePrize.
		return new JSONObject(TestSupport.post(server, "app_getScore.action", "userName=" + TEL));
	}

	private MainActivity openTab(int tab) {
		// Builds a new MainActivity on every call, so each tab opened starts from a fresh screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(tab).performClick();
		idle();
		return main;
	}

	private View historyRow(MainActivity main) {
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.history_checked_listview);
		// The first laid-out child is the first history row; this is null if the list shows no
		// rows.
		return list.getChildAt(0);
	}

	/** Clicks the personal centre's 积分 and returns the started score screen's intent, or null after a toast. */
	private Intent clickScore(MainActivity main) throws Exception {
		// Counts the toasts before the click, so a toast left over from an earlier step cannot end
		// the wait.
		int toasts = ShadowToast.shownToastCount();
		main.findViewById(R.id.socre_Tv).performClick();
		// peekNextStartedActivity leaves the intent queued; the get below takes it, or returns
		// null when only a toast appeared.
		TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
				|| ShadowToast.shownToastCount() > toasts);
		return shadowOf(main).getNextStartedActivity();
	}

	private ScoretActivity scoreScreen(String vip, int vipscore) {
		// The intent is built directly, without the backend; scoreList "[]" means the screen has
		// no records.
		Intent intent = new Intent(app, ScoretActivity.class).putExtra("realScore", 10).putExtra("totalScore", 10)
				.putExtra("VIP", vip).putExtra("vipscore", vipscore).putExtra("scoreList", "[]");
		return Robolectric.buildActivity(ScoretActivity.class, intent).setup().get();
	}

	/** Clicks 兑换 and returns the prize list of the dialog that opens. */
	private ListView openPrizes(ScoretActivity score) throws Exception {
		score.findViewById(R.id.score_swap_bt).performClick();
		// The dialog fragment appears asynchronously; the extra idle then lets its views be
		// created before the list is read.
		TestSupport.idleUntil(() -> score.getSupportFragmentManager().findFragmentByTag("fragment_edit_name") != null);
		idle();
		return (ListView) dialogOf(score).findViewById(R.id.prize_listview);
	}

	private android.app.Dialog dialogOf(FragmentActivity activity) {
		// The record dialog and the prize dialog are both looked up under this tag.
		return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name")).getDialog();
	}

	private void awaitDialog(String message) throws Exception {
		// The null check comes first because no dialog may have been shown yet.
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	private static String text(Object root, int id) {
		// Any root that is not an Activity is cast to Dialog.
		View view = root instanceof android.app.Activity ? ((android.app.Activity) root).findViewById(id)
				: ((android.app.Dialog) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static void idle() {
		// Runs only the tasks already queued. Results that AsyncTask threads post later need
		// TestSupport.idleUntil.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
