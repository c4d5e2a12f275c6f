/*
 * Shows a full-screen splash layout, reads the saved index and the device label's text, and starts
 * DelayedStartThread and a BackgroundLoadTask together. Each time the screen resumes, it makes
 * sure the application object holds an AppStatusChecker and its cached ad-free result. The splash
 * finishes itself as soon as it stops.
 */
package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.database.DatabaseHelper;
import com.appstatus.AppStatusChecker;

import java.io.IOException;

public class Splash extends Activity{

	String deviceName = "";
	int savedIndex = 0;
	TextView deviceText;
	SalahPreferences preferences;
	
	/**
	 * Creates the database through DatabaseHelper and then opens it; an IOException is only
	 * printed.
	 */
	public void prepareDatabase()
	{
		DatabaseHelper db = new DatabaseHelper(this);
		 try {
      	db.createDatabase();
      	db.openDatabase();
      	
      }catch (IOException e) {e.printStackTrace();}
	}
	
	public void startLoading() {
		BackgroundLoadTask bg = new BackgroundLoadTask(Splash.this);
		// Starts the loader task with the single argument "s".
		bg.execute("s");
	}
	
	/**
	 * Builds the AppStatusChecker only once per application: while cityDb is null it is created,
	 * and isAdFree is stored in flagN. Every later call just returns that cached flag.
	 */
	public boolean checkAppStatus()
	{
		if(((GlobalClass)getApplication()).cityDb==null)
    	{
    		
    		((GlobalClass)getApplication()).cityDb = new AppStatusChecker(Splash.this);
    		((GlobalClass)getApplication()).flagN = ((GlobalClass)getApplication()).cityDb.isAdFree();
    		
    		
    	}
		 return ((GlobalClass)getApplication()).flagN;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		preferences = new SalahPreferences(getApplicationContext());
		deviceText = (TextView)findViewById(R.id.Device_TextView);
		savedIndex = preferences.getSavedIndex();
		deviceName = deviceText.getText().toString();
	    
	    new DelayedStartThread(Splash.this).start();
	    startLoading();
	    
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkAppStatus();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means the splash is never shown again when the user comes back.
		finish();
	}
}
