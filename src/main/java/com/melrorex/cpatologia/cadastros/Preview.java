/*
 * Registers itself as its own holder's callback, so the surface lifecycle alone drives the camera:
 * opening and starting the preview on creation, stopping and releasing it on destruction, while
 * surfaceChanged does nothing.
 */
package com.melrorex.cpatologia.cadastros;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview for the capture screens. The camera is open and previewing while the surface
 * exists, so the screen's menu can call camera.takePicture; it is released when the surface goes.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	public Camera camera;

	public Preview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		// Clearing the field means a takePicture through it after this point throws instead of
		// reaching a released camera.
		camera = null;
	}
}
