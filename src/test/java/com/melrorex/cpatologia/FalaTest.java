/*
 * Seeds one row in each of the four databases, then opens every record view in turn and checks the
 * speech flow after the voice-data check reports failure. For each screen it takes the latest
 * TextToSpeech shadow, presses the French and speak buttons, expects French to be set and some
 * text spoken, and after leave expects that engine to be shut down.
 */
package com.melrorex.cpatologia;

import static com.melrorex.cpatologia.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.melrorex.cpatologia.Medicamentos.DbMedicamentos;
import com.melrorex.cpatologia.Medicamentos.VisuMedicamentos;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cid10.DbCid10;
import com.melrorex.cpatologia.cid10.visuCid10;
import com.melrorex.cpatologia.diagnostico.visudiagnostico;
import com.melrorex.cpatologia.dicionario.DbDicionario;
import com.melrorex.cpatologia.dicionario.visudefinicao;
import com.melrorex.cpatologia.exame.visuexame;
import com.melrorex.cpatologia.procedimento.visuprocedimento;
import com.melrorex.cpatologia.tratamento.visutratamento;
import com.melrorex.cpatologia.vistas.visuvistas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

/** The screens that read a record aloud, on a device without voice data. */
@RunWith(RobolectricTestRunner.class)
public class FalaTest {
	@Test
	public void withoutVoiceDataTheButtonsStillSpeakAndLeavingShutsTheEngineDown() {
		Device.paths();
		Context app = RuntimeEnvironment.getApplication();
		DbPatologia patologias = new DbPatologia(app).open();
		patologias.createpatologia("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", null);
		patologias.close();
		DbCid10 codigos = new DbCid10(app).open();
		codigos.createcid10("A00", "Cólera");
		codigos.close();
		DbDicionario definicoes = new DbDicionario(app).open();
		definicoes.createdefinicao("Lâmina", "Placa de vidro", null);
		definicoes.close();
		DbMedicamentos medicamentos = new DbMedicamentos(app).open();
		medicamentos.createmedicamento("Aspirina", "2", "3", "4", "5", "6", null);
		medicamentos.close();

		for (Class<? extends Activity> screen : Arrays.asList(visuvistas.class, visuexame.class,
				visutratamento.class, visuprocedimento.class, visudiagnostico.class, visuCid10.class,
				visudefinicao.class, VisuMedicamentos.class)) {
			// The same extras go to every screen so each finds its record under the key it reads;
			// 1 is the id of the single row each table holds.
			Activity view = open(screen, new Intent().putExtra("dado", "dadoca").putExtra("idpatologia", 1)
					.putExtra("iddefinicao", 1).putExtra("idmedicamento", 1).putExtra("idcid10", 1));
			// Reports CHECK_VOICE_DATA_FAIL as the check's result, so the buttons run on the path
			// where voice data is missing.
			Speech.voiceDataCheck(view, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
			// Fetched after the screen is open and checked, so it is this screen's engine rather
			// than the previous one's.
			ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
			click(view, R.id.fr);
			click(view, R.id.sp);
			// The screen's name is the assert message, so a failure says which screen broke.
			assertEquals(screen.getSimpleName(), Locale.FRENCH, tts.getCurrentLanguage());
			assertNotNull(screen.getSimpleName(), tts.getLastSpokenText());
			// leave destroys this screen, and its engine must be shut down before the next screen
			// opens.
			leave();
			assertTrue(screen.getSimpleName(), tts.isShutdown());
		}
	}
}
