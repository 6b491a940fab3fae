/*
 * Shows a camera preview for a new pathology entry, saves the shot as a JPEG and hands it, with
 * the form's text, on to Novapatologia. onCreate reads fourteen text extras into fields and places
 * a Preview in the camera frame. Choosing the menu's photo item calls takePicture on the preview's
 * camera with three callbacks, and only the JPEG one does any work. That callback writes the bytes
 * to external storage, then passes the file path as "dado" together with the unchanged txt1 to
 * txt14, so the form's entries survive the trip through the camera screen.
 */
package com.melrorex.cpatologia.cadastros;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melrorex.cpatologia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camerar extends Activity{
	
	/**
	 * Form values carried through unchanged from the caller to Novapatologia. A key the caller
	 * left out reads as null and is passed on as null.
	 */
	String txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9,txt10,txt11,txt12,txt13,txt14;
	String file;
	Preview preview;
	Camera camera;
	/**
	 * The shutter and raw callbacks have empty bodies and are passed only to fill takePicture's
	 * arguments.
	 */
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback(){
		public void onShutter() {
		}
	};
	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback(){
		public void onPictureTaken(byte[] data, Camera camera) {
			// If the folder cannot be created, opening the stream below fails and the user is told.
			File path = new File(Environment.getExternalStorageDirectory() + "/MELROREX/PATOLOGIA/CAMERA/");
			if(!path.exists()){
				path.mkdirs();
				}
			// Names the file by the current time in milliseconds, e.g. 1234567 gives
			// .../CAMERA/1234567.jpg. File drops the folder's trailing slash, so the path has a
			// single separator.
			file=String.format("%s/%d.jpg", path, System.currentTimeMillis());
			// The try-with-resources closes the stream whether the write succeeds or fails.
			try (FileOutputStream outStream = new FileOutputStream(file)) {
				outStream.write(data);
			} catch (IOException e) {
				// Nothing is handed on: the user is told, and the preview runs again for another shot.
				e.printStackTrace();
				Toast.makeText(Camerar.this, "Cannot save the photo", Toast.LENGTH_LONG).show();
				// Here camera is the callback's parameter, which shadows the field of the same
				// name.
				camera.startPreview();
				return;
			}
			// Reached only once the photo is written, so "dado" names a whole picture.
			Intent i=new Intent(Camerar.this,Novapatologia.class);
			i.putExtra("dado", file);
		    i.putExtra("txt1", txt1);
			i.putExtra("txt2", txt2);
			i.putExtra("txt3", txt3);
			i.putExtra("txt4", txt4);
			i.putExtra("txt5", txt5);
			i.putExtra("txt6", txt6);
			i.putExtra("txt7", txt7);
			i.putExtra("txt8", txt8);
			i.putExtra("txt9", txt9);
			i.putExtra("txt10", txt10);
			i.putExtra("txt11", txt11);
			i.putExtra("txt12", txt12);
			i.putExtra("txt13", txt13);
			i.putExtra("txt14", txt14);
    		startActivity(i);
    		// finish removes the camera screen, so going back from Novapatologia does not return
    		// here.
    		finish();
		}
	};
	


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout28);
        Intent i=getIntent();
		Bundle extras=i.getExtras();
		// Reads the extras Bundle directly, so the caller must start this activity with extras
		// attached.
		txt1=extras.getString("txt1");
		txt2=extras.getString("txt2");
		txt3=extras.getString("txt3");
		txt4=extras.getString("txt4");
		txt5=extras.getString("txt5");
		txt6=extras.getString("txt6");
		txt7=extras.getString("txt7");
		txt8=extras.getString("txt8");
		txt9=extras.getString("txt9");
		txt10=extras.getString("txt10");
		txt11=extras.getString("txt11");
		txt12=extras.getString("txt12");
		txt13=extras.getString("txt13");
		txt14=extras.getString("txt14");
        // The Preview is built with this activity and added to layout28's camera frame. Its camera
        // field is the one takePicture uses.
        preview=new Preview(this);
        ((FrameLayout)findViewById(R.id.camera)).addView(preview);
       
        
	}
  

public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu9, menu);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.tirafoto:
			// Takes the photo asynchronously. The JPEG callback runs later and does the saving and
			// navigation.
			preview.camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
