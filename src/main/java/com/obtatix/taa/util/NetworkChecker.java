package com.obtatix.taa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks whether the device has a connected network before a request is sent.
 */
public class NetworkChecker {

	/**
	 * 判断当前是否有可用的网络连接
	 * @param context
	 * @return true if the active network is connected
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network.
		NetworkInfo info = manager.getActiveNetworkInfo();
		// isConnected is false while a network is still connecting.
		return info != null && info.isConnected();
	}
}
