package com.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The manual location chosen in Manual_Location_Dialog, kept until the device's location is chosen
 * again.
 */
public class LocationSaver {
	private final SharedPreferences prefs;

	public LocationSaver(Context context) {
		prefs = context.getSharedPreferences("manual_location", Context.MODE_PRIVATE);
	}

	public void saveLocation(String city, String country, String latitude, String longitude,
			String timeZone) {
		prefs.edit().putString("CityName", city + ", " + country).putString("Latitude", latitude)
				.putString("Longitude", longitude).putString("TimeZone", timeZone).commit();
	}

	public boolean hasManualLocation() {
		return prefs.contains("CityName");
	}

	/** "CityName", "Latitude", "Longitude" and "TimeZone" (like "+05:00"), all as text. */
	public HashMap getManualLocation() {
		HashMap<String, String> location = new HashMap<String, String>();
		for (String key : new String[] { "CityName", "Latitude", "Longitude", "TimeZone" }) {
			location.put(key, prefs.getString(key, ""));
		}
		return location;
	}

	public void clearManualLocation() {
		prefs.edit().clear().commit();
	}
}
