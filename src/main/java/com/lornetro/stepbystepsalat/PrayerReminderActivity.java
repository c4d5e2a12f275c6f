/*
 * Shows today's five prayer times for the device's location and lets the user toggle a daily alarm
 * for each one. onCreate looks up the location once. With a fix, it computes the times through
 * CalculatePrayerTime; without one, it restores the times and flags last saved in AlarmSharedPref.
 * Pressing back turns every checked time into a repeating AlarmManager broadcast and saves the
 * choice. Separately, while the activity is in the foreground, onResume starts a chain of
 * short-lived threads: each sleeps timerValue ms and posts to myHandler, which advances the banner
 * and starts the next thread, until onPause breaks the chain.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlatec.helper.AlarmReceiver;
import com.fenlatec.helper.CalculatePrayerTime;
import com.fenlatec.listeners.AddressListener;
import com.fenlatec.listeners.UserLocationListener;
import com.fenlatec.model.CommonData;
import com.fenlatec.sharedPreference.AlarmSharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**** 
 * For showing prayer times according to the 
 * location of user and setting reminders 
 * for his prayer
 ***/

@SuppressLint("SimpleDateFormat") 
public class PrayerReminderActivity extends Activity implements AddressListener, Runnable
{
	private static final String LOG_TAG = "Banner";
	ProgressBar progressBar;
	Button btnTransprnt,btnSearch;
	TextView txtHeader,txtFajar,txtZuhur,txtAsar,txtMaghrib,txtIsha;
	
	ImageButton btnFajar,btnZuhar,btnAsar,btnMaghrib,btnIsha;
	
	TextView  txtSunrise,txtDay,txtSunset;

	ImageView adImg;
	AdView adview;
	
	Calendar c;
	
	/**
	 * Position in the banner rotation: after the handler increments it, 1 to 4 pick a local banner
	 * and any other value goes to the network-ad branch.
	 */
	int adCount = 1;
	/**
	 * Delay in ms that the next run() sleeps before posting a tick; each tick sets it for the one
	 * after.
	 */
	int timerValue = 3000;
	double latitude,longitude;
	
	Boolean setListener = false;
	/**
	 * Copied from CommonData in onResume; it picks the fallback banner and the link opened by
	 * onClickAdImage.
	 */
	Boolean checkAsian = false;
	String cityName = null;
	
	ArrayList<String> dataArray = new ArrayList<String>();
	CalculatePrayerTime timings = new CalculatePrayerTime();
	
	/**
	 * Current on/off state of each toggle, flipped by onButtonClick, seeded from saved state and
	 * read by setAlarm.
	 */
	Boolean chkFajar=false,chkZuhar=false,chkAsar=false,chkMaghrib=false,chkIsha=false;
	Boolean locChk = false;
	/**
	 * Flags last read from preferences; setAlarm uses them to tell whether an unchecked prayer
	 * still has a stored alarm to clear.
	 */
	Boolean chkSavedFajar= false,chkSavedZuhar=false,chkSavedAsar=false,chkSavedMaghrib=false,chkSavedIsha=false;
	
	AlarmSharedPref alarmObj;
	Thread thread;
	
