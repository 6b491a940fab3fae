/*
 * Shows a stored definition for editing, saving, deleting and reading aloud. The "dado" extra
 * picks the mode: the marker "dadoca" loads the row named by "iddefinicao" from DbDicionario and
 * writes its image bytes to a fixed file on external storage, while any other value is an image
 * path coming back from a picker, such as Imagelsdlist3, with the id and texts in the extras. A
 * TextToSpeech engine is created in onCreate, set to US English in onInit, switched by the flag
 * buttons, and shut down in onDestroy. The menu updates the row with the current fields and image
 * path, or deletes it after confirmation, and both return to DicionarioActivity.
 */
package com.melrorex.cpatologia.dicionario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.zoom.Imagezoom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class visudefinicao extends Activity implements OnInitListener{

	EditText txtNvmw1;
	EditText txtNvmw2;
	String theme;
	ImageButton addImage;
	String filename ;
	String imageuri;
	Drawable d;
	DbDicionario database;
	
	//audio
	//check code
			int CHECKDATA = 0;
			/**
			 * The text last sent to the speech engine, always taken from the second field.
			 */
			String InputText;
			TextToSpeech TTS;
			ImageButton de;
			Button sp;
			ImageButton spa;
			ImageButton us;
			ImageButton fr;
			ImageButton it;
			
			/**
			 * Refers to the most recent language toast; each flag press makes a new one.
			 */
			Toast toast;

	Definicao defini;
	
	/**
	 * Row id used by update, delete and the picker screens; 0 when the intent lacks the extra.
	 */
	int iddefinicao;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences defCat = getSharedPreferences("dbpatnvmwdevsoft",MODE_PRIVATE);
		theme = defCat.getString("theme", "");
		
		  if(theme.equals("1"))
		   
		setTheme(R.style.AppThemeb);
		else
		setTheme(R.style.AppThemep);
		
		
		setContentView(R.layout.layout21);		
		
		database = new DbDicionario(this);
		
		txtNvmw1 = (EditText) findViewById(R.id.n1);
		txtNvmw2 = (EditText) findViewById(R.id.n2);
	//audio
		sp = (Button) findViewById(R.id.sp);
		
		spa = (ImageButton) findViewById(R.id.spa);
		us = (ImageButton) findViewById(R.id.us);
		fr = (ImageButton) findViewById(R.id.fr);
		it = (ImageButton) findViewById(R.id.it);
		de = (ImageButton) findViewById(R.id.de);
						
		//check for TTS data
		Intent TTSIntent = new Intent();
		TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The check activity is only launched; the engine below is built straight away without
		// waiting for its result.
		startActivityForResult(TTSIntent, CHECKDATA);
		// Passing this as the listener makes onInit below receive the engine's start-up status.
		TTS = new TextToSpeech(this, this);
		
		sp.setOnClickListener(new OnClickListener(){

			public void onClick(View argView) {
				InputText = txtNvmw2.getText().toString();
				// Speaks the definition text in whatever language was last set.
				speakText(InputText);
			}});
		
		spa.setOnClickListener(new OnClickListener(){
			public void onClick(View argView) {
				// Each flag button sets the engine language used by later presses of sp; the
				// result of setLanguage is not checked, so the toast shows even if the locale is
				// not available.
				TTS.setLanguage(Locale.CHINA);
				toast = Toast.makeText(visudefinicao.this, "China", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}});
		us.setOnClickListener(new OnClickListener(){
			public void onClick(View argView) {
				
				TTS.setLanguage(Locale.US);
				toast = Toast.makeText(visudefinicao.this, "English", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}});
		fr.setOnClickListener(new OnClickListener(){
			public void onClick(View argView) {
				
				TTS.setLanguage(Locale.FRENCH);
				toast = Toast.makeText(visudefinicao.this, "French", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}});
		
		it.setOnClickListener(new OnClickListener(){
			public void onClick(View argView) {
				
				TTS.setLanguage(Locale.ITALIAN);
				toast = Toast.makeText(visudefinicao.this, "Italian", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}});
		
		de.setOnClickListener(new OnClickListener(){
			public void onClick(View argView) {
				
				TTS.setLanguage(Locale.GERMAN);
				toast = Toast.makeText(visudefinicao.this, "German", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}});
				
		//audio
		addImage = (ImageButton)findViewById(R.id.addfoto);
		
		// Same order as in NovaDefinicao: 0 camera, 1 gallery, 2 enlarge.
		final String[] opcao = {getString(R.string.n53),getString(R.string.n54),getString(R.string.n86)};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, opcao);	
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n56));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				Log.e(getString(R.string.n57),String.valueOf(which));
				if (which==0){
					camera();
				}
				if (which==1){
					gallery();	
				}
				if (which==2){
					dialog.dismiss();
					ampliar();	
				}				
			}
		});		
		final AlertDialog dialog = builder.create();		
		
		addImage.setOnClickListener(new OnClickListener() {	
				public void onClick(View v) {			
					dialog.show();
				}
		});
	   carrega();
	}
	
	public void ampliar(){
		final Dialog dialog = new Dialog(visudefinicao.this);
		  dialog.setContentView(R.layout.layout26);
		  dialog.setTitle(R.string.n23);
		  if(d != null){
			  Imagezoom image1=(Imagezoom)dialog.findViewById(R.id.image);
			  image1.setImageDrawable(d);
			  }
		   Button fechar = (Button)dialog.findViewById(R.id.fechar);
		   Button excluir = (Button)dialog.findViewById(R.id.excluir);
		   // Delete is hidden in the zoom dialog; deleting is done from the options menu.
		   excluir.setVisibility(View.GONE);
		   fechar.setOnClickListener(new OnClickListener() {		
		  @Override
		  public void onClick(View v) {
		  dialog.dismiss();
		  }
		  });
		  
		  dialog.show();
		}
	
	public void gallery(){
	    Intent galleryIntent = new Intent(visudefinicao.this,Imagelsdlist3.class);
	    // Imagelsdlist3 sends this id, the texts and the chosen path back to a new visudefinicao,
	    // so the edit keeps addressing the same row.
	    galleryIntent.putExtra("iddefinicao", iddefinicao);
	    galleryIntent.putExtra("txt1", txtNvmw1.getText().toString());
	    galleryIntent.putExtra("txt2", txtNvmw2.getText().toString());
	    startActivity(galleryIntent);	
	}
	
	
	public void camera(){
		  // Camerar3 gets the same three extras as the gallery screen.
		  Intent cameraIntent = new Intent(visudefinicao.this,Camerar3.class);
		  cameraIntent.putExtra("iddefinicao", iddefinicao);
		  cameraIntent.putExtra("txt1", txtNvmw1.getText().toString());
		  cameraIntent.putExtra("txt2", txtNvmw2.getText().toString());
		  startActivity(cameraIntent);
	}
	public void carrega(){
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		filename= extras.getString("dado");
	
		
		 // "dadoca" means opening from the list, so everything comes from the database; any other
		 // value is a picked image's path.
		 if (filename.equals("dadoca")) {
			 carregadefini();
	        }else{
	    		d = Drawable.createFromPath(filename);
	    		imageuri = filename;
	    		addImage.setImageDrawable(d);
	    		// In the path branch the row id arrives with the extras, not from the database.
	    		iddefinicao = getIntent().getIntExtra("iddefinicao", 0);
	    		txtNvmw1.setText(extras.getString("txt1"));
	    		txtNvmw2.setText(extras.getString("txt2"));
	    	
	       }
	}	 
	
	
