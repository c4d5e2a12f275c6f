/*
 * Sets an untitled layout and then finishes inside onCreate, so a tapped reminder notification
 * lands here and ends at once.
 */
package com.telvanex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.lornetro.stepbystepsalat.R;

public class AlarmPop extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus_small);
		finish();
	}
}
