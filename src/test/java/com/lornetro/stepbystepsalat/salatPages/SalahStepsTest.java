/*
 * Robolectric tests for TViewPager, the pager that walks through a prayer's steps one page at a
 * time. Each test opens it with a TagForSalah value and moves with openNext, openPrev or the pager
 * itself. It then checks the page index, the Prev and Next buttons, the clip given to the media
 * player and the page's text. SalahPreferences set before opening choose the juristic table, the
 * text size and, through setMuslimSelected, which clips play. registerMedia makes every clip last
 * one second.
 */
package com.lornetro.stepbystepsalat.salatPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetro.stepbystepsalat.R;
import com.lornetro.stepbystepsalat.SalahPreferences;
import com.lornetro.stepbystepsalat.Screens;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SalahStepsTest {
	private SalahPreferences prefs;

	@Before
	public void setUp() {
		Screens.registerMedia();
		prefs = new SalahPreferences(RuntimeEnvironment.getApplication());
	}

	private TViewPager open(int tag) {
		// Starts the pager as the list screen does, with the tag in the TagForSalah extra.
		return Screens.start(TViewPager.class, new Intent().putExtra("TagForSalah", tag));
	}

	private int clip(TViewPager steps) {
		// The raw resource the current player was created from.
		return shadowOf(steps.mediaPlayer).getSourceResId();
	}

	private int background(View view) {
		// The drawable resource a button's background was made from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private void next(TViewPager steps, int times) {
		for (int i = 0; i < times; i++) {
			// Each step is idled so the page change and its clip settle before the next step.
			steps.openNext(null);
			Screens.idle();
		}
	}

	/** The text on the page the pager shows. */
	private TextView pageText(TViewPager steps) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// finds the fragment of the page shown.
		View page = steps.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + steps.pager.getCurrentItem()).getView();
		// Goes down through the last child at each level until it meets a TextView, so the text
		// must come last in each layout.
		while (!(page instanceof TextView)) {
			ViewGroup group = (ViewGroup) page;
			page = group.getChildAt(group.getChildCount() - 1);
		}
		return (TextView) page;
	}

	@Test
	public void nextAndPrevMovePagesAndPlayTheirClips() {
		// A 24 sp text size is saved before opening; the page text's pixel size divided by
		// scaledDensity must come back to 24.
		prefs.setTextSize(24);
		TViewPager steps = open(11);
		// Page 0 plays the no-audio clip.
		assertEquals(R.raw.no_audio_male, clip(steps));

		next(steps, 1);
		assertEquals(1, steps.pager.getCurrentItem());
		assertEquals(R.raw.allah_o_akbar, clip(steps));
		TextView text = pageText(steps);
		assertTrue(text.getText().toString().contains("Allahu Akbar"));
		assertEquals(24f, text.getTextSize() / steps.getResources().getDisplayMetrics().scaledDensity, 0.01);
		// The progress bar shows right after the page change, and it is gone after half a second,
		// along with the overlay.
		assertEquals(View.VISIBLE, steps.findViewById(R.id.progressBar1).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, steps.findViewById(R.id.tranparent).getVisibility());
		assertEquals(View.GONE, steps.findViewById(R.id.progressBar1).getVisibility());

		steps.openPrev(null);
		Screens.idle();
		assertEquals(0, steps.pager.getCurrentItem());
		assertEquals(R.raw.no_audio_male, clip(steps));
	}

	@Test
	public void pageCountFollowsRakatsAndJuristic() {
		// Read the arrays by index: tag 11 has 21 pages under Shafi and 17 under Hanafi, and tag
		// 41 has 31 and 24.
		int[] tags = { 11, 41, 22, 55 };
		int[] shafiPages = { 21, 31, 39, 33 };
		int[] hanafiPages = { 17, 24, 30, 26 };
		for (int i = 0; i < tags.length; i++) {
			prefs.setHanafiSelected(false);
			// Each count comes from a new pager opened after the setting changes.
			assertEquals(shafiPages[i], open(tags[i]).pager.getAdapter().getCount());
			prefs.setHanafiSelected(true);
			assertEquals(hanafiPages[i], open(tags[i]).pager.getAdapter().getCount());
		}
	}

	@Test
	public void hanafiTablesPlayTheHanafiRuku() {
		prefs.setHanafiSelected(true);
		TViewPager steps = open(11);
		// Page 3 of the Hanafi table plays the Hanafi ruku clip.
		next(steps, 3);
		assertEquals(R.raw.ruku_hanfi, clip(steps));
		assertTrue(pageText(steps).getText().toString().contains("Ruku"));
	}

	@Test
	public void fourRakatSunnahAndFardGetTheirOwnQayyam() {
		TViewPager sunnah = open(21);
		// Twenty steps from page 0 reach page 20, where tags 21 and 22 play different clips.
		next(sunnah, 20);
		assertEquals(R.raw.qayyam1, clip(sunnah));
		TViewPager fard = open(22);
		next(fard, 20);
		assertEquals(R.raw.qayyam2, clip(fard));

		// With setMuslimSelected(false), tag 22 plays the female-named clips, starting from page
		// 0.
		prefs.setMuslimSelected(false);
		TViewPager female = open(22);
		assertEquals(R.raw.no_audio, clip(female));
		next(female, 20);
		assertEquals(R.raw.qayyam2_female, clip(female));
	}

	@Test
	public void buttonsAreDisabledAtEitherEnd() {
		TViewPager steps = open(11);
		next(steps, 1);
		// From page 1 Prev still works; back on page 0 it turns off and shows its unclickable
		// icon.
		assertTrue(steps.previousButton.isClickable());
		steps.openPrev(null);
		assertFalse(steps.previousButton.isClickable());
		assertEquals(R.drawable.icon_prev_hover_file_unclickable, background(steps.previousButton));

		// Tag 11 has 21 pages under the default table, so index 20 is the last one and Next stops
		// only there.
		next(steps, 19);
		assertEquals(19, steps.pager.getCurrentItem());
		assertTrue(steps.nextButton.isClickable());
		next(steps, 1);
		assertEquals(20, steps.pager.getCurrentItem());
		assertFalse(steps.nextButton.isClickable());
		assertEquals(R.drawable.icon_next_hover_file_unclickable, background(steps.nextButton));
		assertTrue(steps.previousButton.isClickable());

		// Shafi's Maghrib Fard has its own stage, 30.
		TViewPager maghrib = open(41);
		next(maghrib, 30);
		assertFalse(maghrib.nextButton.isClickable());
		// A jump through the pager followed by Prev reaches page 0, and Prev turns off there too.
		maghrib.pager.setCurrentItem(1);
		Screens.idle();
		maghrib.openPrev(null);
		assertFalse(maghrib.previousButton.isClickable());
	}

	@Test
	public void playStopsAndReplays() {
		TViewPager steps = open(11);
		next(steps, 2);
		assertTrue(steps.mediaPlayer.isPlaying());
		// Play while a clip runs stops it, drops the player and shows the play icon.
		steps.openPlay(null);
		assertEquals(null, steps.mediaPlayer);
		assertEquals(R.drawable.icon_play_hover_file, background(steps.playButton));
		// Play again restarts the clip of the current page, page 2.
		steps.openPlay(null);
		assertTrue(steps.mediaPlayer.isPlaying());
		assertEquals(R.raw.qayyam, clip(steps));
		assertEquals(R.drawable.icon_stop_hover_file, background(steps.playButton));

		// A clip that played to its end is let go when the next one starts.
		MediaPlayer ended = steps.mediaPlayer;
		// The one-second clip ends within these two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		steps.openNext(null);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
	}

	@Test
	public void swipeKeepsPageIndexButtonsAndClipInStep() {
		TViewPager steps = open(11);
		assertTrue(steps.mediaPlayer.isPlaying());
		// Setting the item directly, as a swipe does, must also update pageIndex and the buttons.
		steps.pager.setCurrentItem(20);
		Screens.idle();
		assertEquals(20, steps.pageIndex);
		assertFalse(steps.nextButton.isClickable());
		// The clip of the page left stops, and Play plays the page shown.
		assertEquals(null, steps.mediaPlayer);
		assertEquals(R.drawable.icon_play_hover_file, background(steps.playButton));
		steps.pager.setCurrentItem(5);
		Screens.idle();
		assertEquals(5, steps.pageIndex);
		assertTrue(steps.nextButton.isClickable());
		assertTrue(steps.previousButton.isClickable());
		steps.openPlay(null);
		assertTrue(steps.mediaPlayer.isPlaying());
		assertEquals(R.raw.quma, clip(steps));
		// The page picture is the first child beside the text, and it shows on page 5.
		ImageView picture = (ImageView) ((ViewGroup) pageText(steps).getParent()).getChildAt(0);
		assertEquals(View.VISIBLE, picture.getVisibility());
	}
}
