/*
 * An Android activity that shows the day's prayer times for either the device location or a
 * manually saved city, lets the user toggle a daily alarm for each time, and edits the calculation
 * settings in a right-hand sliding menu. onCreate binds and styles the views and loads saved
 * settings and alarm states. onResume either connects the location client, which leads through
 * onConnected, requestLocation and the geocoder's download callback to onLocationFound, or reads
 * the manual location and calls onLocationFound directly; that method fills the six time views
 * through displayPrayerTimes. onPause reads those displayed strings back and schedules or cancels
 * one repeating alarm per prayer, so the alarms follow whatever times were last shown. A
 * background thread started in onResume waits a short delay and then posts to a handler that
 * requests a banner ad, unless the app is flagged ad-free.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.appstatus.AppStatusChecker;
import com.fenlatec.helper.GeoCoderHelper;
import com.fenlatec.listeners.AddressListener;
import com.settings.LocationSaver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lornetro.stepbystepsalat.adapters.CustomSpinnerAdapter;
import com.telvanex.MyAlarmService;
import com.telvanex.PrayerTimeCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Salah_Timings extends Activity implements AddressListener,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, Runnable{

	// Main Slide-Menu
	SlidingMenu slidingMenu;
	
	// Slide-Menu for Salah Settings
	TextView settingsTextView, juristicTextView, calculationMethodTextView,
			 latitudeAdjTextView, saveTextView, resetTextView,
			headerTextView, currentLocationTextView, manualLocationTextView,
			locationNameTextView;
	ImageView autoLocRadioImage, manualLocRadioImage;
	/**
	 * Spinner positions are zero-based while the stored setting indexes are one-based, so onCreate
	 * subtracts 1 when restoring a selection and openSave adds 1 when saving it.
	 */
	Spinner juristicSpinner, calculationMethodSpinner, latitudeAdjSpinner; // Layout
																			// View
	String juristicName, calculationMethodName, latitudeAdjustmentName; // Keeping
																		// track
																		// of
																		// current
																		// settings
	

	// Sound settings, salah titles and timings, and help instructions
	TextView soundSettingsTextView, fajrTitleTextView, sunriseTitleTextView,
			zuhrTitleTextView, asrTitleTextView, maghribTitleTextView,
			ishaTitleTextView, fajrTimeTextView, sunriseTimeTextView,
			zuhrTimeTextView, asrTimeTextView, maghribTimeTextView,
			ishaTimeTextView, helpHeaderTextView, helpTextView1,
			helpTextView2, helpTextView3, helpTextView4, helpTextView5,
			helpTextView6, helpTextView7, helpTextView8, helpTextView9,
			helpTextView10, helpTextView11, helpTextView12, helpTextView13,
			helpTextView14, helpTextView15, helpTextView16, helpTextView17,
			helpTextView18, helpTextView19, helpTextView20, helpTextView21;
	/**
	 * Passed to the prayer time calculator with the coordinates; it is emptied when the user
	 * switches to the current location and filled from the saved record when a manual location is
	 * used.
	 */
	String timeZone = "";

	// Ad banner views
	AdView adView;
	ImageView adImageView;
	/**
	 * A new thread is created on every onResume that is not ad-free; it runs this activity's run
	 * method and is interrupted in onPause under the same condition.
	 */
	Thread adThread;
	ProgressBar progressBar;

	// Alarms
	String[] timeParts, timeSubParts;
	/**
	 * These flags are static, so they outlive this activity instance. openAlarm flips them,
	 * updateAlarmIcons draws them, and scheduleAlarms turns each one into a scheduled or cancelled
	 * alarm.
	 */
	public static boolean fajrAlarmEnabled = false, sunriseAlarmEnabled = false,
					zuhrAlarmEnabled = false, asrAlarmEnabled = false,
					maghribAlarmEnabled = false, ishaAlarmEnabled = false;

	/**
	 * Each alarm icon carries a tag from 1 to 6, which openAlarm parses to choose the prayer whose
	 * flag it flips.
	 */
	private ImageView fajrAlarmImageView, sunriseAlarmImageView,
					zuhrAlarmImageView, asrAlarmImageView,
					maghribAlarmImageView, ishaAlarmImageView;
	
	// Prayer Timings
	PrayerTimeCalculator prayerTimeCalculator;
	/**
	 * Holds the date for which times are calculated; onLocationFound resets it to the current
	 * moment before every calculation.
	 */
	Calendar calendar;
	double latitude, longitude; // Latitude and Longitude of current location
	/**
	 * Filled by the calculator; displayPrayerTimes reads positions 1 to 4, 6 and 7 of it as text.
	 */
	ArrayList prayerTimes = new ArrayList(); // Keeping track of Prayer Times

	// Options for Juristic, Calculation Method and Latitude Adj
	String[] juristicOptions = { "Shafi", "Hanafi" };
	/**
	 * onCreate uses this order for the juristic spinner when the preferences report Hanafi as
	 * selected, and the plain order otherwise.
	 */
	String[] juristicOptionsReversed = { "Hanafi", "Shafi" }; // Used when preferences
																// ask for reversed order
	
	String[] calculationMethodOptions = { "MWL", "Makkah", "Karachi", "ISNA",
			"Tehran", "Egypt", "Jafari" };
	String[] latitudeAdjOptions = { "None", "AngleBased", "MidNight",
			"OneSeventh" };

	// Load Settings
	int juristicIndex = 1, calculationMethodIndex = 1, latitudeAdjIndex = 1;

	/**
	 * Created in loadSettings, so every method that reads or saves settings or alarm states
	 * depends on onCreate having run first.
	 */
	SalahPreferences salahPrefs;
	Location location;
	LocationClient locationClient;
	/**
	 * Decides in onResume and openSave whether the times come from the device location or from a
	 * stored city with its own coordinates and time zone.
	 */
	LocationSaver savedLocation;
	
	ArrayList alarmList = new ArrayList();

	// Ad Variables
	int adBannerIndex = 1, adDelayMillis = 3000;
	/**
	 * Chosen in onResume from the application object; it picks the static banner image and the
	 * page opened when that image is clicked.
	 */
	Boolean adFlag = false, adIsTutorBanner=false;
	
	
	/**
	 * Turns an AdRequest error code into short log text; a code outside the four listed cases
	 * gives an empty string.
	 */
	private String errorMessage(int errorCode) {
		String msgString = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			msgString = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			msgString = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			msgString = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			msgString = "No fill";
			break;
		}
		return msgString;
	}

	// Ad Method
	private void initAdView() {

		// The banner view starts hidden. The listener below shows it only after an ad has loaded;
		// a failure, an opened ad or leaving the app hides it again and brings back the static
		// image, so exactly one of the two views stays visible.
		adImageView = (ImageView)findViewById(R.id.adimg);
		
		// Create a banner_ad ad view
		adView = ((AdView) findViewById(R.id.adView));
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d("MainActivity", "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
				adImageView.setVisibility(View.VISIBLE);
				Log.d("MainActivity", "onAdFailedToLoad:"
						+ errorMessage(errorCode));
			}

			@Override
			public void onAdLeftApplication() {
				adView.setVisibility(View.GONE);
				adImageView.setVisibility(View.VISIBLE);
				Log.d("MainActivity", "onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				adView.setVisibility(View.GONE);
				adImageView.setVisibility(View.VISIBLE);
				Log.d("MainActivity", "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				adImageView.setVisibility(View.GONE);
				Log.d("MainActivity", "onAdLoaded");
			}
		});

	}

	
	/////////////// Methods for Handling Alarms ///////////////

	// Check status of alarms for each Salah time
	private void scheduleAlarms() {

	//// Fajr ////
	if (fajrAlarmEnabled) {
		// Get time for Fajr
		String fajr = fajrTimeTextView.getText().toString();
		// A usable time string has the form "h:mm am". For example, "5:07 am" splits on the colon
		// into "5" and "07 am", then on the space into "07" and "am", which gives
		// buildAlarmTime(5, 7, "am"). An empty or "-" value cancels the alarm instead. The id
		// passed to setAlarm, 1 for Fajr through 6 for Isha, matches the tags that openAlarm
		// reads.
		if (!fajr.equals(null) && !fajr.equals("") && !fajr.equals("-")) {
			// Divide in array of two segments ("HH" and "mm ap")
			timeParts = fajr.split(":");
			// Divide in array of two segments ("mm" and "ap")
			timeSubParts = timeParts[1].split(" ");
			// Build cal timings
			Calendar timeForAlarm = buildAlarmTime(
					Integer.parseInt(timeParts[0]),
					Integer.parseInt(timeSubParts[0]), timeSubParts[1]);
			// Set alarm for Fajr
			setAlarm(1, timeForAlarm, true);
		} else
			setAlarm(1, null, false);
	} else if (!fajrAlarmEnabled)
		setAlarm(1, null, false);

	//// Sunrise ////
	if (sunriseAlarmEnabled) {
		// Sunrise follows the same parsing as Fajr, with alarm id 2.
		String sunrise = sunriseTimeTextView.getText().toString();
		if (!sunrise.equals(null) && !sunrise.equals("")
				&& !sunrise.equals("-")) {
			timeParts = sunrise.split(":");
			timeSubParts = timeParts[1].split(" ");
			Calendar timeForAlarm = buildAlarmTime(
					Integer.parseInt(timeParts[0]),
					Integer.parseInt(timeSubParts[0]), timeSubParts[1]);
			setAlarm(2, timeForAlarm, true);
		} else
			setAlarm(2, null, false);
	} else if (!sunriseAlarmEnabled)
		setAlarm(2, null, false);

	//// Zuhr ////
	if (zuhrAlarmEnabled) {
		String zuhr = zuhrTimeTextView.getText().toString();
		if (!zuhr.equals(null) && !zuhr.equals("") && !zuhr.equals("-")) {
			timeParts = zuhr.split(":");
			timeSubParts = timeParts[1].split(" ");
			Calendar timeForAlarm = buildAlarmTime(
					Integer.parseInt(timeParts[0]),
					Integer.parseInt(timeSubParts[0]), timeSubParts[1]);
			setAlarm(3, timeForAlarm, true);
		} else
			setAlarm(3, null, false);
	} else if (!zuhrAlarmEnabled)
		setAlarm(3, null, false);

	//// Asr ////
	if (asrAlarmEnabled) {
		String asr = asrTimeTextView.getText().toString();
		if (!asr.equals(null) && !asr.equals("") && !asr.equals("-")) {

			timeParts = asr.split(":");
			timeSubParts = timeParts[1].split(" ");
			Calendar timeForAlarm = buildAlarmTime(
					Integer.parseInt(timeParts[0]),
					Integer.parseInt(timeSubParts[0]), timeSubParts[1]);
			setAlarm(4, timeForAlarm, true);
		} else
			setAlarm(4, null, false);
	} else if (!asrAlarmEnabled)
		setAlarm(4, null, false);

	//// Maghrib ////
	if (maghribAlarmEnabled) {
		String maghrib = maghribTimeTextView.getText().toString();
		if (!maghrib.equals(null) && !maghrib.equals("")
				&& !maghrib.equals("-")) {
			timeParts = maghrib.split(":");
			timeSubParts = timeParts[1].split(" ");
			Calendar timeForAlarm = buildAlarmTime(
					Integer.parseInt(timeParts[0]),
					Integer.parseInt(timeSubParts[0]), timeSubParts[1]);
			setAlarm(5, timeForAlarm, true);
		} else
			setAlarm(5, null, false);
	} else if (!maghribAlarmEnabled)
		setAlarm(5, null, false);

	//// Isha ////
	if (ishaAlarmEnabled) {
		String isha = ishaTimeTextView.getText().toString();
		if (!isha.equals(null) && !isha.equals("") && !isha.equals("-")) {
			timeParts = isha.split(":");
			timeSubParts = timeParts[1].split(" ");
			Calendar timeForAlarm = buildAlarmTime(
					Integer.parseInt(timeParts[0]),
					Integer.parseInt(timeSubParts[0]), timeSubParts[1]);
			setAlarm(6, timeForAlarm, true);
		} else
			setAlarm(6, null, false);
	} else if (!ishaAlarmEnabled)
		setAlarm(6, null, false);
}
	
	// Update icons
		private void updateAlarmIcons() {
			
			// Each icon mirrors one static flag, so this must run after any change to the flags
			// for the screen to match the alarms that onPause will schedule.
			if (fajrAlarmEnabled) fajrAlarmImageView.setBackgroundResource(R.drawable.clock_on);
			else fajrAlarmImageView.setBackgroundResource(R.drawable.clock_off);
			
			if (sunriseAlarmEnabled) sunriseAlarmImageView.setBackgroundResource(R.drawable.clock_on);
			else sunriseAlarmImageView.setBackgroundResource(R.drawable.clock_off);
			
			if (zuhrAlarmEnabled) zuhrAlarmImageView.setBackgroundResource(R.drawable.clock_on);
			else zuhrAlarmImageView.setBackgroundResource(R.drawable.clock_off);
			
			if (asrAlarmEnabled) asrAlarmImageView.setBackgroundResource(R.drawable.clock_on);
			else asrAlarmImageView.setBackgroundResource(R.drawable.clock_off);
			
			if (maghribAlarmEnabled) maghribAlarmImageView.setBackgroundResource(R.drawable.clock_on);
			else maghribAlarmImageView.setBackgroundResource(R.drawable.clock_off);
			
			if (ishaAlarmEnabled) ishaAlarmImageView.setBackgroundResource(R.drawable.clock_on);
			else ishaAlarmImageView.setBackgroundResource(R.drawable.clock_off);
			
		}
	
		// Build Calendar object for Salah time
		public Calendar buildAlarmTime(int hour, int minute, String amPm) {
			// Set time for alarm at Salah time
			Calendar timeForAlarm = Calendar.getInstance();
			// Calendar.HOUR counts 0 to 11 within AM or PM, so a displayed 12 becomes 0. For
			// example, "12:30 pm" gives HOUR 0 with PM, which is 12:30, and "12:15 am" gives
			// 00:15.
			if (hour == 12)
				timeForAlarm.set(Calendar.HOUR, 0); // To correctly show 12:mm
													// timings
			else
				timeForAlarm.set(Calendar.HOUR, hour);
			timeForAlarm.set(Calendar.MINUTE, minute);
			timeForAlarm.set(Calendar.SECOND, 0);
			timeForAlarm.set(Calendar.MILLISECOND, 0);

			// Any suffix other than exactly "am" is treated as PM.
			if (amPm.equals("am"))
				timeForAlarm.set(Calendar.AM_PM, Calendar.AM);
			else
				timeForAlarm.set(Calendar.AM_PM, Calendar.PM);
			// The date fields stay at today's date, so a time that has already passed moves one
			// day ahead. For example, at 14:00 a 5:07 am time is scheduled for 5:07 tomorrow.
			if (System.currentTimeMillis() > timeForAlarm.getTimeInMillis())
				timeForAlarm.setTimeInMillis(timeForAlarm.getTimeInMillis() + 24 * 60 * 60 * 1000);

			return timeForAlarm;
		}

		// Set a new alarm
		public void setAlarm(int id, Calendar timeForAlarm, boolean enable) {

			// The prayer id is used both as an extra and as the request code, so each prayer gets
			// its own PendingIntent. Rebuilding the same intent later gives a matching
			// PendingIntent that the cancel branch can remove, and FLAG_UPDATE_CURRENT refreshes
			// the extras of an existing one. The calendar is only read when enable is true, which
			// is why the callers pass null when cancelling.
			Intent alarmIntent = new Intent(this, MyAlarmService.class);
			alarmIntent.putExtra("Id", id); // To identify particular Salah time
			PendingIntent pIntent = PendingIntent.getBroadcast(this, id,
					alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
			if (enable) {
				// Schedule alarm for selected time
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, timeForAlarm.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pIntent);
			} else {
				// Disable Alarm
				alarm.cancel(pIntent);
				pIntent.cancel();
			}
		}
	
	
	

	////////////// Methods for Calculating and Displaying Location ///////////////
	
	
	
	
	// Called when connected with google play service
	@Override
	public void onConnected(Bundle dataBundle) {
		// The client has just connected, so the fused last location can now be read.
		requestLocation();
	}

	// Called when there is problem connecting with Google Play Service
	@Override
	public void onConnectionFailed(ConnectionResult result) { }

	@Override
	public void download(String streetAddress, double lat, double lng) {
		// Geocoder callback: the times are computed first with the coordinates that
		// requestLocation stored, then the resolved address is shown.
		onLocationFound(streetAddress, lat, lng);
		locationNameTextView.setText(streetAddress);
	}
	
	// Called when current location is found
	public void onLocationFound(String streetAddress, double lat, double lang) {
		// An empty address together with -2 for both coordinates signals that the lookup failed.
		// The user gets a toast, but the times are still calculated, because displayPrayerTimes
		// reads the latitude and longitude fields rather than these parameters.
		if (streetAddress.equals("") && lat == -2 && lang == -2)
			Toast.makeText(Salah_Timings.this, "Unable to find location address", Toast.LENGTH_SHORT).show();
		// Get current date
		Date d = new Date();
		// The date is reset to now on every call, so a location found after midnight gives the new
		// day's times.
		calendar = Calendar.getInstance();
		calendar.setTime(d);

		displayPrayerTimes();
		// Hides the progress indicator once times are on screen, whether the location came from
		// the device or from a saved city.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onDisconnected() { }

	// Check internet availability
	public boolean isNetworkAvailable() {
		// Returns true only when there is an active network that reports itself both connected and
		// available; no active network gives null and therefore false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) 
		    return true;
		return false;
	} 

	
	// Bind views and slide menus
	@SuppressLint("CutPasteId")
	public void bindViews(){
		// Alarms ImageViews
		fajrAlarmImageView = (ImageView)findViewById(R.id.Fajar_Alarm_imageview);
		sunriseAlarmImageView = (ImageView)findViewById(R.id.Sunrise_Alarm_imageview);
		zuhrAlarmImageView = (ImageView)findViewById(R.id.Zuhar_Alarm_imageview);
		asrAlarmImageView = (ImageView)findViewById(R.id.Asar_Alarm_imageview);
		maghribAlarmImageView = (ImageView)findViewById(R.id.Maghrib_Alarm_imageview);
		ishaAlarmImageView = (ImageView)findViewById(R.id.Isha_Alarm_imageview);
				
	// Sliding menus: instructions on the left, settings on the right
			slidingMenu = new SlidingMenu(this);
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenu.setFadeDegree(0.35f);
			// SLIDING_CONTENT attaches the menus so that only the content area slides, while the
			// window decor stays in place.
			slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			slidingMenu.setMenu(R.layout.slide_menu_salah_timings_instrctions);
			slidingMenu.setSecondaryMenu(R.layout.slide_menu_salah_timings_settings);

			// The views looked up from here on can include views from the two menu layouts that
			// setMenu and setSecondaryMenu have just inflated.
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		
		// Bind views in Slide-Menu for Settings
			settingsTextView = (TextView) findViewById(R.id.Settings_TextView);
			juristicTextView = (TextView) findViewById(R.id.Juristic_TextView);
			calculationMethodTextView = (TextView) findViewById(R.id.Calculation_Method_TextView);
			latitudeAdjTextView = (TextView) findViewById(R.id.Latitude_Adj_TextView);
			saveTextView = (TextView) findViewById(R.id.Save_textVIEW);
			resetTextView = (TextView) findViewById(R.id.Reset_textVIEW);
			headerTextView = (TextView) findViewById(R.id.Salah_Timings_Header_TextView);
			currentLocationTextView = (TextView) findViewById(R.id.Current_Location_TextView);
			manualLocationTextView = (TextView) findViewById(R.id.Manual_Location_TextView);
			locationNameTextView = (TextView) findViewById(R.id.Location_Name_textView);
			
			// Bind sound settings, salah titles and timings
			soundSettingsTextView = (TextView) findViewById(R.id.Sound_Settings_TextView);
			fajrTitleTextView = (TextView) findViewById(R.id.Fajar_title_textview);
			sunriseTitleTextView = (TextView) findViewById(R.id.Sunrise_title_textview);
			zuhrTitleTextView = (TextView) findViewById(R.id.Zuhar_title_textview);
			asrTitleTextView = (TextView) findViewById(R.id.Asar_title_textview);
			maghribTitleTextView = (TextView) findViewById(R.id.Maghrib_title_textview);
			ishaTitleTextView = (TextView) findViewById(R.id.Isha_title_textview);
			
			fajrTimeTextView = (TextView) findViewById(R.id.Fajar_Time_textview);
			sunriseTimeTextView = (TextView) findViewById(R.id.Sunrise_Time_textview);
			zuhrTimeTextView = (TextView) findViewById(R.id.Zuhar_Time_textview);
			asrTimeTextView = (TextView) findViewById(R.id.Asar_Time_textview);
			maghribTimeTextView = (TextView) findViewById(R.id.Maghrib_Time_textview);
			ishaTimeTextView = (TextView) findViewById(R.id.Isha_Time_textview);
			
			// Bind views for help instructions
			helpHeaderTextView = (TextView) findViewById(R.id.Help_Header_textView12);
			helpTextView1= (TextView)findViewById(R.id.TV1);
			helpTextView2= (TextView)findViewById(R.id.TV2);
			helpTextView3= (TextView)findViewById(R.id.TV3);
			helpTextView4= (TextView)findViewById(R.id.TV4);
			helpTextView5= (TextView)findViewById(R.id.TV5);
			helpTextView6= (TextView)findViewById(R.id.TV6);
			helpTextView7= (TextView)findViewById(R.id.TV7);
			helpTextView8= (TextView)findViewById(R.id.TV8);
			helpTextView9= (TextView)findViewById(R.id.TV9);
			helpTextView10= (TextView)findViewById(R.id.TV10);
			helpTextView11= (TextView)findViewById(R.id.TV11);
			helpTextView12= (TextView)findViewById(R.id.TV12);
			helpTextView13= (TextView)findViewById(R.id.TV13);
			helpTextView14= (TextView)findViewById(R.id.TV14);
			helpTextView15= (TextView)findViewById(R.id.TV15);
			helpTextView16= (TextView)findViewById(R.id.TV16);
			helpTextView17= (TextView)findViewById(R.id.TV17);
			helpTextView18= (TextView)findViewById(R.id.TV18);
			helpTextView19= (TextView)findViewById(R.id.TV19);
			helpTextView20= (TextView)findViewById(R.id.TV20);
			helpTextView21= (TextView)findViewById(R.id.TV21);
			
			autoLocRadioImage=(ImageView)findViewById(R.id.Auto_Loc_Radio_Btn_ImageView);
			manualLocRadioImage=(ImageView)findViewById(R.id.Manual_Loc_Radio_Btn_ImageView);
			
	}
	
	
	// Apply typefaces to views
	public void applyTypefaces() {
		// Bold is used for the settings labels, headers, titles, times and help views 1, 3 and 18;
		// medium is used for the remaining help views. Both fonts are loaded from the app assets
		// on each call, and every view must already be bound by bindViews.
		Typeface typeface = Typeface.createFromAsset(getAssets(),"diavlo_bold.otf");
		settingsTextView.setTypeface(typeface);
		juristicTextView.setTypeface(typeface);
		calculationMethodTextView.setTypeface(typeface);
		latitudeAdjTextView.setTypeface(typeface);
		saveTextView.setTypeface(typeface);
		resetTextView.setTypeface(typeface);
		headerTextView.setTypeface(typeface);
		currentLocationTextView.setTypeface(typeface);
		manualLocationTextView.setTypeface(typeface);
		locationNameTextView.setTypeface(typeface);
		
		fajrTitleTextView.setTypeface(typeface);
		sunriseTitleTextView.setTypeface(typeface);
		zuhrTitleTextView.setTypeface(typeface);
		asrTitleTextView.setTypeface(typeface);
		maghribTitleTextView.setTypeface(typeface);
		ishaTitleTextView.setTypeface(typeface);
		
		soundSettingsTextView.setTypeface(typeface);
		
		fajrTimeTextView.setTypeface(typeface);
		sunriseTimeTextView.setTypeface(typeface);
		zuhrTimeTextView.setTypeface(typeface);
		asrTimeTextView.setTypeface(typeface);
		maghribTimeTextView.setTypeface(typeface);
		ishaTimeTextView.setTypeface(typeface);

		helpHeaderTextView.setTypeface(typeface);
		helpTextView1.setTypeface(typeface);
		helpTextView18.setTypeface(typeface);
		helpTextView3.setTypeface(typeface);
		
		
		typeface =Typeface.createFromAsset(getAssets(), "diavlo_medium.otf");
		helpTextView2.setTypeface(typeface);
		helpTextView4.setTypeface(typeface);
		helpTextView5.setTypeface(typeface);
		helpTextView6.setTypeface(typeface);
		helpTextView7.setTypeface(typeface);
		helpTextView8.setTypeface(typeface);
		helpTextView9.setTypeface(typeface);
		helpTextView10.setTypeface(typeface);
		helpTextView11.setTypeface(typeface);
		helpTextView12.setTypeface(typeface);
		helpTextView13.setTypeface(typeface);
		helpTextView14.setTypeface(typeface);
		helpTextView15.setTypeface(typeface);
		helpTextView16.setTypeface(typeface);
		helpTextView17.setTypeface(typeface);
		helpTextView19.setTypeface(typeface);
		helpTextView20.setTypeface(typeface);
		helpTextView21.setTypeface(typeface);
	}

	
	
	/////////////////////// Displaying and saving settings
	
	
	// Load saved settings
	public void loadSettings() {

		// Loads the alarm states, refreshes the icons, then copies the three one-based setting
		// indexes into fields. A stored value missing from the map would throw when it is unboxed
		// to int, and an index outside a switch's cases leaves that name unchanged.
		salahPrefs=new SalahPreferences(getApplicationContext());
		salahPrefs.loadAlarmStates();
		
		updateAlarmIcons();
		
		// Update variables by loading saved preferences
		HashMap settings = salahPrefs.getSettings();
		juristicIndex = (Integer) settings.get("juristic");
		calculationMethodIndex = (Integer) settings.get("calculation_method");
		latitudeAdjIndex = (Integer) settings.get("latitude_adjustment");

		// Save selected setting in juristicName to display
		switch (juristicIndex) {
		case 1:
			juristicName = "Shafii";
			break;
		case 2:
			juristicName = "Hanafi";
			break;
		}

		// Save selected setting in calculationMethodName to display
		switch (calculationMethodIndex) {
		// The method names follow the same order as calculationMethodOptions, so index n matches
		// spinner position n-1.
		case 1:
			calculationMethodName = "MWL";
			break;
		case 2:
			calculationMethodName = "Makkah";
			break;
		case 3:
			calculationMethodName = "Karachi";
			break;
		case 4:
			calculationMethodName = "ISNA";
			break;
		case 5:
			calculationMethodName = "Tehran";
			break;
		case 6:
			calculationMethodName = "Egypt";
			break;
		case 7:
			calculationMethodName = "Jafari";
			break;
		}

		// Save selected setting in latitudeAdjustmentName to display
		switch (latitudeAdjIndex) {
		case 1:
			latitudeAdjustmentName = "None";
			break;
		case 2:
			latitudeAdjustmentName = "AngleBased";
			break;
		case 3:
			latitudeAdjustmentName = "MidNight";
			break;
		case 4:
			latitudeAdjustmentName = "OneSeventh";
			break;
		}

	}

	
	// Get last know location

	public Location getLastKnownLocation() {
		// When the fused client is connected, its answer is returned as is, null included, and the
		// providers are not consulted. Otherwise the GPS fix is preferred over the network fix,
		// and the result is null when neither provider has one or no location service exists.
		Location bestResult = null;

	    if (locationClient != null && locationClient.isConnected()) {
	        bestResult = locationClient.getLastLocation();

	        return bestResult;          
	    }


	    LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
	    if (lm == null) return bestResult;


	    // check the GPS first
	    bestResult = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	    if (bestResult != null)             
	        return bestResult;

	    // not found any from GPS so checking network

	    bestResult = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	    return bestResult;
	}
	
	// Display prayer timings
	public void displayPrayerTimes() {
		// The calculator's result is read by fixed positions and cast to text. Positions 0 and 5
		// are not shown, so the views depend on the calculator keeping this order.
		prayerTimes = prayerTimeCalculator.getPrayerTimes(calendar, latitude, longitude, timeZone);
		fajrTimeTextView.setText((CharSequence) prayerTimes.get(1));
		sunriseTimeTextView.setText((CharSequence) prayerTimes.get(2));
		zuhrTimeTextView.setText((CharSequence) prayerTimes.get(3));
		asrTimeTextView.setText((CharSequence) prayerTimes.get(4));
		maghribTimeTextView.setText((CharSequence) prayerTimes.get(6));
		ishaTimeTextView.setText((CharSequence) prayerTimes.get(7));
	}

	// Find current location and resolve its address
	public void requestLocation() {
		// Coordinates are stored before the address lookup, so displayPrayerTimes uses them when
		// download arrives.
		location = getLastKnownLocation();
		// When no fix is available, a toast asks for a manual location and the displayed times
		// stay as they were.
		if(location!=null){
			latitude=location.getLatitude();
			longitude=location.getLongitude();
			GeoCoderHelper addressFetcher = new GeoCoderHelper();
			addressFetcher.setListener(this);
			addressFetcher.fetchAddressFromCoordinates(this, location);
		}
		else
			Toast.makeText(this, "Unable to find location\nEnter location manually from settings", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// Back closes an open side menu first and leaves the activity only from the main content.
		if(slidingMenu.isMenuShowing())
			slidingMenu.showContent();
		else
			super.onBackPressed();
	}
	
	////////////////// On Click Events
	
	public void onClickAdImage(View view){
		// The banner type chosen in onResume decides which page opens when the image is clicked.
		if(!adIsTutorBanner)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.salah-app.example/")));
		else
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.lessons-site.example/")));
	}
	
	////////////////// On Create, Resume and Stop
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The order matters here. The title feature must be requested before setContentView, the
		// views can only be bound after the layout is set, loadSettings needs the bound alarm
		// icons, and the spinner selections use the indexes that loadSettings read.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.telvanex);

		// Initialize views
		initAdView();
		bindViews();
		applyTypefaces();
		
		// Initiate location client
		locationClient = new LocationClient(this,this,this);
		// Initialize prayer time calculator
		prayerTimeCalculator = new PrayerTimeCalculator(this);
		savedLocation = new LocationSaver(this);
		// Load saved settings
		loadSettings();

		juristicSpinner = (Spinner) findViewById(R.id.Juristic_spinner);
		calculationMethodSpinner = (Spinner) findViewById(R.id.Calculation_Method_spinner);
		latitudeAdjSpinner = (Spinner) findViewById(R.id.Latitude_Adj_spinner);

		// Bind list of options to spinner selectors
		if (salahPrefs.isHanafiSelected())
			juristicSpinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.spinner_item, juristicOptionsReversed));

		else
			juristicSpinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.spinner_item,juristicOptions));
		calculationMethodSpinner.setAdapter(new CustomSpinnerAdapter(this,R.layout.spinner_item, calculationMethodOptions));
		latitudeAdjSpinner.setAdapter(new CustomSpinnerAdapter(this,R.layout.spinner_item, latitudeAdjOptions));

		// Display last saved options
		juristicSpinner.setSelection(juristicIndex - 1);
		calculationMethodSpinner.setSelection(calculationMethodIndex - 1);
		latitudeAdjSpinner.setSelection(latitudeAdjIndex - 1);
		
	}
	
	@Override
	protected void onPause() {
		// Alarms are scheduled from the times currently on screen each time the activity leaves
		// the foreground, so they follow the last displayed location and settings.
		scheduleAlarms();
		super.onPause();
		// A true flagN marks the app as ad-free. In that case onResume starts no thread, so the
		// thread is only interrupted when flagN is false; an interrupt during its sleep stops the
		// delayed ad request.
		if(!((GlobalClass)getApplication()).flagN)
			adThread.interrupt();
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		
		// The status checker is created once per application, and its ad-free answer is cached in
		// flagN for every later resume.
		if(((GlobalClass) getApplication()).cityDb==null){
			((GlobalClass) getApplication()).cityDb=new AppStatusChecker(getApplicationContext());
			((GlobalClass) getApplication()).flagN=((GlobalClass) getApplication()).cityDb.isAdFree();
		}
		
		if(((GlobalClass) getApplication()).flagN){
			adImageView.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}
		else{
			adIsTutorBanner = ((GlobalClass) getApplication()).showTutorAd;
			if(!adIsTutorBanner){
				adBannerIndex = 1;
				adImageView.setImageResource(R.drawable.adbanner1);
			}
			else{
				// The tutor banner sets a different banner index and image. The handler then
				// leaves that image in place instead of requesting a network ad.
				adBannerIndex = 5;
				adImageView.setImageResource(R.drawable.q_banner);
			}
			adDelayMillis = 3000;
			// The thread runs this activity's run method, which posts to the handler after
			// adDelayMillis.
			adThread = new Thread(this);
			adThread.start();
		}
		
		// Without a manual location, connecting the client leads to onConnected and a fresh device
		// fix. With one, the stored strings are parsed, and a value Double.parseDouble cannot read
		// would throw NumberFormatException. In both cases the radio icons are updated to match
		// the source in use.
		if (!savedLocation.hasManualLocation()) {
			locationClient.connect();
			int resId = getResources().getIdentifier("drawable/icon_checked", null,getPackageName());
			autoLocRadioImage.setImageResource(resId);
			resId = getResources().getIdentifier("drawable/icon_unchecked", null,getPackageName());
			manualLocRadioImage.setImageResource(resId);
		} else {
			HashMap locationDetail = savedLocation.getManualLocation();
			String name = (String) locationDetail.get("CityName");
			latitude = Double.parseDouble((String) locationDetail.get("Latitude"));
			longitude = Double.parseDouble((String) locationDetail.get("Longitude"));
			timeZone = (String) locationDetail.get("TimeZone");
			onLocationFound(name, latitude, longitude);
			locationNameTextView.setText(name);
			int resId = getResources().getIdentifier("drawable/icon_unchecked", null,getPackageName());
			autoLocRadioImage.setImageResource(resId);
			resId = getResources().getIdentifier("drawable/icon_checked", null,getPackageName());
			manualLocRadioImage.setImageResource(resId);
		}

	}
	
	@Override
	protected void onStop() {
		// Disconnecting here pairs with the connect calls in onResume and the location actions, so
		// the client is reconnected whenever the activity returns without a manual location.
		locationClient.disconnect();
		super.onStop();
	}
	
	
	//////////// On Click attribute methods
	
	// Set/Unset alarm for Salat Time
		public void openAlarm(View view){
			// The view tag must be numeric text, or parseInt throws. Tags 1 to 6 each flip one
			// prayer's flag, save all six states and redraw the icons; any other number changes
			// nothing. The alarm itself is only scheduled or cancelled in the next onPause.
			Integer alarmid = Integer.parseInt(view.getTag().toString());
			if(alarmid!=null){
				switch(alarmid){
				case 1: fajrAlarmEnabled = !fajrAlarmEnabled; 
						salahPrefs.saveAlarmStates(fajrAlarmEnabled, sunriseAlarmEnabled, zuhrAlarmEnabled, asrAlarmEnabled, maghribAlarmEnabled, ishaAlarmEnabled);
						updateAlarmIcons();
						break;
				case 2: sunriseAlarmEnabled = !sunriseAlarmEnabled; 
						salahPrefs.saveAlarmStates(fajrAlarmEnabled, sunriseAlarmEnabled, zuhrAlarmEnabled, asrAlarmEnabled, maghribAlarmEnabled, ishaAlarmEnabled);
						updateAlarmIcons();
						break;
				case 3: zuhrAlarmEnabled = !zuhrAlarmEnabled; 
						salahPrefs.saveAlarmStates(fajrAlarmEnabled, sunriseAlarmEnabled, zuhrAlarmEnabled, asrAlarmEnabled, maghribAlarmEnabled, ishaAlarmEnabled);
						updateAlarmIcons();
						break;
				case 4: asrAlarmEnabled = !asrAlarmEnabled; 
						salahPrefs.saveAlarmStates(fajrAlarmEnabled, sunriseAlarmEnabled, zuhrAlarmEnabled, asrAlarmEnabled, maghribAlarmEnabled, ishaAlarmEnabled);
						updateAlarmIcons();
						break;
				case 5: maghribAlarmEnabled = !maghribAlarmEnabled; 
						salahPrefs.saveAlarmStates(fajrAlarmEnabled, sunriseAlarmEnabled, zuhrAlarmEnabled, asrAlarmEnabled, maghribAlarmEnabled, ishaAlarmEnabled);
						updateAlarmIcons();
						break;
				case 6: ishaAlarmEnabled = !ishaAlarmEnabled; 
						salahPrefs.saveAlarmStates(fajrAlarmEnabled, sunriseAlarmEnabled, zuhrAlarmEnabled, asrAlarmEnabled, maghribAlarmEnabled, ishaAlarmEnabled);
						updateAlarmIcons();
						break;
				}
			}
		}
	
		public void openSound_Settings(View view) {
			// The sound settings screen is opened as a separate activity on top of this one.
			startActivity(new Intent(this, Sound_Settings.class));
		}
	
		public void openCurrent_Location(View view) {
			locationClient.connect();
			// Clearing the manual location and its time zone makes onResume and openSave use the
			// device location in the device's zone. Connecting leads to onConnected and then
			// requestLocation.
			savedLocation.clearManualLocation();
			timeZone = "";
			int resId = getResources().getIdentifier("drawable/icon_checked", null,getPackageName());
			autoLocRadioImage.setImageResource(resId);
			resId = getResources().getIdentifier("drawable/icon_unchecked", null,getPackageName());
			manualLocRadioImage.setImageResource(resId);

			slidingMenu.showContent();
					
		}
		
		public void openManual_Location(View view) {
			// The radio icons switch at once. The times only change in onResume on return, and
			// only if the dialog has saved a manual location by then.
			startActivity(new Intent(this, Manual_Location_Dialog.class));
			int resId = getResources().getIdentifier("drawable/icon_unchecked", null,getPackageName());
			autoLocRadioImage.setImageResource(resId);
			resId = getResources().getIdentifier("drawable/icon_checked", null,getPackageName());
			manualLocRadioImage.setImageResource(resId);
			
			slidingMenu.showContent();
		}

		public void openSalah_Settings(View view) {
			// The settings spinners live in the secondary, right-hand menu.
			slidingMenu.showSecondaryMenu();
		}

		public void openSalah_Help(View view) {
			slidingMenu.showMenu();
		}

		/**
		 * Stores index 1 for all three settings, then restarts this activity so that onCreate
		 * reloads the defaults into the fields and spinners.
		 */
		public void openReset(View view) {
			ScrollView sv = (ScrollView)findViewById(R.id.scrollView1);
						
			salahPrefs.saveSettings(1,1,1);
			startActivity(new Intent(this,Salah_Timings.class));
			finish();
		}

		public void openSave(View view) {

			// Save settings as selected by user
			juristicIndex = juristicSpinner.getSelectedItemPosition() + 1;
			calculationMethodIndex = calculationMethodSpinner.getSelectedItemPosition() + 1;
			latitudeAdjIndex = latitudeAdjSpinner.getSelectedItemPosition() + 1;
			salahPrefs.saveSettings(juristicIndex, calculationMethodIndex , latitudeAdjIndex);
			
			// Calculate timings and display. A client that is already connected gets no new
			// onConnected, so the location is requested directly.
			if (!savedLocation.hasManualLocation()) {
				if (locationClient.isConnected())
					requestLocation();
				else
					locationClient.connect();
			} else {
				HashMap locationDetail = savedLocation.getManualLocation();
				String name = (String) locationDetail.get("CityName");
				latitude = Double.parseDouble((String) locationDetail.get("Latitude"));
				longitude = Double.parseDouble((String) locationDetail.get("Longitude"));
				timeZone = (String) locationDetail.get("TimeZone");
				onLocationFound(name, latitude, longitude);
			}
			
			slidingMenu.showContent();
			

		}

		/**
		 * Created on the thread that constructs the activity, the main thread, so handleMessage
		 * may change views. It reacts only to message 0, which run sends.
		 */
		@SuppressLint("HandlerLeak")
		private Handler handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				int message=msg.what;
				
				// The tutor banner stays as onResume set it; the app banner asks for a network ad,
				// and the ad listener shows whichever of the two is ready.
				if(message==0 && !adIsTutorBanner){
					adImageView.setImageResource(R.drawable.adbanner1);
					adImageView.setVisibility(View.VISIBLE);
					adView.setVisibility(View.GONE);
					adView.loadAd(new AdRequest.Builder().build());
				}
			};
		};
		
		@Override
		public void run() {
			try{
				Thread.sleep(adDelayMillis);
				handler.sendEmptyMessage(0);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
}
