/*
 * Lets the user photograph an existing medication record and returns to VisuMedicamentos for that
 * record. onCreate takes the record id and six text values from the launching intent and places a
 * Preview in the camera frame. Choosing tirafoto asks the Preview's camera for a picture.
 * jpegCallback stores the JPEG under a time-based name, then starts VisuMedicamentos with the id,
 * the photo path and the unchanged text values, and finishes.
 */
package com.melrorex.cpatologia.Medicamentos;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.Preview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camerar5 extends Activity {

	/**
	 * Identifies the record being viewed; it is only carried through so the record screen reopens
	 * the same entry.
	 */
	int idmedicamento;
	String txt1, txt2, txt3, txt4, txt5, txt6;
	Camera camera;
	Preview preview;
	String file;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout28);
	    Intent i = getIntent();
	    // The text values come from this bundle, which is null if the intent has no extras at all.
	    Bundle extras = i.getExtras();
	    // Falls back to 0 when the launching intent has no idmedicamento.
	    idmedicamento = this.getIntent().getIntExtra("idmedicamento", 0);
		txt1 = extras.getString("txt1");
		txt2 = extras.getString("txt2");
		txt3 = extras.getString("txt3");
		txt4 = extras.getString("txt4");
		txt5 = extras.getString("txt5");
		txt6 = extras.getString("txt6");
	    preview = new Preview(this);
	    ((FrameLayout) findViewById(R.id.camera)).addView(preview);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu9, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.tirafoto:
	        // The Preview's camera, not the unassigned camera field, is the one that takes the
	        // picture.
	        preview.camera.takePicture(shutterCallback, rawCallback, jpegCallback);
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
	    public void onShutter() {
	    }
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
	    public void onPictureTaken(byte[] data, Camera camera) {
	        // Only logs the raw stage; the photo comes from the JPEG callback.
	        Log.d("","onPictureTaken - raw");
	    }
	};

	// Saves the JPEG and returns to the record view with the photo path and the form values
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
	    public void onPictureTaken(byte[] data, Camera camera) {
	    	File path = new File(Environment.getExternalStorageDirectory() + "/MELROREX/PATOLOGIA/CAMERA/");
			if (!path.exists()) {path.mkdirs();}
	    	// A capture at millisecond 5678 is saved as ".../CAMERA/5678.jpg", so two shots in the
	    	// same millisecond would share a name.
	    	file = String.format("%s/%d.jpg", path, System.currentTimeMillis());
	    	try (FileOutputStream outStream = new FileOutputStream(file)) {
	            outStream.write(data);
	        } catch (IOException e) {
	            // Nothing is handed on: the user is told, and the preview runs again for another shot.
	            e.printStackTrace();
	            Toast.makeText(Camerar5.this, "Cannot save the photo", Toast.LENGTH_LONG).show();
	            camera.startPreview();
	            return;
	        }
	    	Intent intent = new Intent(Camerar5.this, VisuMedicamentos.class);
	    	// Sent back even when it fell back to 0.
	    	intent.putExtra("idmedicamento", idmedicamento);
	    	intent.putExtra("dado", file);
	    	intent.putExtra("txt1", txt1);
			intent.putExtra("txt2", txt2);
			intent.putExtra("txt3", txt3);
			intent.putExtra("txt4", txt4);
			intent.putExtra("txt5", txt5);
			intent.putExtra("txt6", txt6);
	    	startActivity(intent);
	    	finish();
	    }
	};
}
