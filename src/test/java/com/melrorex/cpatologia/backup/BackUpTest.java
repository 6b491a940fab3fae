/*
 * Checks the backup screen, reached through the main screen's m3 button, where tapping a list row
 * backs up or restores the five databases, either all together or one file at a time. Each test
 * seeds rows through the database helpers, taps rows by position, then compares per-database row
 * counts and the latest toast text.
 */
package com.melrorex.cpatologia.backup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;

import com.melrorex.cpatologia.Medicamentos.DbMedicamentos;
import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.Screens;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cid10.DbCid10;
import com.melrorex.cpatologia.dicionario.DbDicionario;
import com.melrorex.cpatologia.imagem.DbImagem;
import com.melrorex.cpatologia.imagem.image;
import com.melrorex.cpatologia.inicio.inicio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackUpTest {
	// Rows of res/xml/conf, as the screen lists them.
	static final int ALL = 0, RESTORE_ALL = 1, CID = 2, RESTORE_CID = 3, RESTORE_MED = 11;
	Context app;
	BackUp screen;

	@Before
	public void setUp() {
		// The main screen is opened first and the backup screen is taken as the activity its m3
		// button starts, so every test runs from that path.
		inicio main = Screens.open(inicio.class);
		app = RuntimeEnvironment.getApplication();
		Screens.click(main, R.id.m3);
		screen = Screens.next(main, BackUp.class);
	}

	void entry(int position) {
		// performItemClick fires the screen's item listener with this position. Idling the main
		// looper then runs whatever the listener posted, so the toast and the backup files exist
		// before the asserts.
		shadowOf(screen.getListView()).performItemClick(position);
		ShadowLooper.idleMainLooper();
	}

	/** Adds one row to each of the five databases. */
	void addEverywhere(String tag) {
		DbCid10 cid = new DbCid10(app).open();
		cid.createcid10("C" + tag, tag);
		cid.close();
		// The image helper is used without open and close, unlike the other four.
		new DbImagem(app).addimage(new image(tag, new byte[] { 1 }));
		DbPatologia pat = new DbPatologia(app);
		pat.open();
		// The tag fills the first and third of the fourteen text fields, and the photo argument is
		// null.
		pat.createpatologia(tag, "", tag, "", "", "", "", "", "", "", "", "", "", "", null);
		pat.close();
		DbDicionario dic = new DbDicionario(app).open();
		dic.createdefinicao(tag, tag, null);
		dic.close();
		DbMedicamentos med = new DbMedicamentos(app).open();
		med.createmedicamento(tag, "", "", "", "", "", null);
		med.close();
	}

	/** The row count of each database, read through fresh helpers. */
	int[] counts() {
		DbCid10 cid = new DbCid10(app).open();
		DbPatologia pat = new DbPatologia(app);
		pat.open();
		DbDicionario dic = new DbDicionario(app).open();
		DbMedicamentos med = new DbMedicamentos(app).open();
		// Array order is CID10, images, pathologies, dictionary, medicines; each asserted string
		// such as [1, 2, 2, 2, 2] reads in that order.
		int[] n = { cid.getcid10ss().getCount(), new DbImagem(app).getimageCount(),
				pat.getpatologiass().getCount(), dic.getdefinicaoss().getCount(), med.getmedicamentoss().getCount() };
		cid.close();
		pat.close();
		dic.close();
		med.close();
		return n;
	}

	@Test
	public void backUpAllThenRestoreAllBringsTheBackedUpRecordsBack() {
		addEverywhere("um");
		entry(ALL);
		assertEquals("Backup complet", ShadowToast.getTextOfLatestToast());
		addEverywhere("dois");
		// After backing up one row per database, a second row everywhere gives 2 each. Restoring
		// all brings every database back to its backed-up copy, so each count falls to 1.
		assertEquals("[2, 2, 2, 2, 2]", Arrays.toString(counts()));
		entry(RESTORE_ALL);
		assertEquals("Restore complete", ShadowToast.getTextOfLatestToast());
		assertEquals("[1, 1, 1, 1, 1]", Arrays.toString(counts()));
	}

	@Test
	public void oneDatabasesEntriesTouchOnlyItsOwnFile() {
		addEverywhere("um");
		entry(CID);
		File backups = new File(Environment.getExternalStorageDirectory(), "MELROREX/PATOLOGIA/BACKUP");
		// After the CID entry the backup folder holds only CID10.data; the all-database entry was
		// never tapped in this test.
		assertEquals("[CID10.data]", Arrays.toString(backups.list()));
		addEverywhere("dois");
		// Restoring CID10 alone takes only the first count back to 1, giving [1, 2, 2, 2, 2],
		// while the other four keep their second row.
		entry(RESTORE_CID);
		assertEquals("[1, 2, 2, 2, 2]", Arrays.toString(counts()));
	}

	@Test
	public void restoreWithoutABackupToastsAndChangesNothing() {
		addEverywhere("um");
		// Row 11 restores the medicines database, and no backup of it was made first, so the
		// screen only toasts and every count stays 1.
		entry(RESTORE_MED);
		assertEquals("Cannot Restore, Back up DB not found", ShadowToast.getTextOfLatestToast());
		assertEquals("[1, 1, 1, 1, 1]", Arrays.toString(counts()));
	}
}
