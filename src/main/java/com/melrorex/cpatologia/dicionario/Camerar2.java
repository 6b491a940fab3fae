/*
 * Hosts a Preview inside the layout's camera frame and turns the menu's shutter item into a JPEG
 * file on external storage, then hands the path to the screen that destino returns. Subclasses
 * override only destino, so the save and hand-off steps are shared by every camera screen built on
 * this one.
 */
package com.melrorex.cpatologia.dicionario;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.Preview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen for a new definition. The menu item takes the photo, saves the JPEG and returns to
 * NovaDefinicao with its path in "dado" and every extra this screen received (txt1, txt2).
 */
public class Camerar2 extends Activity {
	Preview preview;
	String file;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout28);
		preview = new Preview(this);
		((FrameLayout) findViewById(R.id.camera)).addView(preview);
	}

	/** The screen the photo goes back to. */
	Class<?> destino() {
		return NovaDefinicao.class;
	}

	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			File path = new File(Environment.getExternalStorageDirectory() + "/MELROREX/PATOLOGIA/CAMERA/");
			if (!path.exists()) {
				path.mkdirs();
			}
			// The file name is the capture time in milliseconds, so at time 1234 the photo is
			// written to .../CAMERA/1234.jpg.
			file = String.format("%s/%d.jpg", path, System.currentTimeMillis());
			try (FileOutputStream outStream = new FileOutputStream(file)) {
				outStream.write(data);
			} catch (IOException e) {
				// Nothing is handed on: the user is told, and the preview runs again for another shot.
				e.printStackTrace();
				Toast.makeText(Camerar2.this, "Cannot save the photo", Toast.LENGTH_LONG).show();
				camera.startPreview();
				return;
			}
			// Copying the received intent carries every extra of the caller into the destination
			// and setClass replaces only the target; "dado" is put last, so it overrides any
			// received value under that key.
			Intent intent = new Intent(getIntent());
			intent.setClass(Camerar2.this, destino());
			intent.putExtra("dado", file);
			startActivity(intent);
			finish();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu9, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.tirafoto) {
			// preview.camera is set only between surfaceCreated and surfaceDestroyed, so the
			// shutter works only while the preview surface exists.
			preview.camera.takePicture(null, null, jpegCallback);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
