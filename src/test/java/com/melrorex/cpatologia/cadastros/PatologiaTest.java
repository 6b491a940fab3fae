/*
 * Walks the pathology screens: the list, the new-record form, the record view, two camera screens
 * and two gallery pickers. The tests check that typed fields survive the photo hand-offs, that
 * saves reach DbPatologia with the right id, and that search mode switches which column the list
 * filters. Rows are added straight through the helper so screens open on known data. The photo
 * steps rely on Gallery.open() having run in setUp and on the files Gallery.add puts in place.
 */
package com.melrorex.cpatologia.cadastros;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ImageButton;

import com.melrorex.cpatologia.Device;
import com.melrorex.cpatologia.Gallery;
import com.melrorex.cpatologia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PatologiaTest {
	/**
	 * The fourteen form fields in column order; createpatologia takes the same fourteen strings
	 * before its photo argument.
	 */
	static final int[] FIELDS = { R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5, R.id.n6, R.id.n7, R.id.n8,
			R.id.n9, R.id.n10, R.id.n11, R.id.n12, R.id.n13, R.id.n14 };
	Context app;
	DbPatologia db;

	@Before
	public void setUp() {
		Device.paths();
		app = RuntimeEnvironment.getApplication();
		db = new DbPatologia(app);
		Gallery.open();
	}

	/**
	 * Inserts a row with the given code and name, fixed text in the other twelve fields and no
	 * photo, and returns its id. The helper is closed again before any screen runs.
	 */
	long add(String code, String name) {
		db.open();
		long id = db.createpatologia(code, "2", name, "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", null).getId();
		db.close();
		return id;
	}

	@Test
	public void addWithPhotoListEditWithCameraAndDelete() throws Exception {
		byte[] jpeg = { 1, 2, 3, 4 };
		Gallery.add("lamina.jpg", jpeg);
		long other = add("Z99", "Outra");

		patologiaActivity list = open(patologiaActivity.class);
		menu(list, R.id.add);
		Novapatologia form = next(list, Novapatologia.class);
		// Every field is first given "campo N", then n1 and n3 are overwritten, so n14 still reads
		// "campo 14" after the gallery round trip.
		for (int k = 0; k < FIELDS.length; k++) {
			type(form, FIELDS[k], "campo " + (k + 1));
		}
		type(form, R.id.n1, "A00");
		type(form, R.id.n3, "Cólera");
		click(form, R.id.addfoto);
		// In the photo dialog, choice 1 leads to a gallery picker and choice 0 to a camera screen,
		// as the next() calls in these tests show.
		choose(1);
		Imagelsdlist gallery = next(form, Imagelsdlist.class);
		// One row, matching the single file Gallery.add put in place.
		assertEquals(1, rows(gallery, R.id.imageList));
		tap(gallery, R.id.imageList, 0);
		form = next(gallery, Novapatologia.class);
		assertEquals("campo 14", text(form, R.id.n14));
		menu(form, R.id.salvar);
		// The save dialog's message names the new code, A00.
		assertTrue(message().contains("A00"));
		press(AlertDialog.BUTTON_NEUTRAL);

		list = next(form, patologiaActivity.class);
		// Two rows: Z99 added directly and A00 from the form; the count label agrees.
		assertEquals(2, rows(list, R.id.list));
		assertEquals("2", text(list, R.id.cout));
		// Position 1 is the record made through the form, as the Cólera check shows.
		tap(list, R.id.list, 1);
		visupatologia view = next(list, visupatologia.class);
		assertEquals("Cólera", text(view, R.id.n3));
		assertEquals("campo 9", text(view, R.id.n9));
		// Opening the record copies its stored photo bytes out to IMAGEUSO/image.jpg, which is why
		// they match the gallery file exactly.
		assertArrayEquals(jpeg, Files.readAllBytes(new File("/sdcard/MELROREX/PATOLOGIA/IMAGEUSO/image.jpg").toPath()));

		type(view, R.id.n3, "Cólera asiática");
		click(view, R.id.addfoto);
		choose(0);
		Camerar1 camera = next(view, Camerar1.class);
		Gallery.shoot(camera, R.id.tirafoto);
		view = next(camera, visupatologia.class);
		// The camera screen hands back the path of its shot, under the CAMERA folder, in the
		// "dado" extra.
		assertTrue(view.getIntent().getStringExtra("dado").startsWith(Environment.getExternalStorageDirectory() + "/MELROREX/PATOLOGIA/CAMERA/"));
		assertEquals("Cólera asiática", text(view, R.id.n3));
		menu(view, R.id.salvar);
		assertTrue(message().contains("foi atualizado"));
		press(AlertDialog.BUTTON_NEUTRAL);

		list = next(view, patologiaActivity.class);
		db.open();
		Cursor rows = db.getpatologiass();
		assertEquals(2, rows.getCount());
		// The edit touched only A00; the other record still has its own name.
		assertEquals("Outra", db.getpatologia(other).getNvmw3());
		rows.close();
		rows = db.getpatologias("A00");
		assertEquals("Cólera asiática", rows.getString(rows.getColumnIndex("Nvmw3")));
		// After the camera shot the stored photo blob has length 0 here, not the gallery bytes
		// saved earlier.
		assertEquals(0, rows.getBlob(rows.getColumnIndex("foto")).length);
		db.close();

		tap(list, R.id.list, 1);
		view = next(list, visupatologia.class);
		menu(view, R.id.eliminar);
		press(AlertDialog.BUTTON_POSITIVE);
		list = next(view, patologiaActivity.class);
		assertEquals(1, rows(list, R.id.list));
		// Column 1 of the list cursor is the code, so Z99 is the only record left after the
		// delete.
		assertEquals("Z99", ((Cursor) ((android.widget.ListView) list.findViewById(R.id.list)).getItemAtPosition(0)).getString(1));
	}

	@Test
	public void photoHandBacksKeepTheTypedFieldsAndTheRecordId() throws Exception {
		// The new form opens with "dado" set to "dadoca", the same extra the other direct opens
		// pass.
		Novapatologia form = open(Novapatologia.class, "dado", "dadoca");
		type(form, R.id.n7, "sete");
		click(form, R.id.addfoto);
		choose(0);
		Camerar camera = next(form, Camerar.class);
		Gallery.shoot(camera, R.id.tirafoto);
		form = next(camera, Novapatologia.class);
		assertEquals("sete", text(form, R.id.n7));
		// imageuri points to the file the camera screen wrote.
		assertTrue(new File(form.imageuri).exists());

		add("A", "a");
		long id = add("B", "b");
		Gallery.add("b.jpg", new byte[] { 9 });
		// The id extra is sent as an int, so the long from add() is narrowed. B is the second row,
		// so saving under the wrong id would land on A.
		visupatologia view = open(visupatologia.class, new android.content.Intent()
				.putExtra("dado", "dadoca").putExtra("idpatologia", (int) id));
		type(view, R.id.n2, "dois");
		click(view, R.id.addfoto);
		choose(1);
		Imagelsdlist1 gallery = next(view, Imagelsdlist1.class);
		tap(gallery, R.id.imageList, 0);
		view = next(gallery, visupatologia.class);
		assertEquals("dois", text(view, R.id.n2));
		menu(view, R.id.salvar);
		db.open();
		// Saving after the gallery pick writes both the typed n2 and the picked file's bytes, {9},
		// under that id.
		assertEquals("dois", db.getpatologia(id).getNvmw2());
		assertArrayEquals(new byte[] { 9 }, db.getpatologia(id).getImage());
		db.close();
	}

	@Test
	public void searchModeChoosesTheFilteredFieldAndSurvivesRecreate() {
		add("B01", "Tétano");
		add("C02", "Tuberculose");
		patologiaActivity list = open(patologiaActivity.class);
		// The default mode, labelled n30, filters on the name: "Tu" matches Tuberculose and "B0"
		// matches nothing. After choose(0) the label is n29 and the code is filtered instead.
		assertEquals(app.getString(R.string.n30), text(list, R.id.txt));
		type(list, R.id.code, "Tu");
		assertEquals(1, rows(list, R.id.list));
		type(list, R.id.code, "B0");
		assertEquals(0, rows(list, R.id.list));

		click(list, R.id.search);
		choose(0);
		// After choosing a mode the test fetches the current screen again rather than reusing the
		// old reference.
		list = current(patologiaActivity.class);
		assertEquals(app.getString(R.string.n29), text(list, R.id.txt));
		type(list, R.id.code, "B0");
		assertEquals(1, rows(list, R.id.list));
		type(list, R.id.code, "Tu");
		assertEquals(0, rows(list, R.id.list));
	}

	@Test
	public void aRecordWithoutPhotoOpensAndSavesWithoutOne() {
		patologiaActivity list = open(patologiaActivity.class);
		menu(list, R.id.add);
		Novapatologia form = next(list, Novapatologia.class);
		for (int id : FIELDS) {
			type(form, id, "x");
		}
		menu(form, R.id.salvar);
		press(AlertDialog.BUTTON_NEUTRAL);
		list = next(form, patologiaActivity.class);
		tap(list, R.id.list, 0);
		visupatologia view = next(list, visupatologia.class);
		// A record with no photo leaves imageuri null on the view.
		assertNull(view.imageuri);
		menu(view, R.id.salvar);
		db.open();
		// Column 15 is the photo blob (0 is the id and 1 to 14 are the fields), and it stays null
		// when the record is saved without a photo.
		assertNull(db.getpatologias("x").getBlob(15));
		db.close();
	}

	@Test
	public void aStoredPhotoThatCannotBeCopiedOutIsNotShownAndSavingKeepsIt() throws Exception {
		byte[] jpeg = { 1, 2, 3, 4 };
		String photo = Gallery.add("lamina.jpg", jpeg);
		db.open();
		long id = db.createpatologia("A00", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", photo).getId();
		db.close();
		// An empty file is made at the IMAGEUSO path, where the view copies photos out, so the
		// copy cannot happen. The button then shows no drawable, and saving still keeps the
		// original bytes.
		File work = new File(Environment.getExternalStorageDirectory(), "MELROREX/PATOLOGIA/IMAGEUSO");
		work.getParentFile().mkdirs();
		assertTrue(work.createNewFile());

		visupatologia view = open(visupatologia.class, new Intent().putExtra("dado", "dadoca").putExtra("idpatologia", (int) id));
		assertNull(((ImageButton) view.findViewById(R.id.addfoto)).getDrawable());
		menu(view, R.id.salvar);
		press(AlertDialog.BUTTON_NEUTRAL);
		db.open();
		assertArrayEquals(jpeg, db.getpatologia(id).getImage());
		db.close();
	}

	@Test
	public void voltaLeavesTheFormWithoutSaving() {
		Novapatologia form = open(Novapatologia.class, "dado", "dadoca");
		for (int id : FIELDS) {
			type(form, id, "y");
		}
		// volta returns to the list without saving, so no row is made.
		menu(form, R.id.volta);
		patologiaActivity list = next(form, patologiaActivity.class);
		assertEquals(0, rows(list, R.id.list));
	}
}
