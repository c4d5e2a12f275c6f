/*
 * Robolectric tests for the menu screens Salah_List, Preparations and MakingUp, and for how Back
 * behaves on those three and on Salah_Timings. Each test starts a screen with Screens.start, which
 * brings it to resumed and runs its posted main-looper work. The test then clicks rows or calls
 * the screens' public click handlers, and reads back views, row colors and started intents. The
 * banner tests take the ad retry off the screen's own thread: they interrupt the worker thread,
 * zero its delay and call run() on the test thread. The next step then waits on the main looper,
 * where the test can read its scheduled time.
 */
package com.lornetro.stepbystepsalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.lornetro.stepbystepsalat.salatPages.TViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SalahListTest {

	@Before
	public void setUp() {
		// Each test starts with fresh media player state and a one-second length for any clip, as
		// set up in Screens.registerMedia.
		Screens.registerMedia();
	}

	/**
	 * Reads a row's solid fill; the cast throws ClassCastException if the background is not a
	 * ColorDrawable, so a row drawn any other way fails the test.
	 */
	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void salahListShowsTheChosenSalahAndOpensItsSteps() {
		Salah_List list = Screens.start(Salah_List.class);
		// The sliding menu is open as soon as the screen has started, and choosing a row closes
		// it.
		assertTrue(list.slidingMenu.isMenuShowing());
		list.findViewById(R.id.Zuhr_Layout).performClick();
		assertFalse(list.slidingMenu.isMenuShowing());
		assertEquals("Zuhr", Screens.text(list, R.id.Header_Salah_List_textView));
		assertEquals(View.VISIBLE, list.findViewById(R.id.Zuhr_Main_layout).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.Fajr_Main_layout).getVisibility());
		// The chosen row is tinted #F3DBCF while rows not chosen keep #FDEEE5; the same pair is
		// checked on the other two screens.
		assertEquals(Color.parseColor("#F3DBCF"), color(list.findViewById(R.id.Zuhr_Layout)));
		assertEquals(Color.parseColor("#FDEEE5"), color(list.findViewById(R.id.Fajr_Layout)));

		// Called the way its layout click would call it, with no view; the help text then shows
		// and the menu's list is hidden.
		list.openStar_Help(null);
		assertTrue(list.findViewById(R.id.Help_textView).isShown());
		assertFalse(list.findViewById(R.id.Fajr_menu_textView).isShown());

		// Closes the menu so the row clicked next is one in the main content.
		list.slidingMenu.showContent();
		list.findViewById(R.id.Zuhr_4_Fard_layout).performClick();
		Intent steps = shadowOf(list).getNextStartedActivity();
		assertEquals(TViewPager.class.getName(), steps.getComponent().getClassName());
		// The Zuhr 4 Fard row sends tag 22; the default of 0 makes a missing extra fail rather
		// than pass.
		assertEquals(22, steps.getIntExtra("TagForSalah", 0));
	}

	@Test
	public void preparationsShowTheChosenTopic() {
		Preparations preparations = Screens.start(Preparations.class);
		assertTrue(preparations.slidingMenu.isMenuShowing());
		preparations.findViewById(R.id.Wudu_Layout).performClick();
		assertEquals("Wudu", Screens.text(preparations, R.id.Header_textView));
		assertEquals(preparations.getString(R.string.prep_wudu), Screens.text(preparations, R.id.Body_textView));
		assertEquals(Color.parseColor("#F3DBCF"), color(preparations.findViewById(R.id.Wudu_Layout)));
		assertEquals(Color.parseColor("#FDEEE5"), color(preparations.findViewById(R.id.Cleanliness_Layout)));
	}

	@Test
	public void preparationsBannerFallsBackAndWaitsWithoutBlocking() {
		Preparations preparations = Screens.start(Preparations.class);
		// Stopping the screen's own thread keeps it from calling run() while the test calls it
		// too.
		preparations.workerThread.interrupt();
		// The delay is cleared before run() is called on the test thread, so the test never
		// sleeps.
		preparations.delayMillis = 0;
		preparations.run();
		Screens.idle();
		// With no ad loaded, the app's own image is shown and the ad view is hidden.
		assertEquals(View.VISIBLE, preparations.findViewById(R.id.adimg).getVisibility());
		assertEquals(View.GONE, preparations.findViewById(R.id.adView).getVisibility());
		// After a failed ad on the first image the next try waits 30 s on the queue, not on the thread.
		assertEquals(30000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
				- SystemClock.uptimeMillis());
	}

	@Test
	public void makingUpShowsTheChosenTopic() {
		MakingUp makingUp = Screens.start(MakingUp.class);
		makingUp.findViewById(R.id.Mistakes_Layout).performClick();
		assertEquals("Mistakes", Screens.text(makingUp, R.id.Header_textView));
		assertEquals(makingUp.getString(R.string.make_up_mistakes), Screens.text(makingUp, R.id.Body_textView));
		assertEquals(Color.parseColor("#F3DBCF"), color(makingUp.findViewById(R.id.Mistakes_Layout)));
		assertEquals(Color.parseColor("#FDEEE5"), color(makingUp.findViewById(R.id.Missed_Salah_Layout)));
	}

	@Test
	public void makingUpBannerWaitsOnTheQueueUntilTheScreenIsLeft() {
		MakingUp makingUp = Screens.start(MakingUp.class);
		makingUp.workerThread.interrupt();
		makingUp.delayMillis = 0;
		makingUp.run();
		Screens.idle();
		// After a failed ad on the first image the next try waits 30 s on the queue, not on the thread.
		assertEquals(30000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
				- SystemClock.uptimeMillis());
		makingUp.onPause();
		// Leaving the screen removes the queued retry; hasMessages(0) also matches Runnables
		// posted with post or postDelayed, since their messages carry what 0.
		assertFalse(ReflectionHelpers.<Handler>getField(makingUp, "handler").hasMessages(0));
	}

	@Test
	public void backClosesAnOpenMenuFirst() {
		// Three screens open their menu on start; Salah_Timings gets its settings panel opened
		// first, so each screen begins with something for Back to close.
		android.app.Activity[] screens = { Screens.start(Salah_List.class), Screens.start(Preparations.class),
				Screens.start(MakingUp.class), Screens.start(Salah_Timings.class) };
		for (android.app.Activity screen : screens) {
			if (screen instanceof Salah_Timings) {
				((Salah_Timings) screen).openSalah_Settings(null);
			}
			screen.onBackPressed();
			// The first Back only closes what is open, so the screen stays; the class name labels
			// which screen failed.
			assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
			screen.onBackPressed();
			// The second Back, with nothing left open, finishes the screen.
			assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		}
	}
}
