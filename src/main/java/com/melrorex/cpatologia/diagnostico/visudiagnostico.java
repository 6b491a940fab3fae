/*
 * Read-only detail screen for one patologia record, found by the "idpatologia" extra that
 * DiagnosticoActivity sets on a row tap. onCreate applies the theme, binds five TextViews and
 * eight buttons, and starts the voice-data check and the TextToSpeech engine. It then fills the
 * fields through carregaDetalhespatologia, which opens DbPatologia only for the single fetch.
 * Three speak buttons read the second, fourth and fifth fields aloud, and five flag buttons change
 * the engine's language, which onInit first sets to US English. The only menu action returns to a
 * new DiagnosticoActivity.
 */
package com.melrorex.cpatologia.diagnostico;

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

public class visudiagnostico extends Activity implements TextToSpeech.OnInitListener {
	
	/**
	 * Created in onCreate, used by the speak and language buttons, and released in onDestroy.
	 */
	private TextToSpeech TTS;
	/**
	 * Request code for the voice-data check, matched in onActivityResult.
	 */
	private int CHECKDATA = 0;
	String InputText;
	Button sp,sp1,sp2;
	ImageButton spa,us,fr,it,de;
	TextView txtNvmw1, txtNvmw2,txtNvmw3,txtNvmw4,txtNvmw5;
	Toast toast;
	
	
	DbPatologia database;
	patologia patolo;
	int idpatologia;
	String theme;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
		theme = pref.getString("theme","");
		// The theme must be set before setContentView; "1" picks AppThemeb, and anything else,
		// including the empty default, picks AppThemep.
		if(theme.equals("1")){setTheme(R.style.AppThemeb);}
		else{setTheme(R.style.AppThemep);}
		setContentView(R.layout.layout4);
		
		txtNvmw1=(TextView)findViewById(R.id.n1);
		txtNvmw2=(TextView)findViewById(R.id.n2);
		txtNvmw3=(TextView)findViewById(R.id.n3);
		txtNvmw4=(TextView)findViewById(R.id.n4);
		txtNvmw5=(TextView)findViewById(R.id.n5);
		
		sp=(Button)findViewById(R.id.sp);
		sp1=(Button)findViewById(R.id.sp1);
		sp2=(Button)findViewById(R.id.sp2);
		spa=(ImageButton)findViewById(R.id.spa);
		us=(ImageButton)findViewById(R.id.us);
		fr=(ImageButton)findViewById(R.id.fr);
		it=(ImageButton)findViewById(R.id.it);
		de=(ImageButton)findViewById(R.id.de);
		
		
		
		// The engine is made here, beside the voice-data check, so speech and language buttons
		// never meet a null TTS.
		Intent TTSIntent = new Intent();
        TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(TTSIntent, CHECKDATA);   
        TTS = new TextToSpeech(this, this);
		carregaDetalhespatologia();
    
		// sp reads n2, sp1 reads n4 and sp2 reads n5; n1 and n3 have no speak button.
		sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                InputText = txtNvmw2.getText().toString();
                speakText(InputText);
            }
        });
		sp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                InputText = txtNvmw4.getText().toString();
                speakText(InputText);
            }
        });
		sp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                InputText = txtNvmw5.getText().toString();
                speakText(InputText);
            }
        });
		spa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	// The chosen locale applies to all three speak buttons until another flag is
            	// tapped; the toast only names it.
            	TTS.setLanguage(Locale.CHINA);
            	toast=  Toast.makeText(visudiagnostico.this, "China",
            		Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER,0,0);
            		toast.show();

        }
        });

        us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.US);
            	toast=  Toast.makeText(visudiagnostico.this, "English",
            		Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER,0,0);
            		toast.show();

        }
        });
        
        fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.FRENCH);
            	toast=  Toast.makeText(visudiagnostico.this, "French",
            		Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER,0,0);
            		toast.show();

        }
        });

        it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.ITALIAN);
            	toast=  Toast.makeText(visudiagnostico.this, "Italian",
                		Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                		toast.show();

        }
        });

        de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
            	TTS.setLanguage(Locale.GERMAN);
            	toast=  Toast.makeText(visudiagnostico.this, "German",
                		Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                		toast.show();

        }
        });
	}
	
	
	
	private void carregaDetalhespatologia() {
		Intent intent = getIntent();
	    // An absent extra gives id 0, which is passed to getpatologia as is.
	    idpatologia = intent.getIntExtra("idpatologia", 0); 
	    database= new DbPatologia(this);
		database.open();
		patolo = database.getpatologia(idpatologia);
	    // Closed right after the one fetch, because this screen only reads and never writes back.
	    database.close();
	    
	    // The fetched record must be non-null for these five setText calls to succeed.
	    txtNvmw1.setText(patolo.getNvmw1());
	    txtNvmw2.setText(patolo.getNvmw2());
	    txtNvmw3.setText(patolo.getNvmw3());
	    txtNvmw4.setText(patolo.getNvmw4());
	    txtNvmw5.setText(patolo.getNvmw5());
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
  
        // QUEUE_FLUSH cuts off any text still playing, so switching between the three speak
        // buttons starts the new text at once.
        TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);   
    }
	
	
	@Override   
	public void onInit(int status) {        
    // On success the engine starts in US English; on ERROR it is only logged.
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
	    // menu4's volta item is the one handled below; every other item goes to the superclass.
	    inflater.inflate(R.menu.menu4, menu);
	    return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retorno=true;
		switch (item.getItemId()) {
		
		case R.id.volta:
			// DiagnosticoActivity finished itself when this screen opened, so a new instance is
			// started here instead of returning to it.
			Intent intent = new Intent(visudiagnostico.this, DiagnosticoActivity.class);
			startActivity(intent);
			visudiagnostico.this.finish();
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
