/*
 * Shows one record, chosen by the "idpatologia" extra, in four text views and reads two of them
 * aloud with the platform text-to-speech engine. onCreate applies the stored theme, asks the
 * platform whether voice data is installed, creates the engine and fills the views from the
 * database. The engine reports readiness through onInit, which sets US English. Flag buttons
 * switch the engine's language, and the two speak buttons read the current text of n8 or n9. The
 * options menu returns to the list screen, and onDestroy shuts the engine down.
 */
package com.melrorex.cpatologia.procedimento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cadastros.patologia;

import java.util.Locale;

public class visuprocedimento extends Activity implements TextToSpeech.OnInitListener{	
	
	 String InputText;
	 TextToSpeech TTS;
	 /**
	  * Request code 0 links the voice-data check to its answer in onActivityResult.
	  */
	 int CHECKDATA = 0;
	 DbPatologia database;
	 patologia patolo;	 
	 int idpatologia;	

	 TextView txtNvmw1;
	 TextView txtNvmw3;
	 TextView txtNvmw8;
	 TextView txtNvmw9;
	 
	 Button sp;
	 Button sp1;
	 Button sp2;
	 ImageButton spa;
	 ImageButton us;
	 ImageButton fr;
	 ImageButton it;
	 ImageButton de;
	 Toast toast;
	 String theme;
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", Context.MODE_PRIVATE);
        theme = pref.getString("theme", "");
        if (theme.equals("1")) {
            setTheme(R.style.AppThemeb);
        } else {
            setTheme(R.style.AppThemep);
        }
		setContentView(R.layout.layout16);		
		
		txtNvmw1 = (TextView)findViewById(R.id.n1);
		txtNvmw3 = (TextView) findViewById(R.id.n3);	
		txtNvmw8 = (TextView) findViewById(R.id.n8);
		txtNvmw9 = (TextView) findViewById(R.id.n9);		

		sp = (Button)findViewById(R.id.sp);
		sp1= (Button)findViewById(R.id.sp1);
		spa = (ImageButton)findViewById(R.id.spa);	
		us= (ImageButton)findViewById(R.id.us);
		fr= (ImageButton)findViewById(R.id.fr);
		it = (ImageButton)findViewById(R.id.it);
		de = (ImageButton)findViewById(R.id.de);
		

		// Asks whether voice data is installed. The answer comes to onActivityResult under request
		// code CHECKDATA; the engine is made here, so TTS is never null.
		Intent TTSIntent = new Intent();
		TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		startActivityForResult(TTSIntent, CHECKDATA);
		// The activity is its own init listener; setLanguage and speak depend on the engine having
		// finished the asynchronous start that onInit reports.
		TTS = new TextToSpeech(this, this);
		
		// Fills the four views from the record named by the launching intent.
		carregaDetalhespatologia();
		
		sp.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View argView) {
				// The text is read at click time, so this speaks whatever carregaDetalhespatologia
				// last put in n8.
				InputText = txtNvmw8.getText().toString();
				speakText(InputText);
			}
		});
		sp1.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View argView) {
				InputText = txtNvmw9.getText().toString();
				speakText(InputText);
			}
		});
		spa.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View argView) {			
					// Each flag sets the language for all later speech from both speak buttons,
					// until another flag is pressed; the toast names the choice at screen centre.
					TTS.setLanguage(Locale.CHINA);
					toast = Toast.makeText(visuprocedimento.this, "China", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
			}	
		});
		us.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View argView) {			
					TTS.setLanguage(Locale.US);
					toast = Toast.makeText(visuprocedimento.this, "English", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
			}	
		});
		
		fr.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View argView) {			
					TTS.setLanguage(Locale.FRENCH);
					toast = Toast.makeText(visuprocedimento.this, "French", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
			}	
		});
		it.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View argView) {			
					TTS.setLanguage(Locale.ITALIAN);
					toast = Toast.makeText(visuprocedimento.this, "Italian", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
			}	
		});
		de.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View argView) {			
					TTS.setLanguage(Locale.GERMAN);
					toast = Toast.makeText(visuprocedimento.this, "German", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
			}	
		});

		carregaDetalhespatologia();		 
	}
		
	private void carregaDetalhespatologia() {
		Intent intent = getIntent(); 			
			 // Without the extra, the id falls back to 0.
			 idpatologia = intent.getIntExtra("idpatologia", 0);	
			 
			 database= new DbPatologia(this);
			 // The database is opened only for this single read and closed straight after, unlike
			 // the list screen, which keeps it open.
			 database.open();			
			 patolo = database.getpatologia(idpatologia);
			 database.close();		
			 
			 // The record's getters fill n1, n3, n8 and n9 in the same order as the fields above.
			 txtNvmw1.setText(patolo.getNvmw1());
			 txtNvmw3.setText(patolo.getNvmw3());		
			 txtNvmw8.setText(patolo.getNvmw8());
			 txtNvmw9.setText(patolo.getNvmw9());			 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		 
	  if (requestCode == CHECKDATA) {		 
	      if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {	         
	          // voice data present: the engine made in onCreate speaks
	      }else{	          
	          // Any result other than CHECK_VOICE_DATA_PASS opens the platform's voice data
	          // installer.
	          Intent installTTSIntent = new Intent();
	          installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
	          // Without voice data the installer opens.
	          startActivity(installTTSIntent);
	      }
	  }
	}	
	
	private void speakText(String InputText) {
		  // QUEUE_FLUSH drops anything still queued or being spoken, so pressing the other speak
		  // button cuts off the first text at once.
		  TTS.speak(InputText, TextToSpeech.QUEUE_FLUSH, null);
	  }
	
	@Override
	public void onInit(int initStatus) {
		 if (initStatus == TextToSpeech.SUCCESS) {
		         
	           // US English is applied on a successful start, so speech uses it until a flag
	           // button changes it.
	           TTS.setLanguage(Locale.US);
	   
		     Log.e("TTS INIT", "TTS SUCCESS");    
	     } else if (initStatus == TextToSpeech.ERROR) {
	         Log.e("TTS INIT", "TTS ERROR");
	     }		
	}
	
	// main menu
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// menu4 supplies the volta item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu4, menu);
		return true;
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {	
		
		case R.id.volta:
			// The list screen finished itself when it opened this one, so a new instance is
			// started and this screen is then finished.
			Intent intent = new Intent(visuprocedimento.this,ProcedimentoActivity.class);
			   startActivity(intent);
			   finish();						
			return true;			
		default:
			return super.onOptionsItemSelected(item);
		}	
	}
	

	@Override
	protected void onDestroy() {
		// TTS is created in onCreate, so it is set here; shutdown releases the engine.
		TTS.shutdown();
		super.onDestroy();
	}
}
