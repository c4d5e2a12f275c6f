/*
 * Shows one of nine steps of a guided sequence: a header, an image, up to five Arabic lines each
 * with two accompanying texts, and an audio clip, all chosen by the step number in value. setData
 * picks the step's highlight timetable, header and image, then rebuilds the text rows through
 * hideAll and showData; initializeAudios and resetAudio keep the MediaPlayer on the same step's
 * clip. While audio plays, sendUpdatesToUI reposts itself on the UI handler and calls focusOnView,
 * which highlights and scrolls to each Arabic line as playback passes its timetable entry.
 * Separately, a background thread started in onResume sleeps timerValue ms, then messages
 * myHandler, which rotates banner images or requests a network ad and starts the next sleeping
 * thread.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlatec.model.CommonData;
import com.fenlatec.model.StepsData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.helper.ArabicText.ArabicUtilities;

import java.util.ArrayList;
import java.util.List;

public class StepDetailActivity extends Activity implements MediaPlayer.OnCompletionListener, Runnable {

	/**
	 * Loaded from assets in onCreate and applied to every Arabic line that showData makes visible.
	 */
	Typeface face;
	TextView txtHeader, txtView1;
	ImageView imgPosture1, adImg;
	ScrollView scrollView;
	Button showHide;
	
	/**
	 * Banner rotation counter, incremented by myHandler before it is tested: values 1 to 4 pick a
	 * local banner, anything else leads to an ad request or the offline fallback.
	 */
	int adCount = 1;
	Boolean setListener = false;
	Boolean checkAsian = false;
	AdView adview;
	Thread thread;
	
	private static final String LOG_TAG = "Banner";
	private static final String FONTS_LOCATION_PATH = "AnjaliOldLipi.ttf";
	/**
	 * Sleep in ms for the next background thread; myHandler sets it for each state, so it takes
	 * effect one cycle later.
	 */
	int timerValue = 3000;
	/**
	 * delayIndex is the next Arabic line to highlight; resetColor and the Prev/Next branches put
	 * it back to 0.
	 */
	int delayIndex = 0, arrayPos = 0;
	Boolean imgHide = false;
	
	ImageButton buttonPlay, buttonStop, buttonPrev, buttonNext;
	/**
	 * value is the current step, 1 to 9, and DataArray is read at value - 1. play becomes 1 once
	 * Play starts audio; pause then flips between 0 and 1. Stop, completion and step changes set
	 * both back to 0.
	 */
	int value = 1, play = 0, pause = 0;
	
	/**
	 * Built during field initialisation, which happens on the main thread in onCreate's object, so
	 * runnables posted here touch views on the UI thread.
	 */
	private final Handler handler  = new Handler();
	MediaPlayer mp;
	
	/**
	 * The five Arabic rows, marked one after another by focusOnView in index order.
	 */
	TextView txtArabic[] = new TextView[5];
	TextView txt_1_1, txt_1_2, txt_2_1, txt_2_2, txt_3_1, txt_3_2, txt_4_1, txt_4_2, txt_5_1, txt_5_2;
	
	/**
	 * initializeData fills this with nine entries in order, so step n sits at position n - 1.
	 */
	List<StepsData> DataArray = new ArrayList<StepsData>();
	
	/**
	 * onButtonClick parses the clicked view's tag as an integer and matches it against these four
	 * values.
	 */
	public static final int btnPlay = 1;
	public static final int btnStop = 2;
	public static final int btnPrevious = 3;
	public static final int btnNext = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_step_detail);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		face = Typeface.createFromAsset(getAssets(), FONTS_LOCATION_PATH);
		// The step must be 1 to 9, because showData reads DataArray at value - 1.
		value = getIntent().getIntExtra("VALUE", 0);
		// Must run before setData, which reads DataArray through showData.
		initializeData();
		
		showHide = (Button) findViewById(R.id.btn_show_hide);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		buttonPlay = (ImageButton) findViewById(R.id.btn_play);
		buttonStop = (ImageButton) findViewById(R.id.btn_stop);
		buttonPrev = (ImageButton) findViewById(R.id.btn_back);
		buttonNext = (ImageButton) findViewById(R.id.btn_next);
		imgPosture1 = (ImageView) findViewById(R.id.img_posture1);
		txtHeader = (TextView) findViewById(R.id.txt_header);
		txtView1 = (TextView) findViewById(R.id.txt1);
		
		txtArabic[0] = (TextView) findViewById(R.id.txt_arabic_1);
		txtArabic[1] = (TextView) findViewById(R.id.txt_arabic_2);
		txtArabic[2] = (TextView) findViewById(R.id.txt_arabic_3);
		txtArabic[3] = (TextView) findViewById(R.id.txt_arabic_4);
		txtArabic[4] = (TextView) findViewById(R.id.txt_arabic_5);
		
		txt_1_1 = (TextView) findViewById(R.id.txt_1_1);
		txt_1_2 = (TextView) findViewById(R.id.txt_1_2);
		txt_2_1 = (TextView) findViewById(R.id.txt_2_1);
		txt_2_2 = (TextView) findViewById(R.id.txt_2_2);
		txt_3_1 = (TextView) findViewById(R.id.txt_3_1);
		txt_3_2 = (TextView) findViewById(R.id.txt_3_2);
		txt_4_1 = (TextView) findViewById(R.id.txt_4_1);
		txt_4_2 = (TextView) findViewById(R.id.txt_4_2);
		txt_5_1 = (TextView) findViewById(R.id.txt_5_1);
		txt_5_2 = (TextView) findViewById(R.id.txt_5_2);
		
		// Called only after every findViewById above, since both use the views and the stop
		// button.
		setData();
		initializeAudios();
		
		adImg = (ImageView) findViewById(R.id.adimg);
	    adview = (AdView)this.findViewById(R.id.adView);
		// The network ad starts hidden; the listener below swaps it with the local banner image as
		// loads succeed or fail.
		adview.setVisibility(View.GONE);
		
		adview.setAdListener(new AdListener() {
			  @Override 
			  public void onAdClosed() { 
				  Log.d(LOG_TAG, "onAdClosed"); 
			  }
			  
			  @Override 
			  public void onAdFailedToLoad(int errorCode) { 
				  String message = "onAdFailedToLoad: " + getErrorReason(errorCode); 
				  Log.d(LOG_TAG, message); 
				  
				  // On a failed load the local banner takes the slot again, but only if it is not
				  // already showing.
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
				  
				  // A loaded ad replaces the local banner unless the ad view is already visible.
				  if(adview.getVisibility() == View.GONE) {
					  adImg.setVisibility(View.GONE);
					  adview.setVisibility(View.VISIBLE);
			  	  }
			  }
		});
	}
	
	/**
	 * The order of adds defines the step numbering used by showData.
	 */
	public void initializeData() {
		DataArray.add(CommonData.data1);
		DataArray.add(CommonData.data2);
		DataArray.add(CommonData.data3);
		DataArray.add(CommonData.data4);
		DataArray.add(CommonData.data5);
		DataArray.add(CommonData.data6);	
		DataArray.add(CommonData.data7);
		DataArray.add(CommonData.data8);
		DataArray.add(CommonData.data9);
	}
	
	public void onHomeClick(View view) {
		// Closes the index screen through its static reference as well as this screen, returning
		// past both.
		StepIndexActivity.actvty.finish();
		finish();
	}
	
	/**
	 * Each click flips imgHide and swaps the button drawable, so the button always shows the
	 * opposite action.
	 */
	public void onShowHideClick(View view) {
		if(!imgHide) {
			imgHide = true;
			imgPosture1.setVisibility(View.GONE);
			showHide.setBackgroundResource(R.drawable.unhide_btn);
		} else {
			imgHide = false;
			imgPosture1.setVisibility(View.VISIBLE);
			showHide.setBackgroundResource(R.drawable.hide_btn);
		}
	}
	
	public void onButtonClick(View view) {
		// The tag must be a numeric string; a null tag or a non-numeric one throws before the
		// switch is reached.
		Integer btnClick = Integer.parseInt(view.getTag().toString());
		
		if (btnClick!=null) {
	        switch(btnClick) {
	        
	        case StepDetailActivity.btnPlay:
		        // Play cycles through three states: play 0 starts audio; then with play 1 and
		        // pause 0 it pauses; with pause 1 it resumes. Example: three presses give start,
		        // pause, resume.
		        if (play == 0 && mp != null) {
		        	play = 1;
		        	mp.start();
		        	handler.removeCallbacks(sendUpdatesToUI);
		        	// Removing first guarantees only one polling loop is queued at a time.
		        	handler.postDelayed(sendUpdatesToUI, 0);
		        	buttonPlay.setImageResource(R.drawable.pause_btn);
		        	if(!buttonStop.isEnabled()) {
		        		buttonStop.setEnabled(true);
		        	}    	
		        } else if (pause == 0) {
		        	pause = 1;
		        	mp.pause();
		        	handler.removeCallbacks(sendUpdatesToUI);
		        	buttonPlay.setImageResource(R.drawable.play_btn);
		        } else {
		        	pause = 0;
		        	mp.start();
		        	handler.removeCallbacks(sendUpdatesToUI);
		        	handler.postDelayed(sendUpdatesToUI, 0);
		        	buttonPlay.setImageResource(R.drawable.pause_btn);
		        }
		        break;
		    
	        case StepDetailActivity.btnStop:
	        	// Clearing highlights also rewinds delayIndex, so marking restarts from the first
	        	// line when playback is started again.
	        	resetColor();
	        	stopAudio();
	        	break;
	        	
	        case StepDetailActivity.btnPrevious:
	        	delayIndex = 0;
	        	setScrollOnTop();
	        	// setData disables Prev on step 1 and Next on step 9, so the new step is loaded
	        	// only while it stays within 1 to 9.
	        	value--;
	        	
	        	if(value > 0) {
	        		setData();  
		        	// Runs after setData has changed value, so the reloaded clip belongs to the
		        	// new step.
		        	resetAudio();
		        	if(!buttonNext.isEnabled()) {
		        		buttonNext.setEnabled(true);
		        	}
	        	}    
	        	break;
	        	
	        case StepDetailActivity.btnNext:
	        	delayIndex = 0;
	        	setScrollOnTop();
	        	value++;
	        	
	        	if(value < 10) {
	        		setData();  
		        	resetAudio();
		        	if(!buttonPrev.isEnabled()) {
		        		buttonPrev.setEnabled(true);
		        	}
	        	}      	
	        	break;

	      }
		}	
	} 
	
	/**
	 * Posted so the scroll runs after the current click handler, once setData has replaced the
	 * content.
	 */
	private final void setScrollOnTop() {
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, txtView1.getTop());
			}
		});
	}
	
	private final void focusOnView() {
		// Entry i of timeDelayArray is the playback position in ms at which txtArabic[i] is
		// highlighted; once the last line with an entry is marked, nothing more is. delayIndex
		// advances only inside the posted runnable, after the scroll, so the polling loop can see
		// the same index again before it moves on.
		if(delayIndex < Math.min(timeDelayArray.length, txtArabic.length)
				&& mp.getCurrentPosition() >= timeDelayArray[delayIndex]) {
			// The first line has no predecessor to clear; later lines also restore the previous
			// line's plain background.
			if(delayIndex ==0) {
				txtArabic[delayIndex].setBackgroundResource(R.drawable.selection_color);
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.scrollTo(0, txtArabic[delayIndex].getTop());
						delayIndex++;		
					}
				});
			} else {
				// Uses the same plain colour as resetColor, so cleared rows match untouched ones.
				txtArabic[delayIndex-1].setBackgroundColor(Color.parseColor("#EDF0F5"));
				txtArabic[delayIndex].setBackgroundResource(R.drawable.selection_color);
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.scrollTo(0, txtArabic[delayIndex].getTop());
						delayIndex++;		
					}
				});
			}	
		}
	}
	
	/**
	 * Clears all five rows and rewinds delayIndex; it runs on every step change, on Stop and on
	 * completion.
	 */
	public void resetColor() {
		delayIndex = 0;		
		for(int pos = 0; pos < 5; pos++) {
			txtArabic[pos].setBackgroundColor(Color.parseColor("#EDF0F5"));
		}	
	}
	
	// Playback positions (ms) at which the next Arabic line of each step gets highlighted
	int timeDelay_1[] = { 0, 3000 };

	/**
	 * Step 2 has six entries but only five Arabic rows, so focusOnView's Math.min bound stops at
	 * index 4 and the 80000 ms entry is never used. Example: at 15500 ms the third row is marked.
	 */
	int timeDelay_2[] = {	0,
							9600,
							15500,
							21000,
							60500,
							80000 };
							
	int timeDelay_3[] = { 0, 2500,
						10000 };
	
	int timeDelay_4[] = { 0, 7000 };
	int timeDelay_5[] = { 0, 2500, 10000 };
	int timeDelay_6[] = { 0, 2500, 5000 };
	int timeDelay_7[] = { 0, 8000 };
	int timeDelay_8[] = { 0, 2200, 22000, 45000, 70000 };
	int timeDelay_9[] = { 0, 3500, 8000 };
	
	/**
	 * Empty until setData assigns a step's table; while empty, focusOnView marks nothing.
	 */
	int timeDelayArray[] = new int[] {};
	
	/**
	 * A value outside 1 to 9 keeps the previous timetable, since no branch matches.
	 */
	public void setData() {		
		resetColor();
		
		if(value == 1) {
			timeDelayArray = timeDelay_1;
		} else if(value == 2) {
			timeDelayArray = timeDelay_2;
		} else if(value == 3) {
			timeDelayArray = timeDelay_3;
		} else if(value == 4) {
			timeDelayArray = timeDelay_4;
		} else if(value == 5) {
			timeDelayArray = timeDelay_5;
		} else if(value == 6) {
			timeDelayArray = timeDelay_6;
		} else if(value == 7) {
			timeDelayArray = timeDelay_7;
		} else if(value == 8) {
			timeDelayArray = timeDelay_8;	
		} else if(value == 9) {
			timeDelayArray = timeDelay_9;	
		}
		
		// Resource names are built from the step, e.g. step 3 looks up string txt_step_3 and
		// drawable step_3; getIdentifier returns 0 when none exists.
		String uriHeaderText = "txt_step_"+value;
		String uriImage = "drawable/step_" + value;
		
		int resrcHeaderText = this.getResources().getIdentifier(uriHeaderText, "string", this.getPackageName());
		int imageResource = this.getResources().getIdentifier(uriImage, null, this.getPackageName());

		if(resrcHeaderText > 0) {
			txtHeader.setText(this.getResources().getString(resrcHeaderText));
		} else {
			txtHeader.setText("");
		}
		
		// With no image resource the previous step's picture stays in place.
		if(imageResource > 0) {
			imgPosture1.setImageResource(imageResource);
		} 	
		
		// Only disables; the Prev/Next branches of onButtonClick re-enable the opposite button.
		if(value == 1) {
			buttonPrev.setEnabled(false);
		}
		
		if(value == 9) {
			buttonNext.setEnabled(false);
		}
		
		// Stop stays disabled whenever nothing is playing, including the first call from onCreate.
		if(play == 0 && buttonStop.isEnabled()) {
    		buttonStop.setEnabled(false);
    	}
		
		// Hiding everything first keeps rows that are empty for this step from showing the
		// previous step's text.
		hideAll();
		showData();
	}
	
	public void hideAll() {
		txtView1.setVisibility(View.GONE);

		txt_1_1.setVisibility(View.GONE);
		txt_1_2.setVisibility(View.GONE);
		txt_2_1.setVisibility(View.GONE);
		txt_2_2.setVisibility(View.GONE);
		txt_3_1.setVisibility(View.GONE);
		txt_3_2.setVisibility(View.GONE);
		txt_4_1.setVisibility(View.GONE);
		txt_4_2.setVisibility(View.GONE);
		txt_5_1.setVisibility(View.GONE);
		txt_5_2.setVisibility(View.GONE);
		
		for(int pos = 0; pos < 5; pos++) {
			txtArabic[pos].setVisibility(View.GONE);
		}
	}
	
	public void showData() {
		// An empty string marks an absent row; equals is called on each field, so none may be
		// null.
		String start_txt = DataArray.get(value - 1).start_txt;
		String arabic_1 = DataArray.get(value - 1).arabic_1;
		String translatrtion_1 = DataArray.get(value - 1).translatrtion_1;
		String translation_1 = DataArray.get(value - 1).translation_1;
		String arabic_2 = DataArray.get(value - 1).arabic_2;
		String translatrtion_2 = DataArray.get(value - 1).translatrtion_2;
		String translation_2 = DataArray.get(value - 1).translation_2;
		String arabic_3 = DataArray.get(value - 1).arabic_3;
		String translatrtion_3 = DataArray.get(value - 1).translatrtion_3;
		String translation_3 = DataArray.get(value - 1).translation_3;
		String arabic_4 = DataArray.get(value - 1).arabic_4;
		String translatrtion_4 = DataArray.get(value - 1).translatrtion_4;
		String translation_4 = DataArray.get(value - 1).translation_4;
		String arabic_5 = DataArray.get(value - 1).arabic_5;
		String translatrtion_5 = DataArray.get(value - 1).translatrtion_5;
		String translation_5 = DataArray.get(value - 1).translation_5;
		String arabicAyah;
		
		if(!start_txt.equals("")) {
			txtView1.setText(start_txt);
			txtView1.setVisibility(View.VISIBLE);
		}
		
		if(!arabic_1.equals("")) {
			// The reshaped text is shown with the asset typeface loaded in onCreate.
			arabicAyah = ArabicUtilities.reshapeSentence(arabic_1);
			txtArabic[0].setTypeface(face);
			txtArabic[0].setText(arabicAyah);
			txtArabic[0].setVisibility(View.VISIBLE);
		} 
		
		if(!translatrtion_1.equals("")) {
			txt_1_1.setText(translatrtion_1);
			txt_1_1.setVisibility(View.VISIBLE);
		}
		
		if(!translation_1.equals("")) {
			txt_1_2.setText(translation_1);
			txt_1_2.setVisibility(View.VISIBLE);
		}
		
		if(!arabic_2.equals("")) {
			arabicAyah = ArabicUtilities.reshapeSentence(arabic_2);
			txtArabic[1].setTypeface(face);
			txtArabic[1].setText(arabicAyah);
			txtArabic[1].setVisibility(View.VISIBLE);
		} 
		
		if(!translatrtion_2.equals("")) {
			txt_2_1.setText(translatrtion_2);
			txt_2_1.setVisibility(View.VISIBLE);
		}
		
		if(!translation_2.equals("")) {
			txt_2_2.setText(translation_2);
			txt_2_2.setVisibility(View.VISIBLE);
		}
		
		if(!arabic_3.equals("")) {
			arabicAyah = ArabicUtilities.reshapeSentence(arabic_3);
			txtArabic[2].setTypeface(face);
			txtArabic[2].setText(arabicAyah);
			txtArabic[2].setVisibility(View.VISIBLE);
		} 
		
		if(!translatrtion_3.equals("")) {
			txt_3_1.setText(translatrtion_3);
			txt_3_1.setVisibility(View.VISIBLE);
		}
		
		if(!translation_3.equals("")) {
			txt_3_2.setText(translation_3);
			txt_3_2.setVisibility(View.VISIBLE);
		}
		
		if(!arabic_4.equals("")) {
			arabicAyah = ArabicUtilities.reshapeSentence(arabic_4); 
			txtArabic[3].setTypeface(face);
			txtArabic[3].setText(arabicAyah);
			txtArabic[3].setVisibility(View.VISIBLE);
		} 
		
		if(!translatrtion_4.equals("")) {
			txt_4_1.setText(translatrtion_4);
			txt_4_1.setVisibility(View.VISIBLE);
		}
		
		if(!translation_4.equals("")) {
			txt_4_2.setText(translation_4);
			txt_4_2.setVisibility(View.VISIBLE);
		}
		
		if(!arabic_5.equals("")) {
			arabicAyah = ArabicUtilities.reshapeSentence(arabic_5);
			txtArabic[4].setTypeface(face);
			txtArabic[4].setText(arabicAyah);
			txtArabic[4].setVisibility(View.VISIBLE);
		} 
		
		if(!translatrtion_5.equals("")) {
			txt_5_1.setText(translatrtion_5);
			txt_5_1.setVisibility(View.VISIBLE);
		}
		
		if(!translation_5.equals("")) {
			txt_5_2.setText(translation_5);
			txt_5_2.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * When no raw resource audio_N exists, mp stays the blank player created here, without a
	 * completion listener.
	 */
	public void initializeAudios() {
		String uriAudio = "audio_" + value;
		mp = new MediaPlayer();
		
		int resrcAudio = this.getResources().getIdentifier(uriAudio, "raw", this.getPackageName());
		
		if(resrcAudio > 0) {
			mp.release();
			mp = MediaPlayer.create(this, resrcAudio);
		    // The listener lets onCompletion reset play state and highlights when the clip ends.
		    mp.setOnCompletionListener(this);
		}
	}
	
	/**
	 * The old player is stopped and released before initializeAudios replaces it with the new
	 * step's clip.
	 */
	public void resetAudio() {
		if(play == 1 || pause == 1) {
			handler.removeCallbacks(sendUpdatesToUI);
			play = 0;
			pause = 0;
			mp.stop();
			buttonStop.setEnabled(false);
        	buttonPlay.setImageResource(R.drawable.play_btn);
		}

		// Release happens whether or not audio was playing, so the old player is freed before
		// initializeAudios replaces it.
		mp.release();
        initializeAudios();
	}
	
	/**
	 * Pausing and seeking to 0 instead of stopping keeps the player prepared, so the next Play can
	 * call start directly.
	 */
	public void stopAudio() {
		if(play == 1 || pause == 1) {
			handler.removeCallbacks(sendUpdatesToUI);
			play = 0;
			pause = 0;
			mp.pause();
			mp.seekTo(0);
        	buttonStop.setEnabled(false);
        	buttonPlay.setImageResource(R.drawable.play_btn);
    	}
	}
	
	/**
	 * Returns the controls to their initial state, so the next Play press takes the start branch
	 * and marking restarts at the first row.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {	
		play = 0;
		pause = 0;

		resetColor();
		handler.removeCallbacks(sendUpdatesToUI);
    	buttonStop.setEnabled(false);
    	buttonPlay.setImageResource(R.drawable.play_btn);
	}
	
	/**
	 * Reposting with zero delay makes this poll on every pass of the UI message loop until a
	 * removeCallbacks call ends it.
	 */
	private Runnable sendUpdatesToUI = 	new Runnable() {
		public void run() {
			focusOnView();
			handler.postDelayed(this, 0);
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler =  new Handler() {
		@Override
	    public void handleMessage(android.os.Message msg) {
	        adCount++;              
	        if(adCount == 1) {
	        	adImg.setImageResource(R.drawable.adbanner1);
	        	timerValue = 3000;
	        } else if(adCount == 2) {
	        	adImg.setImageResource(R.drawable.adbanner2);
	        	timerValue = 3000;
	        } else if(adCount == 3) {
	        	adImg.setImageResource(R.drawable.adbanner3);
	        	timerValue = 3000;
	        } else if(adCount == 4) {
	        	adImg.setImageResource(R.drawable.adbanner4);
	        	timerValue = 3000;
	        } else {	
				if(isNetworkConnected()) {
					AdRequest adRequest = new AdRequest.Builder().build(); 
					adview.loadAd(adRequest);
					timerValue = 30000;
				} else {		
		        	// Offline, one branch pins the counter at 5 and shows q_banner; the other sets
		        	// 0, so the next message restarts the rotation at banner 1.
		        	if(checkAsian) {
		        		adCount = 5;
		        		adImg.setImageResource(R.drawable.q_banner);
		        	} else {	        	
		        		adCount = 0;
		        	}
		        	
					if(adImg.getVisibility() == View.GONE) {
						adImg.setVisibility(View.VISIBLE);
						adview.setVisibility(View.GONE);
					}
					
					// A 1 ms sleep makes the next cycle run almost immediately.
					timerValue = 1;
					setListener = false;
				}
	        }
	        
	        // Each cycle ends by starting a fresh sleeping thread with the timerValue just chosen,
	        // keeping the rotation going.
	        thread.interrupt();
			thread = new Thread(StepDetailActivity.this);
			thread.start(); 
	    }
	};
	
	/**
	 * The link opened depends on the same checkAsian flag that chose the banner set.
	 */
	public void onClickAdImage(View view) {
		if(!checkAsian) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.alpha-site.example/"));
			startActivity(browserIntent);
		} else {
		    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.beta-site.example/"));
		    startActivity(browserIntent);
		}
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(timerValue);
        	myHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Read on every resume, so the starting banner and counter follow the current flag value.
		checkAsian = CommonData.chkAsianCountry;
		
		if(!checkAsian) {
			adCount = 1;
			adImg.setImageResource(R.drawable.adbanner1);	
		} else {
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
		// Interrupting the sleeping thread and dropping any queued message stops the rotation
		// while paused; onResume starts a new chain.
		thread.interrupt();
		myHandler.removeMessages(0);
	}
	
	/**
	 * Returns true only when an active network exists and reports itself both connected and
	 * available.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	  
	    NetworkInfo netInfo = mgr.getActiveNetworkInfo();
	    if (netInfo != null) {
	    	if (netInfo.isConnected() && netInfo.isAvailable()) {
	    		return true;
	    	}
	    }
	    return false;
	}
	
	/**
	 * Codes not listed give an empty reason, so the log line ends after the colon.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The marking loop must not poll the player once it is released.
		handler.removeCallbacks(sendUpdatesToUI);
		mp.stop();
		mp.release();
	}

}
