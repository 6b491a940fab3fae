/*
 * Form screen for creating one medicine from six text fields and an optional photo path. Tapping
 * the photo button opens a chooser with three options. The camera and gallery options launch
 * Camerar4 or Imagelsdlist4 and pass the text typed so far as txt1 to txt6. The third option shows
 * the current picture enlarged. carrega reads the launching intent: any "dado" value other than
 * the list screen's marker is taken as an image file path, and the six fields are refilled from
 * the txt extras. Saving opens the database only around createmedicamento, then a confirmation
 * dialog returns to MedicamentosActivity.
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

public class NovaMedicamentos extends Activity {

	EditText txtNvmw1;
	EditText txtNvmw2;
	EditText txtNvmw3;
	EditText txtNvmw4;
	EditText txtNvmw5;
	EditText txtNvmw6;
	ImageButton addImage;
	/**
	 * Path stored with the record; it stays null unless carrega received a path.
	 */
	String imageuri;
	String theme;
	/**
	 * Image decoded from that path; ampliar shows it if it is not null.
	 */
	Drawable drawable;
	String filename;
	
	private DbMedicamentos database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// recupera o tema e aplica
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
				MODE_PRIVATE);
		theme = pref.getString("theme", "");

		if (theme.equals("1")) {
			setTheme(R.style.AppThemeb);
		} else {
			setTheme(R.style.AppThemep);
		}

		setContentView(R.layout.layout13);

		// Created here but opened only while saving, in onOptionsItemSelected.
		database = new DbMedicamentos(this);
		txtNvmw1 = (EditText) findViewById(R.id.n1);
		txtNvmw2 = (EditText) findViewById(R.id.n2);
		txtNvmw3 = (EditText) findViewById(R.id.n3);
		txtNvmw4 = (EditText) findViewById(R.id.n4);
		txtNvmw5 = (EditText) findViewById(R.id.n5);
		txtNvmw6 = (EditText) findViewById(R.id.n6);
		addImage = (ImageButton) findViewById(R.id.addfoto);
		
		// preparando a caixa de dialogo para a escolha da opção de seleção de
		// imagem
		String[] opcao = { getString(R.string.n53), getString(R.string.n54),getString(R.string.n86) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, opcao);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n56));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.e(getString(R.string.n57), String.valueOf(which));
				if (which == 0) {
					camera();
				}
				if (which == 1) {
					gallery();
				}
				if (which == 2) {
					// The chooser is closed first so the zoom dialog is not layered over it.
					dialog.dismiss();
					ampliar();
				}
			}
		});
		// Built once and shown again on every click of the photo button.
		final AlertDialog dialog = builder.create();

		// inicia a caixa de dialogo quando o botão adicionar foto é clicado
		addImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.show();
			}
		});

		// Must run after the views are looked up, because it writes into them.
		carrega();

	}

	public void ampliar() {
		// cria dialog
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout26);
		dialog.setTitle(R.string.n23);

		if (drawable != null) {

			Imagezoom image1 = (Imagezoom) dialog.findViewById(R.id.image);
			image1.setImageDrawable(drawable);

		}

		Button fechar = (Button) dialog.findViewById(R.id.fechar);
		Button excluir = (Button) dialog.findViewById(R.id.excluir);

		// Nothing is saved yet, so the zoom dialog offers only closing.
		excluir.setVisibility(View.GONE);

		fechar.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	public void gallery() {
		Intent i = new Intent(this, Imagelsdlist4.class);
		// The typed text travels with the intent so it can be handed back later. This screen is
		// not finished and stays on the back stack.
		i.putExtra("txt1", txtNvmw1.getText().toString());
		i.putExtra("txt2", txtNvmw2.getText().toString());
		i.putExtra("txt3", txtNvmw3.getText().toString());
		i.putExtra("txt4", txtNvmw4.getText().toString());
		i.putExtra("txt5", txtNvmw5.getText().toString());
		i.putExtra("txt6", txtNvmw6.getText().toString());

		startActivity(i);
	}

	public void camera() {
		Intent i = new Intent(this, Camerar4.class);
		i.putExtra("txt1", txtNvmw1.getText().toString());
		i.putExtra("txt2", txtNvmw2.getText().toString());
		i.putExtra("txt3", txtNvmw3.getText().toString());
		i.putExtra("txt4", txtNvmw4.getText().toString());
		i.putExtra("txt5", txtNvmw5.getText().toString());
		i.putExtra("txt6", txtNvmw6.getText().toString());

		startActivity(i);
	}

	public void carrega() {
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// The launching intent must carry extras with a "dado" string. MedicamentosActivity sends
		// the marker, which skips the block below.
		filename = bundle.getString("dado");

			if (!filename.equals("dadoca")) {
				
				// Returns null when the file cannot be decoded, leaving the button without an
				// image.
				drawable = Drawable.createFromPath(filename);
				imageuri = filename;
				addImage.setImageDrawable(drawable);
				
				// Each missing txt extra yields null, which clears that field.
				String txt1 = bundle.getString("txt1");
				txtNvmw1.setText(txt1);

				String txt2 = bundle.getString("txt2");
				txtNvmw2.setText(txt2);

				String txt3 = bundle.getString("txt3");
				txtNvmw3.setText(txt3);

				String txt4 = bundle.getString("txt4");
				txtNvmw4.setText(txt4);

				String txt5 = bundle.getString("txt5");
				txtNvmw5.setText(txt5);

				String txt6 = bundle.getString("txt6");
				txtNvmw6.setText(txt6);
				
				

			}
		
	}

	// Criando as opções do menu

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu2, menu);
		return true;
	}

	// definir o que acontece quando o item é selecionado e quais ações serão
	// tomadas nas devidas opções de menu

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retorno = true;

		switch (item.getItemId()) {
		case R.id.volta:
			Intent i = new Intent(this, MedicamentosActivity.class);
			startActivity(i);
			finish();

			break;
		case R.id.salvar:
			// Opened just for this insert and closed right after, so no connection is held while
			// the form is open.
			database.open();
			/*
			 * cria o objeto medicamento e atribui a ele os dados que foram
			 * inseridos no bd
			 */
			Medicamentos medicamento = database.createmedicamento(txtNvmw1.getText().toString(),
					txtNvmw2.getText().toString(), txtNvmw3.getText().toString(),
					txtNvmw4.getText().toString(), txtNvmw5.getText().toString(),
					txtNvmw6.getText().toString(),
					imageuri);
			database.close();

			// MENSAGEM DE CONFIRMAÇÃO

			AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
			dialogo.setTitle(getString(R.string.n48));
			// The message names the saved record's first field.
			dialogo.setMessage(getString(R.string.n83) + " " + medicamento.getNvmw1()
					+ " " + getString(R.string.n50));
			dialogo.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				// atribui a ação do botão
				public void onClick(DialogInterface dialog, int id) {
					// Returns to a fresh list screen so the new entry shows up in its query.
					Intent i = new Intent(NovaMedicamentos.this,
							MedicamentosActivity.class);
					startActivity(i);
					finish();
				}
			});
			dialogo.show();

			break;

		default:
			// Unhandled items go to the platform default, whose result is returned unchanged.
			retorno = super.onOptionsItemSelected(item);
			break;
		}
		return retorno;
	}

}
