/*
 * Dialog-style screen where the user types or picks a city and saves it as the app's location.
 * onCreate fills the autocomplete box with every city and country pair from the database. The save
 * button splits the text into city and country, and lookupLocation queries that pair. A match is
 * written through LocationSaver and closes the screen, while an empty or unknown entry shows a
 * toast instead; onPause also calls finish, so the screen never outlives a pause.
 */
package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHelper;
import com.settings.LocationSaver;

public class Manual_Location_Dialog extends Activity {
	TextView titleTextView, saveTextButton, cancelTextButton;
	AutoCompleteTextView cityInput;
	String city, country;
	/**
	 * Each flag flips on every empty or unmatched save, so odd presses show the toast and even
	 * presses cancel the one on screen.
	 */
	boolean emptyInputToastShown = false,
			wrongLocationToastShown = false;
	Toast emptyInputToast, wrongLocationToast;
	Context context = this;
	String lastQuery = "";
	LocationSaver locationSaver;

	/**
	 * Column names come from fields on GlobalClass. With no rows, output stays null and no adapter
	 * is set, so no suggestions appear; cursor and database are closed either way.
	 */
	public void populateCityList() {
		String[] output = null;
		int count = 0;
		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		myDbHelper.openDatabase();
		Cursor cursor = myDbHelper.getAllCities();

		if (cursor.moveToFirst()) {
			output = new String[cursor.getCount()];
			do {
				String city = cursor.getString(cursor
						.getColumnIndex(((GlobalClass) getApplication()).cityColumn));
				String country = cursor.getString(cursor
						.getColumnIndex(((GlobalClass) getApplication()).countryColumn));

				// Entries use the same comma layout that submitLocation splits on, so a picked
				// suggestion parses back into its city and country.
				output[count] = city + ", " + country;
				count++;
			} while (cursor.moveToNext());
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, output);
			// Suggestions appear after one typed character.
			cityInput.setThreshold(1);
			cityInput.setAdapter(adapter);
		}
		cursor.close();
		myDbHelper.closeDatabase();
	}

	public void submitLocation() {
		// The length check is on the untrimmed text, so spaces alone pass it and end up as an
		// empty city and country.
		if (cityInput.getText().toString().length() > 0) {
			emptyInputToastShown = false;
			String[] parsedLocation = cityInput.getText().toString().trim().split(",");
			switch (parsedLocation.length) {
			// Three parts keep the first two as the city, e.g. "A, B, C" gives city "A, B" and
			// country "C"; two parts split once; one part, or four or more, keep only the first
			// part with an empty country.
			case 3:
				city = parsedLocation[0].trim() + ", "
						+ parsedLocation[1].trim();
				country = parsedLocation[2].trim();
				break;
			case 2:
				city = parsedLocation[0].trim();
				country = parsedLocation[1].trim();
				break;
			default:
				city = parsedLocation[0].trim();
				country = "";
				break;
			}
			lookupLocation();
		} else {
			emptyInputToastShown = (emptyInputToastShown) ? false : true;
			if (emptyInputToastShown) {
				emptyInputToast = Toast.makeText(getBaseContext(),
						"No Location Entered", Toast.LENGTH_SHORT);
				emptyInputToast.setGravity(Gravity.CENTER, 0, 0);
				emptyInputToast.show();
			} else {
				emptyInputToast.cancel();
			}

		}
	}

	public void lookupLocation() {
		Cursor cursor = null;
		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		myDbHelper.openDatabase();

		country = country.replace("'", "");
		city = city.replace("'", "");
		cursor = myDbHelper.getLocation(country, city);
		if (cursor.moveToFirst()) {
			wrongLocationToastShown = false;
			// These locals shadow the fields, so the saved names are the database row's spellings,
			// not the typed text; only the first matching row is used.
			String city = cursor.getString(cursor
					.getColumnIndex(((GlobalClass) getApplication()).cityColumn));
			String country = cursor.getString(cursor
					.getColumnIndex(((GlobalClass) getApplication()).countryColumn));
			String latitude = cursor.getString(cursor
					.getColumnIndex(((GlobalClass) getApplication()).latitudeColumn));
			String longitude = cursor.getString(cursor
					.getColumnIndex(((GlobalClass) getApplication()).longitudeColumn));
			String timeZoneTemp = cursor.getString(cursor
					.getColumnIndex(((GlobalClass) getApplication()).timeZoneColumn));
			// The stored value must hold ')' after its first character; the text between them is
			// kept, e.g. "(UTC+3) Region" gives "UTC+3".
			int endOfTimeZone = timeZoneTemp.indexOf(")");
			String timeZone = timeZoneTemp.substring(1, endOfTimeZone);
			Log.e("Time Zone", timeZoneTemp);
			locationSaver.saveLocation(city, country, latitude, longitude,
					timeZone);
			cursor.close();
			finish();
		} else {
			wrongLocationToastShown = (wrongLocationToastShown) ? false : true;
			if (wrongLocationToastShown) {
				wrongLocationToast = Toast.makeText(getBaseContext(),
						"Wrong Location", Toast.LENGTH_SHORT);
				wrongLocationToast.setGravity(Gravity.CENTER, 0, 0);
				wrongLocationToast.show();
				// The box is cleared only when the toast shows, so the next save with it still
				// empty takes the empty-input path.
				cityInput.setText("");

			} else {
				wrongLocationToast.cancel();
			}
			cursor.close();
		}
		myDbHelper.closeDatabase();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(cityInput.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_manual_location);

		titleTextView = (TextView) findViewById(R.id.title_Location_Dialog);
		saveTextButton = (TextView) findViewById(R.id.location_manual_save_txtbtn);
		cancelTextButton = (TextView) findViewById(R.id.location_manual_Cancel_txtbtn);

		Typeface tabHeadingFonts = null;
		tabHeadingFonts = Typeface.createFromAsset(getAssets(),
				"diavlo_bold.otf");
		titleTextView.setTypeface(tabHeadingFonts);
		saveTextButton.setTypeface(tabHeadingFonts);
		cancelTextButton.setTypeface(tabHeadingFonts);

		cityInput = (AutoCompleteTextView) findViewById(R.id.txt_auto_CityName);
		locationSaver = new LocationSaver(context);
		populateCityList();
	}

	/**
	 * The clicked view's tag must be an integer string: 1 saves, 2 cancels, and any other number
	 * does nothing.
	 */
	public void onManualLocationClick(View v) {
		int id = Integer.parseInt(v.getTag().toString());
		switch (id) {
		case 1:
			submitLocation();
			break;
		case 2:
			finish();
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
		finish();
	}
}
