/*
 * Stores each reminder as a pair of entries, an on/off flag and a time string, in its own private
 * preferences file. It reads all five of each back as maps keyed by the stored names.
 */
package com.fenlatec.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The reminders PrayerReminderActivity set: for each prayer whether it is on and the time it was
 * set for.
 */
public class AlarmSharedPref {
	private static final String[] CHECK_KEYS = { "chkFajar", "chkZuhar", "chkAsar", "chkMaghrib", "chkIsha" };
	private static final String[] TIME_KEYS = { "timeFajar", "timeZuhar", "timeAsar", "timeMaghrib", "timeIsha" };

	private final SharedPreferences prefs;

	public AlarmSharedPref(Context context) {
		prefs = context.getSharedPreferences("prayer_alarms", Context.MODE_PRIVATE);
	}

	public void saveAlarm(String checkKey, boolean on, String timeKey, String time) {
		// Both entries are written in one commit, which writes synchronously and returns once they
		// are stored.
		prefs.edit().putBoolean(checkKey, on).putString(timeKey, time).commit();
	}

	public HashMap<String, Boolean> checkAlarms() {
		HashMap<String, Boolean> alarms = new HashMap<String, Boolean>();
		for (String key : CHECK_KEYS) {
			// A prayer that was never saved reads as off.
			alarms.put(key, prefs.getBoolean(key, false));
		}
		return alarms;
	}

	public HashMap<String, String> getAlarmTime() {
		HashMap<String, String> times = new HashMap<String, String>();
		for (String key : TIME_KEYS) {
			// Its time then reads as an empty string.
			times.put(key, prefs.getString(key, ""));
		}
		return times;
	}
}
