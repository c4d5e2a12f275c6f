/*
 * Receives an alarm broadcast, reads its "ID" extra and opens the AlarmNotification activity for
 * that entry.
 */
package com.fenlatec.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornetro.stepbystepsalat.AlarmNotification;

public class AlarmReceiver extends BroadcastReceiver {
	Context context;
	int entryId;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The ID arrives as a String but is passed on as an int, so a missing or non-numeric extra
		// makes parseInt throw.
		entryId = Integer.parseInt(intent.getStringExtra("ID"));
		showNamazNotification();
	}
	public void showNamazNotification(){
		Intent intent = new Intent(context, AlarmNotification.class);
		intent.putExtra("ID", entryId);
		// A receiver is not an activity, so starting one needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}
	

}
