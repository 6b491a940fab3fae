/*
 * Displays one Cid10 record in two editable fields, lets the user save or delete it, and can read
 * the second field aloud. onCreate applies the stored theme and wires the views. It then starts
 * the voice-data check, creates the TextToSpeech engine and loads the record by the "idcid10"
 * extra. The TTS field is shared by the speak button, the five language buttons, onInit and
 * onDestroy. Each menu action opens DbCid10 only for its one call and closes it straight after,
 * and each path that leaves the screen starts Cid10Activity and finishes this one.
 */
package com.melrorex.cpatologia.cid10;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melrorex.cpatologia.R;

import java.util.Locale;

/**
 * Shows one Cid10 record, found by the "idcid10" intent extra, in two editable fields. The
 * menu can save or delete the record, and the second field can be read aloud with TextToSpeech.
 */
public class visuCid10 extends Activity implements TextToSpeech.OnInitListener{

	/**
	 * Created in onCreate and released in onDestroy; onInit gives it US English, and the language
	 * buttons switch it afterwards.
	 */
	TextToSpeech TTS;
	/**
	 * Request code sent with the voice-data check; onActivityResult matches it to recognise that
	 * reply.
	 */
	int CHECKDATA = 0;
	String InputText;
	ImageButton spa,us,fr,it,de;
	Button sp;
	EditText txtNvmw1, txtNvmw2;
	Toast toast;
	
	
	/**
	 * Assigned in carregaDetalhescid10, which onCreate runs, so the save and delete handlers can
	 * reopen it without a null check.
	 */
	DbCid10 database;
	Cid10 cid;
	/**
	 * Kept after loading so that save and delete act on the same row that was shown.
	 */
	int idcid10;
	String theme;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before setContentView so the layout inflates with it; "1" picks
		// AppThemeb, and any other value, including the empty default when nothing is stored,
		// picks AppThemep.
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
		theme = pref.getString("theme","");
		if(theme.equals("1")){setTheme(R.style.AppThemeb);}
		else{setTheme(R.style.AppThemep);}
		setContentView(R.layout.layout18);
		
		
		txtNvmw1=(EditText)findViewById(R.id.n1);
		txtNvmw2=(EditText)findViewById(R.id.n2);
		
		sp=(Button)findViewById(R.id.sp);
		spa=(ImageButton)findViewById(R.id.spa);
		us=(ImageButton)findViewById(R.id.us);
		fr=(ImageButton)findViewById(R.id.fr);
		it=(ImageButton)findViewById(R.id.it);
		de=(ImageButton)findViewById(R.id.de);
		
		
		
		// The engine is made here, beside the voice-data check, so the speech and language
		// buttons never meet a null TTS; a failed check also opens the installer.
		Intent TTSIntent = new Intent();
        TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(TTSIntent, CHECKDATA);   
        TTS = new TextToSpeech(this, this);
		carregaDetalhescid10();
    
		sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                InputText = txtNvmw2.getText().toString();
                // Speaks whatever the field holds now, including edits that have not been saved.
                speakText(InputText);
            }
        });
		spa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	// Each language button changes the engine's locale for every later speak call
            	// until another button is tapped; the toast only names the choice.
            	TTS.setLanguage(Locale.CHINA);
            	toast=  Toast.makeText(visuCid10.this, "China",
            		Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER,0,0);
            		toast.show();

        }
        });

        us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.US);
            	toast=  Toast.makeText(visuCid10.this, "English",
            		Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER,0,0);
            		toast.show();

        }
        });
        
        fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.FRENCH);
            	toast=  Toast.makeText(visuCid10.this, "French",
            		Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER,0,0);
            		toast.show();

        }
        });

        it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.ITALIAN);
            	toast=  Toast.makeText(visuCid10.this, "Italian",
            		Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER,0,0);
            		toast.show();

        }
        });

        de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.GERMAN);
            	toast=  Toast.makeText(visuCid10.this, "German",
                		Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                		toast.show();

        }
        });
		carregaDetalhescid10();
		}
	
	
	
	/**
	 * Reads the id, with 0 when the extra is absent, and fetches that record with the database
	 * open only for the one query. The returned record must be non-null for the two setText calls
	 * to succeed.
	 */
	private void carregaDetalhescid10() {
		Intent intent = getIntent();
	    idcid10 = intent.getIntExtra("idcid10", 0); 
	    database= new DbCid10(this);
		database.open();
		cid = database.getcid10(idcid10);
	    database.close();
	    
	    txtNvmw1.setText(cid.getNvmw1());
	    txtNvmw2.setText(cid.getNvmw2());
	}




	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
        // A failed check launches the installer; the engine from onCreate stays in place.
        if (requestCode == CHECKDATA) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // voice data present: the engine made in onCreate speaks
            }
            else {
                // missing data, install it
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);   
            }
        }
    }
	
	
	private void speakText(String text) {       
  
        // QUEUE_FLUSH drops any speech still playing, so a second tap restarts the text instead of
        // queueing a repeat.
        TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);   
    }
	
	
	@Override   
	public void onInit(int status) {        
    // On success the engine starts in US English; on ERROR it is only logged, and the TTS object
    // stays in place for the buttons.
    if (status == TextToSpeech.SUCCESS) {            
        // if success, set our default language, in this case it is English            
        TTS.setLanguage(Locale.US);            
        Log.e("TTS INIT", "TTS SUCCESS");        
    	}        
    	else if (status == TextToSpeech.ERROR) {            
        	Log.e("TTS INIT", "TTS ERROR");        
    			}
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    // menu3 supplies the volta, salvar and eliminar items handled below.
	    inflater.inflate(R.menu.menu3, menu);
	    return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the three handled items; any other item falls to the superclass result.
		boolean retorno=true;
		switch (item.getItemId()) {
		
		
		case R.id.volta:
			// Starting the list and finishing here keeps this screen off the back stack.
			Intent intent = new Intent(visuCid10.this, Cid10Activity.class);
			startActivity(intent);
			visuCid10.this.finish();
		    break;
		case R.id.salvar:
			database.open();
			// Both field values are written under the same idcid10. The returned record
			// supplies the name shown in the confirmation.
			Cid10 c = database.createcid10update(idcid10, txtNvmw1.getText().toString(), txtNvmw2.getText().toString());
			database.close();
			
			  
			AlertDialog.Builder dialogo = new AlertDialog.Builder(visuCid10.this);
			dialogo.setTitle(getString(R.string.n48));
			// The message joins n62, the saved record's first field and n97 with spaces, for
			// example "n62 A00 n97".
			dialogo.setMessage(getString(R.string.n62)+" "+c.getNvmw1()+" "+getString(R.string.n97));
			// Navigation waits for OK, so the user sees the confirmation before the screen closes.
			dialogo.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int id) {
				    Intent intent = new Intent(visuCid10.this, Cid10Activity.class);
					startActivity(intent);
					visuCid10.this.finish();
			    }
			  });
			 dialogo.show();
			break;
			
		case R.id.eliminar:
			AlertDialog.Builder dialogo1 = new AlertDialog.Builder(visuCid10.this);
			dialogo1.setTitle(getString(R.string.n48));
			dialogo1.setMessage(getString(R.string.n64));
			// The negative handler is empty, so cancelling only dismisses the dialog and the
			// record stays.
			dialogo1.setNegativeButton(getString(R.string.n25), new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int id) {
			  }
			  });
			dialogo1.setPositiveButton(getString(R.string.n52), new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int id) {
				  // The database is opened inside the positive handler, so the row is removed only
				  // after the user confirms.
				  database.open();
					database.Eliminarcid10(idcid10);
			 		database.close();
					
				  Intent intent = new Intent(visuCid10.this, Cid10Activity.class);
					startActivity(intent);
					visuCid10.this.finish();
			    }
			  });
			dialogo1.show(); 
			break;
			
		default:
		    retorno = super.onOptionsItemSelected(item);
		}
		return retorno;
		}

	@Override
	protected void onDestroy() {
		// Releases the engine made in onCreate before the activity is torn down.
		TTS.shutdown();
		super.onDestroy();
	}
}
