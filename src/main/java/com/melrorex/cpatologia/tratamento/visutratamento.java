/*
 * Displays one DbPatologia record chosen by the "idpatologia" extra and reads two of its fields
 * aloud with the platform TextToSpeech engine. onCreate applies the theme, starts a voice-data
 * check whose result arrives in onActivityResult, creates the engine with this activity as its
 * init listener, and fills four text views. Buttons then speak a field or switch the engine's
 * language. onInit sets US English once the engine is ready, and onDestroy shuts the engine down.
 * The menu's back item starts a new TratamentoActivity and finishes this one.
 */
package com.melrorex.cpatologia.tratamento;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cadastros.patologia;

import java.util.Locale;

public class visutratamento extends Activity implements TextToSpeech.OnInitListener {
	
	int   idpatologia;
	/**
	 * Request code for the voice-data check; onActivityResult compares against it to recognise
	 * that result.
	 */
	int   CHECKDATA = 0;
	patologia patolo;
	DbPatologia database;
	TextView txtNvmw1,txtNvmw3,txtNvmw6,txtNvmw7;
	Button sp,sp1,sp2;
	String 	  InputText;
	ImageButton spa,us,fr,it,de;
	TextToSpeech TTS;
	Toast toast;
	String theme;
	
    @Override
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    	SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",MODE_PRIVATE);
    	theme = pref.getString("theme", "");
    	if (theme.equals("1")) setTheme(R.style.AppThemeb); else setTheme(R.style.AppThemep);
        setContentView(R.layout.layout19);
		txtNvmw1= (TextView) findViewById(R.id.n1);
		txtNvmw3= (TextView) findViewById(R.id.n3);
		txtNvmw6= (TextView) findViewById(R.id.n6);
		txtNvmw7= (TextView) findViewById(R.id.n7);
    	sp       = (Button)findViewById(R.id.sp);
    	sp1		 = (Button)findViewById(R.id.sp1);
    	spa		 = (ImageButton)findViewById(R.id.spa);
    	us       = (ImageButton)findViewById(R.id.us);
    	fr       = (ImageButton)findViewById(R.id.fr);
    	it       = (ImageButton)findViewById(R.id.it);
    	de       = (ImageButton)findViewById(R.id.de);

    	Intent TTSIntent = new Intent();
        TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The check runs as a separate activity and reports back later in onActivityResult.
        // Creating the engine on the next line does not wait for it.
        startActivityForResult(TTSIntent, CHECKDATA);        
        // The engine initialises asynchronously; readiness is reported through onInit on this
        // activity.
        TTS = new TextToSpeech(this, this);
		carregaDetalhespatologia();
        sp.setOnClickListener(new View.OnClickListener(){	
		public void onClick(View argView){
			      // The text is read from the view at click time, so it speaks whatever Nvmw6
			      // value is shown. sp1 does the same for Nvmw7.
			      InputText = txtNvmw6.getText().toString();
			      speakText(InputText);
	        }
		});
        sp1.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View argView){
			      InputText = txtNvmw7.getText().toString();
			      speakText(InputText);
	        }
			});
        spa.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View argView){
			      // TTS is made in onCreate, beside the voice-data check.
			      TTS.setLanguage(Locale.CHINA);
			      toast = Toast.makeText(visutratamento.this,"China",Toast.LENGTH_SHORT); 
			      // CENTER combined with itself is just CENTER; with zero offsets the toast sits
			      // in the middle of the screen.
			      toast.setGravity(Gravity.CENTER|Gravity.CENTER,0,0);
			      toast.show();
	        }
			});        
        us.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View argView){
			      TTS.setLanguage(Locale.US);
			      toast = Toast.makeText(visutratamento.this,"English",Toast.LENGTH_SHORT); 
			      toast.setGravity(Gravity.CENTER|Gravity.CENTER,0,0);
			      toast.show();
	        }
			}); 
        fr.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View argView){
			      TTS.setLanguage(Locale.FRENCH);
			      toast = Toast.makeText(visutratamento.this,"French",Toast.LENGTH_SHORT); 
			      toast.setGravity(Gravity.CENTER|Gravity.CENTER,0,0);
			      toast.show();
	        }
			});  
        it.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View argView){
			      TTS.setLanguage(Locale.ITALIAN);
			      toast = Toast.makeText(visutratamento.this,"Italian",Toast.LENGTH_SHORT); 
			      toast.setGravity(Gravity.CENTER|Gravity.CENTER,0,0);
			      toast.show();
	        }
			});    
        de.setOnClickListener(new View.OnClickListener(){	
			public void onClick(View argView){
			      TTS.setLanguage(Locale.GERMAN);
			      toast = Toast.makeText(visutratamento.this,"German",Toast.LENGTH_SHORT); 
			      toast.setGravity(Gravity.CENTER|Gravity.CENTER,0,0);
			      toast.show();
	        }
			}); 
		carregaDetalhespatologia();
	}
    
	/**
	 * Reads the id extra, which defaults to 0 when absent. It opens its own DbPatologia, fetches
	 * the record and closes the database before touching the views. Each call overwrites all four
	 * views from a fresh read.
	 */
	private void carregaDetalhespatologia() {
		idpatologia =  getIntent().getIntExtra("idpatologia", 0);
		database = new DbPatologia(this);
		database.open();
		patolo = database.getpatologia(idpatologia);
		database.close(); 
        txtNvmw1.setText(patolo.getNvmw1());
	    txtNvmw3.setText(patolo.getNvmw3());
	    txtNvmw6.setText(patolo.getNvmw6());
	    txtNvmw7.setText(patolo.getNvmw7());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == CHECKDATA){
            // The engine is created in onCreate; a failed check opens the installer.
            if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS){
                // voice data present: the engine made in onCreate speaks
            }
            else{
                // The installer is started without a result request, so nothing here reacts to the
                // install finishing.
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }
    private void speakText(String text){
        // QUEUE_FLUSH drops any speech in progress or queued, so a new tap replaces what is being
        // spoken rather than following it.
        TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    @Override
    public void onInit(int status){
        // On success, US English becomes the starting language, and the flag buttons override it
        // afterwards. An ERROR status is only logged.
        if(status == TextToSpeech.SUCCESS){
            TTS.setLanguage(Locale.US);
            Log.e("TTS INIT","TTS SUCCESS");
        }
        else if(status == TextToSpeech.ERROR){
            Log.e("TTS INIT","TTS ERROR");
        }
        
    }

 @Override
 public boolean onCreateOptionsMenu(Menu menu){
     super.onCreateOptionsMenu(menu);
     MenuInflater inflater = getMenuInflater();
     inflater.inflate(R.menu.menu4,menu);
     return true;
 }   

 @Override
 public boolean onOptionsItemSelected(MenuItem item){
   switch (item.getItemId()) {

   case R.id.volta:
	   // The list finished itself when it opened this screen, so going back means starting a fresh
	   // list activity.
	   Intent intent = new Intent(visutratamento.this, TratamentoActivity.class);
       startActivity(intent);
       finish();
       return true;
   default:
     return super.onOptionsItemSelected(item);
   }
 }
 
 

	@Override
	protected void onDestroy() {
		// shutdown releases the engine's connection to the speech service when the activity is
		// destroyed.
		TTS.shutdown();
		super.onDestroy();
	}
}
