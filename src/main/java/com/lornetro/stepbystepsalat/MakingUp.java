/*
 * Shows one of two topics in a shared header and body, chosen from a left sliding menu that opens
 * at start, above an ad banner. Unless the app-wide flagN marks ads removed, onResume starts a
 * worker thread whose run waits delayMillis and then posts message 0 to handler. handler then
 * requests an AdView ad or, while offline, swaps the fallback image, and the AdListener from
 * initAds reports back as message 1 or 2. onPause stops the thread and empties the queue, so each
 * resume starts over.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appstatus.AppStatusChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MakingUp extends Activity implements Runnable {
	TextView headerTextView, bodyTextView, missedSalahTextView, mistakesTextView,
			settingsTextView;
	RelativeLayout missedSalahLayout, mistakesLayout;
	SlidingMenu slidingMenu;
	Thread workerThread;
	AdView adView;
	ImageView adImage;
	// ad
	int adImageType = 1;
	/**
	 * Wait before the next ad step, in ms; the worker thread reads it once as run begins, and
	 * later steps post delayed messages with it.
	 */
	int delayMillis = 3000;
	Boolean adsRemoved = false,
			showTutorAd = false;

	/**
	 * Runs on the main thread, so all banner view changes happen here. adImageType picks the step:
	 * 1 to 3 try a network ad with a fallback image each, 5 to 7 only rotate images.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Offline, no request is made: the next fallback image goes up and message 0
				// returns after 30000 ms, so the types cycle 1, 2, 3, 1 every 30 s until a network
				// appears.
				if (adImageType == 1) {
					if (!isNetworkAvailable()) {
						adView.setVisibility(View.GONE);
						adImageType = 2;
						adImage.setImageResource(R.drawable.emball_adbanner);
						delayMillis = 30000;
						handler.sendEmptyMessageDelayed(0, delayMillis);
					} else {
						// Online, nothing is queued here; the cycle goes on only when the
						// AdListener posts message 1 or 2.
						adView.loadAd(new AdRequest.Builder().build());
					}
				} else if (adImageType == 2) {
					if (!isNetworkAvailable()) {
						adView.setVisibility(View.GONE);
						adImageType = 3;
						adImage.setImageResource(R.drawable.sembol_ad);
						delayMillis = 30000;
						handler.sendEmptyMessageDelayed(0, delayMillis);
					} else {
						adView.loadAd(new AdRequest.Builder().build());
					}
				} else if (adImageType == 3) {
					if (!isNetworkAvailable()) {
						adView.setVisibility(View.GONE);
						delayMillis = 30000;
						adImageType = 1;
						adImage.setImageResource(R.drawable.adbanner1);
						handler.sendEmptyMessageDelayed(0, delayMillis);
					} else {
						adView.loadAd(new AdRequest.Builder().build());
					}
				} else if (adImageType == 5) {
					adImage.setImageResource(R.drawable.qur_ad);
					adImageType++;
				} else if (adImageType == 6) {
					adImage.setImageResource(R.drawable.pro_ad);
					adImageType++;
				} else if (adImageType == 7) {
					adImage.setImageResource(R.drawable.mra_ad);
					adImageType = 5;
				}
				break;
			// On failure type 1 backs off to 30000 ms. Any other type steps forward, 3 back to 1,
			// and retries after 3000 ms.
			case 1:
				if (adImageType == 1) {
					delayMillis = 30000;
				} else {
					adImageType = adImageType % 3 + 1;
					delayMillis = 3000;
				}
				// The next step is posted after the delay, so the main thread is never put to sleep.
				try {
					handler.sendEmptyMessageDelayed(0, delayMillis);
				} catch (Exception e) {
					e.printStackTrace();
				}
				adView.setVisibility(View.GONE);
				adImage.setVisibility(View.VISIBLE);

				break;
			// success
			case 2:
				// A loaded ad replaces the image, and this case queues nothing, so that ad stays
				// until the next resume.
				adView.setVisibility(View.VISIBLE);
				adImage.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Maps the four AdRequest error codes to short labels; any other code gives an empty string.
	 */
	final String getErrorMessage(int errorCode) {
		String errorMessage = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorMessage = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorMessage = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorMessage = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorMessage = "No fill";
			break;
		}
		return errorMessage;
	}

	/**
	 * Must follow setContentView, since both views come from that layout; the AdView stays hidden
	 * until message 2 arrives.
	 */
	private void initAds() {
		adImage = (ImageView) findViewById(R.id.adimg);
		adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int arg0) {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

		});
	}

	/**
	 * With no active network getActiveNetworkInfo returns null and the result is false; otherwise
	 * the network must report itself both connected and available.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cmg = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mInternetInfo = cmg.getActiveNetworkInfo();
		return mInternetInfo != null && mInternetInfo.isConnected()
				&& mInternetInfo.isAvailable() ? true : false;
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Opens one of two fixed web pages in a browser, chosen by showTutorAd as last read in
	 * onResume.
	 */
	public void onClickAdImage(View view) {

		if (!showTutorAd) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.maker-site.example/")));
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-site.example/")));
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preparations);
		initAds();
		// configure the SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this,
				SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.slide_menu_making_up_settings);

		missedSalahLayout = (RelativeLayout) findViewById(R.id.Missed_Salah_Layout);
		mistakesLayout = (RelativeLayout) findViewById(R.id.Mistakes_Layout);

		headerTextView = (TextView) findViewById(R.id.Header_textView);
		bodyTextView = (TextView) findViewById(R.id.Body_textView);
		missedSalahTextView = (TextView) findViewById(R.id.Missed_Salah_textView);
		mistakesTextView = (TextView) findViewById(R.id.Mistakes_textView);
		settingsTextView = (TextView) findViewById(R.id.Settings_Making_Up_textView);

		Typeface tabHeadingFonts = null;
		tabHeadingFonts = Typeface.createFromAsset(getAssets(),
				"diavlo_bold.otf");
		headerTextView.setTypeface(tabHeadingFonts);
		missedSalahTextView.setTypeface(tabHeadingFonts);
		mistakesTextView.setTypeface(tabHeadingFonts);
		settingsTextView.setTypeface(tabHeadingFonts);
		bodyTextView.setTypeface(tabHeadingFonts);

		headerTextView.setText("Missed Salah");
		bodyTextView.setText(R.string.make_up_missed_salah);
		missedSalahLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		// The menu opens at start so a topic can be picked, with the first topic already loaded
		// behind it.
		slidingMenu.showMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// workerThread is only created when onResume sees ads enabled, so the same flagN test
		// guards stopping it.
		if (!((GlobalClass) this.getApplication()).flagN) {
			workerThread.interrupt();
			// Steps and retries already queued on the handler stop too; onResume starts anew.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cityDb and flagN live on the application object, so the ad-free check runs only while
		// cityDb is still null and later resumes reuse the stored flag.
		if (((GlobalClass) MakingUp.this.getApplication()).cityDb == null) {
			((GlobalClass) MakingUp.this.getApplication()).cityDb = new AppStatusChecker(
					this.getApplicationContext());
			((GlobalClass) MakingUp.this.getApplication()).flagN = (((GlobalClass) MakingUp.this
					.getApplication()).cityDb.isAdFree());
		}
		if (((GlobalClass) this.getApplication()).flagN) {
			adImage.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		} else {
			showTutorAd = ((GlobalClass) this.getApplication()).showTutorAd;
			// Type 1 starts the network cycle; type 5 starts the image-only rotation from
			// q_banner.
			if (!showTutorAd) {
				adImageType = 1;
				adImage.setImageResource(R.drawable.adbanner1);
			} else {
				adImageType = 5;
				adImage.setImageResource(R.drawable.q_banner);
			}
			delayMillis = 3000;
			workerThread = new Thread(this);
			workerThread.start();
		}

	}

	public void openMissed_Salah(View v) {
		// Marks this row and resets the other to the plain color, then slides the menu away to
		// show the text.
		headerTextView.setText("Missed Salah");
		bodyTextView.setText(R.string.make_up_missed_salah);
		missedSalahLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		mistakesLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		slidingMenu.showContent();
	}

	public void openMistakes(View v) {
		headerTextView.setText("Mistakes");
		bodyTextView.setText(R.string.make_up_mistakes);
		missedSalahLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		mistakesLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		slidingMenu.showContent();
	}

	public void openPrepSettings(View v) {
		slidingMenu.showMenu();
	}

	/**
	 * Runs on the worker thread and posts a single message 0 after the wait. An interrupt from
	 * onPause during the sleep is caught, so no message is sent.
	 */
	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
