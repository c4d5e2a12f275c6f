package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Opened by AlarmReceiver when a reminder set in PrayerReminderActivity comes due; names the
 * prayer whose time has come (extra "ID", 1 Fajar to 5 Isha).
 */
public class AlarmNotification extends Activity {
	static final String[] PRAYER_NAMES = { "Fajar", "Zuhar", "Asar", "Maghrib", "Isha" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarm_notification);
		int id = getIntent().getIntExtra("ID", 1);
		((TextView) findViewById(R.id.alarm_text)).setText(PRAYER_NAMES[id - 1] + " prayer time has come");
	}
}
