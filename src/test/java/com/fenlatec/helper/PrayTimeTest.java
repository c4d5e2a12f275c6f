package com.fenlatec.helper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** PrayTime against values known apart from it: the sun's geometry and the equation of time. */
public class PrayTimeTest {
	private static final int FAJR = 0, SUNRISE = 1, DHUHR = 2, ASR = 3, SUNSET = 4, ISHA = 6;

	private static ArrayList<String> times(int year, int month, int day, double lat, double lng, double zone,
			int juristic, int highLats) {
		PrayTime prayTime = new PrayTime();
		prayTime.setTimeFormat(PrayTime.Time12);
		prayTime.setCalcMethod(PrayTime.MWL);
		prayTime.setAsrJuristic(juristic);
		prayTime.setAdjustHighLats(highLats);
		return prayTime.getPrayerTimes(new GregorianCalendar(year, month - 1, day), lat, lng, zone);
	}

	/** Minutes after midnight of "h:mm am" / "h:mm pm". */
	private static int minutes(String time) {
		String[] parts = time.split("[: ]");
		return Integer.parseInt(parts[0]) % 12 * 60 + Integer.parseInt(parts[1]) + (parts[2].equals("pm") ? 720 : 0);
	}

	/** The equation of time in minutes, by the NOAA fractional-year series. */
	private static double equationOfTime(int year, int month, int day) {
		int dayOfYear = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_YEAR);
		double g = 2 * Math.PI / 365 * (dayOfYear - 1);
		return 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
				- 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
	}

	@Test
	public void dhuhrIsSolarNoonFromTheEquationOfTime() {
		int[][] dates = { { 2024, 2, 11 }, { 2024, 11, 3 }, { 2025, 7, 26 } };
		for (int[] d : dates) {
			ArrayList<String> greenwich = times(d[0], d[1], d[2], 51.48, 0, 0, PrayTime.Shafii, PrayTime.None);
			assertEquals(720 - equationOfTime(d[0], d[1], d[2]), minutes(greenwich.get(DHUHR)), 1.5);
			// 67 degrees east lies 8 degrees west of the UTC+5 meridian: noon comes 32 minutes later.
			ArrayList<String> karachi = times(d[0], d[1], d[2], 24.86, 67, 5, PrayTime.Shafii, PrayTime.None);
			assertEquals(minutes(greenwich.get(DHUHR)) + 32, minutes(karachi.get(DHUHR)), 1.5);
		}
	}

	@Test
	public void dayAndNightAreEqualAtTheEquinoxOnTheEquatorAndSunriseMirrorsSunset() {
		ArrayList<String> equator = times(2024, 3, 20, 0, 0, 0, PrayTime.Shafii, PrayTime.None);
		// Twelve hours, and 2 x 0.833 degrees of refraction and sun's radius at 4 minutes each.
		assertEquals(726.7, minutes(equator.get(SUNSET)) - minutes(equator.get(SUNRISE)), 2);

		ArrayList<String> london = times(2024, 6, 21, 51.5, -0.13, 1, PrayTime.Shafii, PrayTime.None);
		assertEquals(minutes(london.get(DHUHR)), (minutes(london.get(SUNRISE)) + minutes(london.get(SUNSET))) / 2.0, 1.5);
	}

	@Test
	public void asrFollowsTheShadowRatioOfEachJuristic() {
		// With the sun overhead at noon, a shadow of one length comes at 45 degrees (3 hours on),
		// one of two lengths at atan(1/2) = 26.57 degrees (63.43 degrees of hour angle).
		ArrayList<String> shafi = times(2024, 3, 20, 0, 0, 0, PrayTime.Shafii, PrayTime.None);
		assertEquals(180, minutes(shafi.get(ASR)) - minutes(shafi.get(DHUHR)), 2);
		ArrayList<String> hanafi = times(2024, 3, 20, 0, 0, 0, PrayTime.Hanafi, PrayTime.None);
		assertEquals(253.7, minutes(hanafi.get(ASR)) - minutes(hanafi.get(DHUHR)), 2);
	}

	@Test
	public void highLatitudeRulesGiveTimesTheAnglesCannot() {
		// In London at midsummer the sun never sinks 18 degrees, so MWL's Fajr and Isha are "-".
		ArrayList<String> none = times(2024, 6, 21, 51.5, -0.13, 1, PrayTime.Shafii, PrayTime.None);
		assertEquals("-", none.get(FAJR));
		assertEquals("-", none.get(ISHA));
		int sunrise = minutes(none.get(SUNRISE));
		int sunset = minutes(none.get(SUNSET));
		double night = sunrise + 1440 - sunset;
		int[] rules = { PrayTime.AngleBased, PrayTime.MidNight, PrayTime.OneSeventh };
		double[] shares = { 18 / 60.0, 1 / 2.0, 1 / 7.0 };
		for (int i = 0; i < rules.length; i++) {
			ArrayList<String> adjusted = times(2024, 6, 21, 51.5, -0.13, 1, PrayTime.Shafii, rules[i]);
			assertEquals(sunrise - shares[i] * night, minutes(adjusted.get(FAJR)), 2);
		}
		// Beyond the Arctic circle at midsummer the sun neither rises nor sets.
		ArrayList<String> tromso = times(2024, 6, 21, 69.65, 18.96, 1, PrayTime.Shafii, PrayTime.AngleBased);
		assertEquals("-", tromso.get(SUNRISE));
		assertEquals("-", tromso.get(SUNSET));
	}
}
