package com.melrorex.cpatologia.vistas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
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
import com.melrorex.cpatologia.zoom.Imagezoom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

//importar o TTS_ConText TTS_ OnInit
public class visuvistas extends Activity implements TextToSpeech.OnInitListener
{

	DbPatologia database;
	TextView txtNvmw1;
	TextView txtNvmw3;
	TextView txtNvmw10;
	TextView txtNvmw11;
	TextView txtNvmw12;
	Button sp, sp1, sp2;
	ImageButton addImage;
	Drawable d;
	String filename;
	patologia patolo;
	int idpatologia;

	//adicionar o TTS
	TextToSpeech TTS;
	/**
	 * Request code for the voice data check, matched in onActivityResult.
	 */
	int CHECKDATA =0;
	ImageButton spa, us, fr, de, it;

	// entrada texto
	String InputText;
	Toast toast;
	String theme;

	/**
	 * Shows one record chosen by the "idpatologia" extra. Its buttons read three text fields
	 * aloud, switch the speech language and open the image in a zoom dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = this.getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
		theme=pref.getString("theme", "");
		// Any value other than "1" gives AppThemep. The theme is set before setContentView so it
		// applies to the layout.
		if (theme.equals("1")) { setTheme(R.style.AppThemeb); } else { setTheme(R.style.AppThemep); }
		setContentView(R.layout.layout20);

		txtNvmw1 = (TextView) findViewById(R.id.n1);
		txtNvmw3 = (TextView) findViewById(R.id.n3);
		txtNvmw10 = (TextView) findViewById(R.id.n10);
		txtNvmw11 = (TextView) findViewById(R.id.n11);
		txtNvmw12 = (TextView) findViewById(R.id.n12);
		addImage = (ImageButton) findViewById(R.id.addfoto);

		//prepara para ouvir
		sp = (Button)findViewById(R.id.sp);
		sp1 = (Button)findViewById(R.id.sp1);
		sp2 = (Button)findViewById(R.id.sp2);

		//ADICIONAR O TTS LANGUAGES
		spa = (ImageButton)findViewById(R.id.spa);
		us = (ImageButton)findViewById(R.id.us);
		fr = (ImageButton)findViewById(R.id.fr);
		it = (ImageButton)findViewById(R.id.it);
		de = (ImageButton)findViewById(R.id.de);
		// verifica se o TTS esta instalado
		Intent TTSIntent = new Intent();
		TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The engine is made here, beside the check, so the speak and language handlers never
		// meet a null field.
		startActivityForResult(TTSIntent, CHECKDATA);
		TTS = new TextToSpeech(this, this);

		carregaDetalhespatologia();
		//adiciona evento ao botao sp
		sp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				//Obtem a entrada text
				InputText = txtNvmw10.getText().toString();
				speakText(InputText);
			}
		});
		//adiciona evento ao botao sp1
		sp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				//Obtem a entrada text
				InputText = txtNvmw11.getText().toString();
				speakText(InputText);
			}
		});
		//adiciona evento ao botao sp2
		sp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				//Obtem a entrada text
				InputText = txtNvmw12.getText().toString();
				speakText(InputText);
			}
		});
		//ADICIONAR AS LINGUAS

		//adiciona evento de click ao botao spa
		spa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				TTS.setLanguage(Locale.CHINA);
				toast = Toast.makeText(visuvistas.this, "China", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		});
		//adiciona evento de click ao botao us
		us.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				TTS.setLanguage(Locale.US);
				toast = Toast.makeText(visuvistas.this, "English", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		});
		//adiciona evento de click ao botao fr
		fr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				TTS.setLanguage(Locale.FRENCH);
				toast = Toast.makeText(visuvistas.this, "French", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		});
		//adiciona evento de click ao botao it
		it.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				TTS.setLanguage(Locale.ITALIAN);
				toast = Toast.makeText(visuvistas.this, "Italian", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		});
		//adiciona evento de click ao botao de
		de.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				TTS.setLanguage(Locale.GERMAN);
				toast = Toast.makeText(visuvistas.this, "German", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		});

		// ver imagem em formato de zoom
		addImage
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						final Dialog dialog = new Dialog(visuvistas.this);
						dialog.setContentView(R.layout.layout26);
						dialog.setTitle(R.string.n23);
						// d is set only when the record has an image; otherwise the zoom view
						// keeps its layout default.
						if(d != null){
						Imagezoom image1 = (Imagezoom) dialog
								.findViewById(R.id.image);
						image1.setImageDrawable(d);
						}
						Button fechar = (Button) dialog
								.findViewById(R.id.fechar);
						Button excluir = (Button) dialog
								.findViewById(R.id.excluir);
						// This dialog is only for viewing, so the delete button from the shared
						// layout is hidden.
						excluir.setVisibility(View.GONE);
						fechar.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}

				});
		carregaDetalhespatologia();
	}

	/**
	 * Loads the record for the id extra, which is 0 when the extra is missing. It opens and closes
	 * its own connection and fills the views.
	 */
	private void carregaDetalhespatologia(){
		idpatologia = getIntent().getIntExtra("idpatologia", 0);
		database = new DbPatologia(this);
		database.open();
		// The connection is closed right after the read; patolo keeps the loaded values.
		patolo = database.getpatologia(idpatologia);
		database.close();
		// mostra a imagem selecionada
		if (patolo.getImage() != null) {
			FileOutputStream fio = null;
			File path = new File(Environment.getExternalStorageDirectory()
					+ "/EXAMPLESOFT/PATOLOGIA/IMAGEUSO/");
			if (!path.exists()) {
				path.mkdirs();
			}
			// salva a imagem em cache para o zoom
			try {
				// The bytes are written to one fixed file and then decoded from that path. Every
				// record loaded overwrites the same file.
				File myfile = new File(path, "image.jpg");
				fio = new FileOutputStream(myfile);
				myfile.createNewFile();
				fio.write(this.patolo.getImage());
				// Decoded only once written, so a failed write shows no image of an earlier record.
				d = Drawable.createFromPath(myfile.getPath());
			}

			catch (FileNotFoundException e) {

			} catch (IOException e) {

			} finally {
				if (fio != null) {
					try {
						fio.close();
					} catch (IOException e) {

					}
				}
			}
			addImage.setImageDrawable(d);
		}

		txtNvmw1.setText(patolo.getNvmw1());
		txtNvmw3.setText(patolo.getNvmw3());
		txtNvmw10.setText(patolo.getNvmw10());
		txtNvmw11.setText(patolo.getNvmw11());
		txtNvmw12.setText(patolo.getNvmw12());
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == CHECKDATA)
		{
			// Any result other than PASS sends the user to install voice data. The engine made in
			// onCreate stays.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
			{
				// voice data present: the engine made in onCreate speaks
			}
			else
			{
				Intent installTTSIntent = new Intent();
				installTTSIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTSIntent);
			}
		}
	}

	private void speakText(String text)
	{
		// QUEUE_FLUSH drops anything still being spoken, so a new press interrupts the previous
		// reading.
		TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	public void onInit(int status) {

		//verifica sukesso do TTS synthesis no teste do OnInit method
		if (status == TextToSpeech.SUCCESS)
		{
			// Once the engine is ready it starts in US English; the flag buttons change it
			// afterwards.
			TTS.setLanguage(Locale.US);
			Log.e("TTS INIT","TTS SUCCESS");
		}
		//define TTS em situacao de erro
		else if (status == TextToSpeech.ERROR)
		{
			Log.e("TTS INIT","TTS ERROR");
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu4, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.volta: {
			Intent intent = new Intent(visuvistas.this, VistasActivity.class);
			startActivity(intent);
			// Finishing keeps the back button from returning to this record.
			finish();
			return true;
		}

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onDestroy() {
		TTS.shutdown();
		super.onDestroy();
	}
}
