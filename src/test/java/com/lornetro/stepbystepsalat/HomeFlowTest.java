/*
 * Robolectric tests of the main flow: first start through the tutorial and AdvancedSettings, later
 * starts, tutorial navigation, home buttons, the text-size menu, the ad-removal purchase and the
 * banner. Each test drives activities by clicks or by calling their handlers with a null view,
 * then checks saved preferences, started intents, visibility and toasts. tearDown sets the store's
 * answer back to unpaid so that a paid test cannot leak into the next one.
 */
package com.lornetro.stepbystepsalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornetro.billing.TestStore;
import com.lornetro.stepbystepsalat.viewpager.Tutorial_ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

	@Before
	public void setUp() {
		Screens.registerMedia();
	}

	@After
	public void tearDown() {
		TestStore.answerPaid(false);
	}

	/**
	 * Built anew on the application context at each call, so every assertion reads what the
	 * screens have stored by then.
	 */
	private SalahPreferences prefs() {
		return new SalahPreferences(RuntimeEnvironment.getApplication());
	}

	private int imageOf(ImageView view) {
		// Robolectric records the resource id each drawable was created from; comparing it with
		// R.drawable ids tells which picture the view shows.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStartGoesFromTutorialThroughAdvancedSettingsToHome() throws Exception {
		Splash splash = Screens.start(Splash.class);
		Screens.waitForStart(splash);
		// On a first start the splash leads to the tutorial; Skip (textView2) then moves on to
		// AdvancedSettings.
		Tutorial_ViewPager tutorial = Screens.follow(splash);
		tutorial.findViewById(R.id.textView2).performClick();
		AdvancedSettings settings = Screens.follow(tutorial);
		// Hanafi and Muslimah chosen before Save are what the asserts read back: Hanafi selected,
		// Muslim not.
		settings.openHanfi(null);
		settings.openMuslimah(null);
		settings.openSave(null);

		assertTrue(prefs().isHanafiSelected());
		assertFalse(prefs().isMuslimSelected());
		assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Both first-start screens finish once home is started, so Back from home cannot return to
		// them.
		assertTrue(tutorial.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void laterStartGoesStraightToHome() throws Exception {
		// With a choice already saved, the splash starts MainActivity directly instead of the
		// tutorial.
		prefs().setMuslimSelected(true);
		Splash splash = Screens.start(Splash.class);
		assertEquals(MainActivity.class.getName(), Screens.waitForStart(splash).getComponent().getClassName());
	}

	@Test
	public void tutorialLabelsFollowButtonsAndSwipes() {
		// A from extra of 2 is what How To Use sends, as textSizeIsSavedCancelledAndReloaded
		// checks; the tutorial opens on page 0 with Prev hidden.
		Tutorial_ViewPager tutorial = Screens.start(Tutorial_ViewPager.class, new Intent().putExtra("from", 2));
		TextView prev = tutorial.findViewById(R.id.textView1);
		TextView skip = tutorial.findViewById(R.id.textView2);
		TextView next = tutorial.findViewById(R.id.textView3);
		assertEquals(View.GONE, prev.getVisibility());
		// Seven Next clicks move from page 0 to page 7, the last of eight, where Next hides and
		// Skip reads Exit.
		for (int i = 0; i < 7; i++) {
			next.performClick();
		}
		assertEquals(View.GONE, next.getVisibility());
		assertEquals(View.VISIBLE, prev.getVisibility());
		assertEquals("Exit", skip.getText().toString());

		((android.support.v4.view.ViewPager) tutorial.findViewById(R.id.pager)).setCurrentItem(3);
		// Setting the pager directly goes through the page-change listener as a swipe does, so on
		// page 3 Next returns and Skip reads Skip again.
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals("Skip", skip.getText().toString());
		prev.performClick();
		assertEquals(2, ((android.support.v4.view.ViewPager) tutorial.findViewById(R.id.pager)).getCurrentItem());

		// Skip finishes the tutorial even from a middle page.
		skip.performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		MainActivity home = Screens.start(MainActivity.class);
		int[] buttons = { R.id.Salah_Steps_textview, R.id.Preprations_textview, R.id.Salah_Timings_textview, R.id.Make_Up_textview };
		Class<?>[] screens = { Salah_List.class, Preparations.class, Salah_Timings.class, MakingUp.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// intent from its own click.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.openAbout_Us(null);
		AboutUs about = Screens.follow(home);
		assertTrue(((TextView) about.findViewById(R.id.version_id)).getText().toString().startsWith("Step By Step Salah"));

		home.openMore_Apps(null);
		// More Apps starts a VIEW intent; Share wraps a SEND intent in a chooser, which is read
		// back through EXTRA_INTENT.
		assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
		home.openShare(null);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void textSizeIsSavedCancelledAndReloaded() {
		MainActivity home = Screens.start(MainActivity.class);
		SeekBar bar = home.findViewById(R.id.seekBar1);
		home.openMenu(null);
		assertTrue(home.slidingMenu.isMenuShowing());
		// Save with the bar untouched stores the size the bar shows.
		home.openSaveTextSize(null);
		assertEquals(16, prefs().getTextSize());
		home.openMenu(null);
		bar.setProgress(20);
		home.openSaveTextSize(null);
		assertEquals(20, prefs().getTextSize());
		// Saving also closes the sliding menu that was opened before it.
		assertFalse(home.slidingMenu.isMenuShowing());

		// Cancel puts back the size of the stored key: 20 is "large", which stands for 24.
		bar.setProgress(35);
		home.openCancelTextSize(null);
		assertEquals(24, prefs().getTextSize());
		home.openMenu(null);
		// Reopening the menu sets the bar from the stored size, so it shows 24.
		assertEquals(24, bar.getProgress());

		home.openAdvancedSettings(null);
		assertEquals(AdvancedSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.openHow_To_Use(null);
		Intent howTo = shadowOf(home).getNextStartedActivity();
		assertEquals(Tutorial_ViewPager.class.getName(), howTo.getComponent().getClassName());
		assertEquals(2, howTo.getIntExtra("from", 0));
	}

	@Test
	public void unpaidPurchaseKeepsTheAds() {
		MainActivity home = Screens.start(MainActivity.class);
		home.openAdRemove_Menu(null);
		home.findViewById(R.id.Remove_btn_textVIEW).performClick();
		// The flag is set while the store's answer is pending; after Screens.idle it is cleared
		// and the ads are unchanged.
		assertTrue(home.purchasing);
		Screens.idle();

		assertFalse(home.purchasing);
		assertEquals("Purchase not completed, ads are not removed", ShadowToast.getTextOfLatestToast());
		assertFalse(((GlobalClass) home.getApplication()).flagN);
		assertEquals(View.VISIBLE, home.findViewById(R.id.adimg).getVisibility());
		assertFalse(prefs().isRightMenuMode());
	}

	@Test
	public void paidPurchaseRemovesAdsOnEveryScreen() {
		// Set before MainActivity starts so that its purchase is answered as paid.
		TestStore.answerPaid(true);
		MainActivity home = Screens.start(MainActivity.class);
		home.openAdRemove_Menu(null);
		home.openRemove_Ads(null);
		Screens.idle();

		// A paid purchase finishes home, and screens started afterwards hide adimg; the new home
		// also drops the Remove button but keeps the text-size bar.
		assertTrue(home.isFinishing());
		assertTrue(((GlobalClass) home.getApplication()).flagN);
		assertEquals(View.GONE, Screens.start(Preparations.class).findViewById(R.id.adimg).getVisibility());
		MainActivity next = Screens.start(MainActivity.class);
		assertEquals(View.GONE, next.findViewById(R.id.adimg).getVisibility());
		assertNull(next.findViewById(R.id.Remove_btn_textVIEW));
		assertTrue(next.findViewById(R.id.seekBar1) != null);
	}

	@Test
	public void bannerFallsBackToLocalImagesAndOpensItsLink() {
		MainActivity home = Screens.start(MainActivity.class);
		ImageView banner = home.findViewById(R.id.adimg);
		// Online, the ad service never fills: the local banner stays.
		home.delayMillis = 0;
		home.run();
		Screens.idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
		assertEquals(R.drawable.adbanner1, imageOf(banner));

		// Offline, the local images rotate.
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen counts as offline, and each run after adbanner1 shows
		// the next local image: emball_adbanner, then sembol_ad.
		shadowOf(cm).setActiveNetworkInfo(null);
		home.run();
		Screens.idle();
		assertEquals(R.drawable.emball_adbanner, imageOf(banner));
		home.run();
		Screens.idle();
		assertEquals(R.drawable.sembol_ad, imageOf(banner));

		// A click on the banner opens its link as a VIEW intent on an http address.
		banner.performClick();
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().startsWith("http"));
	}
}
