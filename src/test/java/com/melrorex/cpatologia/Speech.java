/*
 * Answers the two things a screen that speaks waits on from the host: the voice-data check
 * activity it started for a result, and the init callback of the TextToSpeech engine it built.
 * Call voiceDataCheck only after the screen has started its check, and ready() only after the
 * screen has built its engine.
 */
package com.melrorex.cpatologia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import org.robolectric.shadows.ShadowTextToSpeech;

/** The device's text-to-speech, which Robolectric stands in for: the host's part of each step. */
public final class Speech {
	private Speech() {
	}

	/** Answers the screen's voice-data check with "pass". */
	public static void voiceDataPasses(Activity screen) {
		voiceDataCheck(screen, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
	}

	/** Answers the screen's voice-data check with result (TextToSpeech.Engine.CHECK_VOICE_DATA_...). */
	public static void voiceDataCheck(Activity screen, int result) {
		// The intent is taken from the screen's queue of activities started for a result, so
		// receiveResult can route the answer back to the same request code; with no check started
		// this is null and the call fails.
		Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(check, result, new Intent());
	}

	/** The engine the screen made, once it reports that it is ready. */
	public static ShadowTextToSpeech ready() {
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Calls the listener the screen gave the TextToSpeech constructor. The instance is the
		// newest one created, so the screen must have built the latest engine.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}
}
