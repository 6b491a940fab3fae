/*
 * Walks the medicine section end to end against DbMedicamentos: creates a record through the form
 * with a camera photo, opens it, replaces its photo through the gallery picker, speaks fields,
 * saves, checks the stored row and deletes it; a second test checks the list's name filter. setUp
 * maps the device paths and installs the fake MediaStore before each test.
 */
package com.melrorex.cpatologia.Medicamentos;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class MedicamentosTest {
	static final int[] FIELDS = { R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5, R.id.n6 };
	Context app;
	DbMedicamentos db;

	@Before
	public void setUp() {
		Device.paths();
		app = RuntimeEnvironment.getApplication();
		db = new DbMedicamentos(app);
		Gallery.open();
	}

	@Test
	public void addOpenNewPhotoThroughGallerySaveSpeakAndDelete() throws Exception {
		MedicamentosActivity list = open(MedicamentosActivity.class);
		assertEquals(View.GONE, list.findViewById(R.id.search).getVisibility());
		assertEquals(app.getString(R.string.n71), text(list, R.id.txt));
		menu(list, R.id.add);
		NovaMedicamentos form = next(list, NovaMedicamentos.class);
		for (int k = 0; k < FIELDS.length; k++) {
			// Fills the six fields with m1 to m6 so later reads show which field survived the
			// trips through other screens.
			type(form, FIELDS[k], "m" + (k + 1));
		}
		// The name is then overwritten, so the record is saved as Dipirona.
		type(form, R.id.n1, "Dipirona");
		click(form, R.id.addfoto);
		// Entry 0 of the photo dialog leads to the camera screen, entry 1 to the gallery picker.
		choose(0);
		Camerar4 camera = next(form, Camerar4.class);
		Gallery.shoot(camera, R.id.tirafoto);
		form = next(camera, NovaMedicamentos.class);
		// The form's texts must come back after the round trip through the camera screen.
		assertEquals("m6", text(form, R.id.n6));
		menu(form, R.id.salvar);
		assertTrue(message().contains(app.getString(R.string.n83) + " Dipirona"));
		press(AlertDialog.BUTTON_NEUTRAL);

		list = next(form, MedicamentosActivity.class);
		assertEquals(1, rows(list, R.id.list));
		assertEquals("1", text(list, R.id.cout));
		tap(list, R.id.list, 0);
		VisuMedicamentos view = next(list, VisuMedicamentos.class);
		assertEquals("m5", text(view, R.id.n5));

		type(view, R.id.n5, "Dose: 500 mg");
		// Three known bytes make the stored blob checkable after the gallery pick.
		Gallery.add("caixa.jpg", new byte[] { 5, 0, 5 });
		click(view, R.id.addfoto);
		choose(1);
		Imagelsdlist5 gallery = next(view, Imagelsdlist5.class);
		tap(gallery, R.id.imageList, 0);
		view = next(gallery, VisuMedicamentos.class);
		// The edit typed before leaving for the gallery must be restored on return.
		assertEquals("Dose: 500 mg", text(view, R.id.n5));
		ShadowTextToSpeech tts = Speech.ready();
		click(view, R.id.sp);
		assertEquals("Dose: 500 mg", tts.getLastSpokenText());
		click(view, R.id.sp1);
		assertEquals("m6", tts.getLastSpokenText());
		click(view, R.id.it);
		assertEquals("Italian", ShadowToast.getTextOfLatestToast());
		menu(view, R.id.salvar);
		assertTrue(message().contains("foi atualizado"));
		press(AlertDialog.BUTTON_NEUTRAL);
		list = next(view, MedicamentosActivity.class);
		db.open();
		Cursor row = db.getmedicamentos("Dipirona");
		// Column Nvmw5 holds field n5, and foto must hold the picked file's bytes rather than its
		// path.
		assertEquals("Dose: 500 mg", row.getString(row.getColumnIndex("Nvmw5")));
		assertArrayEquals(new byte[] { 5, 0, 5 }, row.getBlob(row.getColumnIndex("foto")));
		db.close();

		tap(list, R.id.list, 0);
		view = next(list, VisuMedicamentos.class);
		menu(view, R.id.eliminar);
		// Deleting asks for confirmation first; the positive button confirms and returns to the
		// list, now empty.
		assertEquals(app.getString(R.string.n82), message());
		press(AlertDialog.BUTTON_POSITIVE);
		list = next(view, MedicamentosActivity.class);
		assertEquals(0, rows(list, R.id.list));
	}

	@Test
	public void listFiltersOnTheName() {
		db.open();
		db.createmedicamento("Amoxicilina", "a", "b", "c", "d", "e", null);
		db.createmedicamento("Paracetamol", "a", "b", "c", "d", "e", null);
		db.close();
		MedicamentosActivity list = open(MedicamentosActivity.class);
		assertEquals(2, rows(list, R.id.list));
		// Filtering matches inside the name: "cet" finds only Paracetamol, and "b" matches neither
		// name although another field of both rows holds "b".
		type(list, R.id.code, "cet");
		assertEquals(1, rows(list, R.id.list));
		type(list, R.id.code, "b");
		assertEquals(0, rows(list, R.id.list));
	}
}
