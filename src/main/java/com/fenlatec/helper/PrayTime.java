package com.fenlatec.helper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Astronomical prayer times for a day and place. Fajr and Isha come from the sun's depression
 * angle of the chosen method, Sunrise and Sunset from an altitude of -0.833 degrees, Dhuhr from
 * solar noon (the equation of time), Asr from the shadow ratio (1 Shafii, 2 Hanafi). Times that
 * cannot be had, as in a polar night, are "-".
 */
public class PrayTime {

	// Calculation methods
	public static final int MWL = 0, Makkah = 1, Karachi = 2, ISNA = 3, Tehran = 4, Egypt = 5,
			Jafari = 6, Custom = 7;
	// Asr juristic methods
	public static final int Shafii = 0, Hanafi = 1;
	// Rules for places where twilight lasts all night
	public static final int None = 0, AngleBased = 1, MidNight = 2, OneSeventh = 3;
	// Time formats
	public static final int Time24 = 0, Time12 = 1;

	/**
	 * Per method: Fajr angle; Maghrib as 0 an angle or 1 minutes after sunset, and that value;
	 * Isha as 0 an angle or 1 minutes after Maghrib, and that value.
	 */
	private static final double[][] METHOD_PARAMS = {
			{ 18, 1, 0, 0, 17 }, // MWL
			{ 18.5, 1, 0, 1, 90 }, // Makkah
			{ 18, 1, 0, 0, 18 }, // Karachi
			{ 15, 1, 0, 0, 15 }, // ISNA
			{ 17.7, 0, 4.5, 0, 14 }, // Tehran
			{ 19.5, 1, 0, 0, 17.5 }, // Egypt
			{ 16, 0, 4, 0, 14 }, // Jafari
			{ 18, 1, 0, 0, 17 }, // Custom
	};

	private int calcMethod = MWL;
	private int asrJuristic = Shafii;
	private int adjustHighLats = None;
	private int timeFormat = Time24;
	private int[] offsets = new int[7];

	private double latitude, longitude, timeZone, julianDate;

	public void setCalcMethod(int method) {
		calcMethod = method;
	}

	public void setAsrJuristic(int juristic) {
		asrJuristic = juristic;
	}

	public void setAdjustHighLats(int rule) {
		adjustHighLats = rule;
	}

	public void setTimeFormat(int format) {
		timeFormat = format;
	}

	/** Minutes added to Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha. */
	public void tune(int[] minutes) {
		offsets = minutes.clone();
	}

