// Stand-in for the StartApp ad SDK, which no registry reachable here serves. It shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/** Records nothing and contacts no ad service. */
	public static void init(Context context, String devId, String appId, boolean returnAds) {
	}
}
