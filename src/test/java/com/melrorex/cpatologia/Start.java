/*
 * Starts the app from its package's launch intent, so it follows whichever activity the manifest
 * marks as launcher, not a named class. It prints the title, the content description of the six
 * section buttons, and the about dialog's title if one is still showing; it asserts nothing.
 */
package com.melrorex.cpatologia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would, under Robolectric (the Android host here), and prints what
 * the main screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Device.paths();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melrorex.cpatologia");
		// The launch intent names its component as a string, and Class.forName turns it into the
		// class buildActivity needs; the cast is unchecked because nothing confirms the class is
		// an Activity.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() carries the activity through create, start and resume, so its buttons exist and
		// any dialog it opened on start is recorded.
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getName() + " (" + main.getTitle() + ")");
		System.out.println("Section buttons:");
		for (int id : new int[] { R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.m5, R.id.m6 }) {
			View button = main.findViewById(id);
			System.out.println("  " + main.getResources().getResourceEntryName(id) + ": " + button.getContentDescription());
		}
		Dialog about = ShadowDialog.getLatestDialog();
		// getLatestDialog gives null when no dialog was shown, and a dialog already dismissed is
		// not printed.
		if (about != null && about.isShowing()) {
			System.out.println("About dialog: " + shadowOf(about).getTitle());
		}
	}
}