	/** Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha, with the time zone in hours. */
	public ArrayList<String> getPrayerTimes(Calendar date, double lat, double lng, double tZone) {
		latitude = lat;
		longitude = lng;
		timeZone = tZone;
		julianDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.DAY_OF_MONTH)) - lng / (15 * 24.0);
		double[] times = computeTimes();
		ArrayList<String> result = new ArrayList<String>();
		for (double time : times) {
			result.add(formatTime(time));
		}
		return result;
	}

	private double[] computeTimes() {
		double[] params = METHOD_PARAMS[calcMethod];
		// First guesses, as fractions of the day, for where each time falls.
		double[] guess = { 5, 6, 12, 13, 18, 18, 18 };
		for (int i = 0; i < guess.length; i++) {
			guess[i] /= 24;
		}
		double[] times = { sunAngleTime(params[0], guess[0], true), sunAngleTime(0.833, guess[1], true),
				midDay(guess[2]), asrTime(1 + asrJuristic, guess[3]), sunAngleTime(0.833, guess[4], false),
				sunAngleTime(params[2], guess[5], false), sunAngleTime(params[4], guess[6], false) };

		for (int i = 0; i < times.length; i++) {
			times[i] += timeZone - longitude / 15;
		}
		if (params[1] == 1) {
			times[5] = times[4] + params[2] / 60;
		}
		if (params[3] == 1) {
			times[6] = times[5] + params[4] / 60;
		}
		if (adjustHighLats != None) {
			adjustHighLatTimes(times, params);
		}
		for (int i = 0; i < times.length; i++) {
			times[i] += offsets[i] / 60.0;
		}
		return times;
	}

	/** Caps Fajr, Isha and Maghrib at a share of the night where the angle gives none or too late. */
	private void adjustHighLatTimes(double[] times, double[] params) {
		double night = timeDiff(times[4], times[1]);
		double fajrDiff = nightPortion(params[0]) * night;
		if (Double.isNaN(times[0]) || timeDiff(times[0], times[1]) > fajrDiff) {
			times[0] = times[1] - fajrDiff;
		}
		double ishaDiff = nightPortion(params[3] == 0 ? params[4] : 18) * night;
		if (Double.isNaN(times[6]) || timeDiff(times[4], times[6]) > ishaDiff) {
			times[6] = times[4] + ishaDiff;
		}
		double maghribDiff = nightPortion(params[1] == 0 ? params[2] : 4) * night;
		if (Double.isNaN(times[5]) || timeDiff(times[4], times[5]) > maghribDiff) {
			times[5] = times[4] + maghribDiff;
		}
	}

	private double nightPortion(double angle) {
		if (adjustHighLats == AngleBased) {
			return angle / 60;
		} else if (adjustHighLats == MidNight) {
			return 1 / 2.0;
		}
		return 1 / 7.0;
	}

	/** Solar noon in hours of mean time at the place: 12 less the equation of time. */
	private double midDay(double dayPart) {
		return fixHour(12 - sunPosition(julianDate + dayPart)[1]);
	}

	/** When the sun stands angle degrees below the horizon, before noon when ccw. */
	private double sunAngleTime(double angle, double dayPart, boolean ccw) {
		double declination = sunPosition(julianDate + dayPart)[0];
		double noon = midDay(dayPart);
		double hourAngle = Math.toDegrees(Math.acos((-dsin(angle) - dsin(declination) * dsin(latitude))
				/ (dcos(declination) * dcos(latitude)))) / 15;
		return noon + (ccw ? -hourAngle : hourAngle);
	}

	/** When a thing's shadow is its noon shadow plus factor times its length. */
	private double asrTime(int factor, double dayPart) {
		double declination = sunPosition(julianDate + dayPart)[0];
		double angle = -Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(latitude - declination))))));
		return sunAngleTime(angle, dayPart, false);
	}

	/** The sun's declination in degrees and the equation of time in hours. */
	private double[] sunPosition(double jd) {
		double d = jd - 2451545.0;
		double g = fixAngle(357.529 + 0.98560028 * d);
		double q = fixAngle(280.459 + 0.98564736 * d);
		double l = fixAngle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g));
		double e = 23.439 - 0.00000036 * d;
		double declination = Math.toDegrees(Math.asin(dsin(e) * dsin(l)));
		double rightAscension = fixHour(Math.toDegrees(Math.atan2(dcos(e) * dsin(l), dcos(l))) / 15);
		return new double[] { declination, q / 15 - rightAscension };
	}

	private static double julianDate(int year, int month, int day) {
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		double a = Math.floor(year / 100.0);
		double b = 2 - a + Math.floor(a / 4);
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
	}

	private String formatTime(double time) {
		if (Double.isNaN(time)) {
			return "-";
		}
		time = fixHour(time + 0.5 / 60);
		int hours = (int) Math.floor(time);
		int minutes = (int) Math.floor((time - hours) * 60);
		String mm = (minutes < 10 ? "0" : "") + minutes;
		if (timeFormat == Time12) {
			return ((hours + 11) % 12 + 1) + ":" + mm + (hours >= 12 ? " pm" : " am");
		}
		return (hours < 10 ? "0" : "") + hours + ":" + mm;
	}

	private static double timeDiff(double from, double to) {
		return fixHour(to - from);
	}

	private static double dsin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double dcos(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	private static double fixAngle(double angle) {
		angle = angle - 360 * Math.floor(angle / 360);
		return angle < 0 ? angle + 360 : angle;
	}

	private static double fixHour(double hour) {
		hour = hour - 24 * Math.floor(hour / 24);
		return hour < 0 ? hour + 24 : hour;
	}
}