/**
 * Opens, reads and closes the database in that order; defini is used only after the close.
 */
private void carregadefini(){
		
		//** Abrir o Banco de dados e retornar pelo ID (Passado pelo intent)
		iddefinicao = getIntent().getIntExtra("iddefinicao", 0);
		

		database = new DbDicionario(this);
		database.open();	
		
		//get da definicao no Banco
		defini = database.getdefinicao(iddefinicao);
		
		database.close();
			
		 // Only a non-null byte array is written; otherwise imageuri and the button image stay as
		 // they were.
		 if(defini.getImage() != null) {
			 
				FileOutputStream fio = null;
			    
				// The directory is made from the external storage root, and the file is put in it.
				File path = new File(Environment.getExternalStorageDirectory() + "/MELROREX/PATOLOGIA/IMAGEUSO/");
			    if (!path.exists())
			      path.mkdirs();
			    try {
			    	// The same file name is used for every definition, so opening another one
			    	// overwrites it, and imageuri points saving at this copy.
			    	String myfile = path + "/image.jpg";
			        fio = new FileOutputStream(myfile );
			    	fio.write(defini.getImage());
			    	
			    	imageuri = myfile;
	    		
			    } catch (FileNotFoundException e) {
			    } catch (IOException e) {
			    } finally {
			        // The stream is closed in finally whether the write succeeded or threw.
			        if(fio!=null)
			            try {
			                fio.close();
			            } catch (IOException e) {}
			    }
	    		
			    // Decodes the file just written; after a failed write imageuri is null and no
			    // leftover copy from an earlier definition shows.
			    d = Drawable.createFromPath(imageuri);
				addImage.setImageDrawable(d);
		 
				 }
		
		// The texts are set in both cases, with or without an image.
		txtNvmw1.setText(defini.getNvmw1());
		txtNvmw2.setText(defini.getNvmw2());

	 }	
