package com.obtatix.taa.util;

import android.content.Context;

/**
 * Where the company's server is. The base URL comes from the "param" preference "serverUrl"
 * and defaults to this machine's loopback; it always ends in "/", since callers append
 * "<name>.action". A null context (see ExchangeTask) gives the default.
 */
public class ServerConfig {

	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

	public static String getServerUrl(Context context) {
		String url = DEFAULT_SERVER_URL;
		// A null context skips the preference, so the default is used.
		if (context != null) {
			url = context.getSharedPreferences("param", Context.MODE_PRIVATE).getString("serverUrl", url);
		}
		// A stored base without a final "/" gets one, so appending "<name>.action" keeps the path
		// separator.
		return url.endsWith("/") ? url : url + "/";
	}
}
