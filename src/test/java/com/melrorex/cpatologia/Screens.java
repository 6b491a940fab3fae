/*
 * Wraps Robolectric calls into user actions on screens. open and next build an activity through
 * its full start-up and remember its controller in last, which current and leave use; every action
 * then idles the main looper so posted work, dialogs and started activities are settled before the
 * test looks. next follows the intent the previous screen started instead of starting the screen
 * directly.
 */
package com.melrorex.cpatologia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app's screens the way a user moves through them. */
public final class Screens {
	/**
	 * Only the most recently started screen is kept, so leave and current act on it alone.
	 */
	private static ActivityController<? extends Activity> last;

	private Screens() {
	}

	/** The screen last opened, as it is now: a screen that recreates itself is a new instance. */
	public static <T extends Activity> T current(Class<T> screen) {
		return screen.cast(last.get());
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start, resume and makes the screen visible, so its views and lists
		// are ready on return.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		last = controller;
		return controller.get();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		Device.paths();
		// setClass fixes the target while keeping any extras the caller put in.
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		return start(screen, intent);
	}

	public static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		// Extras come in key, value pairs: open(X, "txt1", "x") puts txt1=x, and an odd count
		// throws on the missing value.
		for (int k = 0; k < extras.length; k += 2) {
			intent.putExtra(extras[k], extras[k + 1]);
		}
		return open(screen, intent);
	}

	/** Destroys the screen last opened, as the system does once it is left for good. */
	public static void leave() {
		last.destroy();
	}

	/** Starts the screen that from asked for, checking that it is the expected one. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Idling first lets the screen finish posted work, such as a dialog button's handler,
		// before its started intent is read.
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		// Compares the component's class name, so a screen that started the wrong destination
		// fails here.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The real intent is reused, so the next screen gets exactly the extras the previous one
		// sent.
		return start(expected, intent);
	}

	public static void menu(Activity screen, int item) {
		shadowOf(screen).clickMenuItem(item);
		ShadowLooper.idleMainLooper();
	}

	public static void click(Activity screen, int view) {
		screen.findViewById(view).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Picks an entry of the list dialog that is showing. */
	public static void choose(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no list dialog", dialog);
		shadowOf(dialog).clickOnItem(which);
		ShadowLooper.idleMainLooper();
	}

	/** Presses a button (AlertDialog.BUTTON_...) of the dialog that is showing. */
	public static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	public static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps row position of the screen's list. */
	public static void tap(Activity screen, int list, int position) {
		ListView view = (ListView) screen.findViewById(list);
		shadowOf(view).populateItems();
		View row = view.getAdapter().getView(position, null, view);
		// The row is clicked with the adapter's id for that position, as a real tap would pass it
		// to the screen's listener.
		view.performItemClick(row, position, view.getAdapter().getItemId(position));
		ShadowLooper.idleMainLooper();
	}

	public static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	public static void type(Activity screen, int view, String text) {
		((TextView) screen.findViewById(view)).setText(text);
		ShadowLooper.idleMainLooper();
	}

	public static int rows(Activity screen, int list) {
		// Counts the adapter's rows rather than the visible children, so it holds before layout.
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}
}
