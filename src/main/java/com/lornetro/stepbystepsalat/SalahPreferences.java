/*
 * Wraps one private SharedPreferences file with typed getters and setters, and each setter commits
 * synchronously. Getters supply defaults for keys never written, so a fresh install reads sound
 * on, silent off, tone 1, text size 16, not ad-free, Hanafi off, muslim on and every alarm off.
 * Besides plain values, it copies the six alarm flags to and from Salah_Timings' static fields.
 */
package com.lornetro.stepbystepsalat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The app's stored settings, all in one SharedPreferences file.
 */
public class SalahPreferences {

	/**
	 * The order is Fajr, Sunrise, Zuhr, Asr, Maghrib, Isha; loadAlarmStates and saveAlarmStates
	 * both index this array by position.
	 */
	private static final String[] ALARM_KEYS = { "alarm_fajr", "alarm_sunrise", "alarm_zuhr",
			"alarm_asr", "alarm_maghrib", "alarm_isha" };

	private final SharedPreferences prefs;

	public SalahPreferences(Context context) {
		prefs = context.getSharedPreferences("salah_preferences", Context.MODE_PRIVATE);
	}

	/** 0 until AdvancedSettings has been saved once, 1 after. */
	public int getSavedIndex() {
		return prefs.getInt("saved_index", 0);
	}

	public boolean isSoundEnabled() {
		return prefs.getBoolean("sound_enabled", true);
	}

	public void setSoundEnabled(boolean enabled) {
		prefs.edit().putBoolean("sound_enabled", enabled).commit();
	}

	public boolean isSilentEnabled() {
		return prefs.getBoolean("silent_enabled", false);
	}

	public void setSilentEnabled(boolean enabled) {
		prefs.edit().putBoolean("silent_enabled", enabled).commit();
	}

	/** 1 beep, 2 high chirp, 3 low chirp. */
	public int getSelectedTone() {
		return prefs.getInt("selected_tone", 1);
	}

	public void setSelectedTone(int tone) {
		prefs.edit().putInt("selected_tone", tone).commit();
	}

	public int getTextSize() {
		return prefs.getInt("text_size", 16);
	}

	public void setTextSize(int size) {
		prefs.edit().putInt("text_size", size).commit();
	}

	/** "small" up to 16, "large" up to 24, "xlarge" above. */
	public String getTextSizeKey() {
		int size = getTextSize();
		// E.g. 20 is above 16 and at most 24, so it gives "large".
		if (size <= 16) {
			return "small";
		} else if (size <= 24) {
			return "large";
		}
		return "xlarge";
	}

	public void setAdFree(boolean adFree) {
		prefs.edit().putBoolean("ad_free", adFree).commit();
	}

	/** Once ads are removed, MainActivity keeps only the settings menu, on the right. */
	public boolean isRightMenuMode() {
		// Reads the "ad_free" key that setAdFree writes.
		return prefs.getBoolean("ad_free", false);
	}

	public boolean isHanafiSelected() {
		return prefs.getBoolean("hanafi", false);
	}

	public void setHanafiSelected(boolean hanafi) {
		// Saving either the Hanafi choice or the muslim choice also sets saved_index, which is how
		// getSavedIndex comes to return 1.
		prefs.edit().putBoolean("hanafi", hanafi).putInt("saved_index", 1).commit();
	}

	public boolean isMuslimSelected() {
		return prefs.getBoolean("muslim", true);
	}

	public void setMuslimSelected(boolean muslim) {
		prefs.edit().putBoolean("muslim", muslim).putInt("saved_index", 1).commit();
	}

	/** Sets Salah_Timings' six alarm flags, Fajr to Isha, from the stored ones. */
	public void loadAlarmStates() {
		Salah_Timings.fajrAlarmEnabled = prefs.getBoolean(ALARM_KEYS[0], false);
		Salah_Timings.sunriseAlarmEnabled = prefs.getBoolean(ALARM_KEYS[1], false);
		Salah_Timings.zuhrAlarmEnabled = prefs.getBoolean(ALARM_KEYS[2], false);
		Salah_Timings.asrAlarmEnabled = prefs.getBoolean(ALARM_KEYS[3], false);
		Salah_Timings.maghribAlarmEnabled = prefs.getBoolean(ALARM_KEYS[4], false);
		Salah_Timings.ishaAlarmEnabled = prefs.getBoolean(ALARM_KEYS[5], false);
	}

	public void saveAlarmStates(boolean fajr, boolean sunrise, boolean zuhr, boolean asr,
			boolean maghrib, boolean isha) {
		boolean[] states = { fajr, sunrise, zuhr, asr, maghrib, isha };
		// One editor holds all six flags, so they are stored in a single commit.
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < states.length; i++) {
			editor.putBoolean(ALARM_KEYS[i], states[i]);
		}
		editor.commit();
	}

	/** 1-based "juristic", "calculation_method" and "latitude_adjustment", each 1 by default. */
	public HashMap getSettings() {
		// The declared return type is a raw HashMap; the values put in are Integers.
		HashMap<String, Integer> settings = new HashMap<String, Integer>();
		settings.put("juristic", prefs.getInt("juristic", 1));
		settings.put("calculation_method", prefs.getInt("calculation_method", 1));
		settings.put("latitude_adjustment", prefs.getInt("latitude_adjustment", 1));
		return settings;
	}

	public void saveSettings(int juristic, int calculationMethod, int latitudeAdjustment) {
		// All three values are written in one commit, so they are stored together.
		prefs.edit().putInt("juristic", juristic).putInt("calculation_method", calculationMethod)
				.putInt("latitude_adjustment", latitudeAdjustment).commit();
	}
}
