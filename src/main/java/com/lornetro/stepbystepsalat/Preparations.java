/*
 * Shows one of four preparation topics in a shared header and body, chosen from a left sliding
 * menu that opens at start, with an ad banner at the bottom. The handler drives the banner:
 * message 0 takes a step, which either requests an AdView ad or, offline, moves to the next
 * fallback image. The AdListener from initAds answers with message 1 on failure and 2 on success.
 * Unless the application-wide flagN marks ads as removed, onResume starts a worker thread that
 * waits delayMillis and sends the first message 0, and onPause interrupts it and empties the
 * handler's queue.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.appstatus.AppStatusChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class Preparations extends Activity implements Runnable
{
	TextView headerTextView, bodyTextView, cleanlinessTextView, coverBodyTextView, wuduTextView, timeTextView, settingsTextView;
	RelativeLayout cleanlinessLayout, coverBodyLayout, wuduLayout, timeLayout;
	ScrollView scrollView;
	SlidingMenu slidingMenu;
	Thread workerThread;
	AdView adView;
	ImageView adImage;
	//ad
	int adImageType=1;
	/**
	 * Wait before the next ad step, in ms; run reads it once before sleeping, and later steps pass
	 * it to sendEmptyMessageDelayed.
	 */
	int delayMillis=3000;
	Boolean adsRemoved=false,
			showTutorAd = false;
	
	/**
	 * Created on the main thread, so its messages run there and may touch the views; the worker
	 * thread only ever sends it the first message 0.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() 
	{
		  @Override
		  public void handleMessage( Message msg ) 
		  {
			  super.handleMessage(msg);
			  switch( msg.what )
		      {
			      case 0:
			    	  // Offline from the start, the trace is: after 3000 ms type 1 shows
			    	  // emball_adbanner and becomes 2, after 30000 ms more type 2 shows sembol_ad
			    	  // and becomes 3, after another 30000 ms type 3 shows adbanner1 and returns
			    	  // to 1.
			    	  if(adImageType==1)
			    	  {
			    		  if(!isNetworkAvailable())
			    		  {
			    			  adView.setVisibility(View.GONE);
			    			  adImageType=2;
			    			  adImage.setImageResource(R.drawable.emball_adbanner);
			    			  delayMillis=30000;
			    			  handler.sendEmptyMessageDelayed( 0, delayMillis );
			    		  }
			    		  else
			    		  {
			    			  // The current fallback image stays up while the request runs;
			    			  // nothing is queued here, so the listener's message 1 or 2 decides
			    			  // what follows.
			    			  adView.loadAd(new AdRequest.Builder().build());
			    		  }
			    	  }
			    	  else if(adImageType==2)
			    	  {

			    		  if(!isNetworkAvailable())
			    		  {
			    			  adView.setVisibility(View.GONE);
			    			  adImageType=3;
			    			  adImage.setImageResource(R.drawable.sembol_ad);
			    			  delayMillis=30000;
			    			  handler.sendEmptyMessageDelayed( 0, delayMillis );
			    		  }
			    		  else
			    		  {
			    			  adView.loadAd(new AdRequest.Builder().build());
			    		  }
			    	  }
			    	  else if(adImageType==3)
			    	  {
			    		  if(!isNetworkAvailable())
			    		  {
			    			  adView.setVisibility(View.GONE);
			    			  delayMillis=30000;
			    			  adImageType=1;
				    		  adImage.setImageResource(R.drawable.adbanner1);
				    		  handler.sendEmptyMessageDelayed( 0, delayMillis );
			    		  }
			    		  else
			    		  {
			    			  adView.loadAd(new AdRequest.Builder().build());
			    		  }
			    	  }
			    	  else if(adImageType==5)
			    	  {
			    		  // Image-only rotation for the tutor banner: each message 0 moves one
			    		  // image on, 7 back to 5, without posting another message.
			    		  adImage.setImageResource(R.drawable.qur_ad);
			    		  adImageType++;
			    	  }
			    	  else if(adImageType==6)
			    	  {
			    		  adImage.setImageResource(R.drawable.pro_ad);
			    		  adImageType++;
			    	  }
			    	  else if(adImageType==7)
			    	  {
			    		  adImage.setImageResource(R.drawable.mra_ad);
			    		  adImageType=5;
			    	  }
			          break;
			      case 1:
			    	  // A failure on type 1 backs off to 30000 ms. Other types advance one step,
			    	  // 3 back to 1, and retry after 3000 ms.
			    	  if(adImageType==1)
			    	  {
			    		  delayMillis=30000;
			    	  }
			    	  else
			    	  {
			    		  adImageType = adImageType % 3 + 1;
			    		  delayMillis=3000;
			    	  }
			    	  // The next step is posted after the delay, so the main thread is never put to
			    	  // sleep.
			    	  try 
			          {
			            handler.sendEmptyMessageDelayed( 0, delayMillis );
			          } 
			          catch( Exception e )
			          {
			            e.printStackTrace();
			          }
			    	 // Whatever the type, a failure hides the AdView and shows the fallback image
			    	 // until the retry.
			    	 adView.setVisibility(View.GONE);
			    	 adImage.setVisibility(View.VISIBLE);
			    	 
			    	 
			          break;
			      //success
			      case 2:
			    	  // A loaded ad replaces the image; no message is queued, so the banner keeps
			    	  // this ad until the next resume.
			    	  adView.setVisibility(View.VISIBLE);
			    	  adImage.setVisibility(View.GONE);
			          break;
			      }
		  }
	};
	
	/**
	 * Turns the four AdRequest error codes into short labels; other codes give an empty string.
	 */
	final String getErrorMessage(int errorCode) 
	{
	    String errorMessage = "";
	    
	    switch (errorCode) 
	    {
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
	 * Needs the layout from setContentView; the AdView starts hidden and shows only on message 2.
	 */
	private void initAds() 
	{
		adImage = (ImageView) findViewById(R.id.adimg);
		adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener()
		{
			
	        @Override
	        public void onAdClosed() 
	        {
	        	super.onAdClosed();
	        }

	        @Override
	        public void onAdFailedToLoad(int error) 
	        {
                	handler.sendEmptyMessage( 1 );
	        }

	        @Override
	        public void onAdLeftApplication() 
	        {
	                super.onAdLeftApplication();
	        }

	        @Override
	        public void onAdLoaded() 
	        {
	        	handler.sendEmptyMessage( 2 );
	        }

	        @Override
	        public void onAdOpened() 
	        {
	                super.onAdOpened();
	        	}
		});
	}
	
	/**
	 * False when getActiveNetworkInfo returns null; otherwise the active network must be both
	 * connected and available.
	 */
	public boolean isNetworkAvailable() 
	{
	    ConnectivityManager cmg = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo mInternetInfo = cmg.getActiveNetworkInfo();
	    return mInternetInfo != null
	                && mInternetInfo.isConnected() && mInternetInfo.isAvailable() ? true
	                : false;
	}
	@Override
	public void onBackPressed() 
	{
	    // Back closes an open menu first, and leaves the screen only when the menu is already
	    // shut.
	    if (slidingMenu.isMenuShowing()) 
	    {
	        slidingMenu.showContent();
	    } 
	    else 
	        super.onBackPressed();
	}
	/**
	 * Opens one of two fixed web pages, chosen by showTutorAd as copied from GlobalClass in
	 * onResume.
	 */
	public void onClickAdImage(View view)
	{
		
		if(!showTutorAd)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.maker-site.example/"));
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-site.example/"));
			startActivity(intent);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Title removal must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preparations);
		initAds();
        //configure the SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.5f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.slide_menu_preparations_settings);
		
		cleanlinessLayout = (RelativeLayout) findViewById(R.id.Cleanliness_Layout);
		coverBodyLayout = (RelativeLayout) findViewById(R.id.Cover_Body_Parts_Layout);
		wuduLayout = (RelativeLayout) findViewById(R.id.Wudu_Layout);
		timeLayout = (RelativeLayout) findViewById(R.id.Time_Layout);
		
		scrollView = (ScrollView) findViewById(R.id.Prep_scrollView);

		headerTextView = (TextView) findViewById(R.id.Header_textView);
		bodyTextView = (TextView) findViewById(R.id.Body_textView);
		cleanlinessTextView = (TextView) findViewById(R.id.Cleanliness_textView);
		coverBodyTextView = (TextView) findViewById(R.id.Cover_Body_textView);
		wuduTextView = (TextView) findViewById(R.id.Wudu_textView);
		timeTextView = (TextView) findViewById(R.id.Time_textView);
		settingsTextView = (TextView) findViewById(R.id.Settings_Prep_textView);

		Typeface tabHeadingFonts = null;
		tabHeadingFonts = Typeface.createFromAsset(getAssets(), "diavlo_bold.otf");
		headerTextView.setTypeface(tabHeadingFonts);
		cleanlinessTextView.setTypeface(tabHeadingFonts);
		coverBodyTextView.setTypeface(tabHeadingFonts);
		wuduTextView.setTypeface(tabHeadingFonts);
		timeTextView.setTypeface(tabHeadingFonts);
		settingsTextView.setTypeface(tabHeadingFonts);
		// Only the body uses the book face; every heading uses the bold one.
		Typeface bookFont = Typeface.createFromAsset(getAssets(), "diavlo_book.otf");
		bodyTextView.setTypeface(bookFont);

		headerTextView.setText("Cleanliness");
		bodyTextView.setText(R.string.prep_cleanliness);
		cleanlinessLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		// Starts on the first topic with its row marked, and the menu open over it so the user
		// picks a topic.
		slidingMenu.showMenu();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// When ads are removed no thread was started, so both the interrupt and the queue clearing
		// run only with flagN false.
		if (!((GlobalClass) this.getApplication()).flagN) 
		{
		    workerThread.interrupt();
		    // Steps and retries already queued on the handler stop too; onResume starts anew.
		    handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The AppStatusChecker and its isAdFree answer are kept on the application object, so this
		// check happens only while cityDb is null.
		if (((GlobalClass) this.getApplication()).cityDb == null)
		{
			((GlobalClass) this.getApplication()).cityDb = new AppStatusChecker(this.getApplicationContext());
			((GlobalClass) this.getApplication()).flagN = ((GlobalClass) this.getApplication()).cityDb.isAdFree();
		}
		if (((GlobalClass) this.getApplication()).flagN) 
		{
			adImage.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		} 
		else 
		{
			showTutorAd = ((GlobalClass) this.getApplication()).showTutorAd;
			// Plain mode starts the network cycle at type 1; tutor mode starts the image rotation
			// at type 5 from q_banner.
			if(!showTutorAd)
			{
			adImageType = 1;
			adImage.setImageResource(R.drawable.adbanner1);
			}
			else
			{
				adImageType = 5;
			adImage.setImageResource(R.drawable.q_banner);	
			}
			// Resets the first wait, since the last cycle may have left delayMillis at 30000 ms; a
			// new Thread is needed because one can start only once.
			delayMillis=3000;
			workerThread = new Thread(this);
			workerThread.start();
		}
	}
	
	/**
	 * Each topic method sets the header and body, marks its own row with one color, resets the
	 * other three to the plain color, then closes the menu to show the text.
	 */
	public void openCleanliness(View v)
	{
		headerTextView.setText("Cleanliness");
		bodyTextView.setText(R.string.prep_cleanliness);
		cleanlinessLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		coverBodyLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		wuduLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		timeLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		slidingMenu.showContent();
	}
	
	public void openCoverBodyParts(View v)
	{
		headerTextView.setText("Cover Body Parts");
		bodyTextView.setText(R.string.prep_cover_body_parts);
		cleanlinessLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		coverBodyLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		wuduLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		timeLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		slidingMenu.showContent();
	}
	
	public void openWudu(View v)
	{
		headerTextView.setText("Wudu");
		bodyTextView.setText(R.string.prep_wudu);
		cleanlinessLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		coverBodyLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		wuduLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		timeLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		slidingMenu.showContent();
	}
	
	public void openTime(View v)
	{
		headerTextView.setText("Time");
		bodyTextView.setText(R.string.prep_time);
		cleanlinessLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		coverBodyLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		wuduLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		timeLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		slidingMenu.showContent();
	}
	
	public void openPrepSettings(View v)
	{
	    slidingMenu.showMenu();
	}
	
	/**
	 * Runs on the worker thread: one sleep, then one message 0. An interrupt from onPause during
	 * the sleep throws InterruptedException, which is caught, so the message is never sent.
	 */
	@Override
	public void run()
	{
		try 
		{
            Thread.sleep(delayMillis);
            handler.sendEmptyMessage( 0 );
          } 
          catch( Exception e )
          {
            e.printStackTrace();
          }
	}
}
