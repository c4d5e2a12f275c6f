/*
 * Steps a user through the pages of one salah in a ViewPager, playing a recorded clip for each
 * page and keeping the previous, next and play buttons in line with the current page. onCreate
 * reads the voice and step-set preferences and the salah tag from the launching intent. It then
 * picks the last page index through selectStage and loads eight tables of raw audio ids for the
 * chosen voice. openNext and openPrev move pageIndex, let updatePageControls set the buttons and
 * return the target page, then play that page's clip through playAudio before scrolling the pager
 * there. When the app is not ad-free, onResume starts a thread that sleeps and then signals
 * handler, and onPause interrupts that thread and clears handler's queue.
 */
package com.lornetro.stepbystepsalat.salatPages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appstatus.AppStatusChecker;
import com.google.android.gms.ads.AdView;
import com.lornetro.stepbystepsalat.GlobalClass;
import com.lornetro.stepbystepsalat.R;
import com.lornetro.stepbystepsalat.SalahPreferences;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Serves as the Runnable for delayThread and as the completion listener of every player it
 * creates.
 */
public class TViewPager extends  BaseSalahActivity implements MediaPlayer.OnCompletionListener, Runnable{

/**
 * Holds the most recently created instance, set in onCreate and cleared when it is destroyed.
 */
public static Activity activity;
	
	
	/**
	 * Made visible together with progressBar at the start of openNext and openPrev.
	 */
	Button transparentButton;

	/**
	 * Preference store, read in onCreate for the step set and the voice.
	 */
	SalahPreferences settings;
	AdView adView;
	ImageView adImage;
	/**
	 * Receives the empty message 0 that run sends after delayMillis; onPause removes everything
	 * still queued on it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);
	ProgressBar progressBar;
	

	/**
	 * Index of the last page for the current salah, set by selectStage. It also picks the table
	 * playAudio reads: 16 uses A, 23 B, 25 C, 29 D, 20 E, 30 F, 32 G and 38 H. It stays 0 when the
	 * tag matches no group, and then no case in playAudio or branch in updatePageControls matches.
	 */
	int stage;
	/**
	 * True selects the tables built from the unsuffixed and _male clips, false the _female ones;
	 * taken from settings.isMuslimSelected() in onCreate.
	 */
	boolean maleVoice;
	MediaPlayer mediaPlayer;
	TextView headerText;
	/**
	 * Raw resource ids, one per page. Each table has stage+1 entries so that index stage is its
	 * final page; for example, stepAudioA holds 17 ids for stage 16. playAudio rewrites slots 15
	 * and 21 of stepAudioD and slots 20 and 28 of stepAudioH on each call.
	 */
	int stepAudioA[],stepAudioB[],stepAudioC[],stepAudioD[],stepAudioE[],stepAudioF[],stepAudioG[],stepAudioH[];
	/**
	 * Page counter that openNext and openPrev step by one before updatePageControls compares it
	 * with stage; it starts at 0, the first page.
	 */
	int pageIndex = 0;
	/**
	 * Value of the TagForSalah extra; Bundle.getInt yields 0 when the key is absent.
	 */
	int salahTag = 0; 
	/**
	 * Set true by onPause, by a finished clip, and by a stop in openPlay. openPlay flips it to
	 * decide between stopping and replaying, and playAudio clears it.
	 */
	boolean isPaused = false;

	ImageView nextButton, previousButton,playButton;

	/**
	 * True picks the shorter step counts in selectStage, for example 16 pages instead of 20; read
	 * from settings.isHanafiSelected().
	 */
	private boolean useAlternateSteps;
	
