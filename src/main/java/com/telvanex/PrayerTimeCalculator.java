package com.telvanex;

import android.content.Context;

import com.fenlatec.helper.PrayTime;
import com.lornetro.stepbystepsalat.SalahPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Salah_Timings' prayer times: PrayTime with the settings saved from its menu. Index 0 is unused;
 * 1 to 7 are Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha as "h:mm am".
 */
public class PrayerTimeCalculator {
	private static final int[] METHODS = { PrayTime.MWL, PrayTime.Makkah, PrayTime.Karachi,
			PrayTime.ISNA, PrayTime.Tehran, PrayTime.Egypt, PrayTime.Jafari };
	private static final int[] HIGH_LATITUDE_RULES = { PrayTime.None, PrayTime.AngleBased,
			PrayTime.MidNight, PrayTime.OneSeventh };

	private final SalahPreferences prefs;

	public PrayerTimeCalculator(Context context) {
		prefs = new SalahPreferences(context);
	}

	/** timeZone is "" for the device's own offset on that date, else like "+05:00" or "-03:30". */
	public ArrayList getPrayerTimes(Calendar date, double latitude, double longitude, String timeZone) {
		HashMap settings = prefs.getSettings();
		int juristic = (Integer) settings.get("juristic");
		// The juristic spinner lists Hanafi first when Hanafi was chosen in AdvancedSettings, so the
		// saved position means the juristic shown there.
		boolean hanafi = prefs.isHanafiSelected() ? juristic == 1 : juristic == 2;

		PrayTime prayTime = new PrayTime();
		prayTime.setTimeFormat(PrayTime.Time12);
		prayTime.setCalcMethod(METHODS[(Integer) settings.get("calculation_method") - 1]);
		prayTime.setAsrJuristic(hanafi ? PrayTime.Hanafi : PrayTime.Shafii);
		prayTime.setAdjustHighLats(HIGH_LATITUDE_RULES[(Integer) settings.get("latitude_adjustment") - 1]);

		ArrayList<String> times = prayTime.getPrayerTimes(date, latitude, longitude, hours(timeZone, date));
		times.add(0, "");
		return times;
	}

	static double hours(String timeZone, Calendar date) {
		if (timeZone.equals("")) {
			return TimeZone.getDefault().getOffset(date.getTimeInMillis()) / 3600000.0;
		}
		String[] parts = timeZone.substring(1).split(":");
		double hours = Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]) / 60.0;
		return timeZone.startsWith("-") ? -hours : hours;
	}
}
