/*
 * Shows nine step buttons and a rotating banner area. Each button opens StepDetailActivity with
 * its step number in the "VALUE" extra. onResume picks the starting banner from
 * CommonData.chkAsianCountry and starts a worker thread. run sleeps for timerValue and then posts
 * to myHandler, which advances adCount, shows the next local image or requests a network ad, sets
 * the next delay and starts a fresh thread, so the loop continues until onPause interrupts the
 * thread and clears pending messages. The AdListener swaps visibility between the image and the
 * AdView according to whether the network ad loaded.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class StepIndexActivity extends Activity implements Runnable {
	public static final int btnStep1 = 1;
	public static final int btnStep2 = 2;
	public static final int btnStep3 = 3;
	public static final int btnStep4 = 4;
	public static final int btnStep5 = 5;
	public static final int btnStep6 = 6;
	public static final int btnStep7 = 7;
	public static final int btnStep8 = 8;
	public static final int btnStep9 = 9;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static Activity actvty = null;
	
	ImageView adImg;
	/**
	 * Banner rotation position: 1 to 4 select the local images, and any higher value enters the
	 * network-ad branch of myHandler.
	 */
	int adCount=1;
	
	Thread thread;
	/**
	 * Delay in milliseconds that the next run sleeps before posting to myHandler; the handler
	 * rewrites it on every tick.
	 */
	int timerValue = 3000;
	AdView adview;
	private static final String LOG_TAG = "Banner";
	Boolean setListener = false;
	/**
	 * Copy of CommonData.chkAsianCountry, refreshed in each onResume; it selects the banner
	 * sequence and which page a banner tap opens.
	 */
	Boolean checkAsian=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_step_index);
		actvty= this;
		
		adImg = (ImageView)findViewById(R.id.adimg);
		
		
		adview =  (AdView) findViewById(R.id.adView); 
		// The AdView starts hidden so the local image occupies the banner slot until a network ad
		// loads.
		adview.setVisibility(View.GONE);
		
		adview.setAdListener(new AdListener(){
	    	@Override
	        public void onAdClosed() {
	            Log.d(LOG_TAG, "onAdClosed");
	        }

	        @Override
	        public void onAdFailedToLoad(int error) {
	            String message = "onAdFailedToLoad: "+ getErrorReason(error);
	            Log.d(LOG_TAG, message);
	            
	            // On failure the local image is shown again, and the rotation continues from
	            // myHandler.
	            if(adImg.getVisibility()==View.GONE)
	            {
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
	            if(adview.getVisibility()==View.GONE)
	            {
	            	adImg.setVisibility(View.GONE);
	            	adview.setVisibility(View.VISIBLE);
	            }
	            
	        }
			
		});
		
	}
	
	public void onButtonClick(View v){
		
		// The view's tag must hold a numeric string, because parseInt throws NumberFormatException
		// otherwise; tags 1 to 9 open a step, and any other number falls to default and does
		// nothing.
		Integer btnClick =Integer.parseInt(v.getTag().toString());
		if (btnClick != null) {
			Intent ashraDuaADetailctivity;
			switch (btnClick) {
			case btnStep1:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep1);
	        	startActivity(ashraDuaADetailctivity);
				break;
				
			case btnStep2:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep2);
	        	startActivity(ashraDuaADetailctivity);
				break;
				
			case btnStep3:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep3);
	    		        	startActivity(ashraDuaADetailctivity);
				break;
				
			case btnStep4:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep4);
	        	startActivity(ashraDuaADetailctivity);break;
				
			case btnStep5:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep5);
	        	startActivity(ashraDuaADetailctivity);break;
				
			case btnStep6:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep6);
	        	startActivity(ashraDuaADetailctivity);break;
				
			case btnStep7:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep7);
	        	startActivity(ashraDuaADetailctivity);break;
				
			case btnStep8:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep8);
	        	startActivity(ashraDuaADetailctivity);break;
				
			case btnStep9:
				
				ashraDuaADetailctivity = new Intent(StepIndexActivity.this,StepDetailActivity.class);
				ashraDuaADetailctivity.putExtra("VALUE",btnStep9);
	        	startActivity(ashraDuaADetailctivity);break;
				
			default:
				break;
			}
		}
		
	}
	
		
	// Rotates the local banners, then switches to a network ad when online
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
	    public void handleMessage(Message msg) {
			// Incremented before testing, so the value set in onResume is the one just shown. For
			// example, after onResume sets 1, the ticks show banners 2, 3 and 4, and then 5
			// reaches the else branch.
			adCount++;
			if(adCount==1)
			{
			 adImg.setImageResource(R.drawable.adbanner1);
			 timerValue=3000;
			}
			else if(adCount==2)
			{
				adImg.setImageResource(R.drawable.adbanner2);
				timerValue=3000;
			}
			else if(adCount==3)
			{
				adImg.setImageResource(R.drawable.adbanner3);
				timerValue=3000;
			}
			else if(adCount==4)
			{
				adImg.setImageResource(R.drawable.adbanner4);
				timerValue=3000;
			}
			else
			{
				// When online, a network ad is requested and the next tick waits 30 seconds;
				// adCount keeps growing, so each later tick requests again.
				if(isNetworkConnected())
		        {
		        	AdRequest adRequest = new AdRequest.Builder()
		        	.build();
		    		
		    		adview.loadAd(adRequest);
		    		
		    		timerValue=30000;
		        }
		        else
		        {
		        	// When offline with checkAsian false, adCount becomes 0 and the 1 ms delay
		        	// makes the next tick raise it to 1, restarting at adbanner1. With checkAsian
		        	// true it resets to 5 and shows q_banner, so the next tick raises it to 6 and
		        	// lands here again.
		        	if(checkAsian == true)
					{
		        		adCount=5;
		        		adImg.setImageResource(R.drawable.q_banner);
					}
					else
					{
						adCount=0;
					}
			        
		        	if(adImg.getVisibility()==View.GONE)
		            {
		            	adImg.setVisibility(View.VISIBLE);
		            	adview.setVisibility(View.GONE);
		            }
			        
			        timerValue=1;
			        setListener = false;
		        }
			}
			
			// The previous thread has already finished sleeping by this point; a new thread
			// carries the next delay.
			thread.interrupt();
			thread = new Thread(StepIndexActivity.this);
	         thread.start();
		}
	};
	
	/**
	 * Runs off the main thread and only sleeps; the UI work is handed to myHandler, which runs on
	 * the thread that created it.
	 */
	public void run() {
		try {
			Thread.sleep(timerValue);
			myHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
	    }
	}
	
	/**
	 * Opens one of two web pages in an external viewer, chosen by checkAsian.
	 */
	public void onClickAdImage(View v){
		if(checkAsian==false)
		{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.promo-one.example/"));
		startActivity(browserIntent);
		}
		else
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.promo-two.example/"));
			startActivity(browserIntent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume, so the banner sequence follows the current CommonData value.
		checkAsian = CommonData.chkAsianCountry;
		if(checkAsian==false)
		{
		adCount=1;
		adImg.setImageResource(R.drawable.adbanner1);
		}
		else
		{
			adCount=5;
			adImg.setImageResource(R.drawable.q_banner);
		}
		timerValue=3000;
		// Each resume starts a new loop, with the first tick after 3 seconds.
		thread = new Thread(this);
		thread.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		thread.interrupt();
		// Drops any tick already queued, so the handler does not start a new thread after the
		// pause.
		myHandler.removeMessages(0);
	}
	
	public boolean isNetworkConnected() {
	    ConnectivityManager mgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = mgr.getActiveNetworkInfo();
	    // Returns false when there is no active network, or when it is not both connected and
	    // available.
	    return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
	    	    
	}
	
	/**
	 * Converts an AdRequest error code into log text; codes other than these four give an empty
	 * reason.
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
