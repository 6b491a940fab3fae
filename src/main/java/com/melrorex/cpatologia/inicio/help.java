/*
 * Shows one help drawable in a zoomable Imagezoom view, passing 4f to its MaxZoom.
 */
package com.melrorex.cpatologia.inicio;

import android.app.Activity;
import android.os.Bundle;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.zoom.Imagezoom;

public class help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout22);
		Imagezoom img = (Imagezoom) findViewById(R.id.image);
		img.setImageResource(R.drawable.m27);
		img.MaxZoom(4f);
		
	}
}
