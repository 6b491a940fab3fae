/*
 * Shows a live camera preview and, when the take-photo menu item is chosen, captures a JPEG, saves
 * it under external storage, reads the saved file back and stores its bytes as a new DbImagem row
 * named "Patologia". Control then passes to imageActivity and this activity finishes. The
 * preview's camera takes the picture, and of the three callbacks handed to it only jpegCallback
 * does any work.
 */
package com.melrorex.cpatologia.imagem;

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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camerar6 extends Activity {
Preview preview;
Camera camera;
String file;
DbImagem db;
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.layout28);
preview = new Preview(this);
db = new DbImagem(this);
((FrameLayout) findViewById(R.id.camera)).addView(preview);
}
Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
public void onShutter() {
}
};
/** Handles data for raw picture */
Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
public void onPictureTaken(byte[] data, Camera camera) {
}
};
/** Handles data for jpeg picture */
Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
public void onPictureTaken(byte[] data, Camera camera) {
File path=new File(Environment.getExternalStorageDirectory()+"/MELROREX/PATOLOGIA/CAMERA/");
if(path.exists()){
}else{
// mkdirs creates every missing parent of the camera folder on first use, so the write below has a
// directory to land in.
path.mkdirs();
}
// Each photo is named by its capture time in milliseconds, for example <camera
// folder>/<millis>.jpg, so shots taken in different milliseconds get distinct files.
file =String.format("%s/%d.jpg", path, System.currentTimeMillis());
try (FileOutputStream outStream = new FileOutputStream(file)) {
outStream.write(data);
} catch (IOException e) {
// Nothing is handed on: the user is told, and the preview runs again for another shot.
e.printStackTrace();
Toast.makeText(Camerar6.this, "Cannot save the photo", Toast.LENGTH_LONG).show();
camera.startPreview();
return;
}
byte[] fileby=null;
if(file!=null) {
File file1= new File(file);
FileInputStream fio=null;
try {
fio = new FileInputStream(file1);
// The buffer is sized from the file length cast to int. If the file cannot be opened, fileby stays
// null and no row is added.
fileby = new byte[(int) file1.length()];
fio.read(fileby);
} catch (FileNotFoundException e) {
} catch (IOException e) {
}finally {
if (fio!=null){
try {
fio.close();
} catch (IOException e) {
}
}
}
}

if (fileby != null) db.addimage(new image("Patologia",fileby));
Intent intent= new Intent(Camerar6.this,imageActivity.class);
// This camera is the callback parameter, the one that took the picture, and its preview is stopped
// before leaving for imageActivity.
camera.stopPreview();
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
public boolean onOptionsItemSelected(MenuItem item){
boolean result = true;
switch (item.getItemId()) {

case R.id.tirafoto:
// The shutter and raw callbacks are empty, so the work happens only once the JPEG bytes arrive in
// jpegCallback.
preview.camera.takePicture(shutterCallback, rawCallback,
jpegCallback);
break;
default:
result = super.onOptionsItemSelected(item);
break;
}

return result;
}

}
