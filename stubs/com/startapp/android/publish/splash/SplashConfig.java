// Stand-in for the StartApp ad SDK, which no registry reachable here serves. It shows no ad.
package com.startapp.android.publish.splash;

/** Holds the splash settings the app passes; the stand-in StartAppAd shows no splash. */
public class SplashConfig {
	int logo;
	String appName;

	public SplashConfig setLogo(int logo) {
		this.logo = logo;
		return this;
	}

	public SplashConfig setAppName(String appName) {
		this.appName = appName;
		return this;
	}
}
