/*
 * Shows one patologia record in fourteen editable fields plus an image button, and lets the user
 * save it, delete it or return to the list. carrega picks the data source: when the "dado" extra
 * equals the marker, the record is read from DbPatologia by idpatologia and its image bytes are
 * written to a working file; otherwise the fields come from extras txt1 to txt14 and the image
 * from the path in "dado". camera and gallery hand the id and the current unsaved texts to
 * Camerar1 or Imagelsdlist1 and finish, so the edits travel through intents instead of being
 * saved. imageuri is the path passed to the update call on save, and d is the drawable shown in
 * the button and zoom dialog.
 */
package com.melrorex.cpatologia.cadastros;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.zoom.Imagezoom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class visupatologia extends Activity{
	
	/**
	 * Fields 1 to 14 pair in order with layout ids n1 to n14, extras txt1 to txt14 and getters
	 * getNvmw1 to getNvmw14; changing one of these lists means changing all of them.
	 */
	EditText txtNvmw1, txtNvmw2,txtNvmw3,txtNvmw4,txtNvmw5,txtNvmw6
	,txtNvmw7,txtNvmw8,txtNvmw9,txtNvmw10,txtNvmw11,txtNvmw12,txtNvmw13,txtNvmw14;
	ImageButton adicionar;ImageButton voltar;ImageButton addImage;
	DbPatologia database;
	int idpatologia;
	/**
	 * Drawable of the current image, or null when none was loaded; ampliar only puts it in the
	 * zoom view when non-null.
	 */
	Drawable d;
	String filename;
	/**
	 * Path of the image sent to createpatologiaupdate on save; stays null when no image was
	 * loaded.
	 */
	String imageuri;
	String theme;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", Context.MODE_PRIVATE);
		theme = pref.getString("theme","");
		if(theme.equals("1")){ 
			setTheme(R.style.AppThemeb);
		}else{
			setTheme(R.style.AppThemep);
		}
        setContentView(R.layout.layout14);
        // Not opened here: each use opens and closes it around its own calls, and carregapatologia
        // replaces it with a new instance.
        database = new DbPatologia(this);  
        txtNvmw1 = (EditText) findViewById(R.id.n1);
        txtNvmw2 = (EditText) findViewById(R.id.n2);
        txtNvmw3 = (EditText) findViewById(R.id.n3);
        txtNvmw4 = (EditText) findViewById(R.id.n4);
        txtNvmw5 = (EditText) findViewById(R.id.n5);
        txtNvmw6 = (EditText) findViewById(R.id.n6);
        txtNvmw7 = (EditText) findViewById(R.id.n7);
        txtNvmw8 = (EditText) findViewById(R.id.n8);
        txtNvmw9 = (EditText) findViewById(R.id.n9);
        txtNvmw10 = (EditText) findViewById(R.id.n10);
        txtNvmw11 = (EditText) findViewById(R.id.n11);
        txtNvmw12 = (EditText) findViewById(R.id.n12);
        txtNvmw13 = (EditText) findViewById(R.id.n13);
        txtNvmw14 = (EditText) findViewById(R.id.n14);
        
		addImage = (ImageButton) findViewById(R.id.addfoto);
		
		// Order matters: index 0 is camera, 1 is gallery and 2 is zoom, matching the checks in the
		// click handler.
		String[] opcao = new String[]{getString(R.string.n53),getString(R.string.n54),getString(R.string.n86)};	
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, opcao);  
		Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n56));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					// Logs the chosen index at error level, using a string resource as the tag.
					Log.e(getString(R.string.n57), String.valueOf(which));
					if(which==0){	
						camera();
					}
					if(which==1){	
						gallery();
					}
					if(which==2){	
						dialog.dismiss();
						ampliar();
					}
				}
			});
		final AlertDialog dialog = builder.create();

		addImage.setOnClickListener(new View.OnClickListener() {
			 @Override
		 	  public void onClick(View v) {
			 dialog.show();   	   
			 }
		 });

        // Runs last because it writes into the views looked up above.
        carrega();
	}
	
	/**
	 * Zoom dialog for view only: the delete button is hidden, and when d is null the image view
	 * keeps whatever layout26 gives it.
	 */
	public void ampliar() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout26);
		dialog.setTitle(R.string.n23);
	
			if (d !=null) { 
			Imagezoom image1 = (Imagezoom)dialog.findViewById(R.id.image);
			image1.setImageDrawable(d);
			}
 
		Button fechar = (Button) dialog.findViewById(R.id.fechar);
		Button excluir = (Button) dialog.findViewById(R.id.excluir);
		excluir.setVisibility(View.GONE);
		fechar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Sends the id and all fourteen current texts so the gallery screen receives unsaved edits,
	 * then finishes this instance.
	 */
	public void gallery(){
		Intent galleryIntent = new Intent(this,Imagelsdlist1.class);
		galleryIntent.putExtra("idpatologia",idpatologia);
		galleryIntent.putExtra("txt1", txtNvmw1.getText().toString());
		galleryIntent.putExtra("txt2", txtNvmw2.getText().toString());
		galleryIntent.putExtra("txt3", txtNvmw3.getText().toString());
		galleryIntent.putExtra("txt4", txtNvmw4.getText().toString());
		galleryIntent.putExtra("txt5", txtNvmw5.getText().toString());
		galleryIntent.putExtra("txt6", txtNvmw6.getText().toString());	
		galleryIntent.putExtra("txt7", txtNvmw7.getText().toString());
		galleryIntent.putExtra("txt8", txtNvmw8.getText().toString());
		galleryIntent.putExtra("txt9", txtNvmw9.getText().toString());
		galleryIntent.putExtra("txt10", txtNvmw10.getText().toString());	
		galleryIntent.putExtra("txt11", txtNvmw11.getText().toString());
		galleryIntent.putExtra("txt12", txtNvmw12.getText().toString());
		galleryIntent.putExtra("txt13", txtNvmw13.getText().toString());
		galleryIntent.putExtra("txt14", txtNvmw14.getText().toString());
		startActivity(galleryIntent);
		finish();
		}
	
	/**
	 * Same hand-off as gallery, but to the camera screen.
	 */
	public void camera(){
		Intent cameraIntent = new Intent(this,Camerar1.class);
		cameraIntent.putExtra("idpatologia",idpatologia);
		cameraIntent.putExtra("txt1", txtNvmw1.getText().toString());
		cameraIntent.putExtra("txt2", txtNvmw2.getText().toString());
		cameraIntent.putExtra("txt3", txtNvmw3.getText().toString());
		cameraIntent.putExtra("txt4", txtNvmw4.getText().toString());
		cameraIntent.putExtra("txt5", txtNvmw5.getText().toString());
		cameraIntent.putExtra("txt6", txtNvmw6.getText().toString());	
		cameraIntent.putExtra("txt7", txtNvmw7.getText().toString());
		cameraIntent.putExtra("txt8", txtNvmw8.getText().toString());
		cameraIntent.putExtra("txt9", txtNvmw9.getText().toString());
		cameraIntent.putExtra("txt10", txtNvmw10.getText().toString());	
		cameraIntent.putExtra("txt11", txtNvmw11.getText().toString());
		cameraIntent.putExtra("txt12", txtNvmw12.getText().toString());
		cameraIntent.putExtra("txt13", txtNvmw13.getText().toString());
		cameraIntent.putExtra("txt14", txtNvmw14.getText().toString());
		
		startActivity(cameraIntent);
		finish();
		}
	
	/**
	 * Precondition: the intent carries at least one extra, since getExtras returns null otherwise.
	 * Example: "dado" equal to the marker loads from the database; "dado" absent gives null and
	 * falls back to the working image.jpg path; any other string is used directly as an image file
	 * path.
	 */
	public void carrega(){
		Intent i = getIntent();
		final Bundle extras = i.getExtras();
		filename = extras.getString("dado");
		if("dadoca".equals(filename)){
			carregapatologia();
		}else{
			if(filename==null){
				filename=Environment.getExternalStorageDirectory() + "/MELROREX/PATOLOGIA/IMAGEUSO/image.jpg";		
			}
			// createFromPath gives null when the file is missing or cannot be decoded, and the
			// button image is then cleared.
			d = Drawable.createFromPath(filename);
			imageuri = filename;
     		addImage.setImageDrawable(d);
		// A missing id reads as 0.
		idpatologia = i.getIntExtra("idpatologia", 0);
		txtNvmw1.setText(extras.getString("txt1"));
		txtNvmw2.setText(extras.getString("txt2"));
		txtNvmw3.setText(extras.getString("txt3"));
		txtNvmw4.setText(extras.getString("txt4"));
		txtNvmw5.setText(extras.getString("txt5"));
		txtNvmw6.setText(extras.getString("txt6"));		
		txtNvmw7.setText(extras.getString("txt7"));
		txtNvmw8.setText(extras.getString("txt8"));
		txtNvmw9.setText(extras.getString("txt9"));
		txtNvmw10.setText(extras.getString("txt10"));		
		txtNvmw11.setText(extras.getString("txt11"));
		txtNvmw12.setText(extras.getString("txt12"));
		txtNvmw13.setText(extras.getString("txt13"));
		txtNvmw14.setText(extras.getString("txt14"));
		
		}
	}
		
	/**
	 * Reads one record by id, opening and closing the database around that single read.
	 */
	private void carregapatologia(){
		Intent i = getIntent(); 	 
        idpatologia = i.getIntExtra("idpatologia", 0);  
        database = new DbPatologia(this); 
		database.open();
		patologia pato = database.getpatologia(idpatologia);
		database.close();
		if(pato.getImage() != null){
			// Stored image is written to a working file so it can be shown and saved back
			File path = new File(Environment.getExternalStorageDirectory() + "/MELROREX/PATOLOGIA/IMAGEUSO/");
			// mkdirs also creates any missing parent folders.
			if(!path.exists()){
				path.mkdirs();
			}
			FileOutputStream fio = null;
			try {
				String myfile = path + "/image.jpg";
				fio = new FileOutputStream(myfile);
				fio.write(pato.getImage());
				imageuri = myfile;
			   } catch (FileNotFoundException e) {
			   } catch (IOException e) {
			   } finally {
			      // Closing in finally releases the stream even when the write failed.
			      if (fio != null) {
			         try {
			            fio.close();
			         } catch (IOException e) {
			         }
			      }
			   }	
			// Decoding the file just written keeps the button, the zoom dialog and the saved path
			// on the same image; after a failed write imageuri is null and nothing stale shows.
			d = Drawable.createFromPath(imageuri);
		    addImage.setImageDrawable(d);
		}	
		// Field texts are filled whether or not the record has an image.
		txtNvmw1.setText(pato.getNvmw1());
		txtNvmw2.setText(pato.getNvmw2());
		txtNvmw3.setText(pato.getNvmw3());
		txtNvmw4.setText(pato.getNvmw4());
		txtNvmw5.setText(pato.getNvmw5());
		txtNvmw6.setText(pato.getNvmw6());
		
		txtNvmw7.setText(pato.getNvmw7());
		txtNvmw8.setText(pato.getNvmw8());
		txtNvmw9.setText(pato.getNvmw9());
		txtNvmw10.setText(pato.getNvmw10());
		
		txtNvmw11.setText(pato.getNvmw11());
		txtNvmw12.setText(pato.getNvmw12());
		txtNvmw13.setText(pato.getNvmw13());
		txtNvmw14.setText(pato.getNvmw14());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu3, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {		
		case R.id.volta:
			// The list was finished when this screen opened, so it is started again here.
			Intent intent = new Intent(this ,patologiaActivity.class);
			startActivity(intent);
			finish();
			return true;
		case R.id.salvar:
			// Opens around the single update; the call gets the id, all fourteen texts and
			// imageuri, and its returned record supplies Nvmw1 for the confirmation message.
			database.open();
			patologia patolo = database.createpatologiaupdate
			(idpatologia,txtNvmw1.getText().toString(),txtNvmw2.getText().toString(),
					txtNvmw3.getText().toString(),txtNvmw4.getText().toString(),
					txtNvmw5.getText().toString(),txtNvmw6.getText().toString(),
					txtNvmw7.getText().toString(),txtNvmw8.getText().toString(),
					txtNvmw9.getText().toString(),txtNvmw10.getText().toString(),
					txtNvmw11.getText().toString(),txtNvmw12.getText().toString(),
					txtNvmw13.getText().toString(),txtNvmw14.getText().toString(),imageuri);
			
			database.close();
			Builder dialogo1= new AlertDialog.Builder(this);
					dialogo1.setTitle(getString(R.string.n48));
					dialogo1.setMessage(getString(R.string.n49) + " "+ patolo.getNvmw1() + " "+getString(R.string.n97));
					dialogo1.setNeutralButton("OK",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// The record is already saved at this point; OK only moves back to the
							// list.
							Intent intent = new Intent(visupatologia.this, patologiaActivity.class);
							startActivity(intent);
							finish();
							
						}});
					dialogo1.show();		
			return true;
			
		case R.id.eliminar:
			Builder dialogo= new AlertDialog.Builder(this);
			dialogo.setTitle(getString(R.string.n48));
			dialogo.setMessage(getString(R.string.n51));
			
			// An empty handler: the dialog closes and nothing is deleted.
			dialogo.setNegativeButton(getString(R.string.n25),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					
				}
			});
			dialogo.setPositiveButton(getString(R.string.n52),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Deletes by the id loaded in carrega, then returns to a freshly started list.
					database.open();
					database.Eliminapatologia(idpatologia);
					database.close();
					Intent aIntent = new Intent(visupatologia.this,patologiaActivity.class);
					startActivity(aIntent);
					finish();
				}
			});
			dialogo.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
