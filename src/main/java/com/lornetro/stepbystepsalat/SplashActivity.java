/*
 * Shows a splash layout for two seconds, then opens HomeActivity and finishes. During onCreate, on
 * the main thread, it sets two CommonData flags. chkAsianCountry is set when the SIM or network
 * country code matches the built-in list, and chk_S3 is set from the screen's pixel size. A
 * background thread provides the delay by sleeping and then posting to the handler.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;

import com.fenlatec.model.CommonData;

import java.util.Locale;

/*****
 * To check the screen size and country code for assigning the ads
 *****/
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity  implements Runnable {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_splash);
		
		// The flags below are set later in onCreate, but the handler runs on the main thread only
		// after onCreate returns, so both are set before HomeActivity starts.
		Thread splashThread = new Thread(this);
		splashThread.start();
		
		getUserLocale();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int height = dm.heightPixels;
		int width = dm.widthPixels;

		// Examples: 720x1280 and 540x960 match exactly; 1080x1920 matches the second test;
		// 1440x2560 fails it because its height is over 1920.
		if ((width == 720 && height == 1280)
				|| (width >= 1080 && height <= 1920)
				|| (width == 540 && height == 960)) 
				
		{
			CommonData.chk_S3 = true;
		} 
		else
		{
			CommonData.chk_S3 = false;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent indexActivity = new Intent(SplashActivity.this, HomeActivity.class);
			startActivity(indexActivity);
			// Finishing removes the splash from the back stack.
			finish();
		}
	};

	// back is disabled while the splash is shown
	@Override
	public void onBackPressed()
	{
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			myHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// for getting the user locale
	public void getUserLocale() {
		String countryCode;

		String[] coutryCodes = { "il", "gq", "ag", "ga", "bw", "by", "ib",
				"uy", "mu", "kn", "mf", "pa", "mx", "nc", "cw", "gu", "dm",
				"bg", "gd", "kz", "ly", "lc", "ve", "ir", "ro", "cr", "mp",
				"sr", "ai", "br", "vc", "me", "tc", "za", "pe", "mk", "co",
				"az", "rs", "th", "cu", "tn", "do", "tl", "ck", "jm", "cn",
				"ec", "mv", "tm", "ms", "bz", "ba", "pw", "gy", "as", "al",
				"na", "sv", "ua", "to", "dz", "xk", "pm", "eg", "bt", "ws",
				"ao", "lk", "py", "jo", "ki", "ge", "nu", "am", "mn", "sz",
				"ma", "gt", "sy", "nr", "id", "bo", "vu", "fj", "cg", "cd",
				"iq", "hn", "ph", "cv", "in", "wf", "uz", "vn", "md", "sb",
				"tv", "ni", "gh", "la", "pk", "ng", "pg", "dj", "eh", "mh",
				"sh", "sd", "kg", "kh", "st", "cm", "tj", "ye", "fm", "mr",
				"ls", "td", "bd", "sn", "gm", "ke", "kp", "tz", "ci", "zm",
				"bj", "ug", "rw", "sl", "mm", "bf", "np", "km", "ht", "mz",
				"et", "tg", "ml", "gw", "gn", "tk", "mg", "af", "sd", "mw",
				"ne", "cf", "er", "lr", "so", "bi", "zw", "cg", "yt", "mc",
				"bl", "mf", "va", "io" };

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Tries the SIM country first and falls back to the network country only if it is empty.
		countryCode = tm.getSimCountryIso();

		if (countryCode.equals("")) {
			countryCode = tm.getNetworkCountryIso();
		}
		
		// The code is lowercased so it compares with the lowercase list entries.
		countryCode = countryCode.toLowerCase(Locale.US);

		// marks the country as Asian if its code is in the list
		for (int pos = 0; pos < coutryCodes.length; pos++) 
		{
			if (countryCode.equals(coutryCodes[pos])) 
			{
				// Only ever set to true here, so a true value from earlier in the same process is
				// never reset. The loop keeps scanning after a match, which has no further effect.
				CommonData.chkAsianCountry = true;
			}
		}
	}
}
