/*
 * Builds a SQLite file of cities once, from a bundled semicolon-separated asset, and then serves
 * read-only queries on it. createDatabase must have run and openDatabase must have been called
 * before getAllCities or getLocation, since both use the field openDatabase sets. closeDatabase
 * releases that field's connection. Every table and column name is read from the application
 * object, so the context's application must be a GlobalClass.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornetro.stepbystepsalat.GlobalClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The cities database: built once from assets/cities.csv (city;country;latitude;longitude;
 * time_zone;timezone_name, one header line), then read by Manual_Location_Dialog. Table and
 * column names come from GlobalClass.
 */
public class DatabaseHelper {
	private static final String DATABASE_NAME = "cities.db";
	private static final String DATA_FILE = "cities.csv";

	private final Context context;
	private final GlobalClass names;
	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		this.context = context;
		this.names = (GlobalClass) context.getApplicationContext();
	}

	/** Builds the database from the data file, unless it has been built already. */
	public void createDatabase() throws IOException {
		// The file's existence is the only marker that the build has been done; once the file is
		// present, the asset is not read again.
		File file = context.getDatabasePath(DATABASE_NAME);
		if (file.exists()) {
			return;
		}
		// openOrCreateDatabase needs the databases directory to exist, which it may not on a first
		// run.
		file.getParentFile().mkdirs();
		String[] columns = { names.cityColumn, names.countryColumn, names.latitudeColumn,
				names.longitudeColumn, names.timeZoneColumn, names.timezoneNameColumn };
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(DATA_FILE), "UTF-8"));
		try {
			// One transaction around all inserts commits the rows together rather than one write
			// per row.
			db.beginTransaction();
			db.execSQL("CREATE TABLE " + names.citiesInfoTable + " (" + names.idColumn
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + columns[0] + " TEXT, " + columns[1]
					+ " TEXT, " + columns[2] + " TEXT, " + columns[3] + " TEXT, " + columns[4]
					+ " TEXT, " + columns[5] + " TEXT)");
			// Skips the header line.
			reader.readLine();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line needs at least six fields. split drops trailing empty strings, so a
				// line whose last field is empty yields fewer, and fields[i] then throws.
				String[] fields = line.split(";");
				ContentValues values = new ContentValues();
				for (int i = 0; i < columns.length; i++) {
					values.put(columns[i], fields[i]);
				}
				db.insert(names.citiesInfoTable, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// If the loop threw, setTransactionSuccessful was skipped and endTransaction rolls the
			// work back.
			db.endTransaction();
			db.close();
			reader.close();
		}
	}

	public void openDatabase() {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
	}

	public Cursor getAllCities() {
		// Returns all columns, sorted by city name.
		return database.query(names.citiesInfoTable, null, null, null, null, null, names.cityColumn);
	}

	/** The row of that city in that country, letter case aside. */
	public Cursor getLocation(String country, String city) {
		// Country and city go in as bound arguments, not spliced into the SQL; COLLATE NOCASE lets
		// "paris" match "Paris".
		return database.rawQuery("SELECT * FROM " + names.citiesInfoTable + " WHERE "
				+ names.countryColumn + " = ? COLLATE NOCASE AND " + names.cityColumn
				+ " = ? COLLATE NOCASE", new String[] { country, city });
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
