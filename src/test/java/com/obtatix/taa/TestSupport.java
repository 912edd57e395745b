package com.obtatix.taa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Shared by the tests: the backend stand-in on a free port, and waiting for AsyncTasks. */
final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend stand-in on a free loopback port and points the app's setting at it. */
	static BackendServer startBackend(Context context, String version) throws Exception {
		// Port 0 lets the server take any free port; getPort gives the one it bound.
		BackendServer server = BackendServer.start(0, version);
		// commit writes at once, so the app reads this URL on its first request. Action names are
		// appended straight after the trailing slash.
		context.getSharedPreferences("param", 0).edit()
				.putString("serverUrl", "http://127.0.0.1:" + server.getPort() + "/").commit();
		return server;
	}

	/** Posts a form to the stand-in, as a second client would (to seed or inspect its state). */
	static String post(BackendServer server, String action, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + action).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes(StandardCharsets.UTF_8));
		out.close();
		// Opening the input stream sends the request and throws on an HTTP error status, so a
		// failed action fails the test.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Runs the main looper until the condition holds (AsyncTasks run on real threads), at most 10 s. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the callbacks that AsyncTask threads posted back to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			// Idling the looper does not wait for background threads, so real time must pass
			// between polls.
			Thread.sleep(20);
		}
	}
}
