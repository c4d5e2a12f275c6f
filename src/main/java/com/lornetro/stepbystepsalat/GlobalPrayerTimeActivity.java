/*
 * Shows the day's prayer times for either the device's last known location or a city the user
 * types, and rotates an ad banner. At start findUserLocation turns a location into an address,
 * while a search turns a city name into coordinates; both lookups report back through download(),
 * which stores the place, puts the current date into c and fills the time fields through
 * getTimings(). A timer thread started in onResume sleeps, then posts to myHandler, which advances
 * the banner and starts the next sleeping thread; onPause stops that chain.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.fenlatec.helper.CalculatePrayerTime;
import com.fenlatec.helper.GeoCoderHelper;
import com.fenlatec.listeners.AddressListener;
import com.fenlatec.listeners.UserLocationListener;
import com.fenlatec.model.CommonData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat") public class GlobalPrayerTimeActivity extends Activity implements AddressListener,Runnable{
	
	/**
	 * The seven time fields receive entries 1 to 7 of the list built by CalculatePrayerTime; entry
	 * 0 is not shown.
	 */
	TextView txtCity, txtHeader, txtFajar, txtSunrise, txtZuhur, txtasar, txtSunset, txtMaghrib,txtIsha, txtDay;
	/**
	 * Set to the current date in download() just before getTimings() uses it, so it stays null
	 * until the first lookup succeeds.
	 */
	Calendar c;
	Button btnSearch, btnTransprnt;
	EditText editCity;
	ProgressBar progressBar;
	private static final String LOG_TAG = "Banner";
	ImageView adImg;
	AdView adview;
	Thread thread;	
	/**
	 * Banner step counter shared by onResume and myHandler: 1 to 4 pick the local banner images,
	 * and any higher value takes the network-ad branch.
	 */
	int adCount = 1;
	/**
	 * Milliseconds the next timer thread sleeps before posting a banner step.
	 */
	int timerValue = 3000;
	Boolean setListener = false,checkAsian = false;
	String cityName = null, searchCity = null;
	ArrayList<String> dataArray = new ArrayList<String>();	
	/**
	 * Coordinates used for the timings, filled by findUserLocation for the device reading or by
	 * download() for a searched city.
	 */
	double latitude,longitude;
	CalculatePrayerTime timings = new CalculatePrayerTime();
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);	     
	     requestWindowFeature(Window.FEATURE_NO_TITLE);	     
	     if(CommonData.chk_S3) {
	    	 setContentView(R.layout.global_time_activity_s3);
	     }
	     else {
	    	 setContentView(R.layout.global_time_activity);
	     }
	     progressBar = (ProgressBar) findViewById(R.id.progressBar);
	     btnTransprnt = (Button) findViewById(R.id.btn_transparent);
	     btnSearch = (Button) findViewById(R.id.btn_search);
	     editCity = (EditText) findViewById(R.id.edit_city);
	     txtHeader = (TextView) findViewById(R.id.txt_Header);
	     txtCity = (TextView) findViewById(R.id.txt_namaz_city);
	     txtFajar = (TextView) findViewById(R.id.txt_fajar_edit);
	     txtSunrise = (TextView) findViewById(R.id.txt_sunrise_edit);
	     txtZuhur = (TextView) findViewById(R.id.txt_zuhar_edit);
	     txtasar = (TextView) findViewById(R.id.txt_asar_edit);
	     txtSunset = (TextView) findViewById(R.id.txt_sunset_edit);
	     txtMaghrib = (TextView) findViewById(R.id.txt_maghrib_edit);
	     txtIsha = (TextView) findViewById(R.id.txt_isha_edit);
	     adImg = (ImageView) findViewById(R.id.adimg);
	     adview = (AdView) findViewById(R.id.adView);
	     // Stays hidden until an ad actually loads, and the image banner is shown in its place.
	     adview.setVisibility(View.GONE);
	     editCity.setOnEditorActionListener(new OnEditorActionListener() {
		        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		                boolean handled = false;
		                // Only the search key is consumed; other editor actions return false and
		                // keep their default handling.
		                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		                	if(editCity.getText().toString().length()>0){
		                		hideSoftKeyboard();
		                		searchCity = editCity.getText().toString();
		                		// The text is read before the field is cleared, and the field is
		                		// swapped back for the header and search button before the lookup
		                		// starts.
		                		editCity.setText("");
		    					editCity.setVisibility(View.GONE);
		    					btnSearch.setVisibility(View.VISIBLE);
		    					txtHeader.setVisibility(View.VISIBLE);
		    					performSearch();
		                	}
		                	else{
		                		Toast mytoast = Toast.makeText(GlobalPrayerTimeActivity.this.getBaseContext(),"Please enter city name", Toast.LENGTH_SHORT);
		        				mytoast.show();
		        			}
		                    handled = true;
		                }
		                return handled;
		            }
		        });	     
	     // The location lookup starts before the ad listener is set, and its result comes back
	     // through download().
	     findUserLocation();
	     adview.setAdListener(new AdListener(){
	            @Override
	            public void onAdClosed() {
	                Log.d(LOG_TAG, "onAdClosed");
	            }

	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	                String message = "onAdFailedToLoad: " + getErrorReason(errorCode);
	                Log.d(LOG_TAG, message);
	                // Puts the image banner back only when it is hidden, so a failure while images
	                // are already showing changes nothing.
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
	                // Swaps the image banner for the loaded ad only while the ad view is still
	                // hidden.
	                if(adview.getVisibility() == View.GONE) {
	    	    		adImg.setVisibility(View.GONE);
	    	    		adview.setVisibility(View.VISIBLE);
	    	    	}
	            }
	        });
	     
	     }
	 /**
	  * Hides the header and search button and shows the city field with the keyboard; the search
	  * action in onCreate reverses this.
	  */
	 public void onSearchClick(View view){
		 editCity.setVisibility(View.VISIBLE);
		 btnSearch.setVisibility(View.GONE);
		 txtHeader.setVisibility(View.GONE);
		 editCity.requestFocus();
		 showSoftKeyboard();
	 }
	 public void showSoftKeyboard() {
		    InputMethodManager inputMethodManager = 
		        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		    inputMethodManager.showSoftInput(editCity, 0);
	}
	 
	 public void hideSoftKeyboard() {
		    InputMethodManager inputMethodManager = 
		        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		    inputMethodManager.hideSoftInputFromWindow(editCity.getWindowToken(), 0);
	}
	 	
	/**
	 * The progress bar and transparent button stay visible until download() receives the geocoded
	 * coordinates for searchCity.
	 */
	public void performSearch() {	
		progressBar.setVisibility(View.VISIBLE);
		btnTransprnt.setVisibility(View.VISIBLE);
		GeoCoderHelper gh = new GeoCoderHelper();
		gh.setListener(this);
		gh.fetchCoordinatesFromAddress(this, searchCity);
	}
	
	public void findUserLocation() {
		progressBar.setVisibility(View.VISIBLE);
		btnTransprnt.setVisibility(View.VISIBLE);
		UserLocationListener userLocObj = new UserLocationListener();
		// Takes a single location reading and stops updates at once, so the screen does not follow
		// later movement.
		Location userLoc = userLocObj.getLocation(this);
		userLocObj.removeLocationUpdate();		
		if (userLoc != null) {
			latitude = userLoc.getLatitude();
			longitude = userLoc.getLongitude();				
			GeoCoderHelper gh = new GeoCoderHelper();
			gh.setListener(this);
			// The reverse lookup answers through download() with a non-empty address, which keeps
			// the coordinates stored just above.
			gh.fetchAddressFromCoordinates(this, userLoc);
		} 
		else {
			// Without a fix, CommonData.noProviderEnabled == 1 selects the provider message. Any
			// other value gives the generic one.
			if(CommonData.noProviderEnabled == 1){
				Toast mytoast=Toast.makeText(getBaseContext(), "Please enable Location Provider",Toast.LENGTH_SHORT);
				mytoast.show();
			}
			else{
				Toast mytoast=Toast.makeText(getBaseContext(), "Unable to find location",Toast.LENGTH_SHORT);
				mytoast.show();
			}
			// Without a location download() is never called, so the busy indicators are cleared
			// here instead.
			progressBar.setVisibility(View.GONE);
			btnTransprnt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the list from c and the stored coordinates; it needs at least eight entries, since
	 * indices 1 to 7 are read.
	 */
	public void getTimings() {
		dataArray = timings.NamazTimings(c,latitude,longitude);
		txtFajar.setText(dataArray.get(1));
		txtSunrise.setText(dataArray.get(2));
		txtZuhur.setText(dataArray.get(3));
		txtasar.setText(dataArray.get(4));
		txtSunset.setText(dataArray.get(5));
		txtMaghrib.setText(dataArray.get(6));
		txtIsha.setText(dataArray.get(7));
	}
	
	@Override
	public void download(String Address, double latitude, double longitude) {
		if(Address.equals("") && latitude == -2 && longitude == -2) {			
			Toast mytoast = Toast.makeText(GlobalPrayerTimeActivity.this.getBaseContext(),"Unable to find location", Toast.LENGTH_SHORT);
			mytoast.show();
			}
			else {
				if (!Address.equals("")) {
					cityName = Address;
					txtCity.setText(cityName);
				    java.util.Date now = new java.util.Date();
			        c = Calendar.getInstance();
			        c.setTime(now); 
			        getTimings();
					}
				else {
					cityName = searchCity;
					this.latitude = latitude;
					this.longitude = longitude;
					txtCity.setText(cityName);	
					java.util.Date now = new java.util.Date();
			        c = Calendar.getInstance();
			        c.setTime(now); 
			        getTimings();
				}				
			}
			progressBar.setVisibility(View.GONE);
			btnTransprnt.setVisibility(View.GONE);
	}
	 // Rotates the banner images, then falls back to a network ad when online
	 @SuppressLint("HandlerLeak") private Handler myHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	// Trace with checkAsian false: onResume shows banner 1 with the count at 1, then
	        	// steps give 2, 3 and 4 every 3000 ms, and 5 enters the last branch. Online, an ad
	        	// is requested and the next step comes after 30000 ms, with the count still
	        	// climbing so each later step requests again. Offline, the count resets to 0, so
	        	// after 1 ms the next step shows banner 1 again.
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
	        		// With checkAsian set the count is held at 5 and q_banner stays, so every step
	        		// returns to this branch.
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
	        	// Each step ends by starting a fresh sleeping thread, which keeps the rotation
	        	// going until onPause interrupts it and clears queued messages.
	        	thread.interrupt();
		        thread = new Thread(GlobalPrayerTimeActivity.this);
		        thread.start();
	      }
	   };
	 @Override
	 public void run() {
			try {
				// An interrupt during the sleep lands in the catch, so no message is posted and
				// the chain stops.
				Thread.sleep(timerValue);
				myHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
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
		// Read on every resume, so the banner set follows the current CommonData.chkAsianCountry;
		// the count, image and delay are reset before a new timer thread starts.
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
	    // Interrupts the sleeping timer thread and drops a step it already posted, so no banner
	    // step runs while paused.
	    thread.interrupt();	
	    myHandler.removeMessages(0);
	}
	/**
	 * True only when an active network exists and reports both connected and available; no active
	 * network gives false.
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
	  * Turns the four known ad error codes into text for the log; any other code gives an empty
	  * string.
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
