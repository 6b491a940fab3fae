/*
 * Home screen: it shows an ad splash, applies the stored theme, calls createDataBase on five
 * database helpers, and wires six animated buttons that each open a section. On first launch it
 * shows an about dialog until its confirm button stores "about" as "1". The options menu opens
 * help, shows the same about dialog without the flag write, or toggles the theme. The "theme" and
 * "about" keys live in the same preferences file that the other screens read.
 */
package com.melrorex.cpatologia.inicio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.melrorex.cpatologia.Medicamentos.DbMedicamentos;
import com.melrorex.cpatologia.Medicamentos.MedicamentosActivity;
import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.backup.BackUp;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cid10.Cid10Activity;
import com.melrorex.cpatologia.cid10.DbCid10;
import com.melrorex.cpatologia.dicionario.DbDicionario;
import com.melrorex.cpatologia.dicionario.DicionarioActivity;
import com.melrorex.cpatologia.imagem.DbImagem;
import com.melrorex.cpatologia.imagem.imageActivity;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.IOException;

public class inicio extends Activity {
	ImageButton btnPatologia;
	ImageButton btnDicionario;
	ImageButton btnBackup;
	ImageButton btnImagem;
	ImageButton btnCid10;
	ImageButton btnMedicamentos;
	/**
	 * theme is kept as a field so that onOptionsItemSelected can toggle from the value this
	 * instance was built with.
	 */
	String text1, text2, theme, about;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before showSplash, which depends on it.
		StartAppSDK.init(inicio.this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
		StartAppAd.showSplash(this, savedInstanceState,
		        new SplashConfig()
		            .setLogo(R.drawable.splash)
		            .setAppName("Em Cristo tudo posso."));
		SharedPreferences pref = this.getSharedPreferences("dbpatnvmwdevsoft",
				MODE_PRIVATE);
		theme = pref.getString("theme", "");
		if (theme.equals("1")) {
			setTheme(R.style.AppThemeb);
		} else {
			setTheme(R.style.AppThemep);
		}
		setContentView(R.layout.layout6);
		/** BANCO DE DADOS **/
		DbCid10 cid10Database = new DbCid10(this);
		DbImagem imageDatabase = new DbImagem(this);
		DbPatologia pathologyDatabase = new DbPatologia(this);
		DbDicionario dictionaryDatabase = new DbDicionario(this);
		DbMedicamentos medicationDatabase = new DbMedicamentos(this);

		// Every database is prepared here, before any section screen can open. An IOException from
		// any one of them is rethrown as an Error, so the app stops instead of continuing without
		// that database.
		try {
			cid10Database.createDataBase();
			imageDatabase.createDataBase();
			pathologyDatabase.createDataBase();
			dictionaryDatabase.createDataBase();
			medicationDatabase.createDataBase();

		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		// A single Animation instance is started on all six buttons, so they animate together.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim2);
		/** PATOLOGIA **/
		btnPatologia = (ImageButton) findViewById(R.id.m1);
		/** DICIONARIO **/
		btnDicionario = (ImageButton) findViewById(R.id.m2);
		/** BACK UP **/
		btnBackup = (ImageButton)findViewById(R.id.m3);
		/** IMAGENS **/
		btnImagem = (ImageButton) findViewById(R.id.m4);
		/** CID 10 **/
		btnCid10 = (ImageButton) findViewById(R.id.m5);
		/** MEDICAMENTOS **/
		btnMedicamentos = (ImageButton) findViewById(R.id.m6);
		btnPatologia.startAnimation(anim);
		btnDicionario.startAnimation(anim);
		btnBackup.startAnimation(anim);
		btnImagem.startAnimation(anim);
		btnCid10.startAnimation(anim);
		btnMedicamentos.startAnimation(anim);

		btnPatologia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent aIntent = new Intent(inicio.this, iniciopa.class);
				startActivity(aIntent);
			}
		});

		btnDicionario.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent bIntent = new Intent(inicio.this, DicionarioActivity.class);
				startActivity(bIntent);
			}
		});
		
		btnBackup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent cIntent = new Intent(inicio.this, BackUp.class);
				startActivity(cIntent);
			}
		});
		
		btnImagem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent dIntent = new Intent(inicio.this, imageActivity.class);
				startActivity(dIntent);
			}
		});
		
		btnCid10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent dIntent = new Intent(inicio.this, Cid10Activity.class);
				startActivity(dIntent);
			}
		});
		
		btnMedicamentos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent dIntent = new Intent(inicio.this, MedicamentosActivity.class);
				startActivity(dIntent);
			}
		});

		
		about = pref.getString("about", "");
		// An unset key yields "", so the dialog appears. Only the confirm button writes "1", so
		// closing the dialog any other way, for example with the back key, leaves it to appear
		// again on the next launch.
		if (!about.equals("1")) {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.layout24);
			dialog.setTitle(getString(R.string.n80));

			Button confirmar = (Button) dialog.findViewById(R.id.confirmar);
			confirmar.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					SharedPreferences pref = getSharedPreferences(
							"dbpatnvmwdevsoft", MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("about", "1");
					// commit writes synchronously, so the flag is stored before the dialog closes.
					editor.commit();

					dialog.dismiss();

				}
			});

			dialog.show();
		}

	}
	/**
	 * Reuses the first-run layout for the menu's about item, but its button only dismisses and
	 * does not touch the "about" flag.
	 */
	public void about() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout24);
		dialog.setTitle(getString(R.string.n80));

		Button confirmar = (Button) dialog.findViewById(R.id.confirmar);
		confirmar.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();

			}
		});

		dialog.show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater blowup = getMenuInflater();
		blowup.inflate(R.menu.menu8, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.help:
			Intent dIntent = new Intent(this, help.class);
			startActivity(dIntent);
			return true;
		case R.id.about:
			about();
			return true;
		case R.id.theme:
			// Toggles between "1" and "2". An unset theme ("") takes the else branch and becomes
			// "1", so the next onCreate picks AppThemeb.
			if (theme.equals("1")) {
				SharedPreferences pref = getSharedPreferences(
						"dbpatnvmwdevsoft", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("theme", "2");
				editor.commit();
				// recreate reruns onCreate, which reads the new value and calls setTheme before
				// inflating; it also repeats the database setup and the splash.
				recreate();

			} else {
				SharedPreferences pref = getSharedPreferences(
						"dbpatnvmwdevsoft", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("theme", "1");
				editor.commit();
				recreate();
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
