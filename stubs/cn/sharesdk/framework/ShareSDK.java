/*
 * Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK), the sign-in and sharing
 * service, which no registry serves. A plain stand-in: it only remembers the Context it is
 * initialised with.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK
{
	private static Context context;

	/** Initialises the SDK with the given Context. */
	public static void initSDK(Context context)
	{
		ShareSDK.context = context;
	}
}
