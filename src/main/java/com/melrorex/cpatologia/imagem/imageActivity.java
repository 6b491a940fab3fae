/*
 * Loads the image records returned by DbImagem.getAllImages() into a list shown through
 * ImageAdapter, with rows fading and sliding in. Tapping a row decodes that record's bytes into a
 * bitmap and shows it in a zoomable dialog whose delete button removes the record by ID and closes
 * the screen. The menu's add item opens a chooser dialog, built at the end of onCreate, that
 * starts the camera or gallery screen and finishes this one. The stored theme is applied before
 * setContentView, because a theme set after inflation would not reach the views.
 */
package com.melrorex.cpatologia.imagem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.zoom.Imagezoom;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class imageActivity extends Activity {
	image image1 ;
	/**
	 * Backs the adapter, so a list position is also an index into this list, which the click
	 * handlers rely on.
	 */
	ArrayList<image> imageArry = new ArrayList<image>();
	Bitmap  BitImage;
	/**
	 * Source chooser built in onCreate and shown only from the options menu; the row dialog uses
	 * its own local variable of the same name.
	 */
	AlertDialog dialog;
	DbImagem db;
	String theme;
	byte[] imageBytes;
	ListView list;
	int imageId;
	ImageAdapter imageAdapter;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	       SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
	        theme = pref.getString("theme","");
			// A stored "1" selects AppThemeb; any other value, including the "" default when the
			// key is unset, selects AppThemep.
			if(theme.equals("1")) {
	        setTheme(R.style.AppThemeb);
			}
			else {
	        setTheme(R.style.AppThemep);
			}
		setContentView(R.layout.layout9);
	
		list = (ListView) findViewById(R.id.list);
		db = new DbImagem(this);
		List<image> images = db.getAllImages();
		for (image cn : images) {
			String log = "ID:" + cn.getID() + " Nome: "+ cn.getNome()+ " ,Image: "+ cn.getImage();
			Log.d(getString(R.string.n55), log);
			imageArry.add(cn);
		}

		imageAdapter = new ImageAdapter(imageActivity.this, R.layout.layout3,
				imageArry);
		// Each row fades from transparent to opaque over 50 ms while sliding down from one row
		// height above its place over 200 ms.
		final AnimationSet animset = new AnimationSet(/*shareInterpolator*/true);
		Animation Alphaanim = new AlphaAnimation(0.0f, 1.0f);
		Alphaanim.setDuration(50);
		animset.addAnimation(Alphaanim);
		Animation anim1 = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0.0f, 
		        Animation.RELATIVE_TO_SELF, 0.0f, 
		        Animation.RELATIVE_TO_SELF, -1.00f, 
		        Animation.RELATIVE_TO_SELF, 0.0f);
		 anim1.setDuration(200);
		 animset.addAnimation(anim1);
		 // The set lasts as long as its longest child, 200 ms, so a 0.5 delay starts each row 100
		 // ms after the previous one: the third row (index 2) begins at 200 ms.
		 final LayoutAnimationController controller =  new LayoutAnimationController(animset ,0.5f);
		list.setLayoutAnimation(controller);
		list.setAdapter(imageAdapter);


			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("deprecation")
				public void onItemClick(AdapterView<?> parent,

						View v, final int position, long id) {
					 // The position is final so that the delete handler below can read the same
					 // row's ID after the dialog has opened.
					 imageBytes = imageArry.get(position).getImage();

final	Dialog dialog = new Dialog(imageActivity.this);
	dialog.setContentView(R.layout.layout26);
	dialog.setTitle(R.string.n23);

	Imagezoom image = (Imagezoom)dialog.findViewById(R.id.image);
	ByteArrayInputStream  imageStream = new ByteArrayInputStream(imageBytes);
	 Bitmap BitImage = BitmapFactory.decodeStream(imageStream);
	 image.setImageBitmap(BitImage);

		Button fechar = (Button) dialog.findViewById(R.id.fechar);
		fechar.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		
		Button excluir = (Button) dialog.findViewById(R.id.excluir);
		excluir.setOnClickListener(new android.view.View.OnClickListener() {

			
			@Override
			public void onClick(View arg0) {

				
				// The row is looked up again at click time and only its ID is handed to
				// deleteImage, wrapped in a new image built from that ID.
				imageId = imageArry.get(position).getID();
				DbImagem db = new DbImagem(imageActivity.this);
				   db.deleteImage(new image(imageId));
				   // The screen is recreated and then finished, so the deletion closes this
				   // screen; opening it again reloads the list from the database.
				   recreate();
				dialog.dismiss();
				finish();
				
			}
		});
		dialog.show();
					
				}
			});

		
     // Index 0 is the camera option and index 1 the gallery option; the chooser's click handler
     // maps the "which" value onto these positions.
     String[] option = new String[2];
		option[0] = getString(R.string.n53);
		option[1] = getString(R.string.n54);

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(imageActivity.this,
				android.R.layout.select_dialog_item, option);
		AlertDialog.Builder builder = new AlertDialog.Builder(imageActivity.this);
		builder.setTitle(getString(R.string.n56));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.e(getString(R.string.n57), String.valueOf(which));
				if (which == 0) {
					camera();
				}

				if (which == 1) {
				gallery();	
				}

							
			}

			
		});

		// The dialog is only created here, not shown; onOptionsItemSelected shows it when the add
		// item is chosen.
		dialog = builder.create();
	}

	/**
	 * Opens the gallery screen and finishes this one, so going back from there skips this list.
	 */
	public void gallery() {

		Intent galleryIntent = new Intent(imageActivity.this, Imagelsdlist6.class);
		startActivity(galleryIntent);
		finish();

	}

	/**
	 * Same hand-off as gallery(), but to the camera screen.
	 */
	public void camera() {

		Intent cameraIntent = new Intent(imageActivity.this, Camerar6.class);
		startActivity(cameraIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater blowup = getMenuInflater();
		blowup.inflate(R.menu.menu5, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The chooser exists before any menu item can be selected, because onCreate builds it.
		case R.id.add:
			dialog.show();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
