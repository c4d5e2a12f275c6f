/*
 * Application-wide state reachable from any component: a city list, an AppStatusChecker, several
 * boolean flags, and names of the cities_info table and its columns.
 */
package com.lornetro.stepbystepsalat;

import android.app.Application;

import java.util.ArrayList;

import com.appstatus.AppStatusChecker;

public class GlobalClass extends Application {

	public ArrayList cityList = new ArrayList();
	public AppStatusChecker cityDb;
	public boolean showTutorAd;
	public boolean statusFlag = false;
	public boolean modeFlag = false;
	/**
	 * Plain string constants naming cities_info columns; they are non-final, so code can reassign
	 * them.
	 */
	public String idColumn = "_id";
	public String cityColumn = "city";
	public String timeZoneColumn = "time_zone";
	public String countryColumn = "country";
	public String latitudeColumn = "latitude";
	public String longitudeColumn = "longitude";
	public String timezoneNameColumn = "timezone_name";
	public String citiesInfoTable = "cities_info";
	public boolean stateFlag = false;
	/** True once ads have been removed; every screen hides its banner then. */
	public boolean flagN = false;

}
