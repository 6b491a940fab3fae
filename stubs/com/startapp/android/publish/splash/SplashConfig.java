// Stand-in for the StartApp ad SDK, which no registry reachable here serves. It shows no ad.
package com.startapp.android.publish.splash;

/** Takes the splash settings the app passes; the stand-in StartAppAd shows no splash, so none is kept. */
public class SplashConfig {
	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}
}