	  /**
	   * Turns an ad error code into a message: codes 0 to 3 get fixed text, and any other code
	   * returns the empty string.
	   */
	  private String errorMessage(int err) {
	        String errorMsg = "";
	        switch (err) {
	            case 0:
	                errorMsg = "Internal error";
	                break;
	            case 1:
	                errorMsg = "Invalid request";
	                break;
	            case 2:
	                errorMsg = "Network Error";
	                break;
	            case 3:
	                errorMsg = "No fill";
	                break;
	        }

	        return errorMsg;
	    }
	
	
	// chooses the number of steps for the given salah tag
	private void selectStage(int tag,boolean useAlternate)
	{
		
		// stage becomes the last page index for the tag. Both branches use the same four tag
		// groups: with useAlternate true they map to 16, 23, 25 and 29, otherwise to 20, 30, 32
		// and 38. For example, tag 55 gives 25 or 32. A tag in no group leaves stage unchanged,
		// which is 0 on a new activity.
		if(useAlternate==true){
			if(tag == 11 || tag == 12 || tag == 23 ||tag == 24 || tag == 42 || tag == 43 || tag == 53 || tag== 54 || tag == 56 ||tag== 62 || tag== 64 || tag ==65){
				stage = 16;
				
			}
			else if(tag == 41){
				stage = 23;
				
			}
			else if(tag == 55){
				stage = 25; //witr
				
			}
			else if(tag==22 || tag==32 || tag==52 || tag==21 || tag==31 || tag==51 || tag==61 || tag==63){
				stage = 29;
				
			}
			
		}
		else{

			if(tag == 11 || tag == 12 || tag == 23 ||tag == 24 || tag == 42 || tag == 43 || tag == 53 || tag== 54 || tag == 56 ||tag== 62 || tag== 64 || tag ==65){
				stage = 20;
				
			}
			else if(tag==22 || tag==32 || tag==52 || tag==21 || tag==31 || tag==51 || tag==61 || tag==63)
			{
				stage = 38;
			}

			else if(tag == 55){
				stage = 32; //witr
				
			}

			else if(tag == 41){
				stage = 30;
				
			}


		}
		
		
	}
	
	
	
	/**
	 * Plays the clip for page i from the array that matches stage, assigning a new player to
	 * mediaPlayer once the previous one is released.
	 */
	private void playAudio(int i)
	{
		// Any earlier player is released first, playing or not, so at most one MediaPlayer is
		// held. isPaused is cleared because this call normally starts a clip.
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPaused=false;
		// Each case shows the stop icon and then indexes the table that has stage+1 entries. The
		// check i==-1 || i>stage skips playback for the page before the first and for anything
		// past the last. Worked example: stage 16 and i 16 play stepAudioA[16], the table's final
		// entry.
		switch(stage)
		{
		
		case 16: 
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>16)
				break;
			else{
			mediaPlayer = MediaPlayer.create(this,stepAudioA[i]);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start();
			}
			break;
			
		case 29: 
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>29)
				break;
			else{
			// Tags 21, 31, 51, 61 and 63 put the chosen voice's qayyam1 clip into slots 15 and 21,
			// and tags 22, 32 and 52 put qayyam2 there. These eight are exactly the tags
			// selectStage maps to 29, so one branch always creates the player before start. Both
			// slots are written on every call, so an earlier tag's choice never carries over.
			if(salahTag==21 || salahTag==31 || salahTag==51 || salahTag==61 || salahTag==63) {
				if(maleVoice){
				stepAudioD[15] = R.raw.qayyam1;
				stepAudioD[21] = R.raw.qayyam1;
				}
				else{
				stepAudioD[15] = R.raw.qayyam1_female;
				stepAudioD[21] = R.raw.qayyam1_female;	
				}
				mediaPlayer = MediaPlayer.create(this,stepAudioD[i]);
				mediaPlayer.setOnCompletionListener(this);
			}
			else if(salahTag==22 || salahTag==32 || salahTag==52) {
				if(maleVoice){
				stepAudioD[15] = R.raw.qayyam2;
				stepAudioD[21] = R.raw.qayyam2;
				}
				else{
				stepAudioD[15] = R.raw.qayyam2_female;
				stepAudioD[21] = R.raw.qayyam2_female;	
				}
				
				mediaPlayer = MediaPlayer.create(this,stepAudioD[i]);
				mediaPlayer.setOnCompletionListener(this);
				

			}
			
			mediaPlayer.start();
			}
			break;
			
