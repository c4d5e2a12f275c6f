/*
 * Turns coordinates into an address line, or a place name into coordinates, with the platform
 * Geocoder, and hands each outcome to the listener on the main thread. From API 33 the Geocoder's
 * own callback form is used; below that, the blocking call runs on a new thread. Both paths end in
 * an Answer, which picks the values to report and passes them through download. setListener must
 * therefore be called before either fetch.
 */
package com.fenlatec.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fenlatec.listeners.AddressListener;

import java.io.IOException;
import java.util.List;

/**
 * Asks the device's Geocoder for the address of a place or the place of a name, and answers on the
 * main thread through AddressListener.download: an address found for coordinates as
 * (address, lat, lng), coordinates found for a name as ("", lat, lng), nothing found as
 * ("", -2, -2).
 */
public class GeoCoderHelper {
	private AddressListener listener;
	/**
	 * Bound to the main looper, so listener calls land on the UI thread whichever thread the
	 * answer arrives on.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void setListener(AddressListener listener) {
		this.listener = listener;
	}

	public void fetchAddressFromCoordinates(Context context, Location location) {
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		final Geocoder geocoder = new Geocoder(context);
		// The listener overloads of getFromLocation and getFromLocationName exist only from API
		// 33.
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocation(latitude, longitude, 1, new Answer(latitude, longitude));
		} else {
			new Thread(new Runnable() {
				public void run() {
					try {
						// Asks for at most one result.
						new Answer(latitude, longitude).onGeocode(geocoder.getFromLocation(latitude, longitude, 1));
					} catch (IOException e) {
						new Answer(latitude, longitude).onError(e.getMessage());
					}
				}
			}).start();
		}
	}

	public void fetchCoordinatesFromAddress(Context context, final String name) {
		final Geocoder geocoder = new Geocoder(context);
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocationName(name, 1, new Answer());
		} else {
			new Thread(new Runnable() {
				public void run() {
					try {
						new Answer().onGeocode(geocoder.getFromLocationName(name, 1));
					} catch (IOException e) {
						new Answer().onError(e.getMessage());
					}
				}
			}).start();
		}
	}

	private void download(final String address, final double latitude, final double longitude) {
		mainHandler.post(new Runnable() {
			public void run() {
				// listener is read when the posted task runs, so it must be non-null by then.
				listener.download(address, latitude, longitude);
			}
		});
	}

	/** One Geocoder answer, for a name or for coordinates. */
	private class Answer implements Geocoder.GeocodeListener {
		/**
		 * True for name lookups, which take their coordinates from the result; false for
		 * coordinate lookups, which echo back the coordinates asked for.
		 */
		private final boolean byName;
		private final double latitude, longitude;

		Answer(double latitude, double longitude) {
			this.byName = false;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		Answer() {
			this.byName = true;
			this.latitude = -2;
			// Not used for name lookups, which read their coordinates from the result.
			this.longitude = -2;
		}

		public void onGeocode(List<Address> addresses) {
			// A null or empty list is reported the same way as a failure.
			if (addresses == null || addresses.isEmpty()) {
				onError(null);
				return;
			}
			Address address = addresses.get(0);
			if (byName) {
				download("", address.getLatitude(), address.getLongitude());
			} else {
				download(addressText(address), latitude, longitude);
			}
		}

		public void onError(String message) {
			// The message is dropped, so every failure looks the same to the listener.
			download("", -2, -2);
		}
	}

	private static String addressText(Address address) {
		// getMaxAddressLineIndex is -1 when the address has no lines. Locality and country are
		// then joined, e.g. "Paris, France"; if only one is non-null, that one is returned, and if
		// both are null, "" is returned.
		if (address.getMaxAddressLineIndex() >= 0) {
			return address.getAddressLine(0);
		}
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { address.getLocality(), address.getCountryName() }) {
			if (part != null) {
				text.append(text.length() > 0 ? ", " : "").append(part);
			}
		}
		return text.toString();
	}
}
