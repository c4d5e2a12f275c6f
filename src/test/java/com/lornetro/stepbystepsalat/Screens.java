/*
 * Test helpers shared by the screen tests. They start activities through Robolectric with the
 * app's package set, run the main looper's queue, set a GPS fix and read texts off views. follow,
 * shownText and waitForStart let a run move from one started screen to the next.
 */
package com.lornetro.stepbystepsalat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts screens as the app starts them, and runs what they post. */
public class Screens {

	/** The device's part: the media player can play every clip. */
	public static void registerMedia() {
		// Clears media info and player state left from an earlier test before setting the new
		// provider.
		ShadowMediaPlayer.resetStaticState();
		// Any source gets a 1000 ms clip with no prepare delay, so a clip ends after one second of
		// looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Sets the component as a real start would, so getComponent() works on the screen's own
		// intent.
		intent.setClassName("com.lornetro.stepbystepsalat", type.getName());
		// setup() runs create, start and resume, and makes the window visible.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs what the screen posted while starting, so tests see a settled screen.
		idle();
		return activity;
	}

	/** Opens the screen that from started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		// Takes the intent off the started list, so a second follow moves on to the next one.
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
			return start(type, next);
		} catch (ClassNotFoundException e) {
			// Turned into a test failure rather than a checked exception.
			throw new AssertionError(e);
		}
	}

	/** The device's last GPS fix. */
	public static void deviceAt(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every text the screen shows, one per line. */
	public static String shownText(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view adds nothing, and neither does anything inside it.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out, so each line holds a real text.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a background thread of from to start its next screen. */
	public static Intent waitForStart(Activity from) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds, before giving up.
		for (int i = 0; i < 200; i++) {
			idle();
			// Peeking leaves the intent in place, so follow can still take it.
			Intent next = shadowOf(from).peekNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no screen started");
	}
}
