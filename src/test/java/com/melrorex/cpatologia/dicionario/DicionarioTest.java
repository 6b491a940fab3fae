/*
 * Drives the dictionary screens: add a term with a camera photo, view and speak it, change its
 * photo from the gallery, and delete it. It also checks that an edit through the camera keeps the
 * record id and texts, and that search mode switches between filtering the definition and the
 * term.
 */
package com.melrorex.cpatologia.dicionario;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.melrorex.cpatologia.Device;
import com.melrorex.cpatologia.Gallery;
import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.Speech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DicionarioTest {
	Context app;
	DbDicionario db;

	@Before
	public void setUp() {
		Device.paths();
		app = RuntimeEnvironment.getApplication();
		db = new DbDicionario(app);
		Gallery.open();
	}

	@Test
	public void addWithCameraOpenEditWithGallerySpeakAndDelete() throws Exception {
		DicionarioActivity list = open(DicionarioActivity.class);
		menu(list, R.id.add);
		NovaDefinicao form = next(list, NovaDefinicao.class);
		type(form, R.id.n1, "Edema");
		type(form, R.id.n2, "Acúmulo de líquido");
		click(form, R.id.addfoto);
		choose(0);
		// The new-term form leads to Camerar2, while the edit view below leads to Camerar3.
		Camerar2 camera = next(form, Camerar2.class);
		Gallery.shoot(camera, R.id.tirafoto);
		form = next(camera, NovaDefinicao.class);
		assertEquals("Acúmulo de líquido", text(form, R.id.n2));
		// imageuri names the file the camera screen wrote.
		assertTrue(new File(form.imageuri).exists());
		menu(form, R.id.salvar);
		assertTrue(message().contains("Edema"));
		press(AlertDialog.BUTTON_NEUTRAL);

		list = next(form, DicionarioActivity.class);
		assertEquals(1, rows(list, R.id.list));
		assertEquals("1", text(list, R.id.cout));
		tap(list, R.id.list, 0);
		visudefinicao view = next(list, visudefinicao.class);
		assertEquals("Edema", text(view, R.id.n1));
		// Here no voice-data answer comes before ready(), unlike the CID-10 view.
		ShadowTextToSpeech tts = Speech.ready();
		click(view, R.id.sp);
		assertEquals("Acúmulo de líquido", tts.getLastSpokenText());
		// The de button reports German through a toast.
		click(view, R.id.de);
		assertEquals("German", ShadowToast.getTextOfLatestToast());

		type(view, R.id.n2, "Inchaço");
		Gallery.add("edema.jpg", new byte[] { 7, 7 });
		click(view, R.id.addfoto);
		choose(1);
		Imagelsdlist3 gallery = next(view, Imagelsdlist3.class);
		tap(gallery, R.id.imageList, 0);
		view = next(gallery, visudefinicao.class);
		assertEquals("Inchaço", text(view, R.id.n2));
		menu(view, R.id.salvar);
		assertTrue(message().contains("foi atualizado"));
		press(AlertDialog.BUTTON_NEUTRAL);
		list = next(view, DicionarioActivity.class);
		db.open();
		Cursor row = db.getdefinicaos("Edema");
		// Column 2 is the definition and column 3 the photo blob, which now holds the gallery
		// file's bytes {7, 7}.
		assertEquals("Inchaço", row.getString(2));
		assertArrayEquals(new byte[] { 7, 7 }, row.getBlob(3));
		db.close();

		tap(list, R.id.list, 0);
		view = next(list, visudefinicao.class);
		menu(view, R.id.eliminar);
		press(AlertDialog.BUTTON_POSITIVE);
		list = next(view, DicionarioActivity.class);
		assertEquals(0, rows(list, R.id.list));
	}

	@Test
	public void cameraOnTheEditScreenKeepsTheIdAndTexts() {
		db.open();
		// Two rows are made so the edited id is not the first; the check on A below confirms the
		// save went to B's id.
		db.createdefinicao("A", "a", null);
		long id = db.createdefinicao("B", "b", null).getId();
		db.close();
		// The id extra is sent as an int, so the long from createdefinicao is narrowed.
		visudefinicao view = open(visudefinicao.class, new Intent().putExtra("dado", "dadoca").putExtra("iddefinicao", (int) id));
		type(view, R.id.n1, "B2");
		click(view, R.id.addfoto);
		choose(0);
		Camerar3 camera = next(view, Camerar3.class);
		Gallery.shoot(camera, R.id.tirafoto);
		view = next(camera, visudefinicao.class);
		assertEquals("B2", text(view, R.id.n1));
		assertEquals("b", text(view, R.id.n2));
		menu(view, R.id.salvar);
		db.open();
		// getdefinicao takes an int id, so the long is narrowed again.
		assertEquals("B2", db.getdefinicao((int) id).getNvmw1());
		assertEquals("A", db.getdefinicaos("A").getString(1));
		db.close();
	}

	@Test
	public void searchModeFiltersOnTheTermOrTheDefinition() {
		db.open();
		db.createdefinicao("Necrose", "morte celular", null);
		db.createdefinicao("Apoptose", "necrose programada", null);
		db.close();
		DicionarioActivity list = open(DicionarioActivity.class);
		// The default mode, labelled n59, filters the definition: "celular" matches only "morte
		// celular". After choose(0) the label is n30 and the term is filtered, so "celular" finds
		// nothing and "Apop" finds Apoptose.
		assertEquals(app.getString(R.string.n59), text(list, R.id.txt));
		type(list, R.id.code, "celular");
		assertEquals(1, rows(list, R.id.list));
		click(list, R.id.search);
		choose(0);
		list = current(DicionarioActivity.class);
		assertEquals(app.getString(R.string.n30), text(list, R.id.txt));
		type(list, R.id.code, "celular");
		assertEquals(0, rows(list, R.id.list));
		type(list, R.id.code, "Apop");
		assertEquals(1, rows(list, R.id.list));
	}
}