//==================================================================================================
	private void speakText(String strText){
		// QUEUE_FLUSH: a new request cuts off any speech still playing.
		TTS.speak(strText, TextToSpeech.QUEUE_FLUSH, null);
	}
		/**
		 * Called by the engine once it starts; on success it picks US English, on error it only
		 * logs.
		 */
		public void onInit(int initStatus) {

		    if (initStatus == TextToSpeech.SUCCESS) {
		    TTS.setLanguage(Locale.US);
		    Log.e("TTS INIT","TTS SUCCESS");
		    } else if (initStatus == TextToSpeech.ERROR) {
		    Log.e("TTS INIT","TTS ERROR");
		    }

		    }
//==================================================================================================
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // menu3 holds the volta, salvar and eliminar items handled below.
        inflater.inflate(R.menu.menu3, menu);
        return true;
    } 
		
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        case R.id.volta:         	
		        Intent intent = new Intent(visudefinicao.this, DicionarioActivity.class);
				startActivity(intent);
				this.finish();
	            return true;
	        case R.id.salvar: 
	 	
	        	// The update takes the current fields and imageuri, which is either the picked
	        	// path or the copy written in carregadefini.
	        	database.open();
	        	
				//Update do Definicao ================================================
				
				//** Criar um objeto definicao com o update           
				Definicao definicao = database.createdefinicaoupdate( 
							 iddefinicao,
					         txtNvmw1.getText().toString(),
					         txtNvmw2.getText().toString(),
					         imageuri);				
				database.close();

				AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
				dialogo.setTitle(getString(R.string.n48));
				// The message is n62, the saved term and n97, joined by spaces.
				dialogo.setMessage(getString(R.string.n62)+" "+definicao.getNvmw1()+" "+getString(R.string.n97));  
				dialogo.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(visudefinicao.this, DicionarioActivity.class);
						startActivity(intent);
		        		finish();				
					}
				});				
					dialogo.show(); 		
	            return true;
	            case R.id.eliminar: 		 	
	            	AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
	    			dialogo1.setTitle(getString(R.string.n48));
	    			dialogo1.setMessage(getString(R.string.n64));
	    			// The negative button does nothing beyond closing the dialog.
	    			dialogo1.setNegativeButton(getString(R.string.n25), new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int id) {
	    				}
	    			});    			
	    			dialogo1.setPositiveButton(getString(R.string.n52), new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int id) {    					
	    				//Delete Definicao
	    				database.open();
	    				// The row is deleted only after the positive button, then the list screen
	    				// is started and this one finished.
	    				database.Eliminardefinicao(iddefinicao);
	    				database.close();	    				
	    					Intent intent = new Intent(visudefinicao.this, DicionarioActivity.class);
							startActivity(intent);
	        				finish();			
							}
	    			});    			
	    			dialogo1.show(); 				
	            	return true;
	        }
			return super.onOptionsItemSelected(item);
	    }

	
	
	

	@Override
	protected void onDestroy() {
		// Releases the speech engine before the Activity itself is torn down.
		TTS.shutdown();
		super.onDestroy();
	}
}