		case 32:
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>32)
				break;
			else{
			mediaPlayer = MediaPlayer.create(this,stepAudioG[i]);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start();
			}
			break;
			
		case 20:
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>20)
				break;
			else{
			mediaPlayer = MediaPlayer.create(this,stepAudioE[i]);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start();
			}
			break;
			
		case 38:
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>38)
				break;
			else{
			// Same tag split as for stage 29, applied to slots 20 and 28 of the 39-entry
			// stepAudioH; again every tag that selectStage maps to 38 falls into one of the two
			// branches.
			if(salahTag==21 || salahTag==31 || salahTag==51 || salahTag==61 || salahTag==63) {
				if(maleVoice){
				stepAudioH[20] = R.raw.qayyam1;
				stepAudioH[28] = R.raw.qayyam1;
				}
				else{
				stepAudioH[20] = R.raw.qayyam1_female;
				stepAudioH[28] = R.raw.qayyam1_female;	
				}
				mediaPlayer = MediaPlayer.create(this,stepAudioH[i]);
				mediaPlayer.setOnCompletionListener(this);
				
			}
			else if(salahTag==22 || salahTag==32 || salahTag==52   ) {
				if(maleVoice){
				stepAudioH[20] = R.raw.qayyam2;
				stepAudioH[28] = R.raw.qayyam2;
				}
				else{
				stepAudioH[20] = R.raw.qayyam2_female;
				stepAudioH[28] = R.raw.qayyam2_female;	
				}
				
				
				mediaPlayer = MediaPlayer.create(this,stepAudioH[i]);
				mediaPlayer.setOnCompletionListener(this);
				
			}
			mediaPlayer.start();
			}
			break;
			
		case 23:
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>23)
				break;
			else{
			mediaPlayer = MediaPlayer.create(this,stepAudioB[i]);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start();
			}
			break;
			
		case 25:
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>25)
				break;
			else{
			mediaPlayer = MediaPlayer.create(this,stepAudioC[i]);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start();
			}
			break;
			
		case 30:
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			if(i==-1  || i>30)
				break;
			else{
			mediaPlayer = MediaPlayer.create(this,stepAudioF[i]);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start();			
			}
			break;
		}	
	}
	
	
	/**
	 * Builds all eight tables for one voice. Both branches keep the same lengths and page order,
	 * so playAudio's indexing works for either voice. Index 0 of every table is a no-audio clip,
	 * and the last two entries repeat salam. onCreate calls it before playing stepAudioA[0].
	 */
	private void loadAudioArrays(boolean male){
		
		if(male) //male
		{
		// Tables A to D, used by the shorter stages, include the ruku_hanfi and sajdah_hanfi
		// clips. Tables E to H use ruku and sajdah and add allah_o_akbar steps between postures.
		stepAudioA = new int[]{R.raw.no_audio_male,
				R.raw.allah_o_akbar,
				R.raw.qayyam,
				R.raw.ruku_hanfi,
				R.raw.quma,
				R.raw.sajdah_hanfi,
				R.raw.jalsa,
				R.raw.sajdah,
				R.raw.qayyam1,
		       R.raw.ruku_hanfi,
		       R.raw.quma,
		       R.raw.sajdah_hanfi,
		       R.raw.jalsa,
		       R.raw.sajdah,
		       R.raw.tashahud,
		       R.raw.salam,
		       R.raw.salam};
		
		stepAudioB = new int[] {R.raw.no_audio_male,
				R.raw.allah_o_akbar, 
				R.raw.qayyam,
				R.raw.ruku_hanfi,
				R.raw.quma,
				R.raw.sajdah_hanfi,
				R.raw.jalsa,
				R.raw.sajdah,
				R.raw.qayyam1,
				R.raw.ruku_hanfi,
				R.raw.quma,
				R.raw.sajdah_hanfi,
				R.raw.jalsa,
				R.raw.sajdah,
				R.raw.tashahud1,
			    R.raw.qayyam1,
			    R.raw.ruku_hanfi,
			    R.raw.quma,
			    R.raw.sajdah_hanfi,
			    R.raw.jalsa,
			    R.raw.sajdah,
			    R.raw.tashahud,
			    R.raw.salam,
			    R.raw.salam};
		
		// Same as stepAudioB through the second qayyam1, then allah_o_akbar and dua_qunoot at
		// indices 16 and 17, giving 26 entries for stage 25.
		stepAudioC = new int[] {R.raw.no_audio_male,
				R.raw.allah_o_akbar, 
				R.raw.qayyam,
				R.raw.ruku_hanfi,
				R.raw.quma,
				R.raw.sajdah_hanfi,
				R.raw.jalsa,
				R.raw.sajdah,
				R.raw.qayyam1,
				R.raw.ruku_hanfi,
				R.raw.quma,
				R.raw.sajdah_hanfi,
			    R.raw.jalsa,
			    R.raw.sajdah,
			    R.raw.tashahud1,
			    R.raw.qayyam1,
        R.raw.allah_o_akbar, 
        R.raw.dua_qunoot,
				R.raw.ruku_hanfi,
				R.raw.quma,
				R.raw.sajdah_hanfi,
				R.raw.jalsa,
				R.raw.sajdah,
				R.raw.tashahud,
				R.raw.salam,
				R.raw.salam};
		
		
		// Slots 15 and 21 start as qayyam2, but playAudio overwrites them according to salahTag
		// before playing.
		stepAudioD = new int[]{R.raw.no_audio_male,
				R.raw.allah_o_akbar,
				R.raw.qayyam,
				R.raw.ruku_hanfi,
				R.raw.quma,
				R.raw.sajdah_hanfi,
				R.raw.jalsa,
				R.raw.sajdah,
				R.raw.qayyam1,           
               R.raw.ruku_hanfi, 
               R.raw.quma, 
               R.raw.sajdah_hanfi,
               R.raw.jalsa,
               R.raw.sajdah,	
               R.raw.tashahud1,
               R.raw.qayyam2,
               R.raw.ruku_hanfi, 
               R.raw.quma, 
               R.raw.sajdah_hanfi,   
               R.raw.jalsa,
               R.raw.sajdah,
               R.raw.qayyam2,
               R.raw.ruku_hanfi, 
               R.raw.quma, 
               R.raw.sajdah_hanfi,   
               R.raw.jalsa,
               R.raw.sajdah,
               R.raw.tashahud,
               R.raw.salam,
               R.raw.salam};
		
        stepAudioE = new int[]{R.raw.no_audio_male,
			    R.raw.allah_o_akbar,
			    R.raw.qayyam,
			    R.raw.allah_o_akbar, 
			    R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar,
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah, 
			    R.raw.qayyam1,
               R.raw.allah_o_akbar, 
               R.raw.ruku,
               R.raw.quma, 
               R.raw.allah_o_akbar,
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah, 
			    R.raw.tashahud,
			    R.raw.salam,
			    R.raw.salam};
			    
        stepAudioF = new int[]{R.raw.no_audio_male,
                R.raw.allah_o_akbar,
                R.raw.qayyam,
                R.raw.allah_o_akbar, 
                R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar,
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah, 
			    R.raw.qayyam1,
               R.raw.allah_o_akbar, 
               R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar, 
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah,
			    R.raw.tashahud1, 
			    R.raw.allah_o_akbar, 
                R.raw.qayyam1,
               R.raw.allah_o_akbar, 
               R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar, 
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah,
			    R.raw.tashahud,
			    R.raw.salam,
			    R.raw.salam};
		
		
		// Like stepAudioF with allah_o_akbar and dua_qunoot inserted after the second qayyam1,
		// giving 33 entries for stage 32.
		stepAudioG = new int[]{R.raw.no_audio_male,
	            R.raw.allah_o_akbar,
	            R.raw.qayyam,
	            R.raw.allah_o_akbar, 
	            R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar,
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah, 
			    R.raw.qayyam1,
               R.raw.allah_o_akbar, 
               R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar, 
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah,
			    R.raw.tashahud1, 
			    R.raw.allah_o_akbar, 
                R.raw.qayyam1,
                R.raw.allah_o_akbar, 
                R.raw.dua_qunoot,
                R.raw.allah_o_akbar, 
                R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar, 
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah,
			    R.raw.tashahud,
			    R.raw.salam,
			    R.raw.salam};
		
		// Slots 20 and 28 start as qayyam1 and are overwritten according to salahTag in playAudio.
		stepAudioH = new int[]{R.raw.no_audio_male,
                R.raw.allah_o_akbar,
                R.raw.qayyam,
                R.raw.allah_o_akbar, 
                R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar,
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah, 
			    R.raw.qayyam1,
               R.raw.allah_o_akbar, 
               R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar, 
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah,
			    R.raw.tashahud1, 
			    R.raw.allah_o_akbar, 
                R.raw.qayyam1,
                R.raw.allah_o_akbar, 
                R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar, 
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah,
                R.raw.qayyam1,
                R.raw.allah_o_akbar, 
                R.raw.ruku,
			    R.raw.quma, 
			    R.raw.allah_o_akbar, 
			    R.raw.sajdah, 
			    R.raw.jalsa, 
			    R.raw.sajdah,
			    R.raw.tashahud,
			    R.raw.salam,
			    R.raw.salam};
		}
		else //female
		{
		
		// The female tables mirror the male ones entry for entry, using _female clips and no_audio
		// at index 0.
		stepAudioA = new int[]{R.raw.no_audio,
				R.raw.allah_o_akbar_female,
				R.raw.qayyam_female,
				R.raw.ruku_female_hanfi,
				R.raw.quma_female,
				R.raw.sajdah_female_hanfi,
				R.raw.jalsa_female,
				R.raw.sajdah_female,
				R.raw.qayyam1_female,
		       R.raw.ruku_female_hanfi,
		       R.raw.quma_female,
		       R.raw.sajdah_female_hanfi,
		       R.raw.jalsa_female,
		       R.raw.sajdah_female,
		       R.raw.tashahud_female,
		       R.raw.salam_female,
		       R.raw.salam_female};
		
		stepAudioB = new int[] {R.raw.no_audio,
				R.raw.allah_o_akbar_female, 
				R.raw.qayyam_female,
				R.raw.ruku_female_hanfi,
				R.raw.quma_female,
				R.raw.sajdah_female_hanfi,
				R.raw.jalsa_female,
				R.raw.sajdah_female,
				R.raw.qayyam1_female,
				R.raw.ruku_female_hanfi,
				R.raw.quma_female,
				R.raw.sajdah_female_hanfi,
				R.raw.jalsa_female,
				R.raw.sajdah_female,
				R.raw.tashahud1_female,
			    R.raw.qayyam1_female,
			    R.raw.ruku_female_hanfi,
			    R.raw.quma_female,
			    R.raw.sajdah_female_hanfi,
			    R.raw.jalsa_female,
			    R.raw.sajdah_female,
			    R.raw.tashahud_female,
			    R.raw.salam_female,
			    R.raw.salam_female};
		
		
		
		stepAudioC = new int[] {R.raw.no_audio,
				R.raw.allah_o_akbar_female, 
				R.raw.qayyam_female,
				R.raw.ruku_female_hanfi,
				R.raw.quma_female,
				R.raw.sajdah_female_hanfi,
				R.raw.jalsa_female,
				R.raw.sajdah_female,
				R.raw.qayyam1_female,
				R.raw.ruku_female_hanfi,
				R.raw.quma_female,
				R.raw.sajdah_female_hanfi,
			    R.raw.jalsa_female,
			    R.raw.sajdah_female,
			    R.raw.tashahud1_female,
			    R.raw.qayyam1_female,
        R.raw.allah_o_akbar_female, 
        R.raw.dua_qunoot_female,
				R.raw.ruku_female_hanfi,
				R.raw.quma_female,
				R.raw.sajdah_female_hanfi,
				R.raw.jalsa_female,
				R.raw.sajdah_female,
				R.raw.tashahud_female,
				R.raw.salam_female,
				R.raw.salam_female};
		
		
		stepAudioD = new int[]{R.raw.no_audio,
				R.raw.allah_o_akbar_female,
				R.raw.qayyam_female,
				R.raw.ruku_female_hanfi,
				R.raw.quma_female,
				R.raw.sajdah_female_hanfi,
				R.raw.jalsa_female,
				R.raw.sajdah_female,
				R.raw.qayyam1_female,           
               R.raw.ruku_female_hanfi, 
               R.raw.quma_female, 
               R.raw.sajdah_female_hanfi,
               R.raw.jalsa_female,
               R.raw.sajdah_female,	
               R.raw.tashahud1_female,
               R.raw.qayyam2_female,
               R.raw.ruku_female_hanfi, 
               R.raw.quma_female, 
               R.raw.sajdah_female_hanfi,   
               R.raw.jalsa_female,
               R.raw.sajdah_female,
               R.raw.qayyam2_female,
               R.raw.ruku_female_hanfi, 
               R.raw.quma_female, 
               R.raw.sajdah_female_hanfi,   
               R.raw.jalsa_female,
               R.raw.sajdah_female,
               R.raw.tashahud_female,
               R.raw.salam_female,
               R.raw.salam_female};
		
        stepAudioE = new int[]{R.raw.no_audio,
			    R.raw.allah_o_akbar_female,
			    R.raw.qayyam_female,
			    R.raw.allah_o_akbar_female, 
			    R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female,
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female, 
			    R.raw.qayyam1_female,
               R.raw.allah_o_akbar_female, 
               R.raw.ruku_female,
               R.raw.quma_female, 
               R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female, 
			    R.raw.tashahud_female,
			    R.raw.salam_female,
			    R.raw.salam_female};
			    
        stepAudioF = new int[]{R.raw.no_audio,
                R.raw.allah_o_akbar_female,
                R.raw.qayyam_female,
                R.raw.allah_o_akbar_female, 
                R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female, 
			    R.raw.qayyam1_female,
               R.raw.allah_o_akbar_female, 
               R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female,
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female, 
			    R.raw.tashahud1_female, 
			    R.raw.allah_o_akbar_female,
                R.raw.qayyam1_female,
               R.raw.allah_o_akbar_female, 
               R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female,
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female,
			    R.raw.tashahud_female,
			    R.raw.salam_female,
			    R.raw.salam_female};
		
		
		stepAudioG = new int[]{R.raw.no_audio,
	            R.raw.allah_o_akbar_female,
	            R.raw.qayyam_female,
	            R.raw.allah_o_akbar_female, 
	            R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female, 
			    R.raw.qayyam1_female,
               R.raw.allah_o_akbar_female, 
               R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female,
			    R.raw.tashahud1_female, 
			    R.raw.allah_o_akbar_female,
                R.raw.qayyam1_female,
                R.raw.allah_o_akbar_female, 
                R.raw.dua_qunoot_female,
                R.raw.allah_o_akbar_female, 
                R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female,
			    R.raw.tashahud_female,
			    R.raw.salam_female,
			    R.raw.salam_female};
		
		stepAudioH = new int[]{R.raw.no_audio,
                R.raw.allah_o_akbar_female,
                R.raw.qayyam_female,
                R.raw.allah_o_akbar_female, 
                R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female, 
			    R.raw.qayyam1_female,
               R.raw.allah_o_akbar_female, 
               R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female,
			    R.raw.tashahud1_female, 
			    R.raw.allah_o_akbar_female, 
                R.raw.qayyam1_female,
                R.raw.allah_o_akbar_female, 
                R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female,
                R.raw.qayyam1_female,
                R.raw.allah_o_akbar_female, 
                R.raw.ruku_female,
			    R.raw.quma_female, 
			    R.raw.allah_o_akbar_female, 
			    R.raw.sajdah_female, 
			    R.raw.jalsa_female, 
			    R.raw.sajdah_female,
			    R.raw.tashahud_female,
			    R.raw.salam_female,
			    R.raw.salam_female};
		
		}
		
	}	
	
	/**
	 * Worked example: with stage 23 and both pageIndex and the pager on page 22, openNext raises
	 * pageIndex to 23, the next button is disabled, and 22 + 1 = 23 is returned.
	 */
	int updatePageControls(int updateVal)
	{
		// Button states are decided from pageIndex after openNext or openPrev has moved it to the
		// page about to show. The returned target comes from the pager's own current item. At
		// either end only the button toward that end is disabled, and the other keeps its last
		// state until a middle page re-enables both. If stage is 0 because the tag was unknown, no
		// branch matches and only the offset is returned.
		if(stage==16)
		{
			if(pageIndex == 16)
			{
				nextButton.setClickable(false);
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file_unclickable);
			
			    
			}
			else if(pageIndex <=0)
			{
				previousButton.setClickable(false);
				previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file_unclickable);
				
			}
			else
			{
				nextButton.setClickable(true);
				previousButton.setClickable(true);
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file);
			    previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file);
			}
		}
		else if(stage==23)
		{
			if(pageIndex == 23)
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file_unclickable);
				nextButton.setClickable(false);
				
			    
			}
			else if(pageIndex <=0)
			{
				previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file_unclickable);
				previousButton.setClickable(false);
				
			}
			else
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file);
			    previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file);
			    nextButton.setClickable(true);
			    previousButton.setClickable(true);
			}
			
		}
		else if(stage == 25)
		{
			if(pageIndex == 25)
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file_unclickable);
				nextButton.setClickable(false);
				
			    
			}
			else if(pageIndex <=0)
			{
				previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file_unclickable);
				previousButton.setClickable(false);
				
			}
			else
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file);
			    previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file);
			    nextButton.setClickable(true);
			    previousButton.setClickable(true);
			}
			
		}
		else if(stage == 29)
		{
			if(pageIndex == 29)
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file_unclickable);
				nextButton.setClickable(false);
				
			    
			}
			else if(pageIndex <=0)
			{
				previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file_unclickable);
				previousButton.setClickable(false);
				
			}
			else
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file);
			    previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file);
			    nextButton.setClickable(true);
			    previousButton.setClickable(true);
			}
			
		}
		else if(stage == 32 || stage == 30)
		{		
			// Stages 32 and 30 share one branch by comparing pageIndex with stage itself rather
			// than with a fixed number.
			if(pageIndex == stage)
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file_unclickable);
				nextButton.setClickable(false);
				
			    
			}
			else if(pageIndex <=0)
			{
				previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file_unclickable);
				previousButton.setClickable(false);
				
			}
			else
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file);
			    previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file);
			    nextButton.setClickable(true);
			    previousButton.setClickable(true);
			}
		
		}
		else if(stage == 38)
		{
			if(pageIndex == 38)
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file_unclickable);
				nextButton.setClickable(false);
				
			    
			}
			else if(pageIndex <=0)
			{
				previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file_unclickable);
				previousButton.setClickable(false);
				
			}
			else
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file);
			    previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file);
			    nextButton.setClickable(true);
			    previousButton.setClickable(true);
			}
		}
		
		
		else if(stage == 20)
		{
			if(pageIndex == 20)
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file_unclickable);
				nextButton.setClickable(false);
				
			    
			}
			else if(pageIndex <=0)
			{
				previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file_unclickable);
				previousButton.setClickable(false);
				
			}
			else
			{
				nextButton.setBackgroundResource(R.drawable.icon_next_hover_file);
			    previousButton.setBackgroundResource(R.drawable.icon_prev_hover_file);
			    nextButton.setClickable(true);
			    previousButton.setClickable(true);
				
			}
		
		}
		
		// The page to show is the pager's current item plus updateVal; for example, page 5 with +1
		// gives 6, and page 0 with -1 gives -1.
		return pager.getCurrentItem() + updateVal;
	}
	
	
	/**
	 * Starts the AdView hidden and attaches a BannerAdListener built on this activity. onResume
	 * relies on adImage and adView being assigned here.
	 */
	private void initAdViews() {
		adImage = (ImageView) this.findViewById(R.id.adimg);
		adView = (AdView) this.findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		
		adView.setAdListener(new BannerAdListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before content is set, or Android throws; this is
		// why it runs ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		TViewPager.activity = this;
		this.setContentView(R.layout.salah_steps);		 
		initAdViews();
		transparentButton=(Button) this.findViewById(R.id.tranparent);
		progressBar=(ProgressBar)this.findViewById(R.id.progressBar1);
		headerText = (TextView) this.findViewById(R.id.Header_Salah_Steps_TextView);
		
		settings = new SalahPreferences(this);
		// Both preferences are read before the tables are built and the stage is chosen, because
		// loadAudioArrays and selectStage depend on them.
		useAlternateSteps = settings.isHanafiSelected();
		
		maleVoice = settings.isMuslimSelected();
		loadAudioArrays(maleVoice);
		
		Bundle extras = getIntent().getExtras();
		salahTag = extras.getInt("TagForSalah"); 
		
		// An unknown or missing tag leaves stage at 0, so no clip plays and updatePageControls
		// changes no button.
		selectStage(salahTag,useAlternateSteps);
		
		
		// The adapter receives the same tag that chose stage.
		pagerAdapter = new StepPagerAdapter(getSupportFragmentManager(),this,salahTag);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(pager);
        
        // The opening sound is stepAudioA[0], the no-audio clip of the chosen voice. Every table
        // has that clip at index 0, so which table is used here makes no difference.
        mediaPlayer = MediaPlayer.create(this,stepAudioA[0]);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.start();
		
		pageIndicator.setOnPageChangeListener(new PageChangeListener(this)
        );
		
		nextButton = (ImageView) findViewById(R.id.next_btn);
		previousButton = (ImageView) findViewById(R.id.previous_btn);
		playButton = (ImageView) findViewById(R.id.ply_btn);
		// Until updatePageControls first runs, the previous button shows icon_prev_hover, a
		// drawable the page updates do not use.
		previousButton.setBackgroundResource(R.drawable.icon_prev_hover);
		
	}
	
	
	Boolean isEnabled = false;
	/**
	 * Copied from the application's showTutorAd in onResume when ads are shown. It chooses the
	 * banner image and the address onClickAdImage opens, and stays false when ads are off.
	 */
	Boolean isTutorVersion = false;
	
	
	protected void onPause() {
		super.onPause();
		// The player is only paused here, not released; playAudio or onDestroy frees it later. The
		// play icon and isPaused make the next openPlay start the page over.
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
			}
			playButton.setBackgroundResource(R.drawable.icon_play_hover_file);
			isPaused = true;
		}
		  // delayThread is started in onResume only when flagN is false, so the same test guards
		  // the interrupt. Interrupting its sleep throws inside run, which catches the exception
		  // before the message is sent.
		  if(!((GlobalClass) getApplication()).flagN){
        	   delayThread.interrupt();
		   }
		  // Steps and retries already queued on the handler stop too; onResume starts anew.
		  handler.removeCallbacksAndMessages(null);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
		// The static reference is cleared only if it still points at this instance, so a newer
		// instance that has already set it keeps its own reference.
		if(activity == this){
			activity = null;
		}
	}
	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Marking the clip as paused means the next openPlay flips isPaused to false and replays
		// the current page from the start.
		playButton.setBackgroundResource(R.drawable.icon_play_hover_file);
		isPaused = true;
	}
	
	protected void onResume() {
		super.onResume();
		
		
		 // The status checker is created once and kept on the application object, so flagN is
		 // computed on the first resume in the process and reused afterwards.
		 GlobalClass global=(GlobalClass)getApplication(); 
	        if (global.cityDb == null) {
	        	  global.cityDb = new AppStatusChecker(getApplicationContext());
	        	  global.flagN = global.cityDb.isAdFree();
	        	}
	        // With ads off, both ad views are hidden and no delay thread is started.
	        if (global.flagN) {
	        	adImage.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);
			}else {
				isTutorVersion = global.showTutorAd;
				if(!isTutorVersion){
					 // adBannerId 1 goes with the adbanner1 image and 5 with q_banner.
					 adBannerId = 1;
					 adImage.setImageResource(R.drawable.adbanner1);
				 }
				else{
					 adBannerId = 5;
					 adImage.setImageResource(R.drawable.q_banner);
				 }
				// Each resume with ads starts a fresh thread that sleeps delayMillis, 3000 ms
				// here, before messaging handler.
				delayMillis = 3000;
				delayThread = new Thread(this);
				delayThread.start();
			}

	}


	
	
	
	
	
	//navigation controls***************************************************************************
	
	public void openNext(View view) {
		
		// The overlay and spinner appear at once, and NextPageTask is posted 500 ms later on a
		// local Handler rather than the handler field, so the removeCallbacksAndMessages call in
		// onPause does not cancel it.
		transparentButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		Handler handler=new Handler();
		handler.postDelayed(new NextPageTask(this), 500);
		
		if(mediaPlayer != null){
			
			// Only a playing clip is stopped and released here; a finished or paused player is
			// released by playAudio instead.
			if(mediaPlayer.isPlaying())
			{
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		// pageIndex moves before the controls are updated, and the returned page is played before
		// the pager scrolls to it.
		pageIndex++;
		// Worked example: on stage 16 with pageIndex and the pager both at 15, pageIndex becomes
		// 16, the next button is disabled, and 16 is returned, so stepAudioA[16] plays and the
		// pager scrolls to page 16.
		int nextPage = updatePageControls(1);
		
		playAudio(nextPage);
		
		pager.setCurrentItem(nextPage, true);

	}
	
	public void openPrev(View view) {
		
		// Mirrors openNext, posting PrevPageTask after 500 ms on its own Handler.
		transparentButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		Handler handler=new Handler();
		handler.postDelayed(new PrevPageTask(this), 500);
		
		if(mediaPlayer != null){
		if(mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		}


		// As in openNext, controls are checked against pageIndex after it is decremented.
		pageIndex--;
		// Worked example: from page 1, pageIndex drops to 0, the previous button is disabled, and
		// page 0 is returned, whose clip is the no-audio entry. From page 0 the result is -1,
		// which playAudio skips.
		int prevPage = updatePageControls(-1);
		playAudio(prevPage);
		pager.setCurrentItem(prevPage, true);
		

	}
	
	/**
	 * Toggles between stopping and replaying. A new player is always made for the pager's current
	 * item, so playback restarts the clip instead of resuming where it stopped.
	 */
	public void openPlay(View view) {
		isPaused = !isPaused;
		int i = pager.getCurrentItem();
		if(isPaused)
		{
			
			 playButton.setBackgroundResource(R.drawable.icon_play_hover_file);
			 // A player that already finished stays allocated here; the next playAudio call
			 // releases it.
			 if(mediaPlayer != null){
			 if(mediaPlayer.isPlaying())
			 {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			 }
			 }
		}
		else
		{
			playButton.setBackgroundResource(R.drawable.icon_stop_hover_file);
			playAudio(i);
			
		}
	}
	int adBannerId = 1;
	public void onClickAdImage(View view){
		if(!isTutorVersion){
			  // Opens one of two fixed web addresses with ACTION_VIEW, chosen by isTutorVersion as
			  // last set in onResume.
			  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.main-site.example/")));
		}else{
		  	  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.lessons-site.example/")));
		}
	}
	/**
	 * Returns true only when an active network exists and reports itself both connected and
	 * available.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    
	    //if no network is available networkInfo will be null
	    //otherwise check if we are connected
	    if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
	        return true;
	    } 

	    return false;
	}
	/**
	 * Assigned and started in onResume when ads are shown, and interrupted in onPause under the
	 * same flagN test.
	 */
	Thread delayThread ;
	int delayMillis = 3000;
	@Override
	 public void run() {
        try {
          Thread.sleep(delayMillis);
          handler.sendEmptyMessage(0);
         }catch(Exception e){
         	e.printStackTrace();
         }
	}
	
}
