/*
 * Robolectric tests of the older screens: splash, home, step index and detail with audio and line
 * marking, banner timer threads, global prayer times with geocoding, prayer reminders with their
 * alarms, and the rakat and index pages. Place lookups go to the DeviceGeocoder shadow, which
 * answers only the names each test registers. setUp clears that list, fixes the default zone at
 * Asia/Karachi and resets the static CommonData flags, because statics and the default zone
 * outlive a single test.
 */
package com.lornetro.stepbystepsalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenlatec.helper.AlarmReceiver;
import com.fenlatec.model.CommonData;
import com.fenlatec.sharedPreference.AlarmSharedPref;
import com.lornetro.stepbystepsalat.viewpager.Tutorial_ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class OlderScreensTest {
	/**
	 * Read when the test instance is built, before setUp replaces the default, so it holds the
	 * zone that tearDown restores.
	 */
	private final TimeZone deviceZone = TimeZone.getDefault();
	private Context app;

	@Before
	public void setUp() {
		Screens.registerMedia();
		DeviceGeocoder.reset();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
		app = RuntimeEnvironment.getApplication();
		// The splash sets these statics. Clearing them lets splashSetsTheFlagsAndOpensHome show
		// that the splash sets them, and keeps other tests from seeing earlier values.
		CommonData.chk_S3 = false;
		CommonData.chkAsianCountry = false;
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(deviceZone);
	}

	private static String opened(android.app.Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void splashSetsTheFlagsAndOpensHome() throws Exception {
		// With this screen configuration and a SIM country of PK, the splash sets both flags
		// before home starts.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("PK");
		SplashActivity splash = Screens.start(SplashActivity.class);
		assertTrue(CommonData.chk_S3);
		assertTrue(CommonData.chkAsianCountry);
		assertEquals(HomeActivity.class.getName(), Screens.waitForStart(splash).getComponent().getClassName());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		HomeActivity home = Screens.start(HomeActivity.class);
		Class<?>[] screens = { StepIndexActivity.class, GlobalPrayerTimeActivity.class, PrayerReminderActivity.class,
				RakatActivity.class, AboutUs.class, Tutorial_ViewPager.class };
		// Home buttons are found under the content view by their tags "1" to "8". Tags 1 to 6 open
		// screens by class, with the tutorial getting from 2; tag 7 starts a VIEW intent and tag 8
		// a share chooser.
		View tagged = home.findViewById(android.R.id.content);
		for (int tag = 1; tag <= 8; tag++) {
			View button = tagged.findViewWithTag(String.valueOf(tag));
			button.performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			if (tag <= 6) {
				assertEquals(screens[tag - 1].getName(), started.getComponent().getClassName());
			}
			if (tag == 6) {
				assertEquals(2, started.getIntExtra("from", 0));
			}
			if (tag == 7) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
			}
			if (tag == 8) {
				assertEquals(Intent.ACTION_CHOOSER, started.getAction());
			}
		}
	}

	@Test
	public void stepDetailShowsPlaysAndMovesThroughTheSteps() {
		StepIndexActivity index = Screens.start(StepIndexActivity.class);
		// Tag "2" in the index opens the detail at step 2, Qiyam.
		index.findViewById(android.R.id.content).findViewWithTag("2").performClick();
		StepDetailActivity detail = Screens.follow(index);
		assertEquals("Step 2: Qiyam", Screens.text(detail, R.id.txt_header));
		assertEquals(CommonData.data2.translatrtion_1, Screens.text(detail, R.id.txt_1_1));
		// The Arabic line is shown reshaped: it differs from the stored string and holds
		// characters of the Arabic Presentation Forms-B block, U+FE70 to U+FEFF.
		String arabic = Screens.text(detail, R.id.txt_arabic_1);
		assertFalse(arabic.equals(CommonData.data2.arabic_1));
		assertTrue(arabic.chars().anyMatch(c -> c >= 0xFE70 && c <= 0xFEFF));

		detail.findViewById(R.id.btn_show_hide).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.img_posture1).getVisibility());
		detail.findViewById(R.id.btn_show_hide).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_posture1).getVisibility());

		// Step 2's player is kept so the test can see that stepping back releases it, which leaves
		// its shadow in END.
		android.media.MediaPlayer left = detail.mp;
		detail.findViewById(R.id.btn_back).performClick();
		assertEquals("Step 1: Takbir", Screens.text(detail, R.id.txt_header));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
		// Back is disabled on step 1 and Next on step 9; eight Next clicks take step 1 to step 9.
		assertFalse(detail.findViewById(R.id.btn_back).isEnabled());
		for (int i = 0; i < 8; i++) {
			detail.findViewById(R.id.btn_next).performClick();
		}
		assertEquals("Step 9: Salam", Screens.text(detail, R.id.txt_header));
		assertFalse(detail.findViewById(R.id.btn_next).isEnabled());
		assertTrue(detail.findViewById(R.id.btn_back).isEnabled());

		detail.onHomeClick(null);
		assertTrue(detail.isFinishing());
		assertTrue(index.isFinishing());
	}

	@Test
	public void playMarksTheArabicLinesInTime() {
		// Every media source reports a length of 5000 ms and no preparation delay, so playing
		// starts at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		StepIndexActivity index = Screens.start(StepIndexActivity.class);
		index.findViewById(android.R.id.content).findViewWithTag("1").performClick();
		StepDetailActivity detail = Screens.follow(index);
		ImageButton play = detail.findViewById(R.id.btn_play);
		View line1 = detail.findViewById(R.id.txt_arabic_1);
		play.performClick();
		assertTrue(detail.mp.isPlaying());
		assertEquals(R.drawable.pause_btn, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertTrue(detail.findViewById(R.id.btn_stop).isEnabled());
		runTasks(5);
		assertEquals(R.drawable.selection_color, shadowOf(line1.getBackground()).getCreatedFromResId());

		// The second line's mark is due at 3 s; the clip goes on to 5 s past the last mark.
		ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
		runTasks(10);
		assertTrue(line1.getBackground() instanceof ColorDrawable);

		// A second click on Play pauses; Stop then disables itself and restores the play icon.
		play.performClick();
		assertFalse(detail.mp.isPlaying());
		detail.findViewById(R.id.btn_stop).performClick();
		assertFalse(detail.findViewById(R.id.btn_stop).isEnabled());
		assertEquals(R.drawable.play_btn, shadowOf(play.getDrawable()).getCreatedFromResId());

		// Closed while playing, the screen stops marking before its player goes, as a device's
		// released player refuses to tell its position.
		play.performClick();
		// EMULATE makes the shadow player treat calls in the wrong state as a device would, so the
		// two tasks run after onDestroy check that no marking pass still queries the released
		// player.
		shadowOf(detail.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		detail.onDestroy();
		runTasks(2);
	}

	/** The marking loop reposts itself at once, so its tasks are run one by one. */
	private static void runTasks(int count) {
		for (int i = 0; i < count; i++) {
			// Only the head of the main looper's queue runs each time, so count bounds how many
			// marking passes happen.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void aBannerStepQueuedWhenTheScreenPausesStartsNoTimer() throws InterruptedException {
		StepIndexActivity index = Screens.start(StepIndexActivity.class);
		index.findViewById(android.R.id.content).findViewWithTag("2").performClick();
		StepDetailActivity detail = Screens.follow(index);
		// Four screens each start a banner timer thread: the index, the detail, global times and
		// the reminder.
		GlobalPrayerTimeActivity global = Screens.start(GlobalPrayerTimeActivity.class);
		PrayerReminderActivity reminder = Screens.start(PrayerReminderActivity.class);
		for (Thread timer : new Thread[] { index.thread, detail.thread, global.thread, reminder.thread }) {
			timer.join();
		}
		// Each timer has posted its step; the screens pause before the steps run.
		index.onPause();
		detail.onPause();
		global.onPause();
		reminder.onPause();
		Screens.idle();
		// A step queued before the pause that still started a timer would leave that thread alive
		// here.
		assertFalse(index.thread.isAlive());
		assertFalse(detail.thread.isAlive());
		assertFalse(global.thread.isAlive());
		assertFalse(reminder.thread.isAlive());
	}

	@Test
	public void globalTimesForTheDeviceAndASearchedCity() {
		// Both cities are known by name, and the device fix sits at Karachi's coordinates, which
		// the reverse lookup names Karachi.
		DeviceGeocoder.know("Karachi", 24.86, 67.0);
		DeviceGeocoder.know("Cairo", 30.04, 31.24);
		Screens.deviceAt(24.86, 67.0);
		GlobalPrayerTimeActivity global = Screens.start(GlobalPrayerTimeActivity.class);
		assertEquals("Karachi", Screens.text(global, R.id.txt_namaz_city));
		assertTrue(Screens.text(global, R.id.txt_fajar_edit).matches("\\d{1,2}:\\d\\d am"));
		String karachiZuhr = Screens.text(global, R.id.txt_zuhar_edit);

		EditText city = global.findViewById(R.id.edit_city);
		// A search with the field empty only shows a toast; Cairo, once found, replaces the city
		// and the times and hides the progress bar.
		global.onSearchClick(null);
		city.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Please enter city name", ShadowToast.getTextOfLatestToast());
		city.setText("Cairo");
		city.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle();
		assertEquals("Cairo", Screens.text(global, R.id.txt_namaz_city));
		assertFalse(karachiZuhr.equals(Screens.text(global, R.id.txt_zuhar_edit)));
		assertEquals(View.GONE, global.findViewById(R.id.progressBar).getVisibility());

		global.onSearchClick(null);
		// An unknown name finds no address: a toast appears and the Cairo times stay.
		city.setText("Atlantis");
		city.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle();
		assertEquals("Unable to find location", ShadowToast.getTextOfLatestToast());
		assertEquals("Cairo", Screens.text(global, R.id.txt_namaz_city));
	}

	@Test
	public void globalTimesWithoutAFixSaySo() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both the GPS and the network provider off, the screen asks by toast for a location
		// provider.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Screens.start(GlobalPrayerTimeActivity.class);
		assertEquals("Please enable Location Provider", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reminderTogglesAreSavedAndScheduledOnBack() {
		Screens.deviceAt(24.86, 67.0);
		PrayerReminderActivity reminder = Screens.start(PrayerReminderActivity.class);
		ImageButton fajr = reminder.findViewById(R.id.btn_fajar);
		// Fajr and Isha are turned on; Back saves the toggles with Fajr's shown time and schedules
		// one alarm for each of the two.
		fajr.performClick();
		reminder.findViewById(R.id.btn_isha).performClick();
		assertEquals(R.drawable.img_on, shadowOf(fajr.getDrawable()).getCreatedFromResId());
		reminder.onBackPressed();
		assertTrue(reminder.isFinishing());

		AlarmSharedPref saved = new AlarmSharedPref(app);
		assertTrue(saved.checkAlarms().get("chkFajar"));
		assertFalse(saved.checkAlarms().get("chkZuhar"));
		assertEquals(Screens.text(reminder, R.id.txt_fajar_edit), saved.getAlarmTime().get("timeFajar"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());

		// Turned off again, the alarm is cleared and cancelled.
		PrayerReminderActivity again = Screens.start(PrayerReminderActivity.class);
		again.findViewById(R.id.btn_fajar).performClick();
		again.onBackPressed();
		assertFalse(saved.checkAlarms().get("chkFajar"));
		assertEquals("", saved.getAlarmTime().get("timeFajar"));
		assertEquals(1, alarms.getScheduledAlarms().size());

		// The alarm's broadcast names its prayer.
		ShadowAlarmManager.ScheduledAlarm isha = alarms.getScheduledAlarms().get(0);
		// The pending intent's saved intent is delivered to AlarmReceiver by hand; it starts
		// AlarmNotification, whose text names Isha.
		new AlarmReceiver().onReceive(app, shadowOf(isha.operation).getSavedIntent());
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AlarmNotification notification = Screens.start(AlarmNotification.class, shown);
		assertEquals("Isha prayer time has come", Screens.text(notification, R.id.alarm_text));
	}

	@Test
	public void reminderTimesUseTheZonesStandardOffsetAndTheAddressCoordinates() {
		// Solar noon on a zone's own meridian comes within 20 minutes of 12:00 standard time.
		String[] zones = { "Europe/London", "America/New_York", "America/Chicago", "America/Denver",
				"America/Los_Angeles", "Asia/Shanghai" };
		// At 15 degrees an hour, each meridian is its zone's standard offset times 15: New York at
		// UTC-5 gives -75 and Shanghai at UTC+8 gives 120. Where daylight time is in force, its
		// offset would put noon near 13:00, past the 20-minute bound.
		double[] meridians = { 0, -75, -90, -105, -120, 120 };
		PrayerReminderActivity reminder = null;
		for (int i = 0; i < zones.length; i++) {
			TimeZone.setDefault(TimeZone.getTimeZone(zones[i]));
			Screens.deviceAt(35, meridians[i]);
			reminder = Screens.start(PrayerReminderActivity.class);
			int zuhr = SalahTimingsTest.minutes(Screens.text(reminder, R.id.txt_zuhar_edit));
			assertTrue(zones[i] + " " + zuhr, Math.abs(zuhr - 720) <= 20);
		}
		// A resolved address brings its own coordinates: 15 degrees west, noon an hour later.
		reminder.download("Chengdu", 35, 105);
		// The default zone is still Asia/Shanghai from the last loop pass, so 120 degrees stays
		// the reference and 105 degrees gives 720 + 60 = 780 minutes.
		assertTrue(Math.abs(SalahTimingsTest.minutes(Screens.text(reminder, R.id.txt_zuhar_edit)) - 780) <= 20);
	}

	@Test
	public void reminderWithoutAFixShowsTheSavedAlarms() {
		// An Asr alarm is saved before start and no fix is set, so the screen falls back to the
		// saved time, the on icon and a toast.
		new AlarmSharedPref(app).saveAlarm("chkAsar", true, "timeAsar", "4:45 pm");
		PrayerReminderActivity reminder = Screens.start(PrayerReminderActivity.class);
		assertEquals("4:45 pm", Screens.text(reminder, R.id.txt_asar_edit));
		assertEquals(R.drawable.img_on, shadowOf(((ImageView) reminder.findViewById(R.id.btn_asar)).getDrawable()).getCreatedFromResId());
		assertEquals("Alarm(s) saved for last known loction", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmTimeFromTwelveHourText() {
		PrayerReminderActivity reminder = Screens.start(PrayerReminderActivity.class);
		// 12 am must map to hour 0 and 12 pm to hour 12, the two edges of twelve-hour text.
		Calendar midnight = reminder.setAlarmTime(12, 0, "am");
		assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
		Calendar noon = reminder.setAlarmTime(12, 5, "pm");
		assertEquals(12, noon.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, noon.get(Calendar.MINUTE));
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -2);
		// Calendar.HOUR gives 0 for twelve o'clock, which the text form writes as 12.
		Calendar next = reminder.setAlarmTime(past.get(Calendar.HOUR) == 0 ? 12 : past.get(Calendar.HOUR),
				past.get(Calendar.MINUTE), past.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm");
		// A time already two minutes gone moves to the next day; adding a minute before dividing
		// by INTERVAL_DAY absorbs any difference in seconds, so the quotient is 1.
		assertEquals(1, (next.getTimeInMillis() - past.getTimeInMillis() + 60000) / AlarmManager.INTERVAL_DAY);
	}

	@Test
	public void rakatTableAndIndexShowTheirPages() {
		assertTrue(Screens.shownText(Screens.start(RakatActivity.class)).contains("Isha: 4 Sunnah, 4 Fard"));
		assertTrue(Screens.shownText(Screens.start(IndexPage.class)).contains("Prayer Reminder"));
	}
}
