/*
 * Runs one shared scenario, section, against each list and view pair that reads DbPatologia, with
 * each test giving the view's shown fields, the spoken fields and the preference key the search
 * mode is stored under. Further tests check that the vistas view opens the record's photo in a
 * zoom dialog and that every list screen closes its cursor when destroyed.
 */
package com.melrorex.cpatologia;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.melrorex.cpatologia.Medicamentos.MedicamentosActivity;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cadastros.patologiaActivity;
import com.melrorex.cpatologia.cid10.Cid10Activity;
import com.melrorex.cpatologia.diagnostico.DiagnosticoActivity;
import com.melrorex.cpatologia.diagnostico.visudiagnostico;
import com.melrorex.cpatologia.dicionario.DicionarioActivity;
import com.melrorex.cpatologia.exame.ExameActivity;
import com.melrorex.cpatologia.exame.visuexame;
import com.melrorex.cpatologia.procedimento.ProcedimentoActivity;
import com.melrorex.cpatologia.procedimento.visuprocedimento;
import com.melrorex.cpatologia.tratamento.TratamentoActivity;
import com.melrorex.cpatologia.tratamento.visutratamento;
import com.melrorex.cpatologia.vistas.VistasActivity;
import com.melrorex.cpatologia.vistas.visuvistas;
import com.melrorex.cpatologia.zoom.Imagezoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

/**
 * The five read-only sections over the pathology register: list, filter, search mode, view and
 * read aloud. Each field k of a record holds "<k>" plus the record's letter.
 */
@RunWith(RobolectricTestRunner.class)
public class SecoesTest {
	/**
	 * Indexed by field number with 0 unused, so N[k] is the view showing field k.
	 */
	static final int[] N = { 0, R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5, R.id.n6, R.id.n7, R.id.n8,
			R.id.n9, R.id.n10, R.id.n11, R.id.n12, R.id.n13, R.id.n14 };

	/** shown: the fields the view shows; spoken: the fields that sp, sp1, sp2 read. */
	void section(Class<? extends Activity> listScreen, Class<? extends Activity> viewScreen, String modeKey,
			int[] shown, int[] spoken) {
		Device.paths();
		Context app = RuntimeEnvironment.getApplication();
		DbPatologia db = new DbPatologia(app);
		db.open();
		for (String r : new String[] { "a", "b" }) {
			db.createpatologia("1" + r, "2" + r, "3" + r, "4" + r, "5" + r, "6" + r, "7" + r, "8" + r, "9" + r,
					"10" + r, "11" + r, "12" + r, "13" + r, "14" + r, null);
		}
		// The third record makes the filters tell fields apart: "a" finds two rows only when field
		// 3 is searched ("3a", "xa"), and "b" finds two only when field 1 is ("1b", "xb").
		db.createpatologia("xb", "", "xa", "", "", "", "", "", "", "", "", "", "", "", null);
		db.close();

		Activity list = open(listScreen);
		assertEquals(3, rows(list, R.id.list));
		assertEquals("3", text(list, R.id.cout));
		// n30 is the prompt of the default mode; after the switch it becomes n29.
		assertEquals(app.getString(R.string.n30), text(list, R.id.txt));
		type(list, R.id.code, "a");
		assertEquals(2, rows(list, R.id.list));

		// Choosing entry 0 of the search dialog switches the mode, stores "1" under modeKey in the
		// preferences and recreates the screen, which is why current fetches the new instance.
		click(list, R.id.search);
		choose(0);
		assertEquals("1", app.getSharedPreferences("dbpatnvmwdevsoft", 0).getString(modeKey, ""));
		list = current(listScreen);
		assertEquals(app.getString(R.string.n29), text(list, R.id.txt));
		type(list, R.id.code, "b");
		assertEquals(2, rows(list, R.id.list));
		type(list, R.id.code, "");

		// With the filter cleared, position 1 is record b, whose fields read "<k>b".
		tap(list, R.id.list, 1);
		Activity view = next(list, viewScreen);
		for (int k : shown) {
			assertEquals(k + "b", text(view, N[k]));
		}
		// Lets the voice-data check pass and takes the engine's shadow, so the clicks below can be
		// checked against what it spoke.
		Speech.voiceDataPasses(view);
		ShadowTextToSpeech tts = Speech.ready();
		int[] speak = { R.id.sp, R.id.sp1, R.id.sp2 };
		// sp, sp1 and sp2 read spoken[0], spoken[1] and spoken[2] in order; a section with two
		// spoken fields leaves sp2 unclicked.
		for (int k = 0; k < spoken.length; k++) {
			click(view, speak[k]);
			assertEquals(spoken[k] + "b", tts.getLastSpokenText());
		}
		click(view, R.id.fr);
		assertEquals("French", ShadowToast.getTextOfLatestToast());
		assertEquals(Locale.FRENCH, tts.getCurrentLanguage());
		click(view, R.id.spa);
		assertEquals(Locale.CHINA, tts.getCurrentLanguage());

		// The volta menu item must start the list screen again.
		menu(view, R.id.volta);
		next(view, listScreen);
	}

