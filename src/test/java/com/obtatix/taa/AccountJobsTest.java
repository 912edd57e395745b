/*
 * Robolectric tests that drive the account screens through real clicks against a local
 * BackendServer from TestSupport.startBackend. Users are seeded, and results checked, by posting
 * straight to the backend's app_regiest.action and app_login.action and reading the "result" field
 * of the JSON reply. The work behind each click finishes later, so the tests poll the started
 * activity, the latest toast or dialog, or the fragment in place through TestSupport.idleUntil.
 * The statics reset before each test and the server stopped after it keep one test's state from
 * leaking into the next.
 */
package com.obtatix.taa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtatix.taa.activity.AboutActivity;
import com.obtatix.taa.activity.ChangerPwdActivity;
import com.obtatix.taa.activity.ForgotPasswordActivity;
import com.obtatix.taa.activity.LoginActivity;
import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.activity.RegisterActivity;
import com.obtatix.taa.activity.WelcomeActivity;
import com.obtatix.taa.ui.RegisterSuccessFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * An 11-digit mobile number that passes the phone checks; "12800138000" is the variant they
	 * reject.
	 */
	private static final String TEL = "13800138000";
	/**
	 * Six characters mixing letters and digits: the shortest password the checks accept, since
	 * "ab123" is refused as too short.
	 */
	private static final String PWD = "abc123";

	/**
	 * Stays null in tests with no backend; a test that stops the server mid-way nulls it so
	 * stopBackend does not stop it a second time.
	 */
	private BackendServer server;

	/**
	 * These statics outlive a test inside one JVM. rememberPassword must start true because
	 * loginOpensMainAndRemembersPassword expects the password stored before its toggle, and
	 * updateUrl must start null for aboutShowsInfoAndLatestVersion's final assertion.
	 */
	@Before
	public void resetStatics() {
		LoginActivity.rememberPassword = true;
		TaaApplication.updateAvailable = false;
		TaaApplication.updateUrl = null;
		TaaApplication.latestVersion = null;
		TaaApplication.activityRef = null;
	}

	@After
	public void stopBackend() {
		if (server != null) {
			server.stop();
		}
	}

	/** Job 1: the launcher's splash opens the login screen after 2 s. */
	@Test
	public void splashOpensLogin() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Waits past the splash's 2 s delay before the main looper is idled, so its start of the
		// login screen has happened and can be read.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Job 2: phone + password on the login screen log in, open MainActivity and store the login; the toggle drops the password. */
	@Test
	public void loginOpensMainAndRemembersPassword() throws Exception {
		// A null version leaves the backend with no newer version to report, while "1.1" in
		// loginUpdateDialogDownloadsNewVersion makes it advertise one.
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		// Seeding through the backend keeps the register screen out of the login tests.
		seedUser(TEL, PWD);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submitLogin(login, TEL, PWD);
		Intent main = awaitStarted(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		SharedPreferences prefs = login.getSharedPreferences("login", 0);
		assertEquals(TEL, prefs.getString("userTel", null));
		assertEquals(PWD, prefs.getString("password", null));

		// rememberPassword starts true, so this click turns it off; the next login then keeps
		// userTel and stores "" as the password.
		login.findViewById(R.id.loginRemNameBt).performClick();
		submitLogin(login, TEL, PWD);
		// Waiting for the second MainActivity start means the second login has finished and
		// written its preferences before they are read.
		awaitStarted(login);
		assertEquals(TEL, prefs.getString("userTel", null));
		assertEquals("", prefs.getString("password", null));
	}

	/** Job 3: register_button opens RegisterActivity; registering shows the success page, whose button logs in. */
	@Test
	public void registerThenLogIn() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_button).performClick();
		// Robolectric only records the intent LoginActivity started, so the register screen is
		// built from that intent here.
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// Bureau position 3 is a real bureau; position 0 is the placeholder that
		// registrationInputChecks shows being refused.
		submitRegister(register, 3, TEL, PWD, PWD);
		// The register task puts RegisterSuccessFragment into the activity's content frame, so its
		// presence marks a finished registration.
		TestSupport.idleUntil(() -> register.getSupportFragmentManager()
				.findFragmentById(R.id.regiest_frgment_content) instanceof RegisterSuccessFragment);
		// A direct login answering "0" proves the backend really holds the new user.
		assertEquals("0", result(TestSupport.post(server, "app_login.action", "username=" + TEL + "&password=" + PWD)));

		// The success page's button logs in with the just-registered phone and password, which end
		// up in the "login" preferences.
		register.findViewById(R.id.regiest_success_bt).performClick();
		Intent main = awaitStarted(register);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(TEL, register.getSharedPreferences("login", 0).getString("userTel", null));
		assertEquals(PWD, register.getSharedPreferences("login", 0).getString("password", null));
	}

	/** Job 4: forgot_password opens ForgotPasswordActivity; call_Bt dials the service number, return goes to login. */
	@Test
	public void forgotPasswordDialsServiceAndReturns() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgot_password).performClick();
		ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		forgot.findViewById(R.id.call_Bt).performClick();
		Intent dial = shadowOf(forgot).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number dialled comes from the obtatix_tel string resource, so the test compares
		// against that resource, not a literal.
		assertEquals("tel:" + forgot.getString(R.string.obtatix_tel), dial.getData().toString());

		forgot.findViewById(R.id.return_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
		// Return must both open the login screen and finish this one, or Back would come back to
		// it.
		assertTrue(forgot.isFinishing());
	}

	/** Job 22: personal centre change_pwdTV opens ChangerPwdActivity; the backend takes the new password, which is stored. */
	@Test
	public void changePasswordFromPersonalCentre() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		seedUser(TEL, PWD);
		storeLogin(TEL, PWD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bt_more).performClick();
		// Idling runs whatever bt_more posted to the main looper before change_pwdTV is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.change_pwdTV).performClick();
		ChangerPwdActivity change = Robolectric.buildActivity(ChangerPwdActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		submitChange(change, PWD, "xyz789", "xyz789");
		Intent back = awaitStarted(change);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("xyz789", change.getSharedPreferences("login", 0).getString("password", null));
		// Checking both passwords shows the backend swapped them: the new one answers "0", the old
		// one "1".
		assertEquals("0", result(TestSupport.post(server, "app_login.action", "username=" + TEL + "&password=xyz789")));
		assertEquals("1", result(TestSupport.post(server, "app_login.action", "username=" + TEL + "&password=" + PWD)));
	}

	/** Job 26: a newer version found at login start shows the update dialog; 下载 enqueues the advertised file. */
	@Test
	public void loginUpdateDialogDownloadsNewVersion() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), "1.1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The version check answers asynchronously, so the test waits until a dialog exists.
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现新版本 1.1"));
		// The expected URL names the backend's own port, because it advertises a file on itself.
		String url = "http://127.0.0.1:" + server.getPort() + "/taa-1.1.apk";
		assertEquals(url, TaaApplication.updateUrl);

		// The positive button starts the download; the shadow DownloadManager records one request
		// whose URI is the advertised one.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = (DownloadManager) login.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals(url, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
	}

	/** Job 26: About shows version, e-mail and phone; 检查更新 against an up-to-date backend says it is the latest. */
	@Test
	public void aboutShowsInfoAndLatestVersion() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// These texts all describe version 1.0 and the shown e-mail and phone string resources.
		assertEquals("查票助手 V1.0", text(about, R.id.about_version_title));
		assertEquals("当前版本1.0", text(about, R.id.about_version_info));
		assertEquals(about.getString(R.string.obtatix_email), text(about, R.id.about_obtatix_email));
		assertEquals(about.getString(R.string.obtatix_tel), text(about, R.id.about_obtatix_tel));
		assertEquals("检查更新：", text(about, R.id.about_version_check));

		about.findViewById(R.id.about_version_check).performClick();
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("当前版本已是最新版本，无需更新。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// An up-to-date answer must leave updateUrl as the reset left it, null.
		assertNull(TaaApplication.updateUrl);
	}

	/** LoginActivity's input checks: each bad input shows its error and nothing is sent or stored. */
	@Test
	public void loginInputChecks() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submitLogin(login, "", PWD);
		assertEquals("请输入用户名！", text(login, R.id.login_tel_err_text));
		submitLogin(login, TEL, "");
		assertEquals("请输入密码！", text(login, R.id.login_pwd_err_text));
		// A leading "12" is not an accepted mobile prefix even with 11 digits.
		submitLogin(login, "12800138000", PWD);
		assertEquals("请输入正确的手机号码！", text(login, R.id.login_tel_err_text));
		// 21 characters, one more than the 20 allowed, gives "too long"; "ab123" at 5 gives "too
		// short".
		submitLogin(login, TEL, "abcdefghij12345678901");
		assertEquals("密码过长", text(login, R.id.login_pwd_err_text));
		submitLogin(login, TEL, "ab123");
		assertEquals("密码过短", text(login, R.id.login_pwd_err_text));
		// No local check may start another screen or write the "login" preferences.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(login.getSharedPreferences("login", 0).getString("userTel", null));
	}

	/** RegisterFragment's input checks: bureau placeholder, phone, password make-up, re-typed match, length; nothing registered. */
	@Test
	public void registrationInputChecks() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Position 0 is the bureau placeholder, which is refused with a toast rather than an error
		// line.
		submitRegister(register, 0, TEL, PWD, PWD);
		assertEquals("请选择您所在的铁路局", ShadowToast.getTextOfLatestToast());
		submitRegister(register, 3, "12800138000", PWD, PWD);
		assertEquals("请输入正确的手机号码！", text(register, R.id.username_err_text));
		submitRegister(register, 3, TEL, "123456", "123456");
		assertEquals("密码不能为纯数字或字母！", text(register, R.id.password_err_text));
		// Clearing the error first means the identical message after "abcdef" proves the
		// letters-only check fired, not that the digits-only text was left over.
		setText(register, R.id.password_err_text, "");
		submitRegister(register, 3, TEL, "abcdef", "abcdef");
		assertEquals("密码不能为纯数字或字母！", text(register, R.id.password_err_text));
		submitRegister(register, 3, TEL, PWD, "abc124");
		assertEquals("密码不一致！", text(register, R.id.repwd_err_text));
		// Both lengths sit just outside the 6 to 20 range: "ab12" has 4 characters and the long
		// one 21.
		submitRegister(register, 3, TEL, "ab12", "ab12");
		assertEquals("密码长度至少6位，最多20位！", text(register, R.id.password_err_text));
		setText(register, R.id.password_err_text, "");
		submitRegister(register, 3, TEL, "abcdefghij1234567890x", "abcdefghij1234567890x");
		assertEquals("密码长度至少6位，最多20位！", text(register, R.id.password_err_text));
		shadowOf(Looper.getMainLooper()).idle();
		// "2" from the direct login means none of the rejected forms registered the user.
		assertEquals("2", result(TestSupport.post(server, "app_login.action", "username=" + TEL + "&password=" + PWD)));
	}

	/** ChangerPwdActivity's input checks: remembered old password, length, match, make-up; the backend password stays. */
	@Test
	public void changePasswordInputChecks() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		seedUser(TEL, PWD);
		storeLogin(TEL, PWD);
		ChangerPwdActivity change = Robolectric.buildActivity(ChangerPwdActivity.class).setup().get();
		// "abc999" differs from the remembered PWD, so the screen refuses it before anything is
		// sent.
		submitChange(change, "abc999", "xyz789", "xyz789");
		assertEquals("原密码错误！", text(change, R.id.old_pwd_err_text));
		submitChange(change, PWD, "xy78", "xy78");
		assertEquals("密码长度至少6位，最多20位！", text(change, R.id.new_pwd_err_text));
		submitChange(change, PWD, "xyz789", "xyz780");
		assertEquals("密码不一致！", text(change, R.id.new_pwd_err_text2));
		// "xyzxyz" is letters only, which the make-up check rejects even though its length and
		// match pass.
		submitChange(change, PWD, "xyzxyz", "xyzxyz");
		assertEquals("密码不能为纯数字或字母！", text(change, R.id.new_pwd_err_text));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(change).getNextStartedActivity());
		// The backend still takes the old password, so no rejected form reached it.
		assertEquals("0", result(TestSupport.post(server, "app_login.action", "username=" + TEL + "&password=" + PWD)));
	}

	/** LoginTask's replies: "1" wrong password, "2" no such user, and an unreachable server is a network error. */
	@Test
	public void loginReplyCodes() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		seedUser(TEL, PWD);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submitLogin(login, TEL, "abc999");
		awaitToast("密码错误");
		submitLogin(login, "13900139000", PWD);
		awaitToast("用户不存在");
		server.stop();
		// Nulling server keeps stopBackend from stopping it again; the next login then meets no
		// server and must report a network error.
		server = null;
		submitLogin(login, TEL, PWD);
		awaitToast("网络异常，请稍后重试");
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** RegisterTask's replies: "2" an existing user stays on the form; an unreachable server is a network error. */
	@Test
	public void registerReplyCodes() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		seedUser(TEL, PWD);
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		submitRegister(register, 3, TEL, "xyz789", "xyz789");
		awaitToast("用户已存在");
		server.stop();
		server = null;
		submitRegister(register, 3, "13900139000", PWD, PWD);
		awaitToast("网络异常，请稍后重试");
		assertTrue(register.getSupportFragmentManager().findFragmentById(R.id.regiest_frgment_content)
				instanceof com.obtatix.taa.ui.RegisterFragment);
	}

	/** ChangePasswordTask's replies: "1" for a wrong old password (none remembered), network error when unreachable; nothing stored. */
	@Test
	public void changePasswordReplyCodes() throws Exception {
		server = TestSupport.startBackend(RuntimeEnvironment.getApplication(), null);
		seedUser(TEL, PWD);
		// With no remembered password the screen cannot catch the wrong old one itself, so the
		// request reaches the backend, which answers with a failure.
		storeLogin(TEL, "");
		ChangerPwdActivity change = Robolectric.buildActivity(ChangerPwdActivity.class).setup().get();
		submitChange(change, "abc999", "xyz789", "xyz789");
		awaitToast("修改失败");
		server.stop();
		server = null;
		submitChange(change, PWD, "xyz789", "xyz789");
		awaitToast("网络异常，请稍后重试");
		assertNull(shadowOf(change).getNextStartedActivity());
		// Neither failure may overwrite the stored password, which stays "".
		assertEquals("", change.getSharedPreferences("login", 0).getString("password", null));
	}

	private void seedUser(String tel, String pwd) throws Exception {
		// The bureau name is Chinese, so it is URL-encoded for the form body; "0" confirms the
		// seed succeeded.
		assertEquals("0", result(TestSupport.post(server, "app_regiest.action", "username=" + tel + "&password=" + pwd
				+ "&bureau=" + URLEncoder.encode("北京铁路局", "UTF-8"))));
	}

	private static void storeLogin(String tel, String pwd) {
		// commit writes the preferences at once, so they are in place before the activity under
		// test reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
				.putString("userTel", tel).putString("password", pwd).commit();
	}

	private static String result(String reply) throws Exception {
		// Every backend reply here is a JSON object whose "result" string carries the code, e.g.
		// "0" for success.
		return new JSONObject(reply).getString("result");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Works on the EditText fields too, since EditText is a TextView.
	 */
	private static void setText(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	private static void submitLogin(LoginActivity login, String tel, String pwd) {
		setText(login, R.id.loginUsernameEdit, tel);
		setText(login, R.id.loginPasswordEdit, pwd);
		login.findViewById(R.id.loginBt).performClick();
	}

	/** Fills the register form, picks the bureau at the given position and presses registerBt. */
	private static void submitRegister(RegisterActivity register, int bureau, String tel, String pwd, String rePwd) {
		Spinner spinner = (Spinner) register.findViewById(R.id.bureau_spinner);
		spinner.setSelection(bureau);
		// Idling after setSelection lets the spinner's posted selection callback run before the
		// form is submitted.
		shadowOf(Looper.getMainLooper()).idle();
		setText(register, R.id.registerUsernameEdit, tel);
		setText(register, R.id.registPwdEdit, pwd);
		setText(register, R.id.registRePwdEdit, rePwd);
		register.findViewById(R.id.registerBt).performClick();
	}

	private static void submitChange(ChangerPwdActivity change, String oldPwd, String newPwd, String newPwd2) {
		setText(change, R.id.old_pwd_Edit, oldPwd);
		setText(change, R.id.new_pwd_Edit, newPwd);
		setText(change, R.id.new_pwd_Edit2, newPwd2);
		change.findViewById(R.id.change_my_pwd_Bt).performClick();
	}

	private static Intent awaitStarted(final Activity activity) throws Exception {
		// A lambda can only capture effectively final locals, so a one-slot array carries the
		// intent out; it must be kept at the first read because getNextStartedActivity consumes
		// the intent it returns.
		final Intent[] next = new Intent[1];
		TestSupport.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void awaitToast(final String text) throws Exception {
		// Passes once the latest toast's text equals the expected one, e.g. "密码错误" after a wrong
		// password.
		TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
