/*
 * A Robolectric shadow that replaces Geocoder's listener-based lookups with a static list of
 * places that tests register through know; reset empties it. Reverse lookups match every place
 * within half a degree in both latitude and longitude. Name lookups match the locality, ignoring
 * case. Both hand all matches to the listener at once, on the calling thread, and ignore max.
 */
package com.lornetro.stepbystepsalat;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's geocoder for the tests: it knows the places a test gives it, by name. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
	private static final List<Address> places = new ArrayList<Address>();

	public static void know(String name, double latitude, double longitude) {
		Address address = new Address(Locale.US);
		address.setLocality(name);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		places.add(address);
	}

	@Resetter
	public static void reset() {
		places.clear();
	}

	@Implementation
	protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
		List<Address> found = new ArrayList<Address>();
		for (Address place : places) {
			// For example, a place known at 24.86, 67.0 matches a query at 25.2, 67.3 (differences
			// 0.34 and 0.3), but not one at 25.4, where the latitude is 0.54 off.
			if (Math.abs(place.getLatitude() - latitude) < 0.5 && Math.abs(place.getLongitude() - longitude) < 0.5) {
				found.add(place);
			}
		}
		listener.onGeocode(found);
	}

	@Implementation
	protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
		List<Address> found = new ArrayList<Address>();
		for (Address place : places) {
			if (place.getLocality().equalsIgnoreCase(name)) {
				found.add(place);
			}
		}
		listener.onGeocode(found);
	}
}