	@Test
	public void vistas() {
		section(VistasActivity.class, visuvistas.class, "searchv", new int[] { 1, 3, 10, 11, 12 }, new int[] { 10, 11, 12 });
	}

	@Test
	public void vistasShowsTheRecordsPhotoInTheZoomDialog() throws Exception {
		Device.paths();
		DbPatologia db = new DbPatologia(RuntimeEnvironment.getApplication());
		db.open();
		// The record stores the path of a real PNG file, which the view loads into the zoom
		// dialog.
		String photo = Gallery.add("foto.png", Gallery.png());
		long id = db.createpatologia("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", photo).getId();
		db.close();
		// Opened straight at the new record, with its id as an int extra.
		Activity view = open(visuvistas.class, new Intent().putExtra("idpatologia", (int) id));
		click(view, R.id.addfoto);
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		// A drawable in the Imagezoom shows the stored path was read into a picture.
		assertNotNull(((Imagezoom) zoom.findViewById(R.id.image)).getDrawable());
		zoom.findViewById(R.id.fechar).performClick();
		assertFalse(zoom.isShowing());
	}

	@Test
	public void leavingAnyListClosesItsRows() {
		for (Class<? extends Activity> screen : Arrays.asList(VistasActivity.class, ExameActivity.class,
				TratamentoActivity.class, ProcedimentoActivity.class, DiagnosticoActivity.class,
				patologiaActivity.class, Cid10Activity.class, DicionarioActivity.class, MedicamentosActivity.class)) {
			// Each list must be backed by a CursorAdapter or the cast fails; the cursor is kept
			// before leave so its state can be checked once the screen is destroyed.
			Cursor rows = ((CursorAdapter) ((ListView) open(screen).findViewById(R.id.list)).getAdapter()).getCursor();
			leave();
			assertTrue(screen.getSimpleName(), rows.isClosed());
		}
	}

	@Test
	public void exame() {
		section(ExameActivity.class, visuexame.class, "searche", new int[] { 1, 3, 13, 14 }, new int[] { 13, 14 });
	}

	@Test
	public void tratamento() {
		section(TratamentoActivity.class, visutratamento.class, "searcht", new int[] { 1, 3, 6, 7 }, new int[] { 6, 7 });
	}

	@Test
	public void procedimento() {
		section(ProcedimentoActivity.class, visuprocedimento.class, "searchpr", new int[] { 1, 3, 8, 9 }, new int[] { 8, 9 });
	}

	@Test
	public void diagnostico() {
		section(DiagnosticoActivity.class, visudiagnostico.class, "searchp", new int[] { 1, 2, 3, 4, 5 }, new int[] { 2, 4, 5 });
	}
}
