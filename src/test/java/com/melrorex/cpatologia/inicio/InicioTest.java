package com.melrorex.cpatologia.inicio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrorex.cpatologia.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
	@Before
	public void setUp() {
		Device.paths();
	}

	@Test
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melrorex.cpatologia");
		inicio a = Robolectric.buildActivity(inicio.class, launch).setup().get();
		for (String db : new String[] { "CID10.data", "IMAGEM.data", "PATOLOGIA.data", "DICIONARIO.data", "MEDICAMENTOS.data" }) {
			assertTrue(db, new File(Device.DATABASES, db).exists());
		}
	}
}
