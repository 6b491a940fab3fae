/*
 * Makes the app's on-device paths reach Robolectric's per-test directories by replacing symbolic
 * links at those absolute locations. paths creates the test's database and external-storage
 * directories and points the links at them; it throws IllegalStateException if the links cannot be
 * made.
 */
package com.melrorex.cpatologia;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The device's fixed paths under Robolectric: /data/data/com.melrorex.cpatologia/databases is the
 * app's database directory and /sdcard its external storage, as on a phone. Robolectric gives each
 * test fresh directories, so the links are re-pointed before each activity starts (needs root).
 */
public final class Device {
	public static final String DATABASES = "/data/data/com.melrorex.cpatologia/databases";

	private Device() {
	}

	public static void paths() {
		try {
			Context context = RuntimeEnvironment.getApplication();
			// Only the parent of this database path is used, which is the database directory
			// itself.
			File databases = context.getDatabasePath("x").getParentFile();
			File sdcard = Environment.getExternalStorageDirectory();
			databases.mkdirs();
			sdcard.mkdirs();
			link(Paths.get(DATABASES), databases.toPath());
			link(Paths.get("/sdcard"), sdcard.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("cannot link the device paths (run as root)", e);
		}
	}

	private static void link(Path link, Path target) throws IOException {
		Files.createDirectories(link.getParent());
		// Removing the old link first lets createSymbolicLink succeed, since it fails when the
		// link path already exists.
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, target.toAbsolutePath());
	}
}