	/**
	 * These values must match the numeric view tags parsed in onButtonClick, and they double as
	 * PendingIntent request codes, so each prayer has its own alarm slot.
	 */
	public static final int btn_Fajar = 1;
	public static final int btn_Zuhar=2,btn_Asar=3,btn_Maghrib=4,btn_Isha=5;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.prayer_reminder_activity);
		
		alarmObj = new AlarmSharedPref(this);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btnTransprnt = (Button) findViewById(R.id.btn_transparent);
		
		btnSearch = (Button) findViewById(R.id.btn_search);
		
		txtHeader = (TextView) findViewById(R.id.txt_Header);
		txtFajar = (TextView) findViewById(R.id.txt_fajar_edit);
		txtZuhur = (TextView) findViewById(R.id.txt_zuhar_edit);
		txtAsar = (TextView) findViewById(R.id.txt_asar_edit);
		txtMaghrib = (TextView) findViewById(R.id.txt_maghrib_edit);
		txtIsha = (TextView) findViewById(R.id.txt_isha_edit);
		
		btnFajar = (ImageButton) findViewById(R.id.btn_fajar);
		btnZuhar = (ImageButton) findViewById(R.id.btn_zuhar);
		btnAsar = (ImageButton) findViewById(R.id.btn_asar);
		btnMaghrib = (ImageButton) findViewById(R.id.btn_maghrib);
		btnIsha = (ImageButton) findViewById(R.id.btn_isha);

		adImg = (ImageView) findViewById(R.id.adimg);

		adview = (AdView) findViewById(R.id.adView);
		// The ad view stays hidden until an ad loads; the local banners in adImg show meanwhile.
		adview.setVisibility(View.GONE);
		
		// Runs synchronously, so the times and toggle images are filled before the ad listener is
		// attached.
		findUserLocation();
		
		adview.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
				String message = "onAdFailedToLoad: "
						+ getErrorReason(errorCode);
				Log.d(LOG_TAG, message);
				// Falls back to the local banner only if it is currently hidden, so repeated
				// failures do not toggle views again.
				if (adImg.getVisibility() == View.GONE) {
					adImg.setVisibility(View.VISIBLE);
					adview.setVisibility(View.GONE);
					
				}
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
				Log.d(LOG_TAG, "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				// Code to be executed when an Ad finishes loading.
				Log.d(LOG_TAG, "onAdLoaded");
				// Swaps to the network ad only when it is hidden, leaving an already visible ad
				// untouched on reloads.
				if (adview.getVisibility() == View.GONE) {
					adImg.setVisibility(View.GONE);
					adview.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
				Log.d(LOG_TAG, "onAdClosed");
			}

			@Override
			public void onAdLeftApplication() {
				// Code to be executed when the user has left the app.
				Log.d(LOG_TAG, "onAdLeftApplication");
			}
		});
	
	}
	
	/**
	 * Created during construction on the main thread with the no-argument Handler constructor, so
	 * handleMessage runs on the main thread and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Incremented before the checks. After onResume sets 1, ticks give 2, 3, 4 and then 5,
			// which goes to the else branch. With checkAsian, onResume sets 5, so the first tick
			// gives 6 and goes straight to the network branch.
			adCount++;
			if (adCount == 1) 
			{
				adImg.setImageResource(R.drawable.adbanner1);
				timerValue = 3000;
			} 
			else if (adCount == 2)
			{
				adImg.setImageResource(R.drawable.adbanner2);
				timerValue = 3000;
			} 
			else if (adCount == 3)
			{
				adImg.setImageResource(R.drawable.adbanner3);
				timerValue = 3000;
			}
			else if (adCount == 4)
			{
				adImg.setImageResource(R.drawable.adbanner4);
				timerValue = 3000;
			}
			else {
				// When online, every later tick lands here again because adCount keeps growing, so
				// an ad is re-requested every 30 s.
				if (isNetworkConnected()) {
					// Initiate a generic request to load it with an ad
					AdRequest adRequest = new AdRequest.Builder().build();

					adview.loadAd(adRequest);
					timerValue = 30000;

				}
				else {

					// When offline with checkAsian, adCount is reset to 5 so the next tick (6)
					// retries the network. Otherwise it is set to 0, so the next tick (1) restarts
					// the local rotation at adbanner1.
					if(checkAsian)
					{
						adCount = 5;
						adImg.setImageResource(R.drawable.q_banner);
					}
					else
					{
						adCount = 0;
					}

					if (adImg.getVisibility() == View.GONE){
						adImg.setVisibility(View.VISIBLE);
						adview.setVisibility(View.GONE);
					}

					// A 1 ms delay makes the next tick come at once. In the checkAsian case, that
					// keeps re-checking connectivity about every millisecond while offline.
					timerValue = 1;
					setListener = false;
				}
			}
			
			// The old thread has already slept and posted, so it is replaced. The new thread reads
			// the timerValue just set.
			thread.interrupt();
			thread = new Thread(PrayerReminderActivity.this);
			thread.start();
		
		}
	};
	
	// to check which alarms are selected and setting images accordingly
	public void chkAlarms()
	{
		// Each key must be present, because the Boolean is unboxed in the ifs below. Toggles are
		// only turned on here, never off.
		HashMap<String, Boolean> alarm = alarmObj.checkAlarms();
		chkSavedFajar = alarm.get("chkFajar");
		chkSavedZuhar = alarm.get("chkZuhar");
		chkSavedAsar = alarm.get("chkAsar");
		chkSavedMaghrib = alarm.get("chkMaghrib");
		chkSavedIsha = alarm.get("chkIsha");

		if(chkSavedFajar)
		{
			chkFajar = true;
			btnFajar.setImageResource(R.drawable.img_on);
		}
		if(chkSavedZuhar)
		{
			chkZuhar = true;
			btnZuhar.setImageResource(R.drawable.img_on);
		}
		if(chkSavedAsar)
		{
			chkAsar = true;
			btnAsar.setImageResource(R.drawable.img_on);
		}
		if(chkSavedMaghrib)
		{
			chkMaghrib = true;
			btnMaghrib.setImageResource(R.drawable.img_on);
		}
		if(chkSavedIsha)
		{
			chkIsha = true;
			btnIsha.setImageResource(R.drawable.img_on);
		}
	}

	public void showToast(String msg)
	{
		Toast toast = Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Used when no location fix exists. It restores the saved flags and times instead of computing
	 * new ones, and it toasts only if at least one alarm was on.
	 */
	public void chkAlarmsWithoutLoc()
	{
		boolean chk = false;
		
		HashMap<String, Boolean> alarm = alarmObj.checkAlarms();
		HashMap<String, String> alarmTime = alarmObj.getAlarmTime();
		
		chkSavedFajar = alarm.get("chkFajar");
		chkSavedZuhar = alarm.get("chkZuhar");
		chkSavedAsar = alarm.get("chkAsar");
		chkSavedMaghrib = alarm.get("chkMaghrib");
		chkSavedIsha = alarm.get("chkIsha");

		String timeFajar = alarmTime.get("timeFajar");
		String timeZuhur = alarmTime.get("timeZuhar");
		String timeAsar = alarmTime.get("timeAsar");
		String timeMaghrib = alarmTime.get("timeMaghrib");
		String timeIsha = alarmTime.get("timeIsha");
		
		if(chkSavedFajar)
		{
			chk = true;
			chkFajar = true;
			btnFajar.setImageResource(R.drawable.img_on);
		}
		if(chkSavedZuhar)
		{
			chk = true;
			chkZuhar = true;
			btnZuhar.setImageResource(R.drawable.img_on);
		}
		if(chkSavedAsar)
		{
			chk = true;
			chkAsar = true;
			btnAsar.setImageResource(R.drawable.img_on);
		}
		if(chkSavedMaghrib)
		{
			chk = true;
			chkMaghrib = true;
			btnMaghrib.setImageResource(R.drawable.img_on);
		}
		if(chkSavedIsha)
		{
			chk = true;
			chkIsha = true;
			btnIsha.setImageResource(R.drawable.img_on);
		}
		 
		// Unselected prayers were saved with an empty time, so their fields stay blank, which also
		// makes setAlarm skip them.
		txtFajar.setText(timeFajar);
		txtZuhur.setText(timeZuhur);
		txtAsar.setText(timeAsar);
		txtMaghrib.setText(timeMaghrib);
		txtIsha.setText(timeIsha);
		
		if(chk)
		{
			showToast("Alarm(s) saved for last known loction");
		}
		
	}
	
	// to set alarms if user has selected Fajar, Zuhr, Asr, Maghrib & Isha
	public void setAlarm()
	{
		// Each prayer is handled the same way, and only if its time field is non-empty. If
		// checked, the alarm is rescheduled from the shown text and saved. If unchecked but
		// previously saved, the alarm is cleared and cancelled. Otherwise nothing changes.
		if(txtFajar.getText().toString().length() > 0)
		{
			if(chkFajar)
			{
				// Drops the existing alarm for this request code before the new schedule replaces
				// it.
				cancelAlarm(btn_Fajar);
				
				// for Fajar
				breakTime(btn_Fajar,txtFajar.getText().toString());
				// The time string is stored so chkAlarmsWithoutLoc can show it when no location is
				// found.
				alarmObj.saveAlarm("chkFajar", true,"timeFajar",txtFajar.getText().toString());
			}
			else if(chkSavedFajar)
			{
				alarmObj.saveAlarm("chkFajar", false,"timeFajar","");
				cancelAlarm(btn_Fajar);
			}
		}
		
		if(txtZuhur.getText().toString().length() > 0)
		{
			if(chkZuhar)
			{
				cancelAlarm(btn_Zuhar);
				
				// for Zuhar
				breakTime(btn_Zuhar,txtZuhur.getText().toString());
				alarmObj.saveAlarm("chkZuhar", true, "timeZuhar", txtZuhur.getText().toString());
			}
			else if(chkSavedZuhar)
			{
				alarmObj.saveAlarm("chkZuhar", false, "timeZuhar", "");
				cancelAlarm(btn_Zuhar);
			}
		}
		
		if(txtAsar.getText().toString().length() > 0)
		{
			if(chkAsar)
			{
				cancelAlarm(btn_Asar);
				
				// for Asar
				breakTime(btn_Asar,txtAsar.getText().toString());
				alarmObj.saveAlarm("chkAsar", true, "timeAsar", txtAsar.getText().toString());
			}
			else if(chkSavedAsar)
			{
				alarmObj.saveAlarm("chkAsar", false, "timeAsar", "");
				cancelAlarm(btn_Asar);
			}
		}
		
		if(txtMaghrib.getText().toString().length() > 0)
		{
			if(chkMaghrib)
			{
				cancelAlarm(btn_Maghrib);
				
				// for Maghrib
				breakTime(btn_Maghrib,txtMaghrib.getText().toString());
				alarmObj.saveAlarm("chkMaghrib", true, "timeMaghrib", txtMaghrib.getText().toString());
			}
			else if(chkSavedMaghrib)
			{
				alarmObj.saveAlarm("chkMaghrib", false, "timeMaghrib", "");
				cancelAlarm(btn_Maghrib);
			}
		}
		
		if(txtIsha.getText().toString().length() > 0)
		{
			if(chkIsha)
			{
				cancelAlarm(btn_Isha);
				
				// for Isha
				breakTime(btn_Isha,txtIsha.getText().toString());
				alarmObj.saveAlarm("chkIsha", true, "timeIsha", txtIsha.getText().toString());
			}
			else if(chkSavedIsha)
			{
				alarmObj.saveAlarm("chkIsha", false, "timeIsha", "");
				cancelAlarm(btn_Isha);
			}
		}
	}
	
	// To break the time which will be in the format 6:02 am eg. 6 02 am 
	public void breakTime(int index, String time)
	{
	    // Splits on whitespace or a colon, so "6:02 am" gives "6", "02", "am". Input with fewer
	    // than three parts, or a non-numeric hour or minute, throws.
	    String[] timeArray = time.split("\\s|:");
	    String hour = timeArray[0];
	    String min = timeArray[1];
	    String am_pm = timeArray[2];
	    
		Log.v("Alarm Time "+index, hour + ":" + min + " "+ am_pm);
	    
	    Calendar c1 = setAlarmTime(Integer.parseInt(hour),Integer.parseInt(min),am_pm);
	    setAlarmEveryDay(c1,index);
	    
	}
	
	// builds the next occurrence of the given 12-hour time, moving it to tomorrow if already passed
	public Calendar setAlarmTime(int hour, int min, String am_pm)
	{
		Calendar time = Calendar.getInstance();
		
		// Calendar.HOUR runs 0 to 11, so 12 maps to 0. For example, 12:30 pm becomes HOUR 0, PM,
		// which is 12:30.
		if(hour == 12)
		{
			time.set(Calendar.HOUR, 0);
		}
		else
		{
			time.set(Calendar.HOUR, hour);
		}
		
		time.set(Calendar.MINUTE, min);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		
		// Only the exact token "am" selects AM; any other token is treated as PM.
		if(am_pm.equals("am"))
		{
			time.set(Calendar.AM_PM, Calendar.AM);
		}
		else
		{
			time.set(Calendar.AM_PM, Calendar.PM);
		}

		// A time already passed today moves 24 h ahead. For example, at 7:00 a 5:10 am Fajar time
		// becomes 5:10 tomorrow.
		if(System.currentTimeMillis() > time.getTimeInMillis())
		{
			long add = (long)1000*(long)3600*(long)24;
			long oldTime = time.getTimeInMillis();
			time.setTimeInMillis(oldTime+add);
		}
		return time;
	}
	
	@SuppressWarnings("deprecation")
	public void setAlarmEveryDay(Calendar targetCal, int id)
	{
	    Intent intent = new Intent(this, AlarmReceiver.class);
	    // AlarmReceiver gets the prayer index as a string extra.
	    intent.putExtra("ID",String.valueOf(id));

	    // The request code is the prayer index, so the five alarms are distinct PendingIntents;
	    // FLAG_UPDATE_CURRENT refreshes the extra on reuse.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	    
	    // Repeats every INTERVAL_DAY from the first trigger, so later days reuse the same clock
	    // time rather than recomputing it.
	    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}
	
	@SuppressWarnings("deprecation")
	public void cancelAlarm(int id)
	{
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("ID",String.valueOf(id));
		
		// Rebuilds an intent with the same component and request code so the matching
		// PendingIntent is found; extras do not take part in that match.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		alarmManager.cancel(pendingIntent);
		// Also cancels the PendingIntent itself, not just the scheduled alarm.
		pendingIntent.cancel();
	}

	@Override
	public void onBackPressed()
	{
		//giving the alarms to the user
		setAlarm();
		// Alarms are committed only on back, so leaving the screen any other way does not save
		// toggle changes.
		super.onBackPressed();
	}
	
	// toggling buttons on/off
	public void onButtonClick(View view)
	{
		// The tag must be a numeric string; tags other than 1 to 5 fall through the switch and
		// change nothing.
		Integer btnClick = Integer.parseInt(view.getTag().toString());
		
		if (btnClick != null)
		 {
			switch(btnClick)
			{
				case btn_Fajar:
				
					if(!chkFajar)
					{
						chkFajar = true;
						btnFajar.setImageResource(R.drawable.img_on);
					}
					else 
					{
						chkFajar = false;
						btnFajar.setImageResource(R.drawable.img_off);
					}
					break;
				case btn_Zuhar:
				{
					if(!chkZuhar)
					{
						chkZuhar = true;
						btnZuhar.setImageResource(R.drawable.img_on);
					}
					else 
					{
						chkZuhar = false;
						btnZuhar.setImageResource(R.drawable.img_off);
					}
					break;
				}
				case btn_Asar:
				{
					if(!chkAsar)
					{
						chkAsar = true;
						btnAsar.setImageResource(R.drawable.img_on);
					}
					else 
					{
						chkAsar = false;
						btnAsar.setImageResource(R.drawable.img_off);
					}
					break;
				}
				case btn_Maghrib:
				{
					if(!chkMaghrib)
					{
						chkMaghrib = true;
						btnMaghrib.setImageResource(R.drawable.img_on);
					}
					else 
					{
						chkMaghrib = false;
						btnMaghrib.setImageResource(R.drawable.img_off);
					}
					break;
				}
				case btn_Isha:
				{
					if(!chkIsha)
					{
						chkIsha = true;
						btnIsha.setImageResource(R.drawable.img_on);
					}
					else 
					{
						chkIsha = false;
						btnIsha.setImageResource(R.drawable.img_off);
					}
					break;
				}
			}
		}
		
	}

	// for finding user location and calculating prayer timings according to his longitude and latitudes
	public void findUserLocation()
	{
		// for showing progress until the location lookup is done.
		progressBar.setVisibility(View.VISIBLE);
		// Shown together with the spinner during the lookup and hidden again at the end, because
		// the lookup below completes within this call.
		btnTransprnt.setVisibility(View.VISIBLE);
		
			UserLocationListener userLocObj = new UserLocationListener();
			// One-shot lookup: updates are removed straight after reading the location.
			Location userLoc = userLocObj.getLocation(this);
			userLocObj.removeLocationUpdate();
		
			if(userLoc != null)
			{
			latitude = userLoc.getLatitude();
			longitude = userLoc.getLongitude();
			
			// The calculation date is set to the current moment.
			Date now = new Date();
			c = Calendar.getInstance();
			c.setTime(now);
			
			getTimings();		
			
			// to show saved alarms when the screen opens.
			chkAlarms();
			
			}
			else
			{
				// A flag set elsewhere to 1 selects the provider-disabled message over the generic
				// one.
				if(CommonData.noProviderEnabled == 1)
				{
					showToast("Please enable Location Provider" +"\n"+ "Enter location manually from settings");
				}
				else
				{
					showToast("Unable to find location"+ "\n"+"Enter location manually from settings");
				}

				chkAlarmsWithoutLoc();
			}
	
			progressBar.setVisibility(View.GONE);
			btnTransprnt.setVisibility(View.GONE);
	}
	
	// for calculating timings according to the prayer timing calculation formula
	public void getTimings()
	{
		// The returned list must hold at least 8 entries; only indexes 1, 3, 4, 6 and 7 are shown,
		// as the five prayers.
		dataArray = timings.NamazTimings(c,latitude,longitude);
		
		 txtFajar.setText(dataArray.get(1));
		 txtZuhur.setText(dataArray.get(3));
		 txtAsar.setText(dataArray.get(4));
		 txtMaghrib.setText(dataArray.get(6));
		 txtIsha.setText(dataArray.get(7));
	}
	
	@Override
	public void download(String Address, double latitude, double longitude) 
	{
		// An empty address is treated as a failed lookup and leaves the previous times in place.
		// The parameters shadow the fields, hence the this. prefixes below.
		if(Address.equals(""))
		{
			locChk = false;
			Toast.makeText(getBaseContext(), "Unable to find location", Toast.LENGTH_SHORT).show();
		}
		else
		{
			cityName = Address;
			this.latitude = latitude;
			this.longitude = longitude;
			
			Date now = new Date();
			c = Calendar.getInstance();
			c.setTime(now);

			getTimings();		
			
			// to show saved alarms at the launch of Screen
			chkAlarms();
			
			locChk = true;
			btnTransprnt.setVisibility(View.GONE);
			
		}
		progressBar.setVisibility(View.GONE);
	}
	
	//for loading ads
	@Override
	public void run() {
		try 
		{
			// An interrupt during the sleep lands in the catch, so no tick is posted; together
			// with removeMessages in onPause, this stops the chain.
			Thread.sleep(timerValue);
			myHandler.sendEmptyMessage(0);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// for opening the advertised website in the browser
	public void onClickAdImage(View view)
	{
		// The link follows the same checkAsian flag that picked the banner being shown.
		if(!checkAsian)
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.first-site.example/"));
			startActivity(browserIntent);
		}
		else
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.second-site.example/"));
    		startActivity(browserIntent);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The flag is re-read on every resume, since it is set in CommonData by SplashActivity.
		checkAsian = CommonData.chkAsianCountry;
		
		// to reset the ad when Activity comes to foreground.
		if(!checkAsian)
		{
			adCount = 1;
			adImg.setImageResource(R.drawable.adbanner1);
		}
		else 
		{
			adCount = 5;
			adImg.setImageResource(R.drawable.q_banner);
		}
				
		// Each resume restarts the rotation with a fresh 3 s thread.
		timerValue = 3000;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Interrupts the sleeping thread and removes any queued tick, so no banner update runs
		// while paused.
		thread.interrupt();
		myHandler.removeMessages(0);
	}
	
	// to check internet connection availability
	public boolean isNetworkConnected() 
	{
		// Both isConnected and isAvailable must hold; a null active network counts as offline.
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mgr.getActiveNetworkInfo();
		
		//test for connection
		if (netInfo != null 
				&& netInfo.isConnected() 
				&& netInfo.isAvailable() )
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
	
	private String getErrorReason(int errorCode) {
		// Unknown error codes yield an empty reason.
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}
}
