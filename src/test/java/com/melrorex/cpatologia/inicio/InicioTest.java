/*
 * Covers the main screen. Start creates the five database files and shows an about dialog until it
 * is confirmed, the six buttons open their sections, the m1 section's own six buttons open the
 * pathology screens, and the menu flips the theme and opens help. The preferences file
 * dbpatnvmwdevsoft keeps the "about" and "theme" values across the launches of one test.
 */
package com.melrorex.cpatologia.inicio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.melrorex.cpatologia.Device;
import com.melrorex.cpatologia.Medicamentos.MedicamentosActivity;
import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.Screens;
import com.melrorex.cpatologia.backup.BackUp;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cadastros.patologiaActivity;
import com.melrorex.cpatologia.cid10.Cid10Activity;
import com.melrorex.cpatologia.diagnostico.DiagnosticoActivity;
import com.melrorex.cpatologia.dicionario.DicionarioActivity;
import com.melrorex.cpatologia.exame.ExameActivity;
import com.melrorex.cpatologia.imagem.imageActivity;
import com.melrorex.cpatologia.procedimento.ProcedimentoActivity;
import com.melrorex.cpatologia.tratamento.TratamentoActivity;
import com.melrorex.cpatologia.vistas.VistasActivity;
import com.melrorex.cpatologia.zoom.Imagezoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
	/**
	 * Starts the main screen from the package's launch intent through setup(), as a launcher
	 * would, with Device.paths() run before each start.
	 */
	static inicio launch() {
		Device.paths();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melrorex.cpatologia");
		return Robolectric.buildActivity(inicio.class, launch).setup().get();
	}

	static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("dbpatnvmwdevsoft", 0);
	}

	@Test
	public void startCreatesDatabasesShowsAboutAndOpensEverySection() {
		inicio main = launch();
		for (String db : new String[] { "CID10.data", "IMAGEM.data", "PATOLOGIA.data", "DICIONARIO.data", "MEDICAMENTOS.data" }) {
			// All five files must exist under Device.DATABASES right after the first start.
			assertTrue(db, new File(Device.DATABASES, db).exists());
		}
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Sobre", shadowOf(about).getTitle());
		about.findViewById(R.id.confirmar).performClick();
		assertFalse(about.isShowing());
		// Confirming stores "1" under "about"; the default "" means it was never confirmed.
		assertEquals("1", prefs().getString("about", ""));

		// sections[k] pairs with buttons[k]; asSubclass fails at once if an entry is not an
		// Activity.
		Class<?>[] sections = { iniciopa.class, DicionarioActivity.class, BackUp.class, imageActivity.class,
				Cid10Activity.class, MedicamentosActivity.class };
		int[] buttons = { R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.m5, R.id.m6 };
		for (int k = 0; k < buttons.length; k++) {
			Screens.click(main, buttons[k]);
			Screens.next(main, sections[k].asSubclass(Activity.class));
		}
		// m1 is clicked again to reach iniciopa, whose buttons reuse the ids m1 to m6 for the
		// pathology screens.
		Screens.click(main, R.id.m1);
		iniciopa sub = Screens.next(main, iniciopa.class);
		Class<?>[] pathology = { patologiaActivity.class, VistasActivity.class, ExameActivity.class,
				TratamentoActivity.class, ProcedimentoActivity.class, DiagnosticoActivity.class };
		for (int k = 0; k < buttons.length; k++) {
			Screens.click(sub, buttons[k]);
			Screens.next(sub, pathology[k].asSubclass(Activity.class));
		}
	}

	@Test
	public void aboutShowsUntilConfirmedAndMenuAboutKeepsTheFlag() {
		launch();
		Dialog about = ShadowDialog.getLatestDialog();
		// Dismissing without confirmar stores nothing, so the dialog comes back on the next
		// launch.
		about.dismiss();
		assertEquals("", prefs().getString("about", ""));
		// reset clears the recorded dialog, so the next launch's dialog, or its absence, is what
		// getLatestDialog sees.
		ShadowDialog.reset();
		launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmar).performClick();
		ShadowDialog.reset();
		inicio again = launch();
		// Once confirmed, a new launch shows no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		// The about menu item shows the dialog even though the flag is set, and confirming again
		// keeps "1".
		Screens.menu(again, R.id.about);
		Dialog fromMenu = ShadowDialog.getLatestDialog();
		assertTrue(fromMenu.isShowing());
		fromMenu.findViewById(R.id.confirmar).performClick();
		assertFalse(fromMenu.isShowing());
		assertEquals("1", prefs().getString("about", ""));
	}

	@Test
	public void themeItemFlipsTheThemeAndHelpShowsThePicture() {
		inicio main = Screens.open(inicio.class);
		Screens.menu(main, R.id.theme);
		// The first theme tap writes "1" and the second "2"; the screen is fetched again with
		// current() before the second tap.
		assertEquals("1", prefs().getString("theme", ""));
		main = Screens.current(inicio.class);
		Screens.menu(main, R.id.theme);
		assertEquals("2", prefs().getString("theme", ""));

		Screens.menu(main, R.id.help);
		help h = Screens.next(main, help.class);
		assertNotNull(((Imagezoom) h.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void createDataBaseLeavesAnExistingDatabaseUntouched() {
		// The second launch must leave PATOLOGIA.data as it is, so the row added between the
		// launches still counts 1.
		launch();
		DbPatologia db = new DbPatologia(RuntimeEnvironment.getApplication());
		db.open();
		db.createpatologia("C1", "2", "Nome", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", null);
		db.close();
		launch();
		db.open();
		Cursor rows = db.getpatologiass();
		assertEquals(1, rows.getCount());
		db.close();
	}
}
