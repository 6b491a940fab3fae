// Stand-in for the StartApp ad SDK, which no registry reachable here serves. It shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
	/** Shows no splash and no ad: the activity goes on to its own screen at once. */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}
}
