/*
 * Posts a map of string fields as an application/x-www-form-urlencoded body and returns the
 * response text. The body is built by URL-encoding each key and value with the given encoding and
 * joining the pairs with "&", then written in one piece before the status is read. The return
 * value depends on the outcome: the joined body on HTTP 200, null for any other status or an
 * unsupported encoding, and "" (or a partial body) when the URL is malformed or an IOException
 * occurs.
 */
package com.obtatix.taa.remote;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 以表单形式发送 POST 请求
 */
public class HttpHelper {
	public static String lastError = null;

	public static String postForm(String path, String encoding, Map params) {
		StringBuilder sb = new StringBuilder();
		// A null or empty map sends an empty body.
		if (params != null && params.isEmpty() != true) {
			for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
				// Keys and values must be non-null Strings; other types fail the cast and null
				// fails URLEncoder.encode, and neither error is caught here.
				Map.Entry de = (Map.Entry) i.next();
				try {

					sb.append(URLEncoder
							.encode((String) de.getKey(), encoding))
							.append("=");
					sb.append(URLEncoder.encode((String) de.getValue(),
							encoding));
					sb.append("&");
				} catch (UnsupportedEncodingException e1) {

					e1.printStackTrace();
					return null;
				}
			}
			// Drops the trailing "&", so {a="1 2", b="x"} becomes "a=1+2&b=x" in HashMap's
			// iteration order.
			sb.deleteCharAt(sb.length() - 1);
		}
		// getBytes uses the platform default charset, but URL-encoded text is ASCII, so
		// Content-Length matches the bytes sent.
		byte[] data = sb.toString().getBytes();
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String result = "";
		OutputStream outStream = null;
		HttpURLConnection conn = null;
		Log.e("path", path);
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// Connect and read each time out after 20 000 ms.
			conn.setReadTimeout(20 * 1000);
			conn.setConnectTimeout(20 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept-Charset", "utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			outStream = conn.getOutputStream();
			
			outStream.write(data);
			// The first getResponseCode call completes the request; later calls return the same
			// status.
			Log.e("HttpResponseCode", String.valueOf(conn.getResponseCode()));
			Log.e("HttpResponseMessage", conn.getResponseMessage());
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				String line = "";
				result = "";
				// readLine strips line breaks, so a multi-line body comes back joined into one
				// line.
				while ((line = br.readLine()) != null) {
					result += line;
				}
			} else {
				result = null;
			}
		} catch (MalformedURLException e) {
			Log.e("HttpService", e.getMessage());
		} catch (IOException e) {
			Log.e("HttpService", e.toString());
		} finally {
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			if (null != conn) {
				conn.disconnect();
			}
		}
		return result;
	}

}
