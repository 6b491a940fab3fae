/*
 * Checks the image list screen: rows added from the gallery picker (choice 1) or the camera
 * (choice 0), a row's thumbnail, zooming a row in a dialog, deleting from that dialog, and adding
 * nothing when the picked file has vanished. Every check of what was stored reads DbImagem
 * directly.
 */
package com.melrorex.cpatologia.imagem;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrorex.cpatologia.Device;
import com.melrorex.cpatologia.Gallery;
import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.zoom.Imagezoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagemTest {
	DbImagem db;

	@Before
	public void setUp() {
		Device.paths();
		db = new DbImagem(RuntimeEnvironment.getApplication());
		Gallery.open();
	}

	/**
	 * Picks the gallery in the add dialog, taps the file at position, and returns the image screen
	 * the picker goes back to.
	 */
	imageActivity addFromGallery(imageActivity screen, int position) {
		menu(screen, R.id.add);
		choose(1);
		Imagelsdlist6 gallery = next(screen, Imagelsdlist6.class);
		tap(gallery, R.id.imageList, position);
		return next(gallery, imageActivity.class);
	}

	@Test
	public void addTwoFromGalleryZoomOneAndDeleteIt() throws Exception {
		// Row 0 gets the Gallery.png() bytes, whose drawable is checked below; row 1 gets a single
		// byte.
		byte[] first = Gallery.png();
		Gallery.add("um.png", first);
		Gallery.add("dois.png", new byte[] { 1 });
		imageActivity screen = open(imageActivity.class);
		assertEquals(0, rows(screen, R.id.list));
		screen = addFromGallery(screen, 0);
		screen = addFromGallery(screen, 1);
		assertEquals(2, rows(screen, R.id.list));
		ListView list = (ListView) screen.findViewById(R.id.list);
		// The adapter builds row 0's view here so its image can be checked.
		ImageView row = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.image);
		assertNotNull(row.getDrawable());

		tap(screen, R.id.list, 0);
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		assertNotNull(((Imagezoom) zoom.findViewById(R.id.image)).getDrawable());
		// fechar closes the zoom dialog without changing any rows.
		zoom.findViewById(R.id.fechar).performClick();
		assertFalse(zoom.isShowing());

		tap(screen, R.id.list, 1);
		// excluir in row 1's zoom dialog deletes that row, leaving only the first image's bytes.
		ShadowDialog.getLatestDialog().findViewById(R.id.excluir).performClick();
		List<image> left = db.getAllImages();
		assertEquals(1, left.size());
		assertArrayEquals(first, left.get(0).getImage());
		// A freshly opened screen also shows one row, so the delete reached the database.
		assertEquals(1, rows(open(imageActivity.class), R.id.list));
	}

	@Test
	public void aGalleryFileThatCannotBeReadAddsNoRow() throws Exception {
		// The file is added and then deleted, so the tap at position 0 meets a file that no longer
		// exists.
		assertTrue(new File(Gallery.add("sumiu.png", Gallery.png())).delete());
		imageActivity screen = addFromGallery(open(imageActivity.class), 0);
		assertEquals(0, rows(screen, R.id.list));
	}

	@Test
	public void cameraStoresThePictureAsARowNamedPatologia() {
		imageActivity screen = open(imageActivity.class);
		menu(screen, R.id.add);
		choose(0);
		Camerar6 camera = next(screen, Camerar6.class);
		Gallery.shoot(camera, R.id.tirafoto);
		screen = next(camera, imageActivity.class);
		assertEquals(1, rows(screen, R.id.list));
		// The camera row is read straight from the database, not from the list.
		assertEquals("Patologia", db.getAllImages().get(0).getNome());
	}
}
