/*
 * Turns a broadcast into a status-bar reminder. onReceive stores the context, package name and a
 * SalahPreferences reader in fields, reads the alarm id, then calls showNotification. That method
 * titles the notification from the id and points its tap at AlarmPop. It then picks vibration, the
 * default sound or a bundled tone from the saved settings.
 */
package com.telvanex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lornetro.stepbystepsalat.R;
import com.lornetro.stepbystepsalat.SalahPreferences;

public class MyAlarmService extends BroadcastReceiver
{
	/**
	 * Indexed by alarm id minus one, so ids run 1 to 6; for example, id 3 gives the Duhur title.
	 */
	String[] prayerNames = {"Fajar Prayer Time","Sunrise Time","Duhur Prayer Time",
			"Asar Prayer Time","Maghrib Prayer Time","Isha Prayer Time"};
	
	private NotificationManager notificationManager;
	private Notification notification;
	//Notification settings
	private boolean defaultSound,vibrate;
	private int soundChoice;
	String packageName;
	int alarmId;
	Context context;
	String title;
	SalahPreferences settings;

	/**
	 * Needs settings to be set first, which onReceive does before calling showNotification.
	 */
	private void loadSettings()
	{
		defaultSound = settings.isSoundEnabled();
		vibrate = settings.isSilentEnabled();
		soundChoice = settings.getSelectedTone();
	}
	
    public void showNotification()
    {
    	String ns = Context.NOTIFICATION_SERVICE;
		notificationManager = (NotificationManager) context.getSystemService(ns);

		//setup notification

		int icon = R.drawable.app_icon;
		CharSequence tickerText = "Salah Reminder!";
		long when = System.currentTimeMillis();

		Context appContext = context.getApplicationContext();
		CharSequence contentTitle = prayerNames[alarmId-1];
		CharSequence contentText = "Step By Step Salah";
		Intent notificationIntent = new Intent(context, AlarmPop.class);
		notificationIntent.putExtra("Id", alarmId);
		notificationIntent.putExtra("Title", title);
		
		// The alarm id as request code keeps one pending intent per prayer; FLAG_CANCEL_CURRENT
		// replaces an earlier one so its extras are fresh.
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, alarmId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText)
				.setWhen(when).setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(contentIntent).build();
		
		//update for user's notification settings
		loadSettings();
		
		// Vibration wins over any sound, and the default sound wins over the chosen tone.
		if(vibrate)
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		else if(defaultSound)
			notification.defaults |= Notification.DEFAULT_SOUND;
		else{
			// Choices 0 and 1 and any unknown value play beep; 2 and 3 pick the high and low
			// chirps.
			switch(soundChoice){
				case 0:
					notification.sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.beep);
					break;
				case 2:
					notification.sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.beep_high_chirp);
					break;
				case 3:
					notification.sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.beep_low_chirp);
					break;
				default:
					notification.sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.beep);
					break;
			}
		}
		
		// Removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;


		// Posting under the alarm id replaces a still-shown notification for the same prayer.
		notificationManager.notify(alarmId, notification);		
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		this.packageName = context.getPackageName();
		settings = new SalahPreferences(context);

		// The Id extra must be present and between 1 and 6, since it indexes prayerNames.
		alarmId = intent.getExtras().getInt("Id");
		showNotification();
	}
}
