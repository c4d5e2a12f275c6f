package com.fenlatec.helper;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Wraps PrayTime with fixed settings: 12-hour times, custom method, Hanafi Asr and angle-based
 * high-latitude adjustment.
 */
public class CalculatePrayerTime {
	PrayTime prayers = new PrayTime();
	private double timezone;
	 
	/**
	 * Returns the Namaz timings, custom method is used from PrayTime class
	 * 
	 * @param c Calendar Instance for Current Date 
	 * @param lat User Current Latitude
	 * @param lng User Current Longitude
	 * @return prayer times with "1" inserted at index 0
	 */
	public ArrayList<String> NamazTimings(Calendar c, double lat, double lng) {
		ArrayList<String> l = new ArrayList<String>();
		
		/**
		 * Get User TimeZone
		 */
		TimeZone tz = TimeZone.getDefault();
		
		String shortTimeZone = tz.getDisplayName(false, TimeZone.SHORT);
		if (shortTimeZone.equals("GMT")) {
			timezone = 0.0;
		} else if (shortTimeZone.startsWith("GMT")) {
			// "GMT+hh:mm": any non-zero minutes are treated as half an hour
			String[] temp = shortTimeZone.substring(3).split(":");
			// Example: "GMT+05:30" splits into "+05" and "30", giving 5.5; "GMT-03:00" gives -3.0.
			if (!temp[1].equals("00"))
				temp[1] = "5";
			timezone = Double.parseDouble(temp[0] + "." + temp[1]);
		} else if (shortTimeZone.equals("AST")) {
			timezone = -4.0;
		} else if (shortTimeZone.equals("EST")) {
			timezone = -5.0;
		} else if (shortTimeZone.equals("PST")) {
			timezone = -8.0;
		} else if (shortTimeZone.equals("MST")) {
			timezone = -7.0;
		} else if (shortTimeZone.equals("CST")) {
			// US Central (-6) and China (+8) share the name, so the zone's own offset decides.
			timezone = tz.getRawOffset() / 3600000.0;
		} else {
			int offset = tz.getRawOffset();
			// Raw offset in milliseconds to hours, ignoring daylight saving; 19800000 ms gives
			// 5.5.
			timezone = (offset / 1000.0 / 3600.0);
		}
		Log.v("Time Zone", shortTimeZone + " - " + String.valueOf(timezone));
	/**
	 * Set Calculation Method
	 */
		prayers.setTimeFormat(prayers.Time12);
		prayers.setCalcMethod(prayers.Custom);
		prayers.setAsrJuristic(prayers.Hanafi);
		prayers.setAdjustHighLats(prayers.AngleBased);
		int[] offsets = { 0, 0, 0, 0, 0, 0, 0 }; // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghrib,Isha}
		prayers.tune(offsets);

		ArrayList<String> prayerTimes = prayers.getPrayerTimes(c, lat, lng,
				timezone);

		l = prayerTimes;
		// Inserting at index 0 shifts every prayer time up by one place.
		l.add(0, "1");

		return l;
	}
}
