/*
 * Form for creating a new record: fourteen EditTexts plus an image button, styled by a theme read
 * from shared preferences before the layout is set. The image button opens a three-option dialog
 * that goes to Camerar, to Imagelsdlist, or enlarges the current picture; the first two send the
 * typed text as txt1..txt14 and finish this activity, so that text survives only through those
 * extras. On start, carrega reads the "dado" extra: any value other than "dadoca" is taken as an
 * image file path, loaded into the button, and the fourteen texts are restored. The save menu item
 * writes the fields and imageuri through DbPatologia, then confirms and returns to
 * patologiaActivity.
 */
package com.melrorex.cpatologia.cadastros;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class Novapatologia extends Activity {

	/**
	 * Opened and closed around each save rather than held open.
	 */
	DbPatologia database;
	EditText txtNvmw1, txtNvmw2, txtNvmw3, txtNvmw4, txtNvmw5, txtNvmw6,
			txtNvmw7, txtNvmw8, txtNvmw9, txtNvmw10, txtNvmw11, txtNvmw12,
			txtNvmw13, txtNvmw14;
	/**
	 * Picture loaded from the chosen file; stays null until carrega loads one, and ampliar checks
	 * it before showing it.
	 */
	Drawable d;
	ImageButton addImage, adicionar, voltar;
	String filename;
	/**
	 * Raw file path of the chosen picture; remains null when no image was picked, and that null is
	 * what gets saved.
	 */
	String imageuri;
	/**
	 * "1" selects AppThemeb; any other value, including the "" default when nothing is stored,
	 * selects AppThemep.
	 */
	String theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recuperando e verificando tema escolhido pelo usuário
		SharedPreferences settings = getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
		theme = settings.getString("theme", "");
		// setTheme has to run before setContentView or the inflated views would not use it.
		if (theme.equals("1")) {
			setTheme(R.style.AppThemeb);
		} else {
			setTheme(R.style.AppThemep);
		}
		setContentView(R.layout.layout14);
		database = new DbPatologia(this);

		txtNvmw1 = (EditText)findViewById(R.id.n1);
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

		// menu popup
		final String[] opcao = { getString(R.string.n53),
				getString(R.string.n54), getString(R.string.n86) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, opcao);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n56));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Logs the chosen index; which is 0, 1 or 2 in the same order as the opcao
				// entries.
				Log.e(getString(R.string.n57), String.valueOf(which));
				if (which == 0) {
					camera();
				}
				if (which == 1) {
					gallery();
				}
				if (which == 2) {
					dialog.dismiss();
					ampliar();
				}
			}
		});
		// Built once here and shown again on every tap of addImage.
		final AlertDialog dialog = builder.create();
		addImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.show();
			}
		});

		// Runs after every findViewById because it writes into the image button and the text
		// fields.
		carrega();

	}

	/**
	 * Builds a fresh dialog on each call, shows d in the Imagezoom view only when one is loaded,
	 * and hides excluir so the only action is closing.
	 */
	public void ampliar() {

		final Dialog dialog = new Dialog(Novapatologia.this);

		dialog.setContentView(R.layout.layout26);

		dialog.setTitle(R.string.n23);

		if (d != null) {
			Imagezoom image1 = (Imagezoom) dialog.findViewById(R.id.image);
			image1.setImageDrawable(d);
		}
		final Button fechar = (Button) dialog.findViewById(R.id.fechar);
		final Button excluir = (Button) dialog.findViewById(R.id.excluir);
		excluir.setVisibility(View.GONE);
	
		fechar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();

	}

	/**
	 * Sends the current text of all fourteen fields to Imagelsdlist and ends this form.
	 */
	public void gallery() {
		Intent gallery = new Intent(Novapatologia.this, Imagelsdlist.class);
		gallery.putExtra("txt1", txtNvmw1.getText().toString());
		gallery.putExtra("txt2", txtNvmw2.getText().toString());
		gallery.putExtra("txt3", txtNvmw3.getText().toString());
		gallery.putExtra("txt4", txtNvmw4.getText().toString());
		gallery.putExtra("txt5", txtNvmw5.getText().toString());
		gallery.putExtra("txt6", txtNvmw6.getText().toString());
		gallery.putExtra("txt7", txtNvmw7.getText().toString());
		gallery.putExtra("txt8", txtNvmw8.getText().toString());
		gallery.putExtra("txt9", txtNvmw9.getText().toString());
		gallery.putExtra("txt10", txtNvmw10.getText().toString());
		gallery.putExtra("txt11", txtNvmw11.getText().toString());
		gallery.putExtra("txt12", txtNvmw12.getText().toString());
		gallery.putExtra("txt13", txtNvmw13.getText().toString());
		gallery.putExtra("txt14", txtNvmw14.getText().toString());
		startActivity(gallery);
		finish();
	}

	/**
	 * Same hand-off as gallery, but to Camerar.
	 */
	public void camera() {
		Intent camera = new Intent(Novapatologia.this, Camerar.class);
		camera.putExtra("txt1", txtNvmw1.getText().toString());
		camera.putExtra("txt2", txtNvmw2.getText().toString());
		camera.putExtra("txt3", txtNvmw3.getText().toString());
		camera.putExtra("txt4", txtNvmw4.getText().toString());
		camera.putExtra("txt5", txtNvmw5.getText().toString());
		camera.putExtra("txt6", txtNvmw6.getText().toString());
		camera.putExtra("txt7", txtNvmw7.getText().toString());
		camera.putExtra("txt8", txtNvmw8.getText().toString());
		camera.putExtra("txt9", txtNvmw9.getText().toString());
		camera.putExtra("txt10", txtNvmw10.getText().toString());
		camera.putExtra("txt11", txtNvmw11.getText().toString());
		camera.putExtra("txt12", txtNvmw12.getText().toString());
		camera.putExtra("txt13", txtNvmw13.getText().toString());
		camera.putExtra("txt14", txtNvmw14.getText().toString());
		startActivity(camera);
		finish();
	}

	/**
	 * Needs extras containing "dado"; "dadoca" means no picture, and then the fields keep their
	 * layout defaults instead of being restored.
	 */
	public void carrega() {

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		filename = extras.getString("dado");
		if (!filename.equals("dadoca")) {
			// createFromPath returns null when the file cannot be decoded, leaving the button
			// blank and d null, so ampliar shows no image.
			d = Drawable.createFromPath(filename);
			imageuri = filename;
			addImage.setImageDrawable(d);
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.volta: {
			// Leaves without saving; anything typed is discarded.
			Intent intent = new Intent(this, patologiaActivity.class);
			startActivity(intent);
			finish();
		}
			return true;

		// salvando nova patologia
		case R.id.salvar: {
			// Opened just for this insert and closed right after; the dialog then uses only the
			// returned record c.
			database.open();
			patologia c = database.createpatologia(txtNvmw1.getText()
					.toString(), txtNvmw2.getText().toString(), txtNvmw3
					.getText().toString(), txtNvmw4.getText().toString(),
					txtNvmw5.getText().toString(), txtNvmw6.getText().toString(),
					txtNvmw7.getText().toString(), txtNvmw8.getText().toString(),
					txtNvmw9.getText().toString(), txtNvmw10.getText()
							.toString(), txtNvmw11.getText().toString(),
					txtNvmw12.getText().toString(), txtNvmw13.getText()
							.toString(), txtNvmw14.getText().toString(),
					imageuri);
			database.close();
			AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
			dialogo.setTitle(getString(R.string.n48));
			// Message is n49, the first field of the saved record, then n50, separated by spaces.
			dialogo.setMessage(getString(R.string.n49) + " " + c.getNvmw1()
					+ " " + getString(R.string.n50));
			// Navigation happens only once OK is pressed; finish() keeps Back from reopening the
			// filled form.
			dialogo.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(Novapatologia.this,
									patologiaActivity.class);
							startActivity(intent);
							finish();
						}
					});
			dialogo.show();
		}
			return true;

		default:
			// Items other than volta and salvar fall through to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
