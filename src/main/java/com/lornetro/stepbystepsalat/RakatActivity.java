package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class RakatActivity extends Activity
{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.rakat_activity);
	}
}
