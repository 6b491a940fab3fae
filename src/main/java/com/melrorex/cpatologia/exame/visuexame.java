/*
 * Shows one record, chosen by the "idpatologia" extra from ExameActivity, in four TextViews and
 * reads two of them aloud through the platform TextToSpeech engine. onCreate starts a voice-data
 * check, creates the engine with this activity as its init listener, loads the record, and wires
 * the buttons: two speak text and five switch the engine language. onInit sets US English once the
 * engine reports success, and onDestroy shuts the engine down. The options menu returns to a new
 * ExameActivity.
 */
package com.melrorex.cpatologia.exame;

import android.app.Activity;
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

public class visuexame extends Activity implements TextToSpeech.OnInitListener {

	/**
	 * Set from the intent extra and defaults to 0 when the extra is absent.
	 */
	int idpatologia;

	patologia patolo;
	
	TextView txtNvmw1;
	TextView txtNvmw3;
	TextView txtNvmw13;
	TextView txtNvmw14;
	
	Button sp;
	Button sp1;
	Button sp2;
	ImageButton spa;
	ImageButton us;
	ImageButton fr;
	ImageButton it;
	ImageButton de;
	String InputText;
	DbPatologia database;

	// Text To Speech
	private int CHECKDATA = 0;
	/**
	 * One engine instance serves every speak and setLanguage call; it is created in onCreate and
	 * shut down in onDestroy.
	 */
	private TextToSpeech TTS;
	Toast toast;
	String theme;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
					Activity.MODE_PRIVATE);
			theme = pref.getString("theme", "");
			if (theme.equals("1"))
				setTheme(R.style.AppThemeb);
			else
				setTheme(R.style.AppThemep);

		setContentView(R.layout.layout5);
		
		txtNvmw1 = (TextView) findViewById(R.id.n1);
		txtNvmw3 = (TextView) findViewById(R.id.n3);
		txtNvmw13 = (TextView) findViewById(R.id.n13);
		txtNvmw14 = (TextView) findViewById(R.id.n14);
		sp = (Button) findViewById(R.id.sp);
		sp1 = (Button) findViewById(R.id.sp1);
		spa = (ImageButton) findViewById(R.id.spa);
		us = (ImageButton) findViewById(R.id.us);
		fr = (ImageButton) findViewById(R.id.fr);
		it = (ImageButton) findViewById(R.id.it);
		de = (ImageButton) findViewById(R.id.de);

		// Intent Text To Speech
		Intent TTSIntent = new Intent();
		TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The result comes back in onActivityResult under CHECKDATA; the engine is made here.
		startActivityForResult(TTSIntent, CHECKDATA);
		TTS = new TextToSpeech(this, this);

		carregaDetalhespatologia();

		sp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View argView) {
				// Get text from the TextView
				InputText = txtNvmw13.getText().toString();
				// The text is read at tap time, so it is whatever carregaDetalhespatologia last
				// put into the view.
				speakText(InputText);

			}
		});
		sp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View argView) {
				// Get text from the TextView
				InputText = txtNvmw14.getText().toString();
				speakText(InputText);
			}
		});
		
		spa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View argView) {
				// Each flag button changes the language only for later speak calls, and the
				// centered toast names the choice.
				TTS.setLanguage(Locale.CHINA);
				toast = Toast.makeText(visuexame.this, "China",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.US);
				toast = Toast.makeText(visuexame.this, "English",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		fr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.FRENCH);
				toast = Toast.makeText(visuexame.this, "French",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		it.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.ITALIAN);
				toast = Toast.makeText(visuexame.this, "Italian",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		de.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.GERMAN);
				toast = Toast.makeText(visuexame.this, "German",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		
		carregaDetalhespatologia();
	}

	/**
	 * Opens the database, reads one record by the id extra and closes it right away, since only
	 * this single read is needed. The record's four getters then fill the four TextViews.
	 */
	private void carregaDetalhespatologia() {
		idpatologia = getIntent().getIntExtra("idpatologia", 0);
		database = new DbPatologia(this);
		database.open();
		patolo = database.getpatologia(idpatologia);
		database.close();
		

		txtNvmw1.setText(patolo.getNvmw1());
		txtNvmw3.setText(patolo.getNvmw3());
		txtNvmw13.setText(patolo.getNvmw13());
		txtNvmw14.setText(patolo.getNvmw14());
	}
	
	//Text to Speech
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The voice-data check started in onCreate is the one request that uses this code.
		if (requestCode == CHECKDATA) {
			// A failed check opens the installer; the engine from onCreate stays in place.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// voice data present: the engine made in onCreate speaks
			} else {
				Intent installTTSIntent = new Intent();
				installTTSIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTSIntent);
			}
		}
	}

	private void speakText(String text) {
		// QUEUE_FLUSH drops any speech still playing, so a new tap restarts with the new text.
		// This older speak signature takes a parameter map, passed here as null.
		TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onInit(int initStatus) {

		// check for successful instantiation
		if (initStatus == TextToSpeech.SUCCESS) {
			// US English is only the starting language; a flag button tapped later replaces it.
			TTS.setLanguage(Locale.US);
			Log.e("TTS INIT", "TTS SUCCESS");
		} else if (initStatus == TextToSpeech.ERROR) {
			Log.e("TTS INIT", "TTS ERROR");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// menu4 supplies the volta item that onOptionsItemSelected handles.
		getMenuInflater().inflate(R.menu.menu4, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item other than volta goes to the superclass, and its result is returned.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.volta:
			Intent intent = new Intent(visuexame.this, ExameActivity.class);
			startActivity(intent);
			// finish closes this screen, so the new list activity replaces it rather than stacking
			// on top.
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// shutdown releases the engine's resources; TTS is assigned in onCreate, so it is set by
		// the time this runs.
		TTS.shutdown();
		super.onDestroy();
	}
}
