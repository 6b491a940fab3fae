/*
 * Fakes the two picture sources the screens use under Robolectric. open clears a shared static
 * list and registers Provider for the MediaStore authority, add writes a real file and appends its
 * row to that list, and Provider.query returns the rows as a cursor. shoot fires surfaceCreated on
 * the preview's fake holder so the camera opens before the menu item runs.
 */
package com.melrorex.cpatologia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's picture sources under Robolectric: a MediaStore that lists the image files a test
 * writes, and the camera preview's surface, which Robolectric never creates by itself.
 */
public final class Gallery {
	/**
	 * Rows in the column order of Provider.query: id, path, display name, size in bytes; being
	 * static, it is cleared by open between tests.
	 */
	static final List<Object[]> images = new ArrayList<>();

	private Gallery() {
	}

	/** Installs an empty MediaStore; call it once a test, before its first add. */
	public static void open() {
		images.clear();
		Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
	}

	/** Writes an image file under Pictures/ and lists it in the MediaStore by its file name; returns its path. */
	public static String add(String name, byte[] bytes) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		// Ids count from 1 in adding order, so the second add after open gets id 2.
		images.add(new Object[] { images.size() + 1, file.getPath(), file.getName(), bytes.length });
		return file.getPath();
	}

	/** A small picture, encoded as PNG. */
	public static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Does the host's part for the camera screen and takes the picture with its menu item. */
	public static void shoot(Activity camera, int menuItem) {
		FrameLayout frame = (FrameLayout) camera.findViewById(com.melrorex.cpatologia.R.id.camera);
		// The preview is taken as the frame's first child, where the camera screen adds it.
		FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) frame.getChildAt(0)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Running every registered callback calls Preview.surfaceCreated, which opens the
			// camera; without it preview.camera would be null when the menu item fires.
			callback.surfaceCreated(holder);
		}
		Screens.menu(camera, menuItem);
	}

	public static class Provider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE };
			MatrixCursor cursor = new MatrixCursor(columns);
			for (Object[] image : images) {
				// With selection args the rows are filtered on the display name in args[0], so two
				// files with the same name both match; without args every image is returned.
				if (args == null || args[0].equals(image[2])) {
					cursor.addRow(image);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
