/*
 * Home screen that opens the app's other screens, a store page or a share chooser from button
 * taps, and rotates an ad banner. Each button carries a numeric tag that onButtonClick matches
 * against the btn constants to pick an action. A timer thread started in onResume sleeps, then
 * posts to myHandler, which advances the banner and starts the next sleeping thread, while the
 * AdListener swaps between the image banner and the network ad as loads succeed or fail; onPause
 * stops that chain.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenlatec.model.CommonData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lornetro.stepbystepsalat.viewpager.Tutorial_ViewPager;

public class HomeActivity extends Activity implements Runnable{

	ImageView adImg;
	AdView adview;
	private static final String LOG_TAG = "Banner";
	/**
	 * Tag values 1 to 8 that onButtonClick matches against each tapped view's tag.
	 */
	public final static int btnStep = 1, btnGlobal = 2, btnPrayer = 3, btnRakat = 4, btnAbout = 5, btnInstrct = 6, btnMore = 7, btnShare = 8;
	Thread thread;	
	/**
	 * Banner step counter: 1 to 4 pick the local images, and anything higher takes the network-ad
	 * branch in myHandler.
	 */
	int adCount = 1;
	int timerValue = 3000;
	Boolean setListener = false,checkAsian = false;
	/**
	 * Text placed in the share intent's EXTRA_TEXT by the share button.
	 */
	String bodyText = "I found this Excellent \"Step by Step Salat\" Guide for Muslim kids and Adults"+ "\n" + "Download Free Android App Now"+ "\n"+"https://play.google.com/store/apps/details?id=com.lornetro.stepbystepsalat";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(CommonData.chk_S3) {
			 setContentView(R.layout.activity_home_s3);
		}
		 else {
	     setContentView(R.layout.activity_home);
		 }
		adImg = (ImageView) findViewById(R.id.adimg);
		adview = (AdView) findViewById(R.id.adView);
		// Hidden until an ad loads; the image banner fills the slot until then.
		adview.setVisibility(View.GONE);
		adview.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Log.d(LOG_TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = "onAdFailedToLoad: " + getErrorReason(errorCode);
                Log.d(LOG_TAG, message);
                // Restores the image banner only when it is hidden, so repeated failures change
                // nothing more.
                if(adImg.getVisibility() == View.GONE) {
	        		adImg.setVisibility(View.VISIBLE);
	        		adview.setVisibility(View.GONE);
	        	}
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(LOG_TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(LOG_TAG, "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
                // Switches to the loaded ad only while the ad view is still hidden.
                if(adview.getVisibility() == View.GONE) {
    	    		adImg.setVisibility(View.GONE);
    	    		adview.setVisibility(View.VISIBLE);
    	    	}
            }
        });
	}
	
	public void onButtonClick(View view) {
		// The view's tag must hold a decimal integer, since parseInt throws NumberFormatException
		// otherwise; a number outside 1 to 8 reaches default and does nothing.
		Integer btnClick = Integer.parseInt(view.getTag().toString());
		if (null != btnClick) {
			switch (btnClick) {
			case btnStep:
			Intent stepIndexActivity = new Intent(HomeActivity.this, StepIndexActivity.class);
			startActivity(stepIndexActivity);
			break;
			
			case btnGlobal:
			Intent globalTimeActivity = new Intent(HomeActivity.this, GlobalPrayerTimeActivity.class);
			startActivity(globalTimeActivity);
			break;
			
			case btnPrayer:
			Intent reminderActivity = new Intent(HomeActivity.this, PrayerReminderActivity.class);
			startActivity(reminderActivity);
			break;
			
			case btnRakat:
			Intent rakatTableActivity = new Intent(HomeActivity.this, RakatActivity.class);
			startActivity(rakatTableActivity);
			break;
			
			case btnAbout:
			Intent aboutActivity = new Intent(HomeActivity.this, AboutUs.class);
			startActivity(aboutActivity);
			break;
				
			case btnInstrct:
			Intent instructActivity = new Intent(HomeActivity.this, Tutorial_ViewPager.class);
			// The extra "from" is set to 2 for the tutorial screen to read.
			instructActivity.putExtra("from", 2);
			startActivity(instructActivity);
			break;
			
			case btnMore:
			String link = "https://play.google.com/store/apps/developer?id=Sample+Developer";
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			startActivity(browserIntent);
			break;
					
			case btnShare:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
		        shareIntent.setType("text/plain");
		        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Step By Step Salat");
		        shareIntent.putExtra(Intent.EXTRA_TEXT,bodyText);
		        // The chooser lets the user pick any app that accepts plain text.
		        startActivity(Intent.createChooser(shareIntent, "Share via"));
			break;
			
			default:
			break;			
			}
		}
	}
	 @Override
	 public void run() {
			try {
				// An interrupt during the sleep goes to the catch, so no step is posted and the
				// chain stops.
				Thread.sleep(timerValue);
				myHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	 // Rotates the banner images, then falls back to a network ad when online
	 @SuppressLint("HandlerLeak") private Handler myHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	// Trace with checkAsian false: onResume shows banner 1 with the count at 1, then
	        	// steps give 2, 3 and 4 every 3000 ms, and 5 enters the last branch. Online it
	        	// requests an ad and waits 30000 ms, the count still growing so each later step
	        	// requests again. Offline it resets to 0, so after 1 ms the next step shows banner
	        	// 1.
	        	adCount ++;
	        	if(adCount == 1) {
	        		adImg.setImageResource(R.drawable.adbanner1);
	        		timerValue = 3000;
	        	}
	        	else if(adCount == 2) {
	        		adImg.setImageResource(R.drawable.adbanner2);
	        		timerValue = 3000;
	        	}
	        	else if(adCount == 3) {
	        		adImg.setImageResource(R.drawable.adbanner3);
	        		timerValue = 3000;	        		
	        	}
	        	else if(adCount == 4) {
	        		adImg.setImageResource(R.drawable.adbanner4);
	        		timerValue = 3000;	        		
	        	}
	        	else {
	        		if (isNetworkConnected()) {	        			
	        			AdRequest adRequest = new AdRequest.Builder().build();	    
	        			adview.loadAd(adRequest);      		
	        			timerValue = 30000; 
	        	} 
	        	else {
	        		// With checkAsian set the count stays at 5 with q_banner shown, so steps keep
	        		// returning to this branch.
	        		if(checkAsian) {
	        			adCount = 5;
	        			adImg.setImageResource(R.drawable.q_banner);
	        		}
	        		else {
	        			adCount = 0;
	        		}
	        		if(adImg.getVisibility() == View.GONE) {
	    	    		adImg.setVisibility(View.VISIBLE);
	    	    		adview.setVisibility(View.GONE);
	    	    	}
	        		timerValue = 1;
	        		setListener = false;
	       
	        	}
	       } 
	        	// Starting a new sleeping thread here keeps the rotation running until onPause
	        	// interrupts it.
	        	thread.interrupt();
		        thread = new Thread(HomeActivity.this);
		        thread.start();
	      }
	   };
	    /**
	     * The site opened follows checkAsian, the same flag that chose the banner set in onResume.
	     */
	    public void onClickAdImage(View view){
		if(!checkAsian) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.maker-one.example/"));
			startActivity(browserIntent);	
		}
		else {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.maker-two.example/"));
			startActivity(browserIntent);
		}
	}
	    @Override
		protected void onResume() {
			super.onResume();
			// Reread on each resume; the count, first image and delay are reset before the timer
			// thread starts.
			checkAsian = CommonData.chkAsianCountry;
			if(!checkAsian) {
	    		adCount = 1;
	    		adImg.setImageResource(R.drawable.adbanner1);
	    	}
	    	else {
	    		adCount = 5;
	    		adImg.setImageResource(R.drawable.q_banner);
	    	}
	    	timerValue = 3000;
			thread = new Thread(this);
		    thread.start();
		}
		@Override
		protected void onPause() {
			super.onPause();	
		    // Stops the pending step, sleeping or already queued, while the screen is paused.
		    thread.interrupt();	
		    myHandler.removeMessages(0);
		}
		/**
		 * Returns false when there is no active network, otherwise requires it to be both
		 * connected and available.
		 */
		public boolean isNetworkConnected() {
	        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = mgr.getActiveNetworkInfo();
	        if (netInfo != null) {
	        	return netInfo.isConnected() && netInfo.isAvailable();
	        }
	        else {
	        	return false;
	        }
	    }
		 /**
		  * Any code other than the four listed yields an empty string in the log message.
		  */
		 private String getErrorReason(int errorCode) {
		        String errorReason = "";
		        switch(errorCode) {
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
