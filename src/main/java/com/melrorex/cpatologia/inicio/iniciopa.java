/*
 * Submenu screen reached from the home screen's pathology button: it applies the stored theme,
 * then shows six buttons that animate in together, each starting one record-section activity. None
 * of the button handlers finishes this activity, so pressing back from any section returns here.
 */
package com.melrorex.cpatologia.inicio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.patologiaActivity;
import com.melrorex.cpatologia.diagnostico.DiagnosticoActivity;
import com.melrorex.cpatologia.exame.ExameActivity;
import com.melrorex.cpatologia.procedimento.ProcedimentoActivity;
import com.melrorex.cpatologia.tratamento.TratamentoActivity;
import com.melrorex.cpatologia.vistas.VistasActivity;

public class iniciopa extends Activity {
	ImageButton btnCadastro;
	ImageButton btnVistas;
	ImageButton btnExame;
	ImageButton btnTratamento;
	ImageButton btnProcedimento;
	ImageButton btnDiagnostico;
	
	/**
	 * Read from the same preferences key the home screen writes, so a theme toggle there also
	 * applies here the next time this screen is created.
	 */
	String theme;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = this.getSharedPreferences("dbpatnvmwdevsoft",
				MODE_PRIVATE);
		theme = pref.getString("theme", "");
		// As on the other screens, "1" selects AppThemeb and anything else, including the unset
		// default "", selects AppThemep; setTheme has to come before setContentView.
		if (theme.equals("1")) {
			setTheme(R.style.AppThemeb);
		} else {
			setTheme(R.style.AppThemep);
		}
		setContentView(R.layout.layout7);

		// One shared animation instance, so all six buttons start and finish their entrance
		// together.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim2);

		/** CADASTRO **/
		btnCadastro = (ImageButton) findViewById(R.id.m1);
		/** VISTAS **/
		btnVistas = (ImageButton) findViewById(R.id.m2);
		/** EXAMES **/
		btnExame = (ImageButton) findViewById(R.id.m3);
		/** TRATAMENTO **/
		btnTratamento = (ImageButton) findViewById(R.id.m4);
		/** PROCEDIMENTOS **/
		btnProcedimento = (ImageButton) findViewById(R.id.m5);
		/** DIAGNOSTICOS **/
		btnDiagnostico = (ImageButton) findViewById(R.id.m6);
		btnCadastro.startAnimation(anim);
		btnVistas.startAnimation(anim);
		btnExame.startAnimation(anim);
		btnTratamento.startAnimation(anim);
		btnProcedimento.startAnimation(anim);
		btnDiagnostico.startAnimation(anim);

		// Each listener only starts its target activity without passing extras, so the target
		// screens start with no data from this menu.
		btnCadastro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent aIntent = new Intent(iniciopa.this,
						patologiaActivity.class);
				startActivity(aIntent);
			}
		});

		btnVistas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent bIntent = new Intent(iniciopa.this, VistasActivity.class);
				startActivity(bIntent);
			}
		});
		
		btnExame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent cIntent = new Intent(iniciopa.this, ExameActivity.class);
				startActivity(cIntent);
			}
		});
		
		btnTratamento.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent dIntent = new Intent(iniciopa.this, TratamentoActivity.class);
				startActivity(dIntent);
			}
		});
		
		btnProcedimento.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent dIntent = new Intent(iniciopa.this, ProcedimentoActivity.class);
				startActivity(dIntent);
			}
		});
		
		btnDiagnostico.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent dIntent = new Intent(iniciopa.this, DiagnosticoActivity.class);
				startActivity(dIntent);
			}
		});
	}

}
