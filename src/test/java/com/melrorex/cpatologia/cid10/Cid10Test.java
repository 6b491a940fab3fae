/*
 * Drives the CID-10 screens: add codes through the form, filter the list in both search modes,
 * view a code, speak its description, then edit and delete it, and finally leave the form with
 * volta. add() is the shared round trip from the list through NovaCid10 and back, returning the
 * list that the save dialog's neutral button leads to.
 */
package com.melrorex.cpatologia.cid10;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.Speech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cid10Test {
	/**
	 * Returns the fresh list screen, so callers must replace their old reference with it.
	 */
	Cid10Activity add(Cid10Activity list, String code, String description) {
		menu(list, R.id.add);
		NovaCid10 form = next(list, NovaCid10.class);
		type(form, R.id.n1, code);
		type(form, R.id.n2, description);
		menu(form, R.id.salvar);
		// The save confirmation names the code just typed.
		assertTrue(message().contains(code));
		press(AlertDialog.BUTTON_NEUTRAL);
		return next(form, Cid10Activity.class);
	}

	@Test
	public void addFilterInBothModesEditSpeakAndDelete() {
		Context app = RuntimeEnvironment.getApplication();
		Cid10Activity list = open(Cid10Activity.class);
		list = add(list, "A00", "Cólera");
		list = add(list, "B05", "Sarampo");
		assertEquals(2, rows(list, R.id.list));
		assertEquals("2", text(list, R.id.cout));
		// The default mode, labelled n59, filters on the description, so "ramp" finds Sarampo.
		// After choose(0) the label is n29 and the code is filtered: "ramp" finds nothing and "B0"
		// finds B05.
		assertEquals(app.getString(R.string.n59), text(list, R.id.txt));
		type(list, R.id.code, "ramp");
		assertEquals(1, rows(list, R.id.list));
		click(list, R.id.search);
		choose(0);
		list = current(Cid10Activity.class);
		assertEquals(app.getString(R.string.n29), text(list, R.id.txt));
		type(list, R.id.code, "ramp");
		assertEquals(0, rows(list, R.id.list));
		type(list, R.id.code, "B0");
		assertEquals(1, rows(list, R.id.list));

		tap(list, R.id.list, 0);
		visuCid10 view = next(list, visuCid10.class);
		assertEquals("B05", text(view, R.id.n1));
		assertEquals("Sarampo", text(view, R.id.n2));
		// The view waits on a voice-data check, which is answered with pass before ready() takes
		// the newest engine and reports success.
		Speech.voiceDataPasses(view);
		ShadowTextToSpeech tts = Speech.ready();
		click(view, R.id.sp);
		assertEquals("Sarampo", tts.getLastSpokenText());
		click(view, R.id.us);
		// The us button reports the language it chose through a toast.
		assertEquals("English", ShadowToast.getTextOfLatestToast());

		type(view, R.id.n2, "Sarampo sem complicação");
		menu(view, R.id.salvar);
		// The update message contains the n97 string.
		assertTrue(message().contains(app.getString(R.string.n97)));
		press(AlertDialog.BUTTON_NEUTRAL);
		list = next(view, Cid10Activity.class);
		DbCid10 db = new DbCid10(app);
		db.open();
		Cursor row = db.getcid10s("B05");
		// Column 2 of the row holds the description.
		assertEquals("Sarampo sem complicação", row.getString(2));
		db.close();

		// Filtering on "A0" leaves A00 alone at position 0, so that is the code deleted.
		type(list, R.id.code, "A0");
		tap(list, R.id.list, 0);
		view = next(list, visuCid10.class);
		menu(view, R.id.eliminar);
		// Deleting first asks for confirmation with exactly the n64 message.
		assertEquals(app.getString(R.string.n64), message());
		press(AlertDialog.BUTTON_POSITIVE);
		list = next(view, Cid10Activity.class);
		assertEquals(1, rows(list, R.id.list));
		// Column 1 is the code, so B05 is the one left.
		assertEquals("B05", ((Cursor) ((ListView) list.findViewById(R.id.list)).getItemAtPosition(0)).getString(1));
	}

	@Test
	public void voltaLeavesTheNewCodeUnsaved() {
		NovaCid10 form = open(NovaCid10.class);
		type(form, R.id.n1, "Z00");
		type(form, R.id.n2, "z");
		menu(form, R.id.volta);
		assertEquals(0, rows(next(form, Cid10Activity.class), R.id.list));
	}
}
