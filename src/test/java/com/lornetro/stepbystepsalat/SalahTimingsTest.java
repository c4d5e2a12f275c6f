/*
 * Robolectric tests for Salah_Timings, the manual location dialog, Sound_Settings and the
 * MyAlarmService receiver, with the database created through DatabaseHelper. Setup pins the
 * default time zone to Asia/Karachi, turns all six alarms off and clears DeviceGeocoder, the
 * shadow put in place of the geocoder through @Config. Tests place the device with
 * Screens.deviceAt and read the shown times back as minutes after midnight. Time checks compare
 * order and bounds rather than exact minutes, so they hold on any day of the year. Preferences are
 * written through SalahPreferences before a screen starts and read back after it saves.
 */
package com.lornetro.stepbystepsalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.database.DatabaseHelper;
import com.settings.LocationSaver;
import com.telvanex.AlarmPop;
import com.telvanex.MyAlarmService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class SalahTimingsTest {
	/**
	 * Kept so tearDown can put back the JVM-wide default that setUp overrides.
	 */
	private final TimeZone deviceZone = TimeZone.getDefault();
	private Context app;
	private SalahPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Screens.registerMedia();
		// Cleared for every test, since noAddressStillGivesTimes needs a geocoder that knows no
		// place for its fix.
		DeviceGeocoder.reset();
		// Shown times follow the default zone; UTC+5 is what makes the solar-noon bounds for 67 E
		// hold.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
		app = RuntimeEnvironment.getApplication();
		prefs = new SalahPreferences(app);
		// Created before any screen or dialog is started in the test.
		new DatabaseHelper(app).createDatabase();
		// All six alarms start off, so the only alarm scheduled in
		// alarmIconsToggleAndLeavingSchedulesThem is the one that test switches on.
		prefs.saveAlarmStates(false, false, false, false, false, false);
	}

	@After
	public void tearDown() {
		// The default zone is shared by every test in the JVM, so it is restored after each test,
		// even one that failed.
		TimeZone.setDefault(deviceZone);
	}

	/** Minutes after midnight of a shown "h:mm am" time. */
	static int minutes(String time) {
		// Splits on a colon or a space: "1:05 pm" gives 1, 05, pm, so 1 % 12 * 60 + 5 + 720 = 785,
		// and "12:15 am" gives 0 * 60 + 15 = 15.
		String[] parts = time.split("[: ]");
		return Integer.parseInt(parts[0]) % 12 * 60 + Integer.parseInt(parts[1]) + (parts[2].equals("pm") ? 720 : 0);
	}

	@Test
	public void deviceLocationGivesTodaysTimesAndAddress() {
		// The shadow geocoder names this point Karachi, so the header shows a place name and no
		// toast.
		DeviceGeocoder.know("Karachi", 24.86, 67.0);
		Screens.deviceAt(24.86, 67.0);
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		assertEquals("Karachi", Screens.text(timings, R.id.Location_Name_textView));
		int[] ids = { R.id.Fajar_Time_textview, R.id.Sunrise_Time_textview, R.id.Zuhar_Time_textview,
				R.id.Asar_Time_textview, R.id.Maghrib_Time_textview, R.id.Isha_Time_textview };
		// Each of the six times, Fajr through Isha, is later than the one before it.
		for (int i = 1; i < ids.length; i++) {
			assertTrue(minutes(Screens.text(timings, ids[i - 1])) < minutes(Screens.text(timings, ids[i])));
		}
		// Solar noon at 67 E in UTC+5 falls between 12:12 and 12:48 all year.
		assertTrue(Math.abs(minutes(Screens.text(timings, R.id.Zuhar_Time_textview)) - 750) <= 20);
		// The progress spinner is hidden once the times are filled in.
		assertEquals(View.GONE, timings.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void noAddressStillGivesTimes() {
		Screens.deviceAt(24.86, 67.0);
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		// A fix with no address still gives times; only a toast reports the missing name.
		assertEquals("Unable to find location address", ShadowToast.getTextOfLatestToast());
		assertTrue(Screens.text(timings, R.id.Fajar_Time_textview).matches("\\d{1,2}:\\d\\d am"));
	}

	@Test
	public void noFixSaysSo() {
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		assertEquals("Unable to find location\nEnter location manually from settings", ShadowToast.getTextOfLatestToast());
		// With no fix and no manual location, Fajr shows a dash instead of a time.
		assertEquals("-", Screens.text(timings, R.id.Fajar_Time_textview));
	}

	@Test
	public void savedSettingsChangeTheTimes() {
		Screens.deviceAt(24.86, 67.0);
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		// The default times are kept to compare against after the settings change.
		int shafiAsr = minutes(Screens.text(timings, R.id.Asar_Time_textview));
		int mwlFajr = minutes(Screens.text(timings, R.id.Fajar_Time_textview));
		int mwlIsha = minutes(Screens.text(timings, R.id.Isha_Time_textview));

		// Spinner positions 1 and 3 are chosen; the saved values checked below are one higher, 2
		// and 4.
		timings.openSalah_Settings(null);
		((Spinner) timings.findViewById(R.id.Juristic_spinner)).setSelection(1);
		((Spinner) timings.findViewById(R.id.Calculation_Method_spinner)).setSelection(3);
		timings.findViewById(R.id.Save_textVIEW).performClick();
		// Idling lets any work the save posted finish before the settings and times are read.
		Screens.idle();

		HashMap settings = prefs.getSettings();
		assertEquals(2, settings.get("juristic"));
		assertEquals(4, settings.get("calculation_method"));
		// Asr must move more than half an hour past the default; under the chosen method Fajr
		// moves later and Isha earlier.
		assertTrue(minutes(Screens.text(timings, R.id.Asar_Time_textview)) > shafiAsr + 30);
		assertTrue(minutes(Screens.text(timings, R.id.Fajar_Time_textview)) > mwlFajr);
		assertTrue(minutes(Screens.text(timings, R.id.Isha_Time_textview)) < mwlIsha);

		// Reset writes both settings back to 1, finishes this screen and starts a new
		// Salah_Timings in its place.
		timings.openReset(null);
		assertEquals(1, prefs.getSettings().get("juristic"));
		assertEquals(1, prefs.getSettings().get("calculation_method"));
		assertTrue(timings.isFinishing());
		assertEquals(Salah_Timings.class.getName(), shadowOf(timings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void juristicShownSelectedIsTheOneUsed() {
		Screens.deviceAt(24.86, 67.0);
		// The first screen uses the default juristic setting, and only its Asr time is kept.
		int shafiAsr = minutes(Screens.text(Screens.start(Salah_Timings.class), R.id.Asar_Time_textview));
		// Set before the second start, so both the spinner and the Asr time must follow it.
		prefs.setHanafiSelected(true);
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		Spinner juristic = timings.findViewById(R.id.Juristic_spinner);
		assertEquals("Hanafi", juristic.getSelectedItem());
		assertTrue(minutes(Screens.text(timings, R.id.Asar_Time_textview)) > shafiAsr + 30);
	}

	@Test
	public void manualLocationIsOfferedSavedAndShown() {
		// The city list comes with the dialog; the test pins its size and its first and last
		// entries.
		Manual_Location_Dialog dialog = Screens.start(Manual_Location_Dialog.class);
		AutoCompleteTextView input = dialog.findViewById(R.id.txt_auto_CityName);
		int count = input.getAdapter().getCount();
		assertEquals(60, count);
		assertEquals("Abu Dhabi, United Arab Emirates", input.getAdapter().getItem(0));
		assertEquals("Tunis, Tunisia", input.getAdapter().getItem(count - 1));

		// Empty input, then a name not in the list, each leave the dialog open with its own toast.
		dialog.findViewById(R.id.location_manual_save_txtbtn).performClick();
		assertEquals("No Location Entered", ShadowToast.getTextOfLatestToast());
		input.setText("Atlantis, Nowhere");
		dialog.findViewById(R.id.location_manual_save_txtbtn).performClick();
		assertEquals("Wrong Location", ShadowToast.getTextOfLatestToast());
		input.setText("Tehran, Iran");
		dialog.findViewById(R.id.location_manual_save_txtbtn).performClick();
		assertTrue(dialog.isFinishing());
		// Tehran's saved zone is its UTC offset as text, +03:30.
		assertEquals("+03:30", new LocationSaver(app).getManualLocation().get("TimeZone"));

		// A GPS fix is present too, yet the saved manual location wins for both the name and the
		// times.
		Screens.deviceAt(24.86, 67.0);
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		assertEquals("Tehran, Iran", Screens.text(timings, R.id.Location_Name_textView));
		// Solar noon at 51.4 E in UTC+03:30 is within 20 minutes of 12:04, and at 46.6 W in UTC-03:00
		// within 20 minutes of 12:07.
		assertTrue(Math.abs(minutes(Screens.text(timings, R.id.Zuhar_Time_textview)) - 724) <= 20);
		// Choosing another city replaces the saved one, and a newly started screen shows its
		// times.
		dialog = Screens.start(Manual_Location_Dialog.class);
		((AutoCompleteTextView) dialog.findViewById(R.id.txt_auto_CityName)).setText("Sao Paulo, Brazil");
		dialog.findViewById(R.id.location_manual_save_txtbtn).performClick();
		timings = Screens.start(Salah_Timings.class);
		assertTrue(Math.abs(minutes(Screens.text(timings, R.id.Zuhar_Time_textview)) - 727) <= 20);

		// Going back to the device location drops the manual one, and noon returns near Karachi's
		// 12:30, which is 750 minutes.
		timings.openCurrent_Location(null);
		Screens.idle();
		assertFalse(new LocationSaver(app).hasManualLocation());
		assertTrue(Math.abs(minutes(Screens.text(timings, R.id.Zuhar_Time_textview)) - 750) <= 20);
	}

	@Test
	public void alarmIconsToggleAndLeavingSchedulesThem() {
		Screens.deviceAt(24.86, 67.0);
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		ImageView fajr = timings.findViewById(R.id.Fajar_Alarm_imageview);
		// One click turns the Fajr alarm on: the icon switches, and the saved state, once loaded,
		// sets the static flag.
		fajr.performClick();
		assertEquals(R.drawable.clock_on, shadowOf(fajr.getBackground()).getCreatedFromResId());
		prefs.loadAlarmStates();
		assertTrue(Salah_Timings.fajrAlarmEnabled);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Leaving the screen is what schedules alarms; exactly one is set, since only Fajr is on.
		timings.onPause();
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		// It repeats daily at the shown Fajr minute, and its first trigger is still in the future.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(minutes(Screens.text(timings, R.id.Fajar_Time_textview)),
				when.get(Calendar.HOUR_OF_DAY) * 60 + when.get(Calendar.MINUTE));
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

		// A second click turns the alarm off, and leaving again cancels it.
		fajr.performClick();
		timings.onPause();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Calls the receiver directly with the alarm's Id extra and reads back the notification posted
	 * under that same id; id 1 is Fajar and id 4 is Asar.
	 */
	private Notification fire(int id) {
		new MyAlarmService().onReceive(app, new Intent(app, MyAlarmService.class).putExtra("Id", id));
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void alarmPostsTheNotificationThatSoundSettingsAsk() {
		// By default the notification uses the default sound, cancels itself when tapped and opens
		// AlarmPop.
		Notification fajr = fire(1);
		assertEquals("Fajar Prayer Time", shadowOf(fajr).getContentTitle());
		assertTrue((fajr.defaults & Notification.DEFAULT_SOUND) != 0);
		assertTrue((fajr.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(AlarmPop.class.getName(), shadowOf(fajr.contentIntent).getSavedIntent().getComponent().getClassName());

		// Silent mode gives vibration only, with neither the default sound nor a custom sound.
		prefs.setSilentEnabled(true);
		Notification silent = fire(4);
		assertEquals("Asar Prayer Time", shadowOf(silent).getContentTitle());
		assertTrue((silent.defaults & Notification.DEFAULT_VIBRATE) != 0);
		assertEquals(0, silent.defaults & Notification.DEFAULT_SOUND);
		assertNull(silent.sound);

		prefs.setSilentEnabled(false);
		// With silent off and sound turned off, the stored tone 2 is used; the sound URI ends in
		// that raw resource's id.
		prefs.setSoundEnabled(false);
		prefs.setSelectedTone(2);
		assertTrue(fire(6).sound.toString().endsWith("/" + R.raw.beep_high_chirp));
	}

	@Test
	public void soundSettingsSaveOrCancel() {
		Sound_Settings sound = Screens.start(Sound_Settings.class);
		// The adhan rows stay hidden until Default is chosen.
		assertEquals(View.GONE, sound.findViewById(R.id.Adhan_1_Layout).getVisibility());
		sound.findViewById(R.id.Default_ImageView).performClick();
		assertEquals(View.VISIBLE, sound.findViewById(R.id.Adhan_1_Layout).getVisibility());
		// Tapping a row's image plays that row's player; players is indexed from zero, so Adhan 2
		// is players[1].
		sound.findViewById(R.id.Adhan_2_ImageView).performClick();
		assertTrue(sound.players[1].isPlaying());
		sound.findViewById(R.id.Radio_Btn_3).performClick();
		assertEquals(R.drawable.icon_checked, shadowOf(((ImageView) sound.findViewById(R.id.Radio_Btn_3)).getBackground()).getCreatedFromResId());
		// Saving with radio 3 checked stores tone 3 and turns sound off.
		sound.findViewById(R.id.save_txtbtn).performClick();
		assertFalse(prefs.isSoundEnabled());
		assertEquals(3, prefs.getSelectedTone());

		Sound_Settings again = Screens.start(Sound_Settings.class);
		again.findViewById(R.id.Silent_ImageView).performClick();
		again.findViewById(R.id.Radio_Btn_1).performClick();
		// Cancel finishes without writing anything: silent stays off and the tone stays 3.
		again.findViewById(R.id.Cancel_txtbtn).performClick();
		assertTrue(again.isFinishing());
		assertFalse(prefs.isSilentEnabled());
		assertEquals(3, prefs.getSelectedTone());
	}

	@Test
	public void soundSettingsReplayAfterAClipEndsAndKeepTheToneOnAnotherSave() {
		// Tone 2 is stored first, to show that the silent save further down keeps it.
		prefs.setSelectedTone(2);
		Sound_Settings sound = Screens.start(Sound_Settings.class);
		sound.findViewById(R.id.Default_ImageView).performClick();
		sound.findViewById(R.id.Adhan_1_ImageView).performClick();
		// Clips last one second under registerMedia, so two seconds is enough for the first one to
		// end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(sound.players[0].isPlaying());
		sound.findViewById(R.id.Adhan_3_ImageView).performClick();
		assertTrue(sound.players[2].isPlaying());
		// Destroying the screen releases every player, Adhan 1 through 3.
		sound.onDestroy();
		for (MediaPlayer player : sound.players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}

		Sound_Settings silent = Screens.start(Sound_Settings.class);
		silent.findViewById(R.id.Silent_ImageView).performClick();
		silent.findViewById(R.id.save_txtbtn).performClick();
		assertTrue(prefs.isSilentEnabled());
		assertEquals(2, prefs.getSelectedTone());
	}

	@Test
	public void alarmTimeTakesTwelveAsNoonOrMidnight() {
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		// 12 am maps to hour 0 and 12 pm to hour 12.
		Calendar midnight = timings.buildAlarmTime(12, 15, "am");
		assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, midnight.get(Calendar.MINUTE));
		Calendar noon = timings.buildAlarmTime(12, 30, "pm");
		assertEquals(12, noon.get(Calendar.HOUR_OF_DAY));
		// Both results lie after now and no more than a day ahead, whatever hour the test runs.
		for (Calendar time : new Calendar[] { midnight, noon }) {
			assertTrue(time.getTimeInMillis() > System.currentTimeMillis());
			assertTrue(time.getTimeInMillis() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
		}
	}

	@Test
	public void theAppBannerAsksTheAdServiceForAnAd() {
		Salah_Timings timings = Screens.start(Salah_Timings.class);
		// The ad thread is stopped and its delay zeroed, so run() executes once, on the test
		// thread.
		timings.adThread.interrupt();
		timings.adDelayMillis = 0;
		timings.run();
		Screens.idle();
		// The ad service has no ad; its answer reaches the listener, which keeps the app's image.
		assertEquals("onAdFailedToLoad:No fill", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
		// The failure leaves the app's own banner image showing.
		assertEquals(View.VISIBLE, timings.findViewById(R.id.adimg).getVisibility());
	}
}
