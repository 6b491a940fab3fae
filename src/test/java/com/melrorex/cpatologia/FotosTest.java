/*
 * Checks two behaviours shared by every section: each gallery picker lists the MediaStore images
 * with their size and asks for each image's own thumbnail, and each camera screen that cannot
 * write its photo shows a toast and starts no other screen. Gallery supplies both the MediaStore
 * rows and the camera surface.
 */
package com.melrorex.cpatologia;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorex.cpatologia.Medicamentos.Camerar4;
import com.melrorex.cpatologia.Medicamentos.Camerar5;
import com.melrorex.cpatologia.Medicamentos.Imagelsdlist4;
import com.melrorex.cpatologia.Medicamentos.Imagelsdlist5;
import com.melrorex.cpatologia.cadastros.Camerar;
import com.melrorex.cpatologia.cadastros.Camerar1;
import com.melrorex.cpatologia.cadastros.Imagelsdlist;
import com.melrorex.cpatologia.cadastros.Imagelsdlist1;
import com.melrorex.cpatologia.dicionario.Camerar2;
import com.melrorex.cpatologia.dicionario.Camerar3;
import com.melrorex.cpatologia.dicionario.Imagelsdlist2;
import com.melrorex.cpatologia.dicionario.Imagelsdlist3;
import com.melrorex.cpatologia.imagem.Camerar6;
import com.melrorex.cpatologia.imagem.DbImagem;
import com.melrorex.cpatologia.imagem.Imagelsdlist6;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera screens and the gallery pickers of every section. */
@RunWith(RobolectricTestRunner.class)
public class FotosTest {
	@Before
	public void setUp() {
		Gallery.open();
	}

	@Test
	public void pickersShowEachImagesOwnThumbnailAndItsSizeInKilobytes() throws Exception {
		// Two files with the same name in different folders: 2048 and 4096 bytes show as 2 and 4
		// KB, and their ids 1 and 2 reveal whether each row asks for its own thumbnail rather than
		// one looked up by name.
		Gallery.add("a/lamina.png", new byte[2048]);
		Gallery.add("b/lamina.png", new byte[4096]);
		for (Class<? extends Activity> picker : Arrays.asList(Imagelsdlist.class, Imagelsdlist1.class,
				Imagelsdlist2.class, Imagelsdlist3.class, Imagelsdlist4.class, Imagelsdlist5.class,
				Imagelsdlist6.class)) {
			// Clearing the log lets thumbnailIds see only this picker's requests.
			ShadowLog.clear();
			Activity screen = open(picker, "txt1", "x");
			ListView list = (ListView) screen.findViewById(R.id.imageList);
			String[] sizes = new String[2];
			for (int row = 0; row < 2; row++) {
				sizes[row] = text(list.getAdapter().getView(row, null, list), R.id.txtSize);
			}
			assertArrayEquals(picker.getSimpleName(), new String[] { " Size(KB):2", " Size(KB):4" }, sizes);
			assertEquals(picker.getSimpleName(), Arrays.asList("1", "2"), thumbnailIds());
		}
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The MediaStore ids whose thumbnails were asked for (the host logs each one it cannot make). */
	static List<String> thumbnailIds() {
		List<String> ids = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MediaStore")) {
			// The content URI starts at "content:" in the log message and its last path segment is
			// the image id; repeats are dropped so each id counts once, in the order first asked.
			String id = Uri.parse(item.msg.substring(item.msg.indexOf("content:"))).getLastPathSegment();
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	@Test
	public void aPhotoThatCannotBeSavedIsReportedAndNothingIsHandedOn() throws Exception {
		// A plain file where the CAMERA folder should be makes the existence check pass, so
		// opening a photo file inside it fails and every camera screen reaches its save-error
		// branch.
		File folder = new File(Environment.getExternalStorageDirectory(), "MELROREX/PATOLOGIA/CAMERA");
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		for (Class<? extends Activity> camera : Arrays.asList(Camerar.class, Camerar1.class, Camerar2.class,
				Camerar3.class, Camerar4.class, Camerar5.class, Camerar6.class)) {
			Activity screen = open(camera, "txt1", "x");
			// Reset after opening so only a toast raised by the shot counts.
			ShadowToast.reset();
			// shoot creates the preview surface first, which opens the camera, then presses the
			// shutter item.
			Gallery.shoot(screen, R.id.tirafoto);
			assertEquals(camera.getSimpleName(), "Cannot save the photo", ShadowToast.getTextOfLatestToast());
			assertNull(camera.getSimpleName(), shadowOf(screen).getNextStartedActivity());
		}
		// After all seven failed shots no image row may have been stored.
		assertEquals(0, new DbImagem(RuntimeEnvironment.getApplication()).getAllImages().size());
	}
}
