/*
 * Shows one medication record in six editable text fields plus an image button, reads two of the
 * fields aloud in a chosen language, and saves or deletes the record. onCreate applies the stored
 * theme, binds the views, starts the text-to-speech engine, wires the buttons and finally calls
 * carrega. carrega fills the screen either from the database or from extras sent by the camera and
 * gallery screens, which camera and gallery launch with the same keys. The fields idmedicamento
 * and imageuri carry the record id and image path from loading through to the save and delete menu
 * actions.
 */
package com.melrorex.cpatologia.Medicamentos;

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
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class VisuMedicamentos extends Activity implements
		TextToSpeech.OnInitListener {

	/**
	 * Request code for the engine data check that onCreate starts.
	 */
	int CHECKDATA = 0;
	TextToSpeech TTS;
	EditText txtNvmw1;
	EditText txtNvmw2;
	EditText txtNvmw3;
	EditText txtNvmw4;
	EditText txtNvmw5;
	EditText txtNvmw6;

	Button sp;
	Button sp1;
	ImageButton spa;
	ImageButton us;
	ImageButton fr;

	ImageButton de;

	ImageButton it;

	String InputText;
	Toast toast;

	ImageButton addImage;
	Medicamentos medicamento;
	int idmedicamento;
	DbMedicamentos database;
	String filename;
	/**
	 * Image path handed to createmedicamentoupdate on save; set from the "dado" extra or from the
	 * file written in carregamedica, and still null if neither sets it.
	 */
	String imageuri;
	/**
	 * Image shown on addImage and reused by ampliar; null until an image is loaded.
	 */
	Drawable d;
	String theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A stored theme of "1" picks AppThemeb; anything else, including the empty default when
		// nothing is stored, picks AppThemep. setTheme has to run before setContentView so the
		// inflated views use it.
		SharedPreferences sharedPref = getSharedPreferences("dbpatnvmwdevsoft",
				MODE_PRIVATE);
		theme = sharedPref.getString("theme", "");

		if (theme.equals("1")) {
			setTheme(R.style.AppThemeb);
		} else {
			setTheme(R.style.AppThemep);

		}
		setContentView(R.layout.layout23);
		database = new DbMedicamentos(this);

		txtNvmw1 = (EditText) findViewById(R.id.n1);
		txtNvmw2 = (EditText) findViewById(R.id.n2);
		txtNvmw3 = (EditText) findViewById(R.id.n3);
		txtNvmw4 = (EditText) findViewById(R.id.n4);
		txtNvmw5 = (EditText) findViewById(R.id.n5);
		txtNvmw6 = (EditText) findViewById(R.id.n6);
		sp = (Button) findViewById(R.id.sp);
		sp1 = (Button) findViewById(R.id.sp1);
		spa = (ImageButton) findViewById(R.id.spa);
		us = (ImageButton) findViewById(R.id.us);
		fr = (ImageButton) findViewById(R.id.fr);
		it = (ImageButton) findViewById(R.id.it);
		de = (ImageButton) findViewById(R.id.de);

		// The engine below is created right away without waiting for this check's result; onInit
		// receives the engine's own status instead.
		Intent TTSIntent = new Intent();
		TTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		startActivityForResult(TTSIntent, CHECKDATA);
		// This activity is the init listener, so onInit sets US English once the engine is ready.
		TTS = new TextToSpeech(this, this);

		sp.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View argView) {

				// sp speaks field 5 and sp1 speaks field 6; speakText flushes the queue, so a new
				// tap cuts off any speech still playing.
				InputText = txtNvmw5.getText().toString();
				speakText(InputText);
			}
		});
		sp1.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View argView) {

				InputText = txtNvmw6.getText().toString();
				speakText(InputText);
			}
		});

		spa.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View argView) {
				// Each language button only switches the locale for later speech and shows a
				// centred toast naming it. setLanguage's result is ignored, so the toast appears
				// even when the engine lacks that locale.
				TTS.setLanguage(Locale.CHINA);
				toast = Toast.makeText(VisuMedicamentos.this, "China",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		us.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.US);
				toast = Toast.makeText(VisuMedicamentos.this, "English",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		fr.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.FRENCH);
				toast = Toast.makeText(VisuMedicamentos.this, "French",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		it.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.ITALIAN);
				toast = Toast.makeText(VisuMedicamentos.this, "Italian",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		de.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View argView) {
				TTS.setLanguage(Locale.GERMAN);
				toast = Toast.makeText(VisuMedicamentos.this, "German",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		addImage = (ImageButton) findViewById(R.id.addfoto);

		// The order of these three entries is the order of the which values below: 0 opens the
		// camera, 1 the gallery and 2 the zoom view.
		final String[] opcao = { getString(R.string.n53),
				getString(R.string.n54), getString(R.string.n86) };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, opcao);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n56));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.e(getString(R.string.n57), String.valueOf(which));
				if (which == 0)
					camera();
				if (which == 1)
					gallery();
				// For option 2 the chooser is closed first, then the zoom dialog opens.
				if (which == 2){
					dialog.dismiss();
					ampliar();
				}
			}
		});
		// The chooser is built once here and shown again on every tap of addImage.
		final AlertDialog dialog = builder.create();

		addImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.show();

			}
		});

		// Runs last because it writes into the views and addImage bound above.
		carrega();

	}

	/**
	 * Shows d in a zoomable view inside a dialog; when no image is loaded, the view keeps its
	 * layout default. The delete button is hidden, so this dialog can only be closed.
	 */
	public void ampliar() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout26);
		dialog.setTitle(R.string.n23);
		if (d != null) {
			Imagezoom image1 = (Imagezoom) dialog.findViewById(R.id.image);
			image1.setImageDrawable(d);
		}		

		Button fechar = (Button) dialog.findViewById(R.id.fechar);
		Button exc = (Button) dialog.findViewById(R.id.excluir);
		exc.setVisibility(View.GONE);
		fechar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	public void gallery() {

		// Passes the id and all six field texts under txt1 to txt6, the same keys that carrega's
		// else branch reads back.
		Intent i = new Intent(this, Imagelsdlist5.class);
		i.putExtra("idmedicamento", idmedicamento);
		i.putExtra("txt1", txtNvmw1.getText().toString());
		i.putExtra("txt2", txtNvmw2.getText().toString());
		i.putExtra("txt3", txtNvmw3.getText().toString());
		i.putExtra("txt4", txtNvmw4.getText().toString());
		i.putExtra("txt5", txtNvmw5.getText().toString());
		i.putExtra("txt6", txtNvmw6.getText().toString());

		startActivity(i);

	}

	public void camera() {

		// Same extras as gallery, sent to Camerar5 instead.
		Intent i = new Intent(this, Camerar5.class);
		i.putExtra("idmedicamento", idmedicamento);
		i.putExtra("txt1", txtNvmw1.getText().toString());
		i.putExtra("txt2", txtNvmw2.getText().toString());
		i.putExtra("txt3", txtNvmw3.getText().toString());
		i.putExtra("txt4", txtNvmw4.getText().toString());
		i.putExtra("txt5", txtNvmw5.getText().toString());
		i.putExtra("txt6", txtNvmw6.getText().toString());

		startActivity(i);

	}

	/**
	 * Precondition: the launching intent must carry a non-null "dado" string. The value "dadoca"
	 * means load the record from the database; any other value is treated as an image file path.
	 */
	public void carrega() {

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		filename = extras.getString("dado");
		if (filename.equals("dadoca")) {
			carregamedica();
		} else {
			d = Drawable.createFromPath(filename);
			imageuri = filename;
			addImage.setImageDrawable(d);

			// Defaults to 0 when the extra is absent.
			idmedicamento = getIntent().getIntExtra("idmedicamento", 0);

			txtNvmw1.setText(extras.getString("txt1"));
			txtNvmw2.setText(extras.getString("txt2"));
			txtNvmw3.setText(extras.getString("txt3"));
			txtNvmw4.setText(extras.getString("txt4"));
			txtNvmw5.setText(extras.getString("txt5"));
			txtNvmw6.setText(extras.getString("txt6"));

		}
	}

	/**
	 * Opens the database, reads the record for idmedicamento and closes it again before using the
	 * record's values.
	 */
	private void carregamedica() {

		idmedicamento = getIntent().getIntExtra("idmedicamento", 0);
		database = new DbMedicamentos(this);
		database.open();
		medicamento = database.getmedicamento(idmedicamento);

		database.close();

		// Stored image bytes are written to one fixed file, image.jpg, under external storage, so
		// each load overwrites the previous one. That file's path then becomes imageuri.
		if (medicamento.getImage() != null) {
			FileOutputStream fio = null;
			File path = new File(
					Environment.getExternalStorageDirectory()
							+ "/SAMPLEAPPS/PATOLOGIA/IMAGEUSO/");
			// mkdirs creates every missing folder in the chain.
			if (!path.exists())
				path.mkdirs();

			try {
				String myfile = path + "/image.jpg";
				fio = new FileOutputStream(myfile);
				fio.write(medicamento.getImage());
				// imageuri is set only after the write call returns; if opening or writing throws,
				// the exception is swallowed and imageuri keeps its earlier value.
				imageuri = (myfile);

			} catch (FileNotFoundException fe) {
			} catch (IOException ioe) {
			} finally {
				if (fio != null) {
					try {
						fio.close();
					} catch (IOException e) {
					}
				}
			}
			// Decodes the file the bytes were just written to, or nothing if that write failed.
			d = Drawable
					.createFromPath(imageuri);
			addImage.setImageDrawable(d);

		}

		// The text fields are filled whether or not the record has an image.
		txtNvmw1.setText(medicamento.getNvmw1());
		txtNvmw2.setText(medicamento.getNvmw2());
		txtNvmw3.setText(medicamento.getNvmw3());
		txtNvmw4.setText(medicamento.getNvmw4());
		txtNvmw5.setText(medicamento.getNvmw5());
		txtNvmw6.setText(medicamento.getNvmw6());

	}

	private void speakText(String text) {

		// QUEUE_FLUSH drops anything still queued, so only the latest text is spoken.
		TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onInit(int initStatus) {

		// On success the engine starts in US English; an error is only logged, and later speak
		// calls go to the engine unchanged.
		if (initStatus == TextToSpeech.SUCCESS) {
			TTS.setLanguage(Locale.US);
			Log.e("TTS INIT", "TTS SUCCESS");
		} else if (initStatus == TextToSpeech.ERROR)
			Log.e("TTS INIT", "TTS ERROR");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// Provides the volta, salvar and eliminar items handled below.
		inflater.inflate(R.menu.menu3, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// Returns to the medication list and finishes, so Back does not come back to this screen.
		case R.id.volta:
			Intent intent1 = new Intent(VisuMedicamentos.this,
					MedicamentosActivity.class);
			startActivity(intent1);
			finish();
			return true;

		case R.id.salvar:

			database.open();
			// Saves under the current idmedicamento with the image path held in imageuri. The
			// returned record's first field is used in the confirmation message.
			Medicamentos c = database.createmedicamentoupdate(idmedicamento, txtNvmw1.getText()
					.toString(), txtNvmw2.getText().toString(), txtNvmw3
					.getText().toString(), txtNvmw4.getText().toString(),
					txtNvmw5.getText().toString(), txtNvmw6.getText()
							.toString(), imageuri);

			// The database is closed before the dialog shows. Pressing OK opens the list and
			// finishes this activity.
			database.close();
			final AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
			dialogo.setTitle(getString(R.string.n48));
			dialogo.setMessage(getString(R.string.n83) +" "
					+ c.getNvmw1() +" " + getString(R.string.n97));

			dialogo.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(VisuMedicamentos.this,
									MedicamentosActivity.class);

							startActivity(intent);
							finish();

						}
					});

			dialogo.show();

			return true;

		// The record is deleted only from the positive button; the negative button's empty handler
		// just lets the dialog close.
		case R.id.eliminar:
			final AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
			dialogo1.setTitle(getString(R.string.n48));
			dialogo1.setMessage(getString(R.string.n82));
			dialogo1.setNegativeButton(getString(R.string.n25),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

			dialogo1.setPositiveButton(getString(R.string.n52),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							database.open();
							// Deletes by the same idmedicamento that was loaded or passed back
							// through the extras.
							database.Eliminarmedicamento(idmedicamento);
							database.close();
							Intent intent = new Intent(VisuMedicamentos.this,
									MedicamentosActivity.class);

							startActivity(intent);
							finish();

						}
					});

			dialogo1.show();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine before the activity is destroyed.
		TTS.shutdown();
		super.onDestroy();
	}
}
